import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * GameScreen 类继承于画布类
 */
public final class GameScreen extends Canvas implements Runnable, GameConfig {
    public Image background; // 背景图片
    public Image mascotImage; // 小人图片
    public Image loadingBanner; // 加载提示条
    public AnimationPlayer animator; // 动画播放器
    public Actor animData; // 动画数据
    public Thread thread; // 线程
    public byte frameTick; // 帧计数器
    public volatile boolean running; // 是否运行
    /**
     * 构造函数
     * @param midlet MIDlet 实例
     */
    public GameScreen(MainMidlet midlet) {
        this.frameTick = 0;
        this.mascotImage = loadImage("/Image/UI/loading/xiaoren.png");
        this.loadingBanner = loadImage("/Image/UI/loading/duquzhong.png");
        this.background = loadImage("/Image/UI/Main.png");
        this.animData = Actor.load("/Image/UI/loading/loading.anim");
        this.animator = new AnimationPlayer(this.animData);
        this.running = true;
        GameCanvas.randomInRange(1, 7);
        this.thread = new Thread(this);
        this.thread.start();
        setFullScreenMode(true);
    }
    /**
     * 释放图片资源,并置引用为空
     */
    public final void releaseImages() {
        this.mascotImage = null;
        this.loadingBanner = null;
        this.background = null;
        this.animData = null;
        this.animator = null;
    }
    /**
     * Called when a race has loaded, after MainMidlet.showGameCanvas has already stopped this screen
     * and released its images, so nothing is left to do.
     */
    public final void activate() {
    }
    /**
     * 绘制界面 
     * @param g 图形上下文对象
     */
    public final void paint(Graphics g) {
        g.drawImage(this.background, 0, 0, 0);
        g.setClip(0, 0, 360, 360);
        g.drawImage(this.loadingBanner, (360 - this.loadingBanner.getWidth()) / 2, 360 - this.loadingBanner.getHeight(), 0);
        this.animator.draw(g, this.mascotImage, GameCanvas.loadStep, 285, false);
    }
    /**
     * 线程执行函数
     */
    public final void run() {
        while (this.running) {
            this.frameTick = (byte) (this.frameTick + 1);
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(300);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * 创建图片
     * @param fileName 文件名
     * @return 创建的 Image 对象，失败时为 null
     */
    private static Image loadImage(String fileName) {
        Image image = null;
        try {
            image = Image.createImage(fileName);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return image;
    }
}
