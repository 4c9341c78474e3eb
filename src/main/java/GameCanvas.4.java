import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主画布。
 */
public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {

    public static byte levelStage = 0;   // 当前赛道
    public static byte difficulty = 0;    // 赛道难度
    public static int elapsedTicks;
    public static int frameTick;          // 时间
    public static int distance;           // 路程公里数
    public static boolean[][] unlocked;   // 赛道解锁状态

    public static byte state = 1;
    public static boolean inBattle;
    public boolean soundOn;
    public static boolean confirmExit = false;
    public static boolean confirmMenu = false;
    public static int cameraSpeed = 40;
    public static int groundY;
    public static Image[] bgImages = new Image[GameConfig.weaponImages.length];
    public static Image frameImage;
    public static Image arrowImage2;
    public static Image scrollImage;         // 游戏背景
    public static Image digitImage;
    public static Image doorImage;

    public static AnimationPlayer currentMenu;    //  动画菜单
    public static AnimationPlayer[] cars = new AnimationPlayer[7];
    public static Vector effects;
    public static Vector actionQueue;
    public static boolean defeated;
    public static int aimTimer;
    public static int ammo;
    public static boolean autoMode;
    public static boolean menuOpen;
    public static int elapsed;
    public static int animFrame2 = -105;
    public static int activeSlot;     // 当前选择的车辆
    public static byte actionPoints;
    public Image[] menuButtons = new Image[GameConfig.menuImages.length];
    private byte fadeDir;
    private int mainIndex;
    private int cameraX;
    private Image bannerImage;
    private Image bannerAltImage;
    private Image panelImage;
    private Image numberImage;
    private Image checkImage;
    private Image buttonImage;
    private Image bannerImage3;
    private Image coverImage;
    private Image overlayImage;
    private Image coverBack;
    private Image logoImage2;
    private Image backgroundImage2;
    private Image logoImage3;
    private Image[] arrowImages = new Image[GameConfig.doorImages.length];
    private Image healthBar;
    private Image iconTwo;
    private Image iconThree;
    private Image goldIcon;
    private Image gemIcon;
    private Image footerImage;
    private Image headerImage;
    private Image arrowRight;
    private TrackRenderer world;
    private int listFlag = 1;
    public static int scoreMultiplier;
    private static Font smallFont = Font.getFont(0, 0, Font.SIZE_SMALL);

    private Image[] carPartImages = new Image[7];
    private int pitTimer;

    public static boolean running = false;
    public static boolean isTutorial;
    public static int healthCap;
    public static boolean overlayVisible;

    public static AnimationPlayer exitBox;

    public static Actor[] bossSprites = new Actor[GameConfig.cutsceneAnims.length];
    public static Image exitBackground;
    public static Image dialogImage;
    public static boolean alertShown;
    public static String[] messageLines;
    public static int laneShift;
    public static int defaultX;
    public static int randomSeed;

    private void drawMainMenu(Graphics g) {
        g.drawImage(backgroundImage2, 0, 0, 0);
        g.drawImage(logoImage3, (360 - logoImage3.getWidth()) / 2, 30, 0);
        g.drawImage(footerImage, 0, 252, 0);
        // 未解锁的赛道画上锁图标
        for (int i = 0; i < unlocked.length; i++) {
            if (!unlocked[i][0]) {
                if (i == 1) {
                    g.drawImage(healthBar, spawnOffsets[i + 1][0] + 64, spawnOffsets[i + 1][1] + 4, 0);
                } else if (i == 2) {
                    g.drawImage(iconTwo, spawnOffsets[i + 1][0] + 64, spawnOffsets[i + 1][1] + 4, 0);
                } else if (i == 3) {
                    g.drawImage(iconThree, spawnOffsets[i + 1][0] + 64, spawnOffsets[i + 1][1] + 4, 0);
                } else if (i == 4) {
                    g.drawImage(goldIcon, spawnOffsets[i + 1][0] + 64, spawnOffsets[i + 1][1] + 5, 0);
                } 
            }
        }
        g.drawImage(gemIcon, spawnOffsets[levelStage][0] + 60, spawnOffsets[levelStage][1], 0);
        g.drawImage(headerImage, 0, 8, 0);
        g.drawImage(bgImages[levelStage], (360 - bgImages[levelStage].getWidth()) / 2, 270, 0);
        drawCorner(g, 0, 2);
        drawCorner(g, 1, 1);
    }

    private static void startRound(int healthCap) {
        overlayVisible = true;
        isTutorial = false;

        scoreMultiplier = 0;
        GameCanvas.healthCap = healthCap;
    }

    private static void stopRound() {
        overlayVisible = false;
        isTutorial = true;

        scoreMultiplier = -1;
        healthCap = -1;
    }

    // 线性同余随机数
    private static int nextRandom() {
        randomSeed = randomSeed * 1664525 + 1013904223;
        return randomSeed;
    }

    private static int randomUpTo(int maxVal) {
        int val = 0;
        if (maxVal != 0) {
            val = nextRandom();
            if (val < 0) {
                val = -val;
            }
            val %= maxVal + 1;
        }
        return val;
    }

    private static int randomInRange(int minVal, int maxVal) {
        int val = 0;
        if (maxVal != 0) {
            val = nextRandom();
            if (val < 0) {
                val = -val;
            }
            val %= maxVal + 1 - minVal;
            val += minVal;
        }
        return val;
    }

    private static void drawShake(Graphics g) {
        g.translate(randomUpTo(5), randomUpTo(5));
        if (scoreMultiplier++ > healthCap || aimTimer == 0) {
            isTutorial = true;
            g.translate(0, 0);
        }
    }

    private void drawBanner(Graphics g) {
        if (inBattle || defeated) {
            aimTimer = 0;
            if (animFrame2 == 10) {
                cars[activeSlot].setSequence(0);
            }
            if (animFrame2 < 60) {
                animFrame2 += 5;
            } else if (animFrame2 == 60) {
                animFrame2++;
                startRound(10);
                if (inBattle && levelStage < 5 && !unlocked[levelStage][0]) {
                    for (int i = 0; i < 3; i++){
                        unlocked[levelStage][i] = true;
                    }
                    messageLines = GameCanvas.wrapText("开启" + mapNames[levelStage] + "赛道。", smallFont, 240, '^');
                    alertShown = true;
                }
            } else {
                animFrame2++;
            }
            g.drawImage(panelImage, (360 - panelImage.getWidth()) / 2, 148, 0);
            g.drawImage(checkImage, (360 - checkImage.getWidth()) / 2, 158, 0);
            int digitCount = 0;
            g.drawImage(buttonImage, 95, 185, 0);
            drawNumber(g, distance, 193, 187, 2, numberImage, 2);
            drawClipped(g, numberImage, 222, 187, digitCount + numberImage.getWidth() * 10 / 11, 0, numberImage.getWidth() / 11, digitImage.getHeight());
            drawNumber(g, elapsed, 233, 187, 2, numberImage, 2);
            drawNumber(g, actionPoints, 193, 212, 1, numberImage, 2);
            drawNumber(g, getBonusForRank(), 193, 237, 4, numberImage, 2);
        }
        if (animFrame2 == 80) {
            if (alertShown) {
                alertShown = false;
            }
        }
        if (inBattle) {
            if (animFrame2 > 60) {
                g.drawImage(bannerImage, (360 - bannerImage.getWidth()) / 2, 60, 0);
            } else {
                g.drawImage(bannerImage, (360 - bannerImage.getWidth()) / 2, animFrame2, 0);
            }
        }
        if (defeated) {
            if (animFrame2 > 60) {
                g.drawImage(bannerAltImage, (360 - bannerImage.getWidth()) / 2, 60, 0);
            } else {
                g.drawImage(bannerAltImage, (360 - bannerImage.getWidth()) / 2, animFrame2, 0);
            }
        }
    }

    private void drawExitDialog(Graphics g) {
        g.drawImage(backgroundImage2, 0, 0, 0);
        g.drawImage(arrowRight, (360 - arrowRight.getWidth()) / 2, 100, 0);
        exitBox.draw(g, bannerImage3, 234, 100, false);
        GameCanvas.drawClipped(g, logoImage2, 80, 30, 0, 0, logoImage2.getWidth(), 51);
        GameCanvas.drawClipped(g, logoImage2, 140, 70, 96, 51, 75, 28);
        GameCanvas.drawClipped(g, logoImage2, 222, 70, 32, 57, 63, 20);
        if (confirmExit){
            g.setColor(0);
            g.fillRect(0, 0, 360, 360);
            g.setColor(0xffffff);
            g.drawString("确认退出？", (360-smallFont.stringWidth("确认退出？"))>>1, 180, 36); 
            g.drawString("确认", 0, 360, 36);
            g.drawString("返回", 360, 360, 40);
            return;
        }
        g.drawImage(coverBack, (360 - coverBack.getWidth()) / 2, 110, 0);
        GameCanvas.drawClipped(g, coverImage, (360 - coverImage.getWidth()) / 2,
                110
                 + coverImage.getHeight() / 7 * fadeDir, 0, coverImage.getHeight() / 7 * fadeDir,
                coverImage.getWidth(), coverImage.getHeight() / 7);
        if(fadeDir == 3){
            if(soundOn){
                g.drawImage(arrowImages[2], 201, 192, 0);
            } else {
                g.drawImage(arrowImages[0], 201, 192, 0);
            }
        } else {
            if(soundOn){
                g.drawImage(arrowImages[3], 201, 192, 0);
            } else {
                g.drawImage(arrowImages[1], 201, 192, 0);
            }
        }
        g.drawImage(arrowImage2, (360 - coverImage.getWidth()) / 2 + coverImage.getWidth(),
                110
                 + coverImage.getHeight() / 7 * fadeDir + 20, 0);
    }

    private static void drawExitPrompt(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 360, 360);
        g.drawImage(exitBackground, 180, 180, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0xffffff);
        if (state == 23) {
            g.drawString("你确定要访问游戏频道",
                    (360 - smallFont.stringWidth("你确定要访问游戏频道")) >> 1,
                    180 - 2 * smallFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("并退出游戏吗?",
                    (360 - smallFont.stringWidth("并退出游戏吗？")) >> 1,
                    180, Graphics.TOP | Graphics.LEFT);
            g.drawString("返回", 360, 360, Graphics.BOTTOM | Graphics.RIGHT);
        } else if (state == 24) {
            g.drawString("更多精彩游戏",
                    (360 - smallFont.stringWidth("更多精彩游戏")) >> 1,
                    180 - 2 * smallFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("尽在游戏频道",
                    (360 - smallFont.stringWidth("尽在游戏频道")) >> 1,
                    180 - smallFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("wap.gameportal.example",
                    (360 - smallFont.stringWidth("wap.gameportal.example")) >> 1,
                    180, Graphics.TOP | Graphics.LEFT);
            g.drawString("退出", 360, 360, Graphics.BOTTOM | Graphics.RIGHT);
        }
        g.drawString("确定", 0, 360, Graphics.BOTTOM | Graphics.LEFT);
    }

    private void drawPlayerSprite(Graphics g) {
        if (!cars[activeSlot].loop) {
            cars[activeSlot].drawImages(g, carPartImages, cars[activeSlot].timer,
                    cars[activeSlot].repeat - cars[activeSlot].elapsed + defaultX, false);
            if (world.triggered) {
                GameCanvas.drawClipped(g, doorImage,
                        cars[activeSlot].timer - 10,
                        cars[activeSlot].repeat - 90 - cars[activeSlot].elapsed,
                        (actionPoints - 1) * doorImage.getWidth() / 6, 0,
                        doorImage.getWidth() / 6, doorImage.getHeight());
            }
        }
    }

    private void drawSprites(Graphics g) {
        if (actionQueue.size() == 0) {
            return;
        }
        for (int i = 0; i < actionQueue.size(); i++) {
            drawEntity(g, (AnimationPlayer) actionQueue.elementAt(i));
        }
    }

    private void drawBackdrop(Graphics g) {
        g.setClip(0, 0, 360, 360);
        g.setColor(0);
        g.fillRect(0, 0, 360, 360);
        g.drawImage(overlayImage, 180, 180, 3);
        drawCorner(g, 0, 2);
        drawCorner(g, 1, 3);
    }

    private void drawPauseMenu(Graphics g) {
        g.drawImage(arrowRight, (360
                - arrowRight.getWidth()) / 2, 
                (360 - arrowRight.getHeight()) / 2, 
                0);
        g.drawImage(menuButtons[0],
                (360 - menuButtons[0].getWidth()) / 2,
                (360 - menuButtons[0].getHeight()) / 2,
                0);
        GameCanvas.drawClipped(g, menuButtons[1], (360-menuButtons[1].getWidth())/2, 
                (360-menuButtons[1].getHeight())/2 + menuButtons[1].getHeight() / 4 * mainIndex,
                0, menuButtons[1].getHeight() / 4 * mainIndex, 
                menuButtons[1].getWidth(), menuButtons[1].getHeight() / 4);
        if(mainIndex == 2){
            if(soundOn){
                g.drawImage(arrowImages[2], 201, 186, 0);
            } else {
                g.drawImage(arrowImages[0], 201, 186, 0);
            }
        } else {
            if(soundOn){
                g.drawImage(arrowImages[3], 201, 186, 0);
            } else {
                g.drawImage(arrowImages[1], 201, 186, 0);
            }
        }
        g.drawImage(arrowImage2,
                (360 - menuButtons[1].getWidth()) / 2 + menuButtons[1].getWidth(),
                (360 - menuButtons[1].getHeight()) / 2 + menuButtons[1].getHeight() / 4 * mainIndex  + 25,
                0);
        if (confirmMenu) {
            g.drawImage(arrowRight, (360
                    - arrowRight.getWidth()) / 2,
                    (360 - arrowRight.getHeight()) / 2,
                    0);
            g.setColor(0);
            g.drawString("返回主菜单？",
                    (360 - smallFont.stringWidth("返回主菜单？")) >> 1, 180, 36);
            drawCorner(g, 0, 2);
            drawCorner(g, 1, 1);
        }
    }

    private static void drawStageText(Graphics g, int stageNum) {
        g.drawImage(frameImage, 180, 180, 0x00000003);

        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(smallFont);
        g.setColor(0);
        if (autoMode) {
            if (ammo != 12) {
                if (ammo <= 3) {
                    g.drawString(String.valueOf(stageNum) + "管能力满的", 20, 140, 0);
                    g.drawString(GameConfig.abilityTexts[stageNum], 20, 140 + smallFont.getHeight(), 0);
                } else {
                    g.drawString(GameConfig.abilityTexts[stageNum], 20, 140, 0);
                    g.drawString(GameConfig.abilityTexts[(stageNum + 1)],
                            20, 140 + smallFont.getHeight(), 0);
                }
            } else {
                g.drawString(GameConfig.bonusTexts[stageNum], 20, 140, 0);
                g.drawString(GameConfig.bonusTexts[(stageNum + 1)], 20, 140 + smallFont.getHeight(), 0);
            }
        } else {
            g.drawString(GameConfig.bonusTexts[stageNum], 20, 140, 0);
            g.drawString(GameConfig.bonusTexts[(stageNum + 1)], 20, 140 + smallFont.getHeight(), 0);
        }
        currentMenu.draw(g, dialogImage, 220, 173, false);
    }

    private static void drawClipped(Graphics g, Image img, int x, int y, int clipX, int clipY, int width, int height) {
        g.setClip(x, y, width, height);
        g.drawImage(img, x - clipX, y - clipY, 0);
        g.setClip(0, 0, 360, 360);
    }

    // 用数字图片绘制 number 的末 digits 位
    private static void drawNumber(Graphics g, int number, int x, int y, int digits, Image font, int fontType) {
        int[] pows = new int[5];
        int charWidth = 0, charHeight = 0;
        switch (fontType) {
            case 0:
                charWidth = 12;
                break;
            case 1:
                charWidth = 14;
                break;
            case 2:
                charWidth = 16;
                break;
            case 3:
                charWidth = 23;
                break;
            case 4:
                charWidth = 10;
                break;
            default:
                break;
        }
        switch (fontType) {
            case 0:
                charHeight = 13;
                break;
            case 1:
                charHeight = 14;
                break;
            case 2:
                charHeight = 16;
                break;
            case 3:
                charHeight = 23;
                break;
            case 4:
                charHeight = 11;
                break;
            default:
                break;
        }
        if (number < 0) {
            number = 0;
        }
        pows[0] = number / 10000;
        pows[1] = number % 10000 / 1000;
        pows[2] = number % 10000 % 1000 / 100;
        pows[3] = number % 100000 % 10000 % 1000 % 100 / 10;
        pows[4] = number % 1000000 % 100000 % 10000 % 1000 % 100 % 10;

        for (int i = 0; i < digits; i++) {
            int n = i + 5 - digits;
            g.setClip(x + charWidth * i, y, charWidth, charHeight);
            g.drawImage(font, x + charWidth * i - pows[n] * charWidth, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, 360, 360);
    }

    private void scrollBackground() {
        if (groundY > 10) {
            if (world.steer > 0) {
                cameraSpeed -= world.steer * 2;
                cameraX -= world.steer * 2;
            } else if (world.steer < 0) {
                cameraSpeed += -world.steer * 2;
                cameraX += -world.steer * 2;
            }
            if (cameraSpeed < -(scrollImage.getWidth())) {
                cameraSpeed = 0;
            }
            if (cameraSpeed > scrollImage.getWidth()) {
                cameraSpeed = 0;
            }
        }
    }

    private static int lookupValue(int i, boolean cond) {
        if(cond){
            return GameConfig.hudLayouts[1][i];
        } else {
            return GameConfig.hudLayouts[0][i];
        }
    }

    private String[] wrapLines(String[] chunks) {
        int i = 345 / smallFont.charWidth('中');
        Vector v;
        (v = new Vector()).addElement(chunks[0]);
        for (int j = 1; j < chunks.length; j++) {
            if (listFlag != 0) {
                String[] textLines = GameCanvas.wrapText(chunks[j], smallFont, 345, '^');
                for (int k = 0; k < textLines.length; k++) {
                    v.addElement(textLines[k]);
                }
            } else if (chunks[j].length() > i) {
                String str1 = chunks[j].substring(0, i);
                String str2 = chunks[j].substring(i, chunks[j].length());
                v.addElement(str1);
                v.addElement(str2);
            } else {
                v.addElement(chunks[j]);
            }
        }
        String[] wrapped = new String[v.size()];
        v.copyInto(wrapped);
        return wrapped;
    }

    private static void spawnSprite(int anim) {
        AnimationPlayer sprite = new AnimationPlayer(bossSprites[anim]);
        switch (anim) {
            case 0:
                sprite.priority = (short) anim;
                sprite.pivotX = getTrackLength(elapsedTicks) + (difficulty + 1) * 4;
                sprite.pivotY = 1;
                sprite.timer = 45 - laneShift;
                sprite.repeat = 292;
                sprite.time = 9;
                sprite.speed = 0;
                for (int k = 0; k < sprite.layers.length; k++) {
                    sprite.layers[k] = (sprite.pivotX) * (k + sprite.layers.length) / ((sprite.layers.length - 1) * 2);
                }
                sprite.setSequence(0);
                break;
            case 1:
                sprite.priority = (short) anim;
                sprite.pivotX = getTrackLength(elapsedTicks) - 4 + (difficulty + 1) * 4;
                sprite.pivotY = 2;
                sprite.timer = 120 - laneShift;
                sprite.repeat = 292;
                sprite.time = 9;
                sprite.speed = 0;
                for (int k = 0; k < sprite.layers.length; k++) {
                    sprite.layers[k] = (sprite.pivotX) * (k + sprite.layers.length) / ((sprite.layers.length - 1) * 2);
                }
                sprite.setSequence(0);
                break;
            case 2:
                sprite.priority = (short) anim;
                sprite.pivotX = getTrackLength(elapsedTicks) - 14 + (difficulty + 1) * 4;
                sprite.pivotY = 3;
                sprite.timer = 195 - laneShift;
                sprite.repeat = 292;
                sprite.time = 9;
                sprite.speed = 0;
                for (int k = 0; k < sprite.layers.length; k++) {
                    sprite.layers[k] = (sprite.pivotX) * (k + sprite.layers.length) / ((sprite.layers.length - 1) * 2);
                }
                sprite.setSequence(0);
                break;
            case 3:
                sprite.priority = (short) anim;
                sprite.pivotX = getTrackLength(elapsedTicks) - 20 + (difficulty + 1) * 4;
                sprite.pivotY = 4;
                sprite.timer = 45 - laneShift;
                sprite.repeat = 332;
                sprite.time = 9;
                sprite.speed = -500;
                for (int k = 0; k < sprite.layers.length; k++) {
                    sprite.layers[k] = (sprite.pivotX) * (k + sprite.layers.length) / ((sprite.layers.length - 1) * 2);
                }
                sprite.setSequence(0);
                break;
            case 4:
                sprite.priority = (short) anim;
                sprite.pivotX = getTrackLength(elapsedTicks) - 25 + (difficulty + 1) * 4;
                sprite.pivotY = 6;
                sprite.timer = 195 - laneShift;
                sprite.repeat = 332;
                sprite.time = 9;
                sprite.speed = -500;
                for (int k = 0; k < sprite.layers.length; k++) {
                    sprite.layers[k] = (sprite.pivotX) * (k + sprite.layers.length) / ((sprite.layers.length - 1) * 2);
                }
                sprite.setSequence(0);
                break;
            default:
                break;
        }
        effects.addElement(sprite);
    }

    private void updateSpawns() {
        if((world.distance / 10000 > pitTimer)){
            pitTimer++;
            spawnItems();
        }
        // 每 180 帧按行动点数的概率随机触发一次动作
        if (frameTick % 180 == 0 && groundY > 0 && !autoMode && !menuOpen && effects.size() != 0) {
            if (actionQueue.size() != 0) {
                if (((AnimationPlayer) actionQueue.firstElement()).pivotY != 3) {
                    if (actionPoints == 1) {
                        //2 分之 1
                        if (randomBetween(1, 2) == 1) {
                            applyAction(randomBetween(7, 9));
                        }
                    } else if (actionPoints == 2) {
                        if (randomBetween(1, 3) == 1) {
                            applyAction(randomBetween(7, 9));
                        }
                    } else if (actionPoints == 3) {
                        if (randomBetween(1, 4) == 1) {       // 三个点
                            applyAction(randomBetween(7, 9));
                        }
                    } else if (actionPoints == 4) {
                        if (randomBetween(1, 5) == 1) {         // 四个点
                            applyAction(randomBetween(7, 9));
                        }
                    } else if (actionPoints == 5) {
                        if (randomBetween(1, 6) == 1) {       // 5个点
                            applyAction(randomBetween(7, 9));
                        }
                    }
                }
            } else if (actionPoints == 1) {                // 只有一个点的时候
                if (randomBetween(1, 2) == 1) {
                    applyAction(randomBetween(7, 9));
                }
            } else if (actionPoints == 2) {
                if (randomBetween(1, 3) == 1) {
                    applyAction(randomBetween(7, 9));
                }
            } else if (actionPoints == 3) {
                if (randomBetween(1, 4) == 1) {
                    applyAction(randomBetween(7, 9));
                }
            } else if (actionPoints == 4) {
                if (randomBetween(1, 5) == 1) {
                    applyAction(randomBetween(7, 9));
                }
            } else if (actionPoints == 5) {
                if (randomBetween(1, 6) == 1) {
                    applyAction(randomBetween(7, 9));
                }
            }
        }
    }
}
