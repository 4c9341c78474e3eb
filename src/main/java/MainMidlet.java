import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements CommandListener {
    private boolean paused = false;
    public GameScreen gameScreen;
    public static GameCanvas menuScreen;
    public static Display display;
    public static MainMidlet instance;
    private Form mainForm;
    private Command linkCommand;
    private Command exitCommand;

    static {
        Runtime.getRuntime();
    }

    public MainMidlet() {
        initialize();
    }

    private void initialize() {
        instance = this;
        display = Display.getDisplay(this);
        menuScreen = new GameCanvas(instance);
        new GameUpdater(instance, menuScreen);
    }

    @Override
    public void commandAction(Command cmd, Displayable display1) {
        if (display1 == mainForm) {
            if (cmd == exitCommand) {
                quit();
            } else if (cmd == linkCommand) {
                MainMidlet.openUrl();
            }
        }
    }

    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public void startApp() {
        this.paused = false;
    }

    public void pauseApp() {
        this.paused = true;
    }

    public void destroyApp(boolean unconditional) {
    }

    public final void showGame() {
        GameCanvas.loadStep = 0;
        this.gameScreen = null;
        this.gameScreen = new GameScreen(this);
        display.setCurrent(this.gameScreen);
    }

    public static void openUrl() {
        try {
            instance.platformRequest("http://games.example/gamecms/go/jpgd");
        } catch (ConnectionNotFoundException exCnf) {
            exCnf.printStackTrace();
        }
    }

    public final void showMenu() {
        display.setCurrent(menuScreen);
        gameScreen.running = false;
        gameScreen.animData = null;
        gameScreen.releaseImages();
    }
}
