import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main game canvas: runs the game loop, the state machine, saving and key handling.
 */
public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {
    public static boolean running = false;
    public static boolean restartPending = false;
    public static boolean active;
    public static byte state = 1; // 当前游戏状态
    public static boolean[][] unlockedLevels;
    public static int currentWorld;
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    public static boolean gamePaused;
    public static int totalMoves;
    public static int level;
    public static int speedLimiter;
    public static Vector messageQueue;
    public static boolean showIntro;
    public static boolean autoMode;
    public static boolean finished;
    public static byte lives = 5;
    public static int score;
    public static int record;
    public static int scoreX;
    public static int scoreY;
    public static int playerCarOffset = -105;
    public static int speedLevel = 1;
    public static int distance; // HUD 显示的分钟数
    public static int targetDistance;
    public static int lapCount;
    public static byte levelStage = 0; // 当前赛道
    public static byte difficulty = 0; // 难度等级（影响能量增长速度）
    public static byte actionPoints;
    public static boolean stageLoaded = false;
    public static Image titleImage;
	private Image[] carImages = new Image[ GameConfig.BASIC_CAR_ALT_IMAGES.length];
    public static Image logoImage;
    public static Image splashImage;
    public static int loadProgress;
    public static Image hudImage;
    public static Image coinImage;
    public static Image clockImage;
    public static Image arrowImage;
    public static Image pauseImage;
    public static Image boxImage;
    public static Image barImage;
    public static Image digitImage;
    public static Image heartImage;
    public static Image hintImage;
    public static Image bulletImage;
    public static Image skyImage;
    public static Image roadImage;
    public static Image finishImage;
    public static Image menuImage;
    public static Image cursorImage;
    public static Image frameImage;
    public static Image buttonImage;
    public static Image backgroundImage;
    public static AnimationPlayer playerAnimation;
    public static Random random;
    public static AnimationPlayer[] cars = new AnimationPlayer[7];
    public static AnimationPlayer explosionAnimation;
    public static AnimationPlayer smokeAnimation;
    public static AnimationPlayer sparkAnimation;
    public static Vector enemies;
    public static Vector coins;
    public static Vector sprites2;
    public static Vector obstacles;
    public static Vector effects;
    public static Vector decals;
    public static byte lane = 1;
    private static byte menuIndex;
    private static int menuTimer;
    private static boolean menuBlink;
    public static boolean inBattle;
    public static int timeLimit = 300;
    public static boolean keyLeft;
    public static boolean keyRight;
    public static boolean keyFire;
    private static String storeName = "data";
    public static boolean confirmExit = false;
    public static boolean confirmRestart = false;
    private static Font menuFont = Font.getFont(0, 0, 8);
    public int selectedOption;
    public static boolean hasSave;
    public static byte menuState;
    private boolean waitingRelease;
    public static boolean demo;
    public static int frameDelay = 40;
    public static int scrollX;
    private int scrollY;
    private int scrollSpeed;
    private byte blinkFrame;
    private byte fadeAlpha;
    private int elapsedFrames;
    private int enterBlinkCounter;
    private int shakeTimer;
    private byte cloudOffsetY;
    private boolean firstFrame = true;
    private byte comboIndicator;
    private byte comboState;
    private short maxComboStreak;
    private int comboTimer;
    private int lastComboFrame;
    private byte energy;
    private int pageCount = 1;
    private String[] pauseStrings = null;
    private String[] gameOverStrings = null;
    private int textLine;
    private int textScroll;
    private int textTimer;
    public static String[] menuTexts;
    public static String[] helpTexts;
    private Image[] carIconImages = new Image[7];
    private Image carSelectImage;
    private Image[] arrowImages = new Image[4];
    private Image leftButtonImage;
    private Image rightButtonImage;
    private Image startImage;
    private Image exitImage;
    private Image continueImage;
    private Image restartImage;
    private Image muteImage;
    private Image unmuteImage;
    private Image loadingImage;
    private Image gameOverImage;
    private Image platformImage;
    private Image poisonImage;
    private Image ringImage;
    private Image circleImage;
    private Image flagImage;
    private Image masterImage;
    private Image endImage;
    private Image goImage;
    private Image resultImage;
    private Image previousImage;
    private Image vumeterImage;
    private Image vumeterOnImage;
    private Image panelImage;
    private Image iconImage;
    private Image trophyImage;
    private Image medalImage;
    private Image starImage;
    private Image lockImage;
    private Image keyImage;
    public static Image gemImage;
    private Image giantImage;
    private Image motoIconImage;
    private Image powerUpImage;
    private Image mushroomImage;
    private Image crowImage;
    private MainMidlet midlet;
    public Thread gameThread;
    private TrackRenderer world;
    private AnimationPlayer dialog;
    private Actor[] actors = new Actor[AssetPaths.cfAnimPaths.length];
    private Actor currentActor;
    private Actor boss;
    private Vector messages;
    public int frameCount;
    private MidiPlayer musicPlayer;
    public boolean soundOn;
    private byte pauseState;
    public GameData gameData;
    public byte selectedCar;
    public int cursorX;
    public int cursorY;
    public static int hiScore;
    public static boolean newRecord;
    public static boolean timeUp;
    public static int bonusPoints;
    public static int penaltyPoints;
    public static int seed;
    public static Vector scorePopups;
    public static int battleMode;
    public static int battleTimer;
    private long lastFrameTime = 0L;
    private long lastTickTime = 0L;
    private int fps;
    public long startTime;
    public static long raceTime;
    private long pauseStart;
    private long pausedTotal;
    private long bestLapTime;
    public static boolean timerRunning;
    public static String[] creditLines;
    public static int creditIndex;
    public static int creditsOffset;
    public static int popupWidth;
    public static int popupHeight;
    private static int[] sinTable;

    static {
        int[] cornerOffsetsX = {-3, 3, 3, -3};
        int[] cornerOffsetsY = {-3, -3, 3, 3};
        randomSeed = (int) System.currentTimeMillis();
        imageList = new Vector();
        battleMode = 0;
        battleTimer = 0;
        scrollX = -110;
        defaultX = 40;
        shakeX = 40;
        // sine of 0..90 degrees in 20-bit fixed point
        sinTable = new int[] {
                0,
                18300, 36594, 54878, 73144, 91389, 109606, 127789, 145933, 164033, 182083,
                200077, 218011, 235878, 253673, 271391, 289026, 306573, 324027, 341382, 358634,
                375776, 392803, 409711, 426494, 443147, 459665, 476043, 492276, 508359, 524288,
                540056, 555660, 571095, 586356, 601438, 616337, 631048, 645567, 659890, 674011,
                687927, 701634, 715127, 728402, 741455, 754282, 766879, 779243, 791370, 803255,
                814896, 826289, 837430, 848315, 858943, 869308, 879409, 889242, 898805, 908093,
                917105, 925837, 934288, 942453, 950332, 957921, 965219, 972222, 978930, 985339,
                991448, 997255, 1002758, 1007955, 1012846, 1017428, 1021701, 1025662, 1029310, 1032645,
                1035666, 1038371, 1040760, 1042831, 1044585, 1046021, 1047138, 1047937, 1048416, 1048575
        };
    }

    private static void drawTransformed(Graphics graphics, Image image, int x, int y, int transform) {
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, 0);
    }

    public GameCanvas(MainMidlet midlet) {
        this.gameData = new GameData();
        this.midlet = midlet;
        active = true;

        this.gameThread = new Thread(this);

        random = new Random();
        setFullScreenMode(true);
    }

    private static void logError(Exception error, String tag) {

        error.printStackTrace();
        System.out.println("Exception: " + tag);
        new StringBuffer(String.valueOf(error.getMessage())).append("^:").append(tag).toString();
    }

    private static boolean hasSaveRecord() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("f1", false);
            if (recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                return false;
            }

            recordStore.closeRecordStore();
            return true;
        } catch (Exception e) {
            logError(e, "Have rs");
            return false;
        }
    }

    private static void deleteSaveRecord() {
        try {
            hasSave = false;
            RecordStore recordStore = RecordStore.openRecordStore("f1", false);
            if (recordStore.getNumRecords() > 0) {
                if (recordStore.getNextRecordID() == 1) {
                    recordStore.deleteRecord(1);
                } else {
                    recordStore.deleteRecord(recordStore.getNextRecordID() - 1);
                }
            }
            recordStore.closeRecordStore();
            for (int i = 0; i < cars.length; i++) {
                cars[i] = null;
            }
        } catch (Exception e) {
            logError(e, "Clear rs");
        }

    }

    public static int randomInRange(int min, int max) {
        int value = Math.abs(random.nextInt());

        return (value % (max + 1 - min)) + min;
    }

    private static String[] wrapText(String text, Font font,
                                              int maxWidth, char delimiter) {
        Vector vector = new Vector();

        try {
            int lineStart = 0;
            int lineEnd = 0;

            String padded = text + delimiter;
            for (int idx = 0; idx < padded.length(); idx++) {
                char c = padded.charAt(idx);
                int isDelimiter = (c == delimiter) ? 1 : 0;
                if (((c == ' ') || (c == ',')) && (isLatin1(c)) || (isDelimiter != 0)
                        || (!isLatin1(c))) {
                    lineEnd = idx;
                }
                boolean tooWide;
                if ((tooWide = font.stringWidth(padded.substring(lineStart, idx + 1)) > maxWidth) || (isDelimiter != 0)) {
                    if (tooWide && lineEnd <= lineStart) {
                        lineEnd = idx;
                    }
                    vector.addElement(padded.substring(lineStart, lineEnd));
                    if (isDelimiter != 0) {
                        lineStart = lineEnd + 1;
                    } else {
                        lineStart = lineEnd;
                    }
                }
            }
        } catch (Exception e) {
            logError(e, "subS");
        }

        String[] lines = new String[vector.size()];
        vector.copyInto(lines);
        return lines;
    }

    private static boolean isLatin1(char ch) {
        return (short) ch < 255;
    }

    public static int absoluteDifference(int first, int second) {
        return Math.abs(first - second);
    }

    public static void markReady() {
        inBattle = true;
    }

    private static int getBonusForRank() {
        int result = 0;

        switch (actionPoints) {
            case 1:
                result = 200 + 200 * difficulty / 2;
                break;
            case 2:
                result = 170 + 170 * difficulty / 2;
                break;
            case 3:
                result = 140 + 140 * difficulty / 2;
                break;
            case 4:
                result = 100 + 100 * difficulty / 2;
                break;
            case 5:
                result = 50 + 50 * difficulty / 2;
                break;
            case 6:
                result = 10 + 10 * difficulty / 2;
                break;
            default:
                break;
        }
        return result;
    }

    private void buildStage(int value) {
        if (autoMode) {
            energy = 96;
            battleMode = 1;
        } else {
            energy = 0;
        }

        switch (value) {
            case 0:
                spawnObject(3, 2, 85, false);
                spawnObject(2, 3, 2, false);
                spawnObject(2, 3, 1, false);
                spawnObject(1, 4, 2, true);
                spawnObject(1, 4, 1, true);
                spawnObject(2, 1, 2, false);
                spawnObject(2, 1, 1, false);

                Item newItem;
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.byteField = (byte) i;
                        newItem.shortField = (short) (200 - j * 40);
                        if (newItem.byteField == 0) {
                            newItem.intField = BACKGROUND_COLORS[0];
                        } else if (newItem.byteField == 1) {
                            newItem.intField = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }

                        decals.addElement(newItem);
                    }

                }
                spawnItem(2);
                break;
            case 1:
                spawnObject(3, 2, 85, false);
                spawnObject(2, 1, 2, false);
                spawnObject(2, 1, 1, false);
                spawnObject(1, 5, 2, false);
                spawnObject(1, 5, 1, false);
                spawnObject(1, 6, 2, false);
                spawnObject(1, 6, 1, false);

                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.byteField = (byte) i;
                        newItem.shortField = (short) (200 - j * 40);
                        if (newItem.byteField == 0) {
                            newItem.intField = BACKGROUND_COLORS[0];
                        } else if (newItem.byteField == 1) {
                            newItem.intField = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }

                }
                spawnItem(2);
                break;
            case 2:
                spawnObject(3, 2, 85, false);
                spawnObject(2, 10, 2, false);
                spawnObject(2, 10, 1, false);
                spawnObject(2, 1, 2, false);
                spawnObject(2, 1, 1, false);
                spawnObject(1, 9, 2, false);
                spawnObject(1, 9, 1, false);
                spawnObject(1, 11, 2, false);
                spawnObject(1, 11, 1, false);

                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.byteField = (byte) i;
                        newItem.shortField = (short) (200 - j * 40);
                        if (newItem.byteField == 0) {
                            newItem.intField = BACKGROUND_COLORS[0];
                        } else if (newItem.byteField == 1) {
                            newItem.intField = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }

                }
                spawnItem(2);
                break;
            case 3:
                spawnObject(3, 2, 85, false);
                spawnObject(1, 12, 2, false);
                spawnObject(1, 12, 1, false);
                spawnObject(1, 13, 2, true);
                spawnObject(1, 13, 1, true);
                spawnObject(2, 7, 2, false);
                spawnObject(2, 7, 1, false);
                spawnObject(2, 1, 2, false);
                spawnObject(2, 1, 1, false);
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.byteField = (byte) i;
                        newItem.shortField = (short) (200 - j * 40);
                        if (newItem.byteField == 0) {
                            newItem.intField = BACKGROUND_COLORS[0];
                        } else if (newItem.byteField == 1) {
                            newItem.intField = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }

                }
                spawnItem(2);
                break;
            case 4:
                spawnObject(3, 2, 85, false);
                spawnObject(1, 14, 2, false);
                spawnObject(1, 14, 1, false);
                spawnObject(1, 15, 2, true);
                spawnObject(1, 15, 1, true);
                spawnObject(2, 16, 2, false);
                spawnObject(2, 16, 1, false);
                spawnObject(2, 1, 2, false);
                spawnObject(2, 1, 1, false);
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.byteField = (byte) i;
                        newItem.shortField = (short) (200 - j * 40);
                        if (newItem.byteField == 0) {
                            newItem.intField = BACKGROUND_COLORS[0];
                        } else if (newItem.byteField == 1) {
                            newItem.intField = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }
                }
                spawnItem(2);

                break;
            default:
                break;
        }
    }

    private static void clearLists() {

        sprites2.removeAllElements();
        decals.removeAllElements();
    }

    private void chooseAction(int section, int mode) {
        int rand = randomInRange(1, 5);
        switch (section) {
            case 0:
                if (mode == 0) {
                    if (rand == 2 || rand == 1) {
                        spawnObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnObject(2, 3, 0, false);
                    } else if (rand == 4) {
                        spawnObject(2, 8, 0, false);
                    } else if (rand == 5) {
                        spawnObject(2, 10, 0, false);
                    }
                } else if (mode == 1) {
                    if (rand == 1) {
                        spawnObject(1, 4, 0, true);
                    } else if (rand == 2) {
                        spawnObject(1, 4, 0, true);
                    } else if (rand == 3) {
                        spawnObject(1, 8, 0, false);
                    } else if (rand == 4) {
                        spawnObject(1, 8, 0, false);
                    } else if (rand == 5) {
                        spawnObject(1, 10, 0, false);
                    }
                }
                break;
            case 1:
                if (mode == 0) {
                    if (rand == 1) {
                        spawnObject(2, 14, 0, false);
                    } else if (rand == 2) {
                        spawnObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnObject(2, 6, 0, false);
                    } else if (rand == 4) {
                        spawnObject(2, 5, 0, false);
                    } else if (rand == 5) {
                        spawnObject(2, 7, 0, false);
                    }
                } else if (mode == 1) {
                    if (rand == 1) {
                        spawnObject(1, 5, 0, false);
                    } else if (rand == 2) {
                        spawnObject(1, 6, 0, false);
                    } else if (rand == 3) {
                        spawnObject(1, 7, 0, false);
                    } else if (rand == 4) {
                        spawnObject(1, 14, 0, false);
                    } else if (rand == 5) {
                        spawnObject(1, 14, 0, false);
                    }
                }
                break;
            case 2:
                if (mode == 0) {
                    if (rand == 1) {
                        spawnObject(2, 8, 0, false);
                    } else if (rand == 2) {
                        spawnObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnObject(2, 9, 0, false);
                    } else if (rand == 4) {
                        spawnObject(2, 10, 0, false);
                    } else if (rand == 5) {
                        spawnObject(2, 11, 0, false);
                    }
                } else if (mode == 1) {
                    if (rand == 1) {
                        spawnObject(1, 8, 0, false);
                    } else if (rand == 2) {
                        spawnObject(1, 9, 0, false);
                    } else if (rand == 3) {
                        spawnObject(1, 10, 0, false);
                    } else if (rand == 4) {
                        spawnObject(1, 11, 0, false);
                    } else if (rand == 5) {
                        spawnObject(1, 11, 0, false);
                    }
                }
                break;
            case 3:
                if (mode == 0) {
                    if (rand == 1) {
                        spawnObject(2, 5, 0, false);
                    } else if (rand == 2) {
                        spawnObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnObject(2, 7, 0, false);
                    } else if (rand == 4) {
                        spawnObject(2, 12, 0, false);
                    } else if (rand == 5) {
                        spawnObject(2, 13, 0, true);
                    }
                } else if (mode == 1) {
                    if (rand == 1) {
                        spawnObject(1, 5, 0, false);
                    } else if (rand == 2) {
                        spawnObject(1, 7, 0, false);
                    } else if (rand == 3) {
                        spawnObject(1, 13, 0, false);
                    } else if (rand == 4) {
                        spawnObject(1, 12, 0, false);
                    } else if (rand == 5) {
                        spawnObject(1, 12, 0, false);
                    }
                }
                break;
            case 4:
                if (mode == 0) {
                    if (rand == 1) {
                        spawnObject(2, 14, 0, false);
                    } else if (rand == 2) {
                        spawnObject(2, 15, 0, false);
                    } else if (rand == 3) {
                        spawnObject(2, 16, 0, false);
                    } else if (rand == 4) {
                        spawnObject(2, 1, 0, false);
                    } else if (rand == 5) {
                        spawnObject(2, 1, 0, false);
                    }
                } else if (mode == 1) {
                    if (rand == 1) {
                        spawnObject(1, 15, 0, true);
                    } else if (rand == 2) {
                        spawnObject(1, 14, 0, false);
                    } else if (rand == 3) {
                        spawnObject(1, 16, 0, false);
                    } else if (rand == 4) {
                        spawnObject(1, 16, 0, false);
                    } else if (rand == 5) {
                        spawnObject(1, 16, 0, false);
                    }
                }
                break;
            default:
                break;
        }
    }
    public static byte currentState;
    public static boolean[][] unlocked; // 赛道解锁状态
    public static int groundY;
    public static boolean blinking;
    public static boolean alive;
    public static boolean autoSteer; // 自动转向标志
    public static int aimTimer;
    public static int ammo;
    public static Vector enteredNumbers; // 用户输入的数字密码序列
    public static boolean menuOpen;
    public static byte animFrame = 5; // 当前动画帧编号
    public static int elapsed; // HUD 显示的秒数
    public static int frameTick; // 帧计数器（用于定时事件触发）
    public static int bonus; // HUD 显示的百分之一秒数
    public static int animFrame2 = -105;
    public static int elapsedTicks;
    public static int activeSlot; // 当前选择的车辆
    public static int hitCount;
    public static Image arrowImage2;
    public static Image arrowImage3;
    public static Image ballImage;
    public static Image hudPanel;
    public static Image doorImage;
    public static Image[] equipIcons = new Image[GameConfig.TRACK_SCENE_IMAGES.length];
    public static Image enemyImage;
    public static Image imgStop;
    public static AnimationPlayer floatAnim;
    public static Actor[] animTypes = new Actor[GameConfig.STUFF_ANIMATIONS.length];
    public static Vector effects2;
    public static Vector actionQueue;
    private static int roundCounter;
    public static int money = 300; // 金钱
    private static String dataStoreName = "data";
    private static Font smallFont = Font.getFont(0, 0, 8);
    public static boolean defeated;
    public static int cameraSpeed = 40;
    private int cameraX;
    private byte blinkTick;
    private byte blinkState;
    private short comboCount;
    private int lastWaveTick;
    private int endDelay;
    private int pitTimer;
    private int levelReached;
    public static String[] dialogLines;
    public static String[] carDescription;
    public static Image[] hudIcons = new Image[GameConfig.SKY_IMAGES.length];
    private Image[] imgRoadTiles = new Image[GameConfig.ITEM_IMAGES.length];
    private Image[] hintImages = new Image[GameConfig.EFFECT_IMAGES.length];
    private Image imgMenuSign;
    private Image bottomBar;
    private Image[] imgCars = new Image[GameConfig.PICKUP_IMAGES.length];
    private Image footerImage2;
    private Image backgroundImage2;
    public static Image[] itemImages = new Image[GameConfig.STUFF_IMAGES.length];
    private Image arrowUp;
    private Image arrowDown;
    private Actor currentData;
    private MidiPlayer camera2;
    private byte ambientState;
    public int canvasWidth;
    public int canvasHeight;
    public static int loadStep;
    private long lastPaintMs = 0L;
    private int fpsCounter;
    public static long totalPlayMs;
    public static boolean alertShown;
    public static int dialogType;
    public static int defaultX;

    /**
     * Creates an animation of the given kind and puts it at the front of sprites2.
     * Variants 0..2 pick a preset value, any other variant is used as the value itself.
     */
    private void spawnObject(int pivotY, int kind, int variant, boolean mirrored) {
        AnimationPlayer obj = new AnimationPlayer(animTypes[kind]);
        obj.speed = world.distance;
        obj.dirX = 0;
        switch (kind) {
            case 1:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 2:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 3:
                switch (variant) {
                    case 0: obj.elapsed = 185; break;
                    case 1: obj.elapsed = 105; break;
                    case 2: obj.elapsed = 58; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 4:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 5:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 6:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 7:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 8:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 9:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 10:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 11:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 12:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 13:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 14:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 15:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            case 16:
                switch (variant) {
                    case 0: obj.elapsed = 180; break;
                    case 1: obj.elapsed = 98; break;
                    case 2: obj.elapsed = 48; break;
                    default: obj.elapsed = variant; break;
                }
                break;
            default:
                break;
        }
        obj.priority = (short) kind;
        obj.mirrored = mirrored;
        obj.offsetY = 0;
        obj.pivotY = pivotY;
        if (sprites2.size() != 0) {
            sprites2.insertElementAt(obj, 0);
            return;
        }
        sprites2.addElement(obj);
    }

    /**
     * Routes a key press to the open dialog, or else to the handler of the current state.
     * @param keyCode the pressed key
     */
    public final void keyPressed(int keyCode) {
        if (alertShown) {
            switch (dialogType) {
                case 0:
                    switch (keyCode) {
                        case -7:
                        case -6:
                        case -5:
                        case 53:
                            alertShown = false;
                            dialogType = 0;
                            break;
                        default:
                            break;
                    }
                    return;
                case 1:
                    switch (keyCode) {
                        case -7:
                            alertShown = false;
                            dialogType = 0;
                            return;
                        case -6:
                            deleteSaveRecord();
                            alertShown = false;
                            dialogType = 0;
                            break;
                        default:
                            break;
                    }
                    return;
                case 2:
                    switch (keyCode) {
                        case -7:
                            alertShown = false;
                            dialogType = 0;
                            return;
                        case -6:
                            money -= GameConfig.CAR_PRICES[activeSlot];
                            cars[activeSlot].count = GameConfig.CAR_USES[activeSlot];
                            alertShown = false;
                            dialogType = 0;
                            return;
                        default:
                            return;
                    }
                default:
                    break;
            }
            return;
        }
        switch (state) {
            case 4: {
                returnToMenu();
                return;
            }
            case 5: {
                handleMainMenuKey(keyCode);
                return;
            }
            case 7: {
                handleListKey(keyCode);
                return;
            }
            case 8: {
                handleScrollKey(keyCode);
                return;
            }
            case 9: {
                handleGameKey(keyCode);
                return;
            }
            case 10: {
                handleGameKey(keyCode);
                return;
            }
            case 11: {
                return;
            }
            case 12: {
                handleConfirmKey(keyCode);
                return;
            }
            case 13: {
                handleMenuNavKey(keyCode);
                return;
            }
            case 14: {
                handleSaveKey(keyCode);
                return;
            }
            case 15: {
                handleMenuKey(keyCode);
                return;
            }
            case 16: {
                handleCarShopKey(keyCode);
                return;
            }
            case 17: {
                handleTrackSelectKey(keyCode);
                return;
            }
            case 18: {
                handleTrackConfirmKey(keyCode);
                return;
            }
            case 19: {
                handleActionKey(keyCode);
                return;
            }
            case 21: {
                handleStartKey(keyCode);
                return;
            }
            case 22: {
                handleNumberKey(keyCode);
                return;
            }
            case 23:
            case 24: {
                handleExitKey(keyCode);
                break;
            }
            case 26: {
                handleOptionKey(keyCode);
                return;
            }
            default:
                break;
        }
    }

    private void resetGame() {
        world.triggered = false;
        cameraSpeed = 40;
        cameraX = 0;
        hitCount = 0;
        animFrame = 5;
        groundY = 0;
        roundCounter = 0;
        currentState = 0;
        elapsed = 0;
        distance = 0;
        frameTick = 0;
        levelReached = 0;
        if (autoMode) {
            energy = 96;
            battleMode = 1;
        } else {
            energy = 0;
            battleMode = 0;
        }
        animFrame2 = -105;
        actionPoints = 0;
        aimTimer = 0;
        lastWaveTick = 0;
        endDelay = 0;
        pitTimer = 0;
        alive = false;
        menuOpen = false;
        firstFrame = true;
        defeated = false;
        defeatCounter = 0;
        inBattle = false;
        scrollX = -110;
        defaultX = 40;
        if (activeSlot > 1) {
            cars[activeSlot].count--;
        }

        world.distance = 0;
        cars[activeSlot].loop = false;
        cars[activeSlot].setSequence(0);
        cars[activeSlot].dirX = 0;
        cars[activeSlot].x = 0;
        cars[activeSlot].repeat = 332;
        actionQueue.removeAllElements();
        messages.removeAllElements();
        enemies.removeAllElements();
        decals.removeAllElements();
        effects2.removeAllElements();
        sprites2.removeAllElements();
        effects.removeAllElements();
    }

    /**
     * Loads money, progress, car stats and unlocks from record store "f1".
     */
    private void loadState() {
        try {
            RecordStore rs = RecordStore.openRecordStore("f1", true);
            byte[] bytes = rs.getNextRecordID() == 1 ? rs.getRecord(1) : rs.getRecord(rs.getNextRecordID() - 1);
            ByteArrayInputStream bins = new ByteArrayInputStream(bytes);
            DataInputStream dins = new DataInputStream(bins);
            money = dins.readInt();
            elapsedTicks = dins.readInt();
            loadCarSprites();
            hasSave = dins.readBoolean();
            int car = 0;
            while (car < 7) {
                cars[car].originY = dins.readInt();
                cars[car].originX = dins.readInt();
                cars[car].anchorY = dins.readInt();
                cars[car].anchorX = dins.readInt();
                cars[car].count = dins.readInt();
                ++car;
            }
            int i = 0;
            while (i < 5) {
                int j = 0;
                while (j < 3) {
                    unlocked[i][j] = dins.readBoolean();
                    ++j;
                }
                ++i;
            }
            rs.closeRecordStore();
            dins.close();
            return;
        } catch (Exception ignored) {
            logError(ignored, "read rs");
        }
    }

    /**
     * Stores the current day of month in the data record store.
     */
    private static void saveDayOfMonth() {
        try {
            RecordStore rs = RecordStore.openRecordStore(dataStoreName, true);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeByte(Calendar.getInstance().get(5));
            byte[] record = bout.toByteArray();
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, record, 0, record.length);
            } else {
                rs.addRecord(record, 0, record.length);
            }
            dout.close();
            rs.closeRecordStore();
            return;
        } catch (Exception e) {
            logError(e, "data");
            return;
        }
    }

    /**
     * Writes money, progress, car stats and unlocks to record store "f1",
     * overwriting the last record if one exists.
     */
    private static void saveGame() {
        try {
            hasSave = true;
            RecordStore rs = RecordStore.openRecordStore("f1", true);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeInt(money);
            dout.writeInt(elapsedTicks);
            dout.writeBoolean(hasSave);
            for (int car = 0; car < 7; car++) {
                dout.writeInt(cars[car].originY);
                dout.writeInt(cars[car].originX);
                dout.writeInt(cars[car].anchorY);
                dout.writeInt(cars[car].anchorX);
                dout.writeInt(cars[car].count);
            }
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 3; j++) {
                    dout.writeBoolean(unlocked[i][j]);
                }
            }
            dout.close();
            byte[] record = bout.toByteArray();
            if (rs.getNumRecords() > 0) {
                if (rs.getNextRecordID() == 1) {
                    rs.setRecord(1, record, 0, record.length);
                } else {
                    rs.setRecord(rs.getNextRecordID() - 1, record, 0, record.length);
                }
            } else {
                rs.addRecord(record, 0, record.length);
            }
            rs.closeRecordStore();
            return;
        } catch (Exception e) {
            logError(e, "sav");
            return;
        }
    }

    /**
     * Game loop: updates the current state, repaints, then sleeps so that
     * each frame takes at least 60 ms.
     */
    public final void run() {
        long lastTick;
        int i;
        while (active) {
            lastTick = System.currentTimeMillis();
            canvasWidth = getWidth();
            canvasHeight = getHeight();
            switch (state) {
                case 1: {
                    midlet.showGame();
                    effects = new Vector();
                    effects2 = new Vector();
                    messages = new Vector();
                    enemies = new Vector();
                    decals = new Vector();
                    sprites2 = new Vector();
                    actionQueue = new Vector();
                    loadStep = 30;
                    footerImage2 = loadImage("/Image/UI/sign.png");
                    arrowDown = loadImage("/Image/UI/pause.png");
                    loadStep = 60;
                    loadStep = 90;
                    imgMenuSign = loadImage(GameConfig.COVER_IMAGES[0]);
                    bottomBar = loadImage(GameConfig.COVER_IMAGES[3]);
                    loadMenuImages();
                    loadStep = 150;
                    loadGameImages();
                    loadStep = 200;
                    loadBattleImages();
                    imgStop = loadImage("/zhanting.png");

                    dialogLines = wrapText(GameConfig.RACER_DESCRIPTIONS[0], smallFont, 295, '^');
                    carDescription = wrapText(GameConfig.CAR_DESCRIPTIONS[0], smallFont, 295, '^');
                    loadStep = 240;
                    loadStep = 280;

                    floatAnim = new AnimationPlayer(Actor.load("/c_piao.anim"));
                    dialog = new AnimationPlayer(boss);
                    dialog.setSequence(17);
                    sound = new MidiPlayer();
                    sound.setLoopCount(0, -1);
                    ambientState = 0;
                    unlocked = new boolean[5][3];
                    i = 0;
                    while (i < 3) {
                        unlocked[0][i] = true;
                        ++i;
                    }
                    loadStep = 310;
                    midlet.showMenu();
                    if (!soundMuted) {
                        playMusic(ambientState);
                    }
                    state = 4;
                    break;
                }
                case 9: {
                    if (!inBattle && !defeated) {
                        try {
                            updateTimer();
                            world.update();
                            if (world.triggered && cars[activeSlot] != null) {
                                if (cars[activeSlot].timer <= 20 || cars[activeSlot].timer >= 360 - cars[activeSlot].duration || autoSteer) {
                                    alive = false;
                                }

                                spawnWaves();
                                if (blinking && animFrame == 0) {
                                    alive = true;
                                    updateStage();
                                }

                                updatePlayer();
                                growEffects();
                                sortSprites();
                                updateEnergy();
                                scrollBackground();
                                if (!blinking) {
                                    updateDefeatCheck();
                                }

                                if (blinking && animFrame == 0
                                        && frameTick % 900 == 0) {
                                    i = 0;
                                    while (i < enteredNumbers.size()) {
                                        String waveType;
                                        if ((waveType = (String) enteredNumbers.elementAt(i)).equals(String.valueOf(12))) {
                                            ammo = 12;
                                            state = 22;
                                        }

                                        ++i;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("逻辑" + e.toString());
                        }
                    }
                    break;
                }
                case 10: {
                    if (!inBattle && !defeated) {
                        updateTimer();
                        world.update();
                        if (world.triggered && !cars[activeSlot].loop) {
                            if (cars[activeSlot].timer <= 20 || cars[activeSlot].timer >= 360 - cars[activeSlot].duration || autoSteer) {
                                alive = false;
                            }
                            spawnWaves();
                            updateSpawns();
                            checkItemCollisions();
                            syncCarriedEntities();
                            updatePlayer();
                            growEffects();
                            sortSprites();
                            updateEnergy();
                        }
                        if (blinking && animFrame == 0) {
                            alive = true;
                            updateEvents();
                        }
                        scrollBackground();
                        if (!blinking) {
                            updateDefeatCheck();
                        }
                    }
                    break;
                }
                case 13: {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 16:
                case 17: {
                    blinkTick++;
                    if (blinkTick % 2 == 0) {
                        blinkTick = 0;
                        if (blinkState == 0) {
                            blinkState = 1;
                        } else {
                            blinkState = 0;
                        }
                    }
                    break;
                }
                case 27: {
                    midlet.showGame();
                    resetGame();

                    loadStep = 40;
                    freeTitleImages();
                    unloadLevelResources();
                    loadStep = 60;
                    loadMenuImages();
                    loadStep = 140;
                    loadBattleImages();
                    loadStep = 180;
                    loadGameImages();
                    loadStep = 220;
                    midlet.showMenu();
                    state = 5;
                    break;
                }
                case 19: {
                    frameTick++;
                    if (frameTick % 10 == 0) {
                        levelReached++;
                    }
                    break;
                }

                case 22: {
                    comboCount++;
                    break;
                }
                case 20: {
                    midlet.showGame();
                    freeMenuImages();
                    freeBattleImages();
                    loadStep = 30;
                    freeGameImages();
                    releaseImage(arrowImage2);
                    arrowImage2 = null;
                    releaseImage(backgroundImage2);
                    backgroundImage2 = null;
                    i = 0;
                    while (i < arrowImages.length) {
                        releaseImage(arrowImages[i]);
                        arrowImages[i] = null;
                        ++i;
                    }
                    loadStep = 70;
                    System.gc();
                    fpsCounter = 3;
                    lastPaintMs = 12L;
                    bonus = 0;
                    deltaTime = 0L;
                    loadStep = 80;

                    i = 0;
                    while (i < imgCars.length) {
                        imgCars[i] = loadImage(GameConfig.PICKUP_IMAGES[i]);
                        ++i;
                    }

                    i = 0;
                    while (i < hintImages.length) {
                        hintImages[i] = loadImage(GameConfig.EFFECT_IMAGES[i]);
                        ++i;
                    }
                    boss = Actor.load("/texiao.anim");
                    loadStep = 90;
                    currentData = Actor.load("/daoju.anim");
                    loadStep = 110;
                    itemImages[1] = loadImage(GameConfig.STUFF_IMAGES[1]);
                    animTypes[1] = Actor.load(GameConfig.STUFF_ANIMATIONS[1]);

                    switch (levelStage - 1) {
                        case 0: {
                            itemImages[3] = loadImage(GameConfig.STUFF_IMAGES[3]);
                            itemImages[4] = loadImage(GameConfig.STUFF_IMAGES[4]);
                            itemImages[8] = loadImage(GameConfig.STUFF_IMAGES[8]);
                            itemImages[10] = loadImage(GameConfig.STUFF_IMAGES[10]);
                            animTypes[3] = Actor.load(GameConfig.STUFF_ANIMATIONS[3]);
                            animTypes[4] = Actor.load(GameConfig.STUFF_ANIMATIONS[4]);
                            animTypes[8] = Actor.load(GameConfig.STUFF_ANIMATIONS[8]);
                            animTypes[10] = Actor.load(GameConfig.STUFF_ANIMATIONS[10]);
                            break;
                        }
                        case 1: {
                            itemImages[5] = loadImage(GameConfig.STUFF_IMAGES[5]);
                            itemImages[6] = loadImage(GameConfig.STUFF_IMAGES[6]);
                            itemImages[7] = loadImage(GameConfig.STUFF_IMAGES[7]);
                            itemImages[14] = loadImage(GameConfig.STUFF_IMAGES[14]);
                            animTypes[5] = Actor.load(GameConfig.STUFF_ANIMATIONS[5]);
                            animTypes[6] = Actor.load(GameConfig.STUFF_ANIMATIONS[6]);
                            animTypes[7] = Actor.load(GameConfig.STUFF_ANIMATIONS[7]);
                            animTypes[14] = Actor.load(GameConfig.STUFF_ANIMATIONS[14]);
                            break;
                        }
                        case 2: {
                            itemImages[8] = loadImage(GameConfig.STUFF_IMAGES[8]);
                            itemImages[9] = loadImage(GameConfig.STUFF_IMAGES[9]);
                            itemImages[10] = loadImage(GameConfig.STUFF_IMAGES[10]);
                            itemImages[11] = loadImage(GameConfig.STUFF_IMAGES[11]);
                            animTypes[8] = Actor.load(GameConfig.STUFF_ANIMATIONS[8]);
                            animTypes[9] = Actor.load(GameConfig.STUFF_ANIMATIONS[9]);
                            animTypes[10] = Actor.load(GameConfig.STUFF_ANIMATIONS[10]);
                            animTypes[11] = Actor.load(GameConfig.STUFF_ANIMATIONS[11]);
                            break;
                        }
                        case 3: {
                            itemImages[5] = loadImage(GameConfig.STUFF_IMAGES[5]);
                            itemImages[7] = loadImage(GameConfig.STUFF_IMAGES[7]);
                            itemImages[12] = loadImage(GameConfig.STUFF_IMAGES[12]);
                            itemImages[13] = loadImage(GameConfig.STUFF_IMAGES[13]);
                            animTypes[5] = Actor.load(GameConfig.STUFF_ANIMATIONS[5]);
                            animTypes[7] = Actor.load(GameConfig.STUFF_ANIMATIONS[7]);
                            animTypes[12] = Actor.load(GameConfig.STUFF_ANIMATIONS[12]);
                            animTypes[13] = Actor.load(GameConfig.STUFF_ANIMATIONS[13]);
                            break;
                        }
                        case 4: {
                            itemImages[14] = loadImage(GameConfig.STUFF_IMAGES[14]);
                            itemImages[15] = loadImage(GameConfig.STUFF_IMAGES[15]);
                            itemImages[16] = loadImage(GameConfig.STUFF_IMAGES[16]);
                            animTypes[14] = Actor.load(GameConfig.STUFF_ANIMATIONS[14]);
                            animTypes[15] = Actor.load(GameConfig.STUFF_ANIMATIONS[15]);
                            animTypes[16] = Actor.load(GameConfig.STUFF_ANIMATIONS[16]);
                            break;
                        }
                        default:
                            break;
                    }

                    enemyImage = loadImage("/qym.png");
                    bulletImage = loadImage("/qyk.png");
                    i = 0;
                    while (i < GameConfig.TRACK_SCENE_IMAGES.length) {
                        equipIcons[i] = loadImage(GameConfig.TRACK_SCENE_IMAGES[i]);
                        ++i;
                    }
                    loadStep = 120;
                    hudPanel = loadImage("/sd01.png");
                    ballImage = loadImage("/kmh.png");
                    gemImage = loadImage("/kmh_shu.png");
                    loadStep = 140;
                    digitImage = loadImage("/shijianshuzi.png");
                    barImage = loadImage("/shijian.png");
                    boxImage = loadImage("/lap_shu.png");
                    arrowImage3 = loadImage("/lap.png");
                    arrowRight = loadImage("/shu.png");
                    loadStep = 150;
                    doorImage = loadImage("/mc.png");
                    i = 0;
                    while (i < imgRoadTiles.length) {
                        imgRoadTiles[i] = loadImage(GameConfig.ITEM_IMAGES[i]);
                        ++i;
                    }
                    loadImages();
                    loadStep = 200;

                    i = 0;
                    while (i < hudIcons.length) {
                        hudIcons[i] = loadImage(GameConfig.SKY_IMAGES[i]);
                        ++i;
                    }

                    buildStage(levelStage - 1);
                    i = 0;
                    if (autoMode) {
                        while (i < 5) {
                            spawnSprite(i);
                            ++i;
                        }
                    } else {
                        while (i < 5) {
                            spawnSprite(i);
                            ++i;
                        }
                    }

                    loadStep = 240;
                    midlet.showMenu();

                    if (autoMode) {
                        state = 9;
                    } else {
                        state = 10;
                    }

                    midlet.gameScreen.activate();
                    break;
                }
                default:
                    break;
            }

            repaint();
            serviceRepaints();

            // Keep each frame at least 60 ms long; otherwise just yield.
            long timeSpent;
            if ((timeSpent = System.currentTimeMillis() - lastTick) < 60L) {
                try {
                    Thread.sleep(60L - timeSpent);
                } catch (InterruptedException e) {
                }
                continue;
            }
            Thread.yield();
        }
    }
  public static boolean loaded = false;
  private int touchY;
  private int dragOffset;
  public Image[] menuButtons = new Image[GameConfig.MENU_IMAGES.length];
  private Image[] carPartImages = new Image[7];
  private Image coinIcon;
  private Image[] battleImages = new Image[GameConfig.TITLE_IMAGES.length];
  private Image[] animFrames = new Image[4];
  private Image bannerImage;
  private Image bannerAltImage;
  private Image bowImage;
  private Image numberImage;
  private Image digitImage2;
  private Image coinsImage;
  private Image bombImage;
  private Image checkImage;
  private Image bannerImage2;
  public static Image[] bgImages = new Image[GameConfig.TRACK_IMAGES.length];
  private Image logoImage2, bannerImage3;
  private Image coverImage, coverBack, helpIcon, buttonImage2, uiFrameImage;
  private Image healthBar, iconTwo, iconThree, goldIcon, gemIcon, footerImage, headerImage, livesIcon, levelBox, arrowLeft, arrowRight;
  public static Image[] heroPortraits = new Image[GameConfig.CAR_SELECT_IMAGES.length];
  public static Image baseTile;
  public static int animTick;
  public static Image exitBackground;
  public static AnimationPlayer activeItem, exitBox;
  public static Vector imageList;

  private void releaseSplashImages() {
    releaseImage(imgMenuSign);
    imgMenuSign = null;
    releaseImage(bottomBar);
    bottomBar = null;
  }

  private void loadMenuImages() {
    backgroundImage2 = loadImage("/Image/UI/Main.png");
    arrowImage2 = loadImage("/Image/UI/shouzhi.png");

    bannerImage3 = loadImage("/Image/UI/qi.png");
    exitBox = new AnimationPlayer(Actor.load("/Image/UI/qi.anim"));
    exitBox.setSequence(0);
    exitBox.sequenceEnded = true;
    logoImage2 = loadImage("/Image/UI/biaoti.png");
    for (int i = 0; i < arrowImages.length; i++) {
      arrowImages[i] = loadImage(GameConfig.SWITCH_IMAGES[i]);
    }
    arrowUp = loadImage("/Image/UI/MainIcon.png");

    coverBack = loadImage("/Image/UI/cover/z04.png");
    coverImage = loadImage("/Image/UI/cover/z03.png");
    helpIcon = loadImage(GameConfig.MODE_IMAGES[0]);
    buttonImage2 = loadImage(GameConfig.MODE_IMAGES[1]);

  }

  private void freeMenuImages() {
    releaseImage(bannerImage3);
    bannerImage3 = null;
    exitBox = null;
    releaseImage(logoImage2);
    logoImage2 = null;
    releaseImage(arrowUp);
    arrowUp = null;

    releaseImage(coverBack);
    coverBack = null;
    releaseImage(coverImage);
    coverImage = null;
    releaseImage(helpIcon);
    helpIcon = null;
    releaseImage(buttonImage2);
    buttonImage2 = null;
  }

  private void loadBattleImages() {
    battleImages[1] = loadImage(GameConfig.TITLE_IMAGES[1]);
    battleImages[2] = loadImage(GameConfig.TITLE_IMAGES[2]);
    battleImages[6] = loadImage(GameConfig.TITLE_IMAGES[6]);
    battleImages[5] = loadImage(GameConfig.TITLE_IMAGES[5]);
    battleImages[8] = loadImage(GameConfig.TITLE_IMAGES[8]);
    battleImages[7] = loadImage(GameConfig.TITLE_IMAGES[7]);
    activeItem = new AnimationPlayer(Actor.load("/XR.anim"));
    activeItem.setSequence(0);
    activeItem.sequenceEnded = true;
    animFrames[0] = battleImages[6];
    animFrames[1] = battleImages[5];
    animFrames[2] = battleImages[8];
    animFrames[3] = battleImages[7];
  }

  private void freeBattleImages() {
    releaseImage(battleImages[1]);
    battleImages[1] = null;
    releaseImage(battleImages[2]);
    battleImages[2] = null;
    releaseImage(battleImages[6]);
    battleImages[6] = null;
    releaseImage(battleImages[5]);
    battleImages[5] = null;
    releaseImage(battleImages[8]);
    battleImages[8] = null;
    releaseImage(battleImages[7]);
    battleImages[7] = null;
    releaseImage(animFrames[0]);
    animFrames[0] = null;
    releaseImage(animFrames[1]);
    animFrames[1] = null;
    releaseImage(animFrames[2]);
    animFrames[2] = null;
    releaseImage(animFrames[3]);
    animFrames[3] = null;
    activeItem = null;
  }

  private void loadGameImages() {
    bannerImage2 = loadImage("/saidao.png");
    for (int i = 0; i < bgImages.length; i++)
      bgImages[i] = loadImage(GameConfig.TRACK_IMAGES[i]);
    uiFrameImage = loadImage("/UI_1.png");
    healthBar = loadImage("/UI_06.png");
    iconTwo = loadImage("/UI_04.png");
    iconThree = loadImage("/UI_05.png");
    goldIcon = loadImage("/UI_02.png");
    gemIcon = loadImage("/UI_09.png");
    footerImage = loadImage("/tiao.png");
    headerImage = loadImage("/xzmdd.png");
    livesIcon = loadImage("/xztzrw.png");
    levelBox = loadImage("/renwu_1.png");
    arrowLeft = loadImage("/renwu_2.png");
    for (int i = 0; i < heroPortraits.length; i++)
      heroPortraits[i] = loadImage(GameConfig.CAR_SELECT_IMAGES[i]);
    baseTile = loadImage("/Image/dipan.png");
    arrowImage = loadImage("/Image/jiantou.png");
    coinIcon = loadImage("/Image/jb.png");
    battleImages[0] = loadImage(GameConfig.TITLE_IMAGES[0]);
    battleImages[3] = loadImage(GameConfig.TITLE_IMAGES[3]);
    battleImages[4] = loadImage(GameConfig.TITLE_IMAGES[4]);
    battleImages[9] = loadImage(GameConfig.TITLE_IMAGES[9]);
    digitImage2 = loadImage("/uizi.png");
    coinsImage = loadImage("/ci.png");
    bombImage = loadImage("/sy.png");
  }

  private void freeGameImages() {
    releaseImage(bannerImage2);
    bannerImage2 = null;
    for (int i = 0; i < bgImages.length; i++) {
      releaseImage(bgImages[i]);
      bgImages[i] = null;
    }
    releaseImage(uiFrameImage);
    uiFrameImage = null;
    releaseImage(healthBar);
    healthBar = null;
    releaseImage(iconTwo);
    iconTwo = null;
    releaseImage(iconThree);
    iconThree = null;
    releaseImage(goldIcon);
    goldIcon = null;
    releaseImage(gemIcon);
    gemIcon = null;
    releaseImage(footerImage);
    footerImage = null;
    releaseImage(headerImage);
    headerImage = null;
    releaseImage(livesIcon);
    livesIcon = null;
    releaseImage(levelBox);
    levelBox = null;
    releaseImage(arrowLeft);
    arrowLeft = null;
    for (int i = 0; i < heroPortraits.length; i++) {
      releaseImage(heroPortraits[i]);
      heroPortraits[i] = null;
    }
    releaseImage(baseTile);
    baseTile = null;
    releaseImage(arrowImage);
    arrowImage = null;
    releaseImage(coinIcon);
    coinIcon = null;
    releaseImage(battleImages[0]);
    battleImages[0] = null;
    releaseImage(battleImages[3]);
    battleImages[3] = null;
    releaseImage(battleImages[4]);
    battleImages[4] = null;
    releaseImage(battleImages[9]);
    battleImages[9] = null;
    for (int i = 0; i < animFrames.length; i++) {
      releaseImage(animFrames[i]);
      animFrames[i] = null;
    }
    releaseImage(digitImage2);
    digitImage2 = null;
    releaseImage(coinsImage);
    coinsImage = null;
    releaseImage(bombImage);
    bombImage = null;
  }

  private void loadTitleImages() {
    backgroundImage2 = loadImage("/Image/UI/Main.png");
    coverImage = loadImage("/Image/UI/cover/z03.png");
    arrowUp = loadImage("/Image/UI/MainIcon.png");
    arrowImage2 = loadImage("/Image/UI/shouzhi.png");

    menuButtons[0] = loadImage(GameConfig.MENU_IMAGES[0]);
    menuButtons[1] = loadImage(GameConfig.MENU_IMAGES[1]);
    for (int i = 0; i < arrowImages.length; i++) {
      arrowImages[i] = loadImage(GameConfig.SWITCH_IMAGES[i]);
    }
  }

  private void freeTitleImages() {
    releaseImage(backgroundImage2);
    backgroundImage2 = null;
    releaseImage(coverImage);
    coverImage = null;
    releaseImage(coverBack);
    coverBack = null;
    releaseImage(arrowUp);
    arrowUp = null;
    releaseImage(arrowImage2);
    arrowImage2 = null;
    releaseImage(menuButtons[0]);
    menuButtons[0] = null;
    releaseImage(menuButtons[1]);
    menuButtons[1] = null;
    for (int i = 0; i < arrowImages.length; i++) {
      releaseImage(arrowImages[i]);
      arrowImages[i] = null;
    }
  }

  public final void loadResultImages() {
    bannerImage = loadImage(GameConfig.STATUS_IMAGES[1]);
    bannerAltImage = loadImage(GameConfig.STATUS_IMAGES[2]);
    bowImage = loadImage("/kuang02.png");
    checkImage = loadImage("/cj.png");
    buttonImage = loadImage("/cj01.png");
    numberImage = loadImage("/chengjizi.png");
  }

  private static void loadLogoImage() {
    exitBackground = loadImage("/logo/last.png");
  }

  private static void freeLogoImage() {
    releaseImage(exitBackground);
    exitBackground = null;
  }

  private void unloadLevelResources() {
    for (int i = 0; i < imgCars.length; i++) {
      releaseImage(imgCars[i]);
      imgCars[i] = null;
    }
    for (int i = 0; i < hintImages.length; i++) {
      releaseImage(hintImages[i]);
      hintImages[i] = null;
    }
    currentData = null;
    boss = null;
    for (int i = 1; i < GameConfig.STUFF_IMAGES.length; i++) {
      if (i != 2) {
        releaseImage(itemImages[i]);
        itemImages[i] = null;
      }
    }
    for (int i = 1; i < GameConfig.STUFF_ANIMATIONS.length; i++) {
      animTypes[i] = null;
    }

    for (int i = 0; i < carPartImages.length; i++) {
      releaseImage(carPartImages[i]);
      carPartImages[i] = null;
    }
    releaseImage(bulletImage);
    bulletImage = null;
    releaseImage(enemyImage);
    enemyImage = null;
    for (int i = 0; i < GameConfig.TRACK_SCENE_IMAGES.length; i++) {
      releaseImage(equipIcons[i]);
      equipIcons[i] = null;
    }
    releaseImage(hudPanel);
    hudPanel = null;
    releaseImage(ballImage);
    ballImage = null;
    releaseImage(gemImage);
    gemImage = null;
    releaseImage(digitImage);
    digitImage = null;
    releaseImage(barImage);
    barImage = null;
    releaseImage(boxImage);
    boxImage = null;
    releaseImage(arrowImage3);
    arrowImage3 = null;
    releaseImage(bannerImage);
    bannerImage = null;
    releaseImage(bannerAltImage);
    bannerAltImage = null;
    releaseImage(arrowRight);
    arrowRight = null;
    releaseImage(doorImage);
    doorImage = null;
    releaseImage(bowImage);
    bowImage = null;
    releaseImage(checkImage);
    checkImage = null;
    releaseImage(buttonImage);
    buttonImage = null;
    releaseImage(numberImage);
    numberImage = null;
    for (int i = 0; i < imgRoadTiles.length; i++) {
      releaseImage(imgRoadTiles[i]);
      imgRoadTiles[i] = null;
    }
    for (int i = 0; i < hudIcons.length; i++) {
      releaseImage(hudIcons[i]);
      hudIcons[i] = null;
    }
    releaseImages();
    clearLists();
    effects.removeAllElements();
  }

  private static void releaseImage(Image image) {
    for (int i = 0; i < imageList.size(); i++) {
      CachedImage cached = (CachedImage) imageList.elementAt(i);
      if (cached.image.equals(image)) {
        cached.image = null;
        imageList.removeElement(cached);
      }
    }
  }

  private byte[] readResource(String path) {
    byte[] result = (byte[]) null;
    InputStream resourceAsStream = this.getClass().getResourceAsStream(path);
    try {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      int i = 0;
      int read;
      while ((read = resourceAsStream.read()) != -1) {
        stream.write(read);
      }
      return stream.toByteArray();
    } catch (Exception ex) {
    } finally {
      try {
        resourceAsStream.close();
      } catch (Exception ex) {
      }
    }
    return result;
  }

  private void applyAction(int action) {
    AnimationPlayer actor;
    switch (action) {
      case 1: {
        if (actionPoints > 1) {
          actor = new AnimationPlayer(boss);
          if (effects.size() != 0 && (!actor.flipX)) {
            actor.repeat = previousObject().repeat;
            actor.timer = previousObject().timer;
            if (previousObject().repeat > 268) {
              actor.setSequence(10);
            } else if (previousObject().repeat > 248) {
              actor.setSequence(11);
            } else {
              actor.setSequence(12);
            }
          }
          actor.pivotY = 1;
          actor.flipX = true;
          actionQueue.addElement(actor);
        }
      }
      break;
      case 2: {
      }
      break;
      case 3: {
        actor = new AnimationPlayer(boss);
        actor.setSequence(0);
        actor.pivotY = 3;
        actor.flipX = true;
        actionQueue.addElement(actor);
      }
      break;
      case 4: {
        if (battleMode == 1) {
          battleMode = 2;
          alive = true;
          startRound(96 * (5 + (cars[activeSlot].anchorX + 10) / 30 - 1));
        }
      }
      break;
      case 5: {
        if (actionPoints > 1) {
          actor = new AnimationPlayer(boss);
          if (previousObject().speed > world.distance + 600) {
            previousObject().speed = world.distance + 600;
            previousObject().repeat = 288 - (previousObject().speed - world.distance)
            / 10;
          }
          previousObject().scale = groundY;
          if (effects.size() != 0 && (!actor.flipX)) {
            actor.repeat = previousObject().repeat;
            actor.timer = previousObject().timer;
            if (previousObject().repeat > 268) {
              actor.setSequence(13);
              previousObject().repeat = previousObject().repeat
              - 82;
              previousObject().setSequence(11);
            } else if (previousObject().repeat > 248) {
              actor.setSequence(14);
              previousObject().repeat = previousObject().repeat
              - 50;
              previousObject().setSequence(12);
            } else {
              actor.setSequence(15);
              previousObject().repeat = previousObject().repeat
              - 35;
              previousObject().setSequence(13);
            }
          }
          actor.flipX = true;
          actor.pivotY = 5;
          actionQueue.addElement(actor);
        }
      }
      break;
      case 6: {
        if (actionPoints > 1) {
          actor = new AnimationPlayer(boss);
          if (previousObject().speed > world.distance + 600) {
            previousObject().speed = world.distance + 600;
            previousObject().repeat = 288 - (previousObject().speed - world.distance)
            / 10;
          }
          previousObject().scale = groundY;
          actor.pivotY = 6;
          if (effects.size() != 0 && (!actor.flipX)) {
            actor.repeat = previousObject().repeat;
            actor.timer = previousObject().timer;
            if (previousObject().repeat > 268) {
              actor.setSequence(7);
            } else if (previousObject().repeat > 248) {
              actor.setSequence(8);
            } else {
              actor.setSequence(9);
            }
          }
          actor.flipX = true;
          actionQueue.addElement(actor);
        }
      }
      break;
      case 7: {
        actor = new AnimationPlayer(boss);
        actor.pivotY = 7;
        actor.repeat = cars[activeSlot].repeat;
        actor.timer = cars[activeSlot].timer;
        actor.setSequence(7);
        currentState = 2;
        cars[activeSlot].setSequence(21);
        alive = false;
        battleMode = 0;
        GameCanvas.aimTimer = 0;
        actor.flipX = true;
        actionQueue.addElement(actor);
      }
      break;
      case 8: {
        actor = new AnimationPlayer(boss);
        actor.pivotY = 8;
        actor.repeat = cars[activeSlot].repeat;
        actor.timer = cars[activeSlot].timer;
        cars[activeSlot].elapsed = 82;
        actor.setSequence(13);
        currentState = 2;
        cars[activeSlot].setSequence(21);
        alive = false;
        battleMode = 0;
        GameCanvas.aimTimer = 0;
        actor.flipX = true;
        actionQueue.addElement(actor);
      }
      break;
      case 9: {
        actor = new AnimationPlayer(boss);
        actor.pivotY = 9;
        actor.repeat = cars[activeSlot].repeat;
        actor.timer = cars[activeSlot].timer;
        actor.setSequence(4);
        currentState = 2;
        cars[activeSlot].setSequence(21);
        alive = false;
        battleMode = 0;
        GameCanvas.aimTimer = 0;
        actor.flipX = true;
        actionQueue.addElement(actor);
      }
      break;
    }
  }

  private void queueAction(int type) {
    Action action = new Action();
    action.id = type;
    if (action.id == 1) {
      if (GameCanvas.actionQueue.size() != 0) {
        boolean queued = false;
        for (int i = 0; i < GameCanvas.actionQueue.size(); i++) {
          AnimationPlayer actor = (AnimationPlayer) GameCanvas.actionQueue
          .elementAt(i);
          if (actor.pivotY == 1) {
            queued = true;
          }
        }
        if (!queued) {
          applyAction(action.id);
        }
      } else {
        applyAction(action.id);
      }
    }
    if (action.id == 4) {
      battleMode = 1;
    }
    enemies.removeAllElements();
    enemies.addElement(action);
  }

  private void drawHud(Graphics g) {
    g.drawImage(hudPanel, 3, 301, 0);
    drawNumber(g, groundY, 0, 327, 3, gemImage, 0);
    g.drawImage(ballImage, 11, 346, 0);
    switch (cars[activeSlot].dirX) {
      case 1: {
        g.drawImage(equipIcons[0], 46, 342, 0);
      }
      break;
      case 2: {
        g.drawImage(equipIcons[0], 47, 342, 0);
        g.drawImage(equipIcons[1], 41, 326, 0);
      }
      break;
      case 3: {
        g.drawImage(equipIcons[0], 47, 342, 0);
        g.drawImage(equipIcons[1], 41, 326, 0);
        g.drawImage(equipIcons[2], 31, 313, 0);
      }
      break;
      case 4: {
        g.drawImage(equipIcons[0], 47, 342, 0);
        g.drawImage(equipIcons[1], 41, 326, 0);
        g.drawImage(equipIcons[2], 31, 313, 0);
        g.drawImage(equipIcons[3], 19, 304, 0);
      }
      break;
      case 5: {
        g.drawImage(equipIcons[0], 47, 342, 0);
        g.drawImage(equipIcons[1], 41, 326, 0);
        g.drawImage(equipIcons[2], 31, 313, 0);
        g.drawImage(equipIcons[3], 18, 304, 0);
        g.drawImage(equipIcons[4], 3, 302, 0);
      }
      break;
    }
    g.drawImage(bulletImage, 68, 336, 0);
    drawClipped(g, enemyImage, 87, 344, 0, 0, enemyImage.getWidth() * energy / 96,
      enemyImage.getHeight());
    if (enemies.size() != 0) {
      Action action = (Action) enemies.elementAt(0);
      g.drawImage(imgRoadTiles[action.id - 1], 320, 290, 0);
    }
    g.drawImage(imgStop, 345, 341, 0);
  }

  private void drawTitleScreen(Graphics g) {
    g.drawImage(backgroundImage2, 0, 0, 0);
    g.drawImage(livesIcon, 0, 8, 0);
    for (int x = 0; x < 3; x++) {
      g.drawImage(arrowLeft, (360 - arrowLeft.getWidth()) / 2, 80 + x
        * 60, 0);
    }
    g.drawImage(levelBox, (360 - levelBox.getWidth()) / 2, 80 + difficulty
      * 60, 0);
    drawClipped(g, bannerImage2, 150, 84, 0, 0, 60, bannerImage2.getHeight());
    drawClipped(g, bannerImage2, 150, 144, 0, 0, 40, bannerImage2.getHeight());
    drawClipped(g, bannerImage2, 190, 144, 60, 0, 20, bannerImage2.getHeight());
    drawClipped(g, bannerImage2, 150, 208, 0, 0, 40, bannerImage2.getHeight());
    drawClipped(g, bannerImage2, 190, 208, 80, 0, 20, bannerImage2.getHeight());
    drawCorner(g, 0, 2);
    drawCorner(g, 1, 1);
  }

  private void drawBattleScreen(Graphics g) {
    g.drawImage(backgroundImage2, 0, 0, 0);
    g.drawImage(battleImages[0], 0, 5, 0);
    g.drawImage(battleImages[4], (360 - battleImages[4].getWidth()) / 2,
      45, 0);
    g.drawImage(battleImages[3], (360 - battleImages[3].getWidth()) / 2,
      210, 0);
    g.drawImage(battleImages[9], (360 - battleImages[9].getWidth()) / 2,
      180, 0);
    g.drawImage(baseTile, 45 + 48, 60 + 45, 0);
    g.drawImage(heroPortraits[activeSlot], GameConfig.CAR_SIZES[activeSlot][0]
      + 45, GameConfig.CAR_SIZES[activeSlot][1], 0);
    int offset = 0;
    animTick++;
    if (animTick % 5 == 0) {
      offset = 1;
    }
    g.drawImage(arrowImage, 350 - arrowImage.getWidth() + offset, 100, 0);
    drawTransformed(g, arrowImage, 10 - offset, 100, 2);
    g.setColor(0);
    for (int i = 0; i < carDescription.length; i++) {
      g.drawString(carDescription[i], 35, 150 + 65 + i * smallFont.getHeight(), 0);
    }
    g.drawImage(coinIcon, battleImages[0].getWidth() + 10, 4, 0);
    drawNumber(g, money, battleImages[0].getWidth() + 10 + coinIcon.getWidth() + 10, 6,
      5, digitImage2, 4);
    if (activeSlot <= 1 && cars[activeSlot].count > 0) {
      g.drawImage(bombImage, battleImages[0].getWidth() + 10, 24, 0);
      drawNumber(g, 99, battleImages[0].getWidth() + 10 + coinIcon.getWidth() + 10,
        26, 2, digitImage2, 4);
      g.drawImage(coinsImage, battleImages[0].getWidth() + 10 + coinIcon.getWidth()
      + 43, 24, 0);
    } else {
      g.drawImage(bombImage, battleImages[0].getWidth() + 10, 24, 0);
      drawNumber(g, cars[activeSlot].count, battleImages[0].getWidth() + 10
        + coinIcon.getWidth() + 20, 26, 1, digitImage2, 4);
      g.drawImage(coinsImage, battleImages[0].getWidth() + 10 + coinIcon.getWidth()
      + 43, 24, 0);
    }
    drawCorner(g, 0, 2);
    drawCorner(g, 1, 1);
  }

  private void drawMenuScreen(Graphics g) {
    g.drawImage(backgroundImage2, 0, 0, 0);
    if (activeItem.sequenceEnded) {
      if (elapsedTicks == 0) {
        g.drawImage(battleImages[6], 230 / 2, 30 / 2, 0);
        g.drawImage(battleImages[7], 230 / 2, 70 / 2, 0);
      } else if (elapsedTicks == 1) {
        g.drawImage(battleImages[8], 230 / 2, 70 / 2, 0);
        g.drawImage(battleImages[5], 230 / 2, 30 / 2, 0);
      }
    } else {
      activeItem.drawImages(g, animFrames, 155, 245, false);
    }
    g.drawImage(battleImages[1], 0, 5, 0);
    g.drawImage(battleImages[2], (360 - battleImages[2].getWidth()) / 2,
      190, 0);
    g.drawImage(battleImages[3], (360 - battleImages[3].getWidth()) / 2,
      215, 0);
    g.setColor(0);
    for (int i = 0; i < dialogLines.length; i++) {
      g.drawString(dialogLines[i], 35, 220 + i * smallFont.getHeight(), 0);
    }
    int offset = 0;
    animTick++;
    if (animTick % 5 == 0) {
      offset = 1;
    }
    g.drawImage(arrowImage, 350 - arrowImage.getWidth() + offset, 100, 0);
    drawTransformed(g, arrowImage, 10 - offset, 100, 2);
    drawCorner(g, 0, 2);
    drawCorner(g, 1, 1);
  }

  private void drawTransition(Graphics g) {
    g.setClip(0, 0, 360, 360);
    g.setColor(0);
    g.fillRect(0, 0, 360, 360);
    g.drawImage(imgMenuSign, 0, 0, 0);
    boolean result = false;
    // Drop the logo in, bounce it once, then slide the subtitle in from the right
    if (touchY < 93 && touchY != 91) {
      result = true;
      touchY += 31;
    } else {
      result = false;
      if (touchY == 93) {
        touchY -= 2;
      } else if (touchY == 91) {
        touchY += 3;
      } else if (touchY == 94) {
        if (dragOffset < logoImage2.getWidth()
        - 50
        + 15) {
          dragOffset += 45;
        } else {
          loaded = true;
        }
      }
    }

    if (loaded) {
      g.drawImage(bottomBar, (360 - bottomBar.getWidth()) / 2, 280, 0);
      drawClipped(g, logoImage2, 360 - dragOffset + 66, 90, 32, 57, 63, 20);
    }
    exitBox.draw(g, bannerImage3, 44, -13 + touchY, result);
    drawClipped(g, logoImage2, 100, -48 + touchY, 0, 0, logoImage2.getWidth(), 51);
    drawClipped(g, logoImage2, 360 - dragOffset - 15, 90, 96, 51, 75, 28);
  }
    public static boolean confirmMenu = false;
    public static Image scrollImage; // 游戏背景

    public static AnimationPlayer currentMenu; //  动画菜单
    private byte fadeDir;
    private int mainIndex;
    private Image overlayImage;
    private Image logoImage3;
    private int listFlag = 1;
    public static int scoreMultiplier;
    public static boolean isTutorial;
    public static int healthCap;
    public static boolean overlayVisible;

    public static Actor[] bossSprites = new Actor[GameConfig.CAR_ANIMATIONS.length];
    public static Image dialogImage;
    public static String[] messageLines;
    public static int laneShift;
    public static int randomSeed;

    private void drawMainMenu(Graphics g) {
        g.drawImage(backgroundImage2, 0, 0, 0);
        g.drawImage(uiFrameImage, (360 - uiFrameImage.getWidth()) / 2, 30, 0);
        g.drawImage(footerImage, 0, 252, 0);
        // 未解锁的赛道画上锁图标
        for (int i = 0; i < unlocked.length; i++) {
            if (!unlocked[i][0]) {
                if (i == 1) {
                    g.drawImage(healthBar, ITEM_POSITIONS[i + 1][0] + 64, ITEM_POSITIONS[i + 1][1] + 4, 0);
                } else if (i == 2) {
                    g.drawImage(iconTwo, ITEM_POSITIONS[i + 1][0] + 64, ITEM_POSITIONS[i + 1][1] + 4, 0);
                } else if (i == 3) {
                    g.drawImage(iconThree, ITEM_POSITIONS[i + 1][0] + 64, ITEM_POSITIONS[i + 1][1] + 4, 0);
                } else if (i == 4) {
                    g.drawImage(goldIcon, ITEM_POSITIONS[i + 1][0] + 64, ITEM_POSITIONS[i + 1][1] + 5, 0);
                } 
            }
        }
        g.drawImage(gemIcon, ITEM_POSITIONS[levelStage][0] + 60, ITEM_POSITIONS[levelStage][1], 0);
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

    private static void drawShake(Graphics g) {
        g.translate(randomUpTo(5), randomUpTo(5));
        if (scoreMultiplier++ > healthCap || aimTimer == 0) {
            isTutorial = true;
            g.translate(-g.getTranslateX(), -g.getTranslateY());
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
                    messageLines = GameCanvas.wrapText("开启" + WORLD_NAMES[levelStage] + "赛道。", smallFont, 240, '^');
                    alertShown = true;
                }
            } else {
                animFrame2++;
            }
            g.drawImage(bowImage, (360 - bowImage.getWidth()) / 2, 148, 0);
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
                g.drawImage(bannerAltImage, (360 - bannerAltImage.getWidth()) / 2, 60, 0);
            } else {
                g.drawImage(bannerAltImage, (360 - bannerAltImage.getWidth()) / 2, animFrame2, 0);
            }
        }
    }

    private void drawExitDialog(Graphics g) {
        g.drawImage(backgroundImage2, 0, 0, 0);
        g.drawImage(arrowUp, (360 - arrowUp.getWidth()) / 2, 100, 0);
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
            if(soundMuted){
                g.drawImage(arrowImages[2], 201, 192, 0);
            } else {
                g.drawImage(arrowImages[0], 201, 192, 0);
            }
        } else {
            if(soundMuted){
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
                    (360 - smallFont.stringWidth("并退出游戏吗?")) >> 1,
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
        g.drawImage(arrowUp, (360
                - arrowUp.getWidth()) / 2, 
                (360 - arrowUp.getHeight()) / 2, 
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
            if(soundMuted){
                g.drawImage(arrowImages[2], 201, 186, 0);
            } else {
                g.drawImage(arrowImages[0], 201, 186, 0);
            }
        } else {
            if(soundMuted){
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
            g.drawImage(arrowUp, (360
                    - arrowUp.getWidth()) / 2,
                    (360 - arrowUp.getHeight()) / 2,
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
                    g.drawString(GameConfig.TIPS[stageNum], 20, 140 + smallFont.getHeight(), 0);
                } else {
                    g.drawString(GameConfig.TIPS[stageNum], 20, 140, 0);
                    g.drawString(GameConfig.TIPS[(stageNum + 1)],
                            20, 140 + smallFont.getHeight(), 0);
                }
            } else {
                g.drawString(GameConfig.TUTORIAL_TEXTS[stageNum], 20, 140, 0);
                g.drawString(GameConfig.TUTORIAL_TEXTS[(stageNum + 1)], 20, 140 + smallFont.getHeight(), 0);
            }
        } else {
            g.drawString(GameConfig.TUTORIAL_TEXTS[stageNum], 20, 140, 0);
            g.drawString(GameConfig.TUTORIAL_TEXTS[(stageNum + 1)], 20, 140 + smallFont.getHeight(), 0);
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
            return GameConfig.MODE_PARAMETERS[1][i];
        } else {
            return GameConfig.MODE_PARAMETERS[0][i];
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
                sprite.timer = 45 - scrollX;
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
                sprite.timer = 120 - scrollX;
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
                sprite.timer = 195 - scrollX;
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
                sprite.timer = 45 - scrollX;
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
                sprite.timer = 195 - scrollX;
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
        sprite.dirX = sprite.pivotX; // the speed it aims at, until it picks one of its layers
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
                        if (randomInRange(1, 2) == 1) {
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (actionPoints == 2) {
                        if (randomInRange(1, 3) == 1) {
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (actionPoints == 3) {
                        if (randomInRange(1, 4) == 1) {       // 三个点
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (actionPoints == 4) {
                        if (randomInRange(1, 5) == 1) {         // 四个点
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (actionPoints == 5) {
                        if (randomInRange(1, 6) == 1) {       // 5个点
                            applyAction(randomInRange(7, 9));
                        }
                    }
                }
            } else if (actionPoints == 1) {                // 只有一个点的时候
                if (randomInRange(1, 2) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (actionPoints == 2) {
                if (randomInRange(1, 3) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (actionPoints == 3) {
                if (randomInRange(1, 4) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (actionPoints == 4) {
                if (randomInRange(1, 5) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (actionPoints == 5) {
                if (randomInRange(1, 6) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            }
        }
    }
	public static boolean bossAlive;
	private boolean toggleFlag;

	private int lineOffset;
	private Image[] cardImages = new Image[ GameConfig.BASIC_CAR_IMAGES.length];
	private Image[] backgroundImages = new Image[ GameConfig.SR_CAR_IMAGES.length];
	private Image[] doorImages2 = new Image[ GameConfig.ALLOY_CAR_IMAGES.length];
	private Image[] iconImages = new Image[ GameConfig.DEFENDER_CAR_IMAGES.length];
	private Image[] buttonImages = new Image[ GameConfig.DUCK_CAR_IMAGES.length];
	private Image[] gemImages = new Image[ GameConfig.ANGEL_CAR_IMAGES.length];
	public static int count; // 计数器
	public Camera camera = new Camera();
	private static void initCar(int carIndex) {
		switch (carIndex) {
			case 0:
			case 1:
				if (autoMode) {
					switch (elapsedTicks) {
						case 0:
							cars[carIndex].timer = 25 * 5;
							break;
						case 1:
							cars[carIndex].timer = 25 * 5;
							break;
						case 2:
							cars[carIndex].timer = 25 * 5;
							break;
						case 3:
							cars[carIndex].timer = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].timer = 25 * 5;
				}
				cars[carIndex].repeat = 83 * 4;
				cars[carIndex].delay = carIndex;
				cars[carIndex].originX = 10;
				cars[carIndex].anchorX = 10;
				cars[carIndex].anchorY = 10 + cars[carIndex].anchorX;
				if (elapsedTicks == 1) {
					cars[carIndex].originY = 70 + cars[carIndex].originX;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX;
				}
				cars[carIndex].pivotX = 60;
				cars[carIndex].dirY = 114;
				cars[carIndex].duration = 5 * 4;
				break;
			case 2:
			case 3:
				if (autoMode) {
					switch (elapsedTicks) {
						case 0:
							cars[carIndex].timer = 25 * 5;
							break;
						case 1:
							cars[carIndex].timer = 25 * 5;
							break;
						case 2:
							cars[carIndex].timer = 25 * 5;
							break;
						case 3:
							cars[carIndex].timer = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].timer = 25 * 5;
				}
				cars[carIndex].repeat = 83 * 4;
				cars[carIndex].delay = carIndex;
				cars[carIndex].anchorX = 10 * carIndex;
				cars[carIndex].originX = 10 * 2;
				cars[carIndex].anchorY = 30 + cars[carIndex].anchorX;
				if (elapsedTicks == 1) {
					cars[carIndex].originY = 80;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 10;
				}
				cars[carIndex].pivotX = 80;
				cars[carIndex].dirY = 114;
				cars[carIndex].duration = 5 * 4;
				break;
			case 4:
				if (autoMode) {
					switch (elapsedTicks) {
						case 0:
							cars[carIndex].timer = 25 * 5;
							break;
						case 1:
							cars[carIndex].timer = 25 * 5;
							break;
						case 2:
							cars[carIndex].timer = 25 * 5;
							break;
						case 3:
							cars[carIndex].timer = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].timer = 25 * 5;
				}
				cars[carIndex].repeat = 83 * 4;
				cars[carIndex].delay = carIndex;
				cars[carIndex].originX = 10 * 2;
				cars[carIndex].anchorX = 10;
				cars[carIndex].anchorY = 20 + cars[carIndex].anchorX;
				if (elapsedTicks == 1) {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 20;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX;
				}
				cars[carIndex].pivotX = 70;
				cars[carIndex].duration = 5 * 4;
				cars[carIndex].dirY = 114;
				break;
			case 5:
				if (autoMode) {
					switch (elapsedTicks) {
						case 0:
							cars[carIndex].timer = 25 * 5;
							break;
						case 1:
							cars[carIndex].timer = 25 * 5;
							break;
						case 2:
							cars[carIndex].timer = 25 * 5;
							break;
						case 3:
							cars[carIndex].timer = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].timer = 25 * 5;
				}
				cars[carIndex].repeat = 83 * 4;
				cars[carIndex].delay = carIndex;
				cars[carIndex].originX = 30;
				cars[carIndex].anchorX = 10;
				cars[carIndex].anchorY = 10 + cars[carIndex].anchorX;
				if (elapsedTicks == 1) {
					cars[carIndex].originY = 90 + cars[carIndex].originX;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 20;
				}
				cars[carIndex].pivotX = 60;
				cars[carIndex].duration = 5 * 4;
				cars[carIndex].dirY = 114;
				break;
			case 6:
				if (autoMode) {
					switch (elapsedTicks) {
						case 0:
							cars[carIndex].timer = 25 * 5;
							break;
						case 1:
							cars[carIndex].timer = 25 * 5;
							break;
						case 2:
							cars[carIndex].timer = 25 * 5;
							break;
						case 3:
							cars[carIndex].timer = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].timer = 25 * 5;
				}
				cars[carIndex].repeat = 83 * 4;
				cars[carIndex].delay = carIndex;
				cars[carIndex].anchorX = 40;
				cars[carIndex].originX = 40;
				cars[carIndex].anchorY = 30 + cars[carIndex].anchorX;
				if (elapsedTicks == 1) {
					cars[carIndex].originY = 80;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 10;
				}
				cars[carIndex].pivotX = 80;
				cars[carIndex].dirY = 114;
				cars[carIndex].duration = 5 * 4;
				break;
		}
	}

	private void loadCarSprites() {
		switch (elapsedTicks) { 
			case 0:
				for (int i = 0; i < AssetPaths.clAnimPaths.length; i++) {
					actors[i] = Actor.load(AssetPaths.clAnimPaths[i]);
					if (cars[i] == null) {
						cars[i] = new AnimationPlayer(actors[i]);
					} else {
						cars[i].data = actors[i];
					}
				}
				break; 
			case 1:
				for (int i = 0; i < AssetPaths.cfAnimPaths.length; i++) {
						actors[i] = Actor.load(AssetPaths.cfAnimPaths[i]);
					if (cars[i] == null) {
						cars[i] = new AnimationPlayer(actors[i]);
					} else {
						cars[i].data = actors[i];
					}
				}
				break;   
		}
	} 

	public static int getTrackLength(int trackIndex) {
		if (trackIndex == 0) {
			return (160 + cars[activeSlot].anchorY) / 20
					+ (160 + cars[activeSlot].anchorY);
		} else {
			return 160 + cars[activeSlot].anchorY;
		}
	}

	private void loadImages() {

		if (autoMode) {
			energy = 96;
			battleMode = 1;
		} else {
			energy = 0;
			battleMode = 0;
		}
		for (int i = 0; i <  GameConfig.BASIC_CAR_IMAGES.length; i++) {
			if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/zcg.png")) {
				cardImages[i] = camera.recolor(
						readResource("/zcg.png"),  GameConfig.PALETTE_NORMAL,  GameConfig.PALETTE_NORMAL_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/guai01_s.png")) {
				cardImages[i] = camera.recolor(
						readResource("/guai01_s.png"),  GameConfig.PALETTE_NORMAL,  GameConfig.PALETTE_NORMAL_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/guai01_t.png")) {
				cardImages[i] = camera.recolor(
						readResource("/guai01_t.png"),  GameConfig.PALETTE_SHORT,  GameConfig.PALETTE_SHORT_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/zg.png")) {
				cardImages[i] = camera.recolor(
						readResource("/zg.png"),  GameConfig.PALETTE_SHORT,  GameConfig.PALETTE_SHORT_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/xg1.png")) {
				cardImages[i] = camera.recolor(
						readResource("/xg1.png"),  GameConfig.PALETTE_FULL,  GameConfig.PALETTE_FULL_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/xg2.png")) {
				cardImages[i] = camera.recolor(
						readResource("/xg2.png"),  GameConfig.PALETTE_FULL,  GameConfig.PALETTE_FULL_SHADED);
			} else {
				cardImages[i] = loadImage( GameConfig.BASIC_CAR_IMAGES[i]);
			}
		}
		for (int i = 0; i <  GameConfig.BASIC_CAR_ALT_IMAGES.length; i++) {
			carImages[i] = loadImage( GameConfig.BASIC_CAR_ALT_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.SR_CAR_IMAGES.length; i++) {
			backgroundImages[i] = loadImage( GameConfig.SR_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.ALLOY_CAR_IMAGES.length; i++) {
			doorImages2[i] = loadImage( GameConfig.ALLOY_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.DEFENDER_CAR_IMAGES.length; i++) {
			iconImages[i] = loadImage( GameConfig.DEFENDER_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.DUCK_CAR_IMAGES.length; i++) {
			buttonImages[i] = loadImage( GameConfig.DUCK_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.ANGEL_CAR_IMAGES.length; i++) {
			gemImages[i] = loadImage( GameConfig.ANGEL_CAR_IMAGES[i]);
		}
		
		for (int i = 0; i <  GameConfig.CAR_ANIMATIONS.length; i++) {
			bossSprites[i] = Actor.load( GameConfig.CAR_ANIMATIONS[i]);
		}
	}

	private void releaseImages() {
		for (int i = 0; i <  GameConfig.BASIC_CAR_IMAGES.length; i++) {
			releaseImage(cardImages[i]);
			releaseImage(carImages[i]);
			releaseImage(backgroundImages[i]);
			releaseImage(doorImages2[i]);
			releaseImage(iconImages[i]);
			releaseImage(buttonImages[i]);
			releaseImage(gemImages[i]);
			cardImages[i] = null;
			carImages[i] = null;
			backgroundImages[i] = null;
			doorImages2[i] = null;
			iconImages[i] = null;
			buttonImages[i] = null;
			gemImages[i] = null;// 释放图像资源
			for (int j = 0; j <  GameConfig.CAR_ANIMATIONS.length; j++) {
				bossSprites[j] = null;
			}
		}
	}
	private void loadCarImages(int carIndex) {
		try {
			initCar(carIndex);
			for (int i = 0; i < 7; i++) {
				if (bossAlive) {
					cars[i].pivotX = 80;
				}
			}
			switch (elapsedTicks) {
				case 0:
					switch (carIndex) {
						case 0:
							for (int i = 0; i < AssetPaths.lwdImagePaths1.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths1[i]);
							}
							break;
						case 1:
							for (int i = 0; i < AssetPaths.lwdImagePaths2.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths2[i]);
							}
							break;
						case 2:
							for (int i = 0; i < AssetPaths.lwdImagePaths3.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths3[i]);
							}
							break;
						case 3:
							for (int i = 0; i < AssetPaths.lwdImagePaths4.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths4[i]);
							}
							break;
						case 4:
							for (int i = 0; i < AssetPaths.lwdImagePaths5.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths5[i]);
							}
							break;
						case 5:
							for (int i = 0; i < AssetPaths.lwdImagePaths6.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths6[i]);
							}
							break;
						case 6:
							for (int i = 0; i < AssetPaths.lwdImagePaths7.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.lwdImagePaths7[i]);
							}
							break;
					}
					break;
				case 1:
					switch (carIndex) {
						case 0:
							for (int i = 0; i < AssetPaths.fdnImagePaths1.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths1[i]);
							}
							break;
						case 1:
							for (int i = 0; i < AssetPaths.fdnImagePaths2.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths2[i]);
							}
							break;
						case 2:
							for (int i = 0; i < AssetPaths.fdnImagePaths3.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths3[i]);
							}
							break;
						case 3:
							for (int i = 0; i < AssetPaths.fdnImagePaths4.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths4[i]);
							}
							break;
						case 4:
							for (int i = 0; i < AssetPaths.fdnImagePaths5.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths5[i]);
							}
							break;
						case 5:
							for (int i = 0; i < AssetPaths.fdnImagePaths6.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths6[i]);
							}
							break;
						case 6:
							for (int i = 0; i < AssetPaths.fdnImagePaths7.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.fdnImagePaths7[i]);
							}
							break;
					}
					break;
			}
		} catch (Exception e) {
			System.out.println("加载车子" + e.toString());
		}
	}

	private void checkItemCollisions() {
		if (effects2.size() == 0) {
			return;
		}
		for (int h = 0; h < effects2.size(); h++) {
			AnimationPlayer animationPlayer = ((AnimationPlayer) effects2
					.elementAt(h));
			if (absoluteDifference(animationPlayer.timer, cars[activeSlot].timer) < 40
					&& absoluteDifference(animationPlayer.repeat,
					cars[activeSlot].repeat) <= 50) {
				if (animationPlayer.delay == 1) {
					if (autoMode) {

						energy = (byte) (energy + 4 + (cars[activeSlot].originX / 20));
						if (blinking) {
							for (int index = 0; index < enteredNumbers.size(); index++) {
								String word = (String) enteredNumbers.elementAt(index);
								if (word.equals(String.valueOf(4))) {
									System.out.println("Jiaoxue_Sprint_number=" + ammo);
									ammo = 4;
									state = 22;
								}
							}
						}
						hitCount++;
						if (energy >= 96) {
							energy = 96;
							battleMode = 1;
						}
					}
					if (animationPlayer.getSequence() != 21) {
						animationPlayer.setSequence(21);
					}
				} else if (animationPlayer.delay == 2) {
					if (actionQueue.size() != 0) {
						if (((AnimationPlayer) actionQueue.firstElement()).pivotY == 3) {
							actionQueue.removeAllElements();
							effects2.removeElement(animationPlayer);
						} else {
							cars[activeSlot].setSequence(21);
							effects2.removeElement(animationPlayer);
						}
					} else {
						cars[activeSlot].setSequence(21);
						effects2.removeElement(animationPlayer);
					}
				} else if (animationPlayer.delay == 3) {
					battleMode = 2;
					System.out.println("Red");
					alive = true;
					startRound(96 * (5 + 
							((cars[activeSlot].anchorX + 10) / 30) - 1));
					effects2.removeElement(animationPlayer);
				} else if (animationPlayer.delay == 4) {
					cars[activeSlot].setSequence(21);
					effects2.removeElement(animationPlayer);
				}
			}
			if (animationPlayer.getSequence() == 21 && animationPlayer.sequenceEnded) {
				if (actionPoints > 1) {
					queueAction(randomInRange(1, 6));
				} else if (actionPoints == 1) {
					queueAction(randomInRange(1, 3) + 1);
				}
				effects2.removeElement(animationPlayer);
			}
			if (!effects2.contains(animationPlayer)) {
				h--; // the next item has moved into this index
			}
		}
	}

	private void spawnItems() {
		int count;
		if (autoMode) {
			count = randomInRange(4, 5);
		} else {
			count = randomInRange(1, 5);
		}
		switch (count) {
			default:
				break;
			case 2:
				for (int i = 0; i < count; i++) {
					AnimationPlayer animationPlayer1 = new AnimationPlayer(currentData);
					if (!autoMode) {
						animationPlayer1.delay = randomInRange(1, 1);
					}
					animationPlayer1.y = 5 + i * 5 + randomInRange(0, 3);
					if (animationPlayer1.delay == 1) {
						animationPlayer1.setSequence(0);
					}
					effects2.addElement(animationPlayer1);
				}
				break;
			case 3:
				for (int i = 0; i < count; i++) {
					AnimationPlayer animationPlayer1 = new AnimationPlayer(currentData);
					if (!autoMode) {
						animationPlayer1.delay = randomInRange(1, 1);
					}
					animationPlayer1.y = 5 + i * 5;
					if (animationPlayer1.delay == 1) {
						animationPlayer1.setSequence(0);
					}
					effects2.addElement(animationPlayer1);
				}
				break;
			case 1:
			case 4:
			case 5:
				AnimationPlayer animationPlayer = new AnimationPlayer(currentData);
				if (autoMode) {
					animationPlayer.delay = 4;
				} else {
					if (actionQueue.size() == 0) {
						animationPlayer.delay = randomInRange(1, 3);
					} else {
						animationPlayer.delay = randomInRange(2, 2);
					}
					if (actionPoints == 1) {
						animationPlayer.delay = randomInRange(1, 2);
						if (animationPlayer.delay == 2) {
							animationPlayer.delay = 3;
						}
					}
				}
				animationPlayer.y = randomInRange(6, 15);
				if (animationPlayer.delay == 1) {
					animationPlayer.setSequence(0);
				}
				effects2.addElement(animationPlayer);
				break;
		}
	}

	private void drawItems(Graphics graphics) {
		if (effects2.size() == 0) {
			return;
		}
		for (int i = 0; i < effects2.size(); i++) {
			AnimationPlayer animationPlayer = (AnimationPlayer) effects2.elementAt(i);
			world.drawOpponent(
					graphics,
					animationPlayer,
					165,
					animationPlayer.y,
					scrollX,
					imgCars
			);
		}
	}
 
private void handleStartKey(int key) {
		switch (key) {
			case -7: 
				resetGame();
				blinking = false;
				if (unlocked[levelStage - 1][difficulty]) {
					world = new TrackRenderer(levelStage - 1, difficulty);
					if (autoMode) {
						state = 20;
					} else {
						state = 20;
					}
				} else if (!toggleFlag) { 
					toggleFlag = true; 
				} else {
					toggleFlag = false;
				}
				break;
			case -6:  
				resetGame();
				blinking = true;
				if (unlocked[levelStage - 1][difficulty]) {
					world = new TrackRenderer(levelStage - 1, difficulty);
					if (autoMode) {
						state = 20;
					} else {
						state = 20;
					}
				} else if (!toggleFlag) {
					toggleFlag = true; 
				} else {
					toggleFlag = false;
				}
				break;
		}  
	}
 	
	private void handleNumberKey(int key) {
		int action;
		switch (key) {
			case -7:
				resetGame();
				backgroundImage = null;
				state = 21;
				break;
		}
		action = getGameAction(key);
		switch (action) {
			case Canvas.FIRE: 
				comboCount = 0;
				if (autoMode) {
					if (ammo == 12) {
						backgroundImage = null;
						state = 21;
						return;
					}
					enteredNumbers.removeElement(String.valueOf(ammo));
					ammo = 0;
					state = 9;
				} else {
					if (count == 12) {
						backgroundImage = null;
						state = 21;
						return;
					}
					enteredNumbers.removeElement(String.valueOf(count));
					state = 10;
				}
				break;
		}
	}

	private void handleScrollKey(int key) {
		int action;// 检查软键
		switch (key) {
			case -7: 
				state = 5; 
				break;
		} 
		action = getGameAction(key);
		switch (action) {
			case Canvas.UP:
				if (lineOffset < 0) {
					lineOffset += 10;
				}
				break;
			case Canvas.DOWN:
				if (lineOffset > -(creditLines.length - 325 / smallFont.getHeight() + 1)
						* smallFont.getHeight()) {
					lineOffset -= 10;
				}
				break;
		}
	}

	private void handleTrackSelectKey(int key) {
		int action;
		switch (key) { // 检查软键
			case -7: 
				state = 16; 
				break;
			case -6:
				if (levelStage == 0) {
					state = 16;
				} else if (unlocked[levelStage - 1][difficulty]) {
					state = 18;
				} else {
					messageLines = wrapText("该赛道还未开启。", smallFont, 240, '^');
					alertShown = true;
					return;
				}
				break;
			case Canvas.KEY_NUM0:
				 if (running){ 
					state = 25;  }
				break;
		} 
		action = getGameAction(key);
		switch (action) {
			case Canvas.LEFT:
				if (levelStage == 0) {
					levelStage = 1;
				} else if (levelStage == 1) {
					levelStage = 0;
				} else if (levelStage == 2) {
					levelStage = 1;
				} else if (levelStage == 3) {
					levelStage = 4;
				} else if (levelStage == 4) {
					levelStage = 5;
				}
				break;
			case Canvas.UP: 
				return; 
			case Canvas.RIGHT:
				if (levelStage == 1) {
					levelStage = 2;
				} else if (levelStage == 2) {
					levelStage = 3;
				} else if (levelStage == 3) {
					levelStage = 2;
				} else if (levelStage == 4) {
					levelStage = 3;
				} else if (levelStage == 5) {
					levelStage = 4;
				}
				break;
			case Canvas.DOWN:  
				return; 
			case Canvas.FIRE:
				if (levelStage == 0) {
					state = 16;
				} else if (unlocked[levelStage - 1][difficulty]) {
					state = 18;
				} else {
					messageLines = wrapText("该赛道还未开启。", smallFont, 240, '^');
					alertShown = true;
				}
				break;
		}
	}

	private void handleTrackConfirmKey(int key) {
		int action;
		switch (key) {
			case -7: 
				state = 17; 
				break;
			case -6: 
				world = new TrackRenderer(levelStage - 1, difficulty);
				state = 20;
				break;
		}  
		action = getGameAction(key);
		switch (action) {
			case Canvas.UP:
				difficulty--;
				if (difficulty < 0) {
					difficulty = 2;
				}
				break;
			case Canvas.DOWN:
				difficulty = (byte) ((difficulty + 1) % 3);
				return;
			case Canvas.FIRE:
				world = new TrackRenderer(levelStage - 1, difficulty);
				state = 20;
				break;
		}
	}

	private void handleCarShopKey(int key) {
		int action;
		switch (key) {
			case -7:
				state = 15;
				break;
			case -6:
				loadCarImages(activeSlot);
				if (cars[activeSlot].count > 0) {
					state = 17;
				}else if (cars[activeSlot].count == 0) {
					if (money >= CAR_PRICES[activeSlot]) {
						messageLines = wrapText("是否购买此车?", smallFont, 240, '^');
						dialogType = 2;
						alertShown = true;
					} else {
						messageLines = wrapText("金钱不足。", smallFont, 240, '^');
						alertShown = true;
						return;
					}
				}
				break;
		}  
		action = getGameAction(key);
		switch (action) {
			case Canvas.LEFT:
				activeSlot--;
				if (activeSlot < 0) {
					activeSlot = 6;
				}
				carDescription = wrapText(CAR_DESCRIPTIONS[activeSlot], smallFont,
						295, '^');
				return;
			case Canvas.UP: 
				return; 
			case Canvas.RIGHT:
				activeSlot = (activeSlot + 1) % 7;
				carDescription = wrapText(CAR_DESCRIPTIONS[activeSlot], smallFont, 295,
						'^');
			case Canvas.DOWN: 
				return; 
			case Canvas.FIRE:
				loadCarImages(activeSlot);
				if (cars[activeSlot].count > 0) {
					state = 17;
				} else if (cars[activeSlot].count == 0) {
					if (money >= CAR_PRICES[activeSlot]) {
						messageLines = wrapText("是否购买此车?", smallFont, 240, '^');
						dialogType = 2;
						alertShown = true;
					} else {
						messageLines = wrapText("金钱不足。", smallFont, 240, '^');
						alertShown = true;
					}
				}
				break;
		}
	}
    public static boolean debugMode = false;
    public static int resultTimer = -105;
    public static int localUnits;
    public static byte gamePhase;
    public static AnimationPlayer selectionAnim;
    private static byte previousState; // 上一个游戏状态，用于恢复
    private static int defeatCounter;
    private static boolean inputLocked;
    public static boolean victorious;
    public static byte actionState;
    private int savedOriginX;
    private int fadeTimer;
    private byte rowIndex;
    private byte hitCount2;
    private String[] helpLines = null;
    private int waitTicks;
    public int soundSetting;
    private MidiPlayer sound;
    public boolean soundMuted;
    public byte difficultyLevel;
    public long frameRate;
    public static long deltaTime;
    public static int groundX;
    public static int shakeX;


    private void handleMenuKey(int keyCode) {
        switch (keyCode) {
            case -7:
                elapsedTicks = 0;
                state = 26;
                break;
            case -6:
                loadCarSprites();
                state = 16;
                break;
        }

        switch (getGameAction(keyCode)) {
            case 1:
                break;
            case 6:
                break;
            case 2:
                elapsedTicks--;
                if (elapsedTicks < 0) {
                    elapsedTicks = 1;
                }
                if ((elapsedTicks == 0) && (activeItem.sequenceEnded)) {
                    activeItem.setSequence(0);
                }
                if ((elapsedTicks == 1) && (activeItem.sequenceEnded)) {
                    activeItem.setSequence(1);
                }
                dialogLines = wrapText(RACER_DESCRIPTIONS[elapsedTicks], smallFont, 295, '^');
                break;
            case 5:
                elapsedTicks = (byte) ((elapsedTicks + 1) % 2);
                if ((elapsedTicks == 0) && (activeItem.sequenceEnded)) {
                    activeItem.setSequence(0);
                }
                if ((elapsedTicks == 1) && (activeItem.sequenceEnded)) {
                    activeItem.setSequence(1);
                }
                dialogLines = wrapText(RACER_DESCRIPTIONS[elapsedTicks], smallFont, 295, '^');
                break;
            case 8:
                loadCarSprites();
                state = 16;
                break;
        }
    }

    private void returnToMenu() {
        releaseSplashImages();
        state = 5;
    }

    private void handleActionKey(int keyCode) {
        // Keys are ignored until the screen has been shown for a few ticks.
        if (waitTicks >= 7) {
            if (inputLocked) {
                inputLocked = false;
                return;
            }
            if (this.firstFrame) {
                this.firstFrame = false;
            } else {
                switch (keyCode) {
                    case -7:
                    {
                        cars[activeSlot].originX = savedOriginX;
                        cars[activeSlot].anchorX = fadeTimer;
                        resetGame();
                        saveDayOfMonth();
                        if (debugMode) {
                            debugMode = false;
                            state = 5;
                        } else
                            {state = 16;}
                        break;
                    }
                    case -6:
                    {
                        cars[activeSlot].originX = savedOriginX;
                        cars[activeSlot].anchorX = fadeTimer;
                        saveGame();
                        resetGame();
                        saveDayOfMonth();
                        if (debugMode) {
                            debugMode = false;
                            state = 5;
                        } else
                            {state = 16;}
                        break;
                    }
                }
            }
        }
    }

    private void handleGameKey(int keyCode) {
        if ((world.triggered) && (!inBattle) && (!defeated)) {
            if (!blinking) {
                switch (keyCode) {
                    case -7:
                        sound.close(ambientState);
                        if (state != 28) {
                            previousState = state;
                        } else if (state == 28) {
                            previousState = difficultyLevel;
                        }
                        state = 14;
                        break;
                    case -6:
                        loadTitleImages();
                        state = 13;
                }
                switch (getGameAction(keyCode)) {
                    case 1:
                        alive = true;
                        break;
                    case 6:
                        autoSteer = true;
                        break;
                    case 2:
                        if (actionState != 3) {
                            if (currentState == 1) {
                                actionState = 2;
                            } else {
                                actionState = 1;
                            }
                        }
                        break;
                    case 5:
                        if (actionState != 3) {
                            if (currentState == 1) {
                                actionState = 1;
                            } else {
                                actionState = 2;
                            }
                        }
                        break;
                    case 8:
                        if (autoMode) {
                            if (battleMode == 1) {
                                if (energy - (battleMode - 1) * 32 >= 0) {
                                    if (battleMode < 4) {
                                        battleMode++;
                                    }
                                    alive = true;
                                    startRound((battleMode - 1) * 32 * (5 + (cars[activeSlot].anchorX + 10) / 30 - 1));
                                }
                            }
                        } else if (effects.size() != 0) {
                            processEvents();
                        }
                        break;
                }
            } else {
                switch (keyCode) {
                    case -7:
                        resetGame();
                        backgroundImage = null;
                        state = 21;
                }
            }
        } else if (inBattle) {
            if (animFrame2 >= 60) {
                switch (keyCode) {
                    case -6:
                        money += getBonusForRank();
                        unloadLevelResources();
                        loadMenuImages();
                        loadGameImages();
                        loadBattleImages();
                        saveGame();
                        resetGame();
                        state = 16;
                        break;
                }
                switch (getGameAction(keyCode)) {
                    case 8:
                        money += getBonusForRank();
                        unloadLevelResources();
                        loadMenuImages();
                        loadGameImages();
                        loadBattleImages();
                        saveGame();
                        resetGame();
                        state = 16;
                        break;
                }
            }
        } else if ((defeated) && (animFrame2 >= 60)) {
            switch (keyCode) {
                case -6:
                    unloadLevelResources();
                    loadMenuImages();
                    loadGameImages();
                    loadBattleImages();
                    saveGame();
                    resetGame();
                    state = 16;
            }
            switch (getGameAction(keyCode)) {
                case 8:
                    unloadLevelResources();
                    loadMenuImages();
                    loadGameImages();
                    loadBattleImages();
                    saveGame();
                    resetGame();
                    state = 16;
                    break;
            }
        }
    }

    private void handleListKey(int keyCode) {
        switch (keyCode) {
            case -7:
                helpLines = null;
                state = previousState;
        }
        switch (getGameAction(keyCode)) {
            case 1:
                if (lineOffset < 0) {
                    lineOffset += 10;
                }
                break;
            case 6:
                if (lineOffset > -(helpLines.length - 325 / smallFont.getHeight() + 1) * smallFont.getHeight()) {
                    lineOffset -= 10;
                }
                break;
        }
    }

    private void handleOptionKey(int keyCode) {
        switch (keyCode) {
            case -7:
                state = 5;
                break;
            case -6:
                if (rowIndex == 0) {
                    autoMode = false;
                    if (!running) {
                        if (hasSaveRecord()) {
                            loadCarSprites();
                            state = 16;
                        } else {
                            state = 15;
                        }
                    }
                } else if (rowIndex == 1) {
                    autoMode = true;
                    if (!running) {
                        if (hasSaveRecord()) {
                            loadCarSprites();
                            state = 16;
                        } else {
                            state = 15;
                        }
                    }
                }
                break;
        }
        switch (getGameAction(keyCode)) {
            case 1:
                rowIndex--;
                if (rowIndex < 0) {
                    rowIndex = 1;
                }
                break;
            case 6:
                rowIndex = (byte) ((rowIndex + 1) % 2);
                break;
            case 2:
                break;
            case 5:
                break;
            case 8:
                if (rowIndex == 0) {
                    autoMode = false;
                    if (!running) {
                        if (hasSaveRecord()) {
                            loadCarSprites();
                            state = 16;
                        } else {
                            state = 15;
                        }
                    }
                } else if (rowIndex == 1) {
                    autoMode = true;
                    if (!running) {
                        if (hasSaveRecord()) {
                            loadCarSprites();
                            state = 16;
                        } else {
                            state = 15;
                        }
                    }
                }
        }
    }

    private void handleMainMenuKey(int keyCode) {
        switch (keyCode) {
            case -7:
                if (confirmExit) {
                    confirmExit = false;
                }
                break;
            case -6:
            case -5:
            case 53:
                if (confirmExit) {
                    loadLogoImage();
                    state = 24;
                } else {
                    switch (fadeDir) {
                        case 0:
                            if (hasSaveRecord()) {
                                messageLines = wrapText("是否清除存档。", smallFont, 240, '^');
                                dialogType = 1;
                                alertShown = true;
                                return;
                            } else {
                                if (!running) {
                                    money = 300;
                                    for (int i = 0; i < 3; i++) {
                                        unlocked[0][i] = true;
                                        unlocked[1][i] = false;
                                        unlocked[2][i] = false;
                                        unlocked[3][i] = false;
                                        unlocked[4][i] = false;
                                    }
                                    for (int i = 0; i < cars.length; i++) {
                                        cars[i] = null;
                                    }
                                    state = 26;
                                }
                            }
                            break;
                        case 1:
                            if (hasSaveRecord()) {
                                loadState();
                                state = 26;
                            } else {
                                messageLines = wrapText("当前无进度。", smallFont, 240, '^');
                                alertShown = true;
                                return;
                            }
                            break;
                        case 2:
                            active = false;
                            sound.stopAll();
                            sound.close(ambientState);
                            sound = null;
                            MainMidlet.openUrl();
                            MainMidlet.quit();
                            break;
                        case 3:
                            if (soundSetting == 1) {
                                soundSetting = 0;
                                if (soundMuted) {
                                    soundMuted = false;
                                    playMusic(ambientState);
                                }
                            } else if (soundSetting == 0) {
                                soundSetting = 1;
                                if (!soundMuted) {
                                    soundMuted = true;
                                    sound.stopAll();
                                }
                            }
                            break;
                        case 4:
                            listFlag = 0;
                            lineOffset = 0;
                            previousState = state;
                            state = 7;
                            break;
                        case 5:
                            state = 8;
                            break;
                        case 6:
                            confirmExit = true;
                            break;
                    }
                }
                break;
        }

        switch (getGameAction(keyCode)) {
            case 1:
                fadeDir--;
                if (fadeDir < 0) {
                    fadeDir = 6;
                }
                break;
            case 6:
                fadeDir = (byte) ((fadeDir + 1) % 7);
                break;
        }
    }

    private void handleSaveKey(int keyCode) {
        switch (keyCode) {
            case -7:
                if (sound.players[ambientState] == null) {
                    sound.load(ambientState);
                    sound.setLoopCount(0, -1);
                    if (!soundMuted) {
                        playMusic(ambientState);
                    } else {
                        sound.stopAll();
                    }
                }
                state = previousState;
        }
    }

    private void handleConfirmKey(int keyCode) {
        switch (keyCode) {
            case -7:
                soundSetting = 1;
                soundMuted = true;
                state = 4;
                break;
            case -6:
                soundSetting = 0;
                soundMuted = false;
                state = 4;
                if (!soundMuted) {
                    playMusic(ambientState);
                }
        }
    }

    private void handleMenuNavKey(int keyCode) {
        if (confirmMenu) {
            if (keyCode == -7) {
                confirmMenu = false;
            } else if (keyCode == -6) {
                confirmMenu = false;
                state = 27;
            }
        } else {
            switch (keyCode) {
                case -7:
                    if (autoMode) {
                        state = 9;
                    } else {
                        state = 10;
                    }
                    loadTitleImages();
                    break;
                case -6:
                    if (mainIndex == 0) {
                        if (autoMode) {
                            state = 9;
                        } else {
                            state = 10;
                        }
                        loadTitleImages();
                    } else if (mainIndex == 1) {
                        listFlag = 0;
                        lineOffset = 0;
                        previousState = state;
                        state = 7;
                    } else if (mainIndex == 2) {
                        if (soundSetting == 1) {
                            soundSetting = 0;
                            if (soundMuted) {
                                soundMuted = false;
                                playMusic(ambientState);
                            }
                        } else if (soundSetting == 0) {
                            soundSetting = 1;
                            if (!soundMuted) {
                                soundMuted = true;
                                sound.stopAll();
                            }
                        }
                    } else if (mainIndex == 3) {
                        confirmMenu = true;
                    }
                    break;
            }

            switch (getGameAction(keyCode)) {
                case 1:
                    mainIndex--;
                    if (mainIndex < 0) {
                        mainIndex = 3;
                    }
                    break;
                case 6:
                    mainIndex = (byte) ((mainIndex + 1) % 4);
                    break;
                case 8:
                    if (mainIndex == 0) {
                        if (autoMode) {
                            state = 9;
                        } else {
                            state = 10;
                        }
                    } else if (mainIndex == 1) {
                        listFlag = 0;
                        lineOffset = 0;
                        previousState = state;
                        state = 7;
                    } else if (mainIndex == 2) {
                        if (soundSetting == 1) {
                            soundSetting = 0;
                        } else if (soundSetting == 0) {
                            soundSetting = 1;
                        }

                        switch (soundSetting) {
                            case 0:
                                if (soundMuted) {
                                    soundMuted = false;
                                    playMusic(ambientState);
                                }
                                break;
                            case 1:
                                if (!soundMuted) {
                                    soundMuted = true;
                                    sound.stopAll();
                                }
                                break;
                        }
                    } else if (mainIndex == 3) {
                        confirmMenu = true;
                    }
            }
        }
    }

    private void handleExitKey(int keyCode) {
        switch (keyCode) {
            case -7:
                if (state == 23) {
                    freeLogoImage();
                    state = 5;
                } else if (state == 24) {
                    active = false;
                    sound.stopAll();
                    sound.close(ambientState);
                    sound = null;
                    MainMidlet.quit();
                }
                break;
            case -6:
                active = false;
                sound.stopAll();
                sound.close(ambientState);
                sound = null;
                MainMidlet.openUrl();
                MainMidlet.quit();
        }
    }

    private static boolean hasCachedImage(CachedImage newCachedImage) {
        for (int i = 0; i < imageList.size(); i++) {
            CachedImage old = (CachedImage) imageList.elementAt(i);
            if (newCachedImage.text.equals(old.text)) {
                return true;
            }
        }
        return false;
    }

    private static Image getCachedImage(CachedImage newCachedImage) {
        for (int i = 0; i < imageList.size(); i++) {
            CachedImage old = (CachedImage) imageList.elementAt(i);
            if (newCachedImage.text.equals(old.text)) {
                return old.image;
            }
        }

        return null;
    }

    private static Image loadImage(String name) {
        Image image = null;
        try {
            image = Image.createImage(name);
            CachedImage ci = new CachedImage();
            ci.image = image;
            ci.text = name;
            if (imageList.size() == 0) {
                imageList.addElement(ci);
            } else {
                if (!hasCachedImage(ci)) {
                    imageList.addElement(ci);
                } else {
                    image = getCachedImage(ci);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(new StringBuffer(String.valueOf(name)).append(e.toString()).toString());
        }
        return image;
    }

    private void updateDefeatCheck() {
        if ((world.distance - world.startTime >= 2000) && (!inBattle) && (!defeated) && (actionPoints > 3)) {
            defeatCounter++;
            if (defeatCounter == 5) {
                loadResultImages();
                defeated = true;
                world.triggered = false;
            }
        }
        if (!hasLateEntity()) {
            defeatCounter++;
            if (defeatCounter == 5) {
                loadResultImages();
                defeated = true;
                world.triggered = false;
            }
        }
    }

    private boolean hasLateEntity() {
        for (int i = 0; i < effects.size(); i++) {
            AnimationPlayer tempSprite = (AnimationPlayer) effects.elementAt(i);
            if (tempSprite.speed < world.startTime) {
                return true;
            }
        }
        return false;
    }

    private void drawEntity(Graphics g, AnimationPlayer sprite) {
        if (sprite.flipX) {
            switch (sprite.pivotY) {
                case 0:
                    break;
                case 1:
                    if ((effects.size() != 0) && (actionPoints > 1)) {
                        sprite.repeat = previousObject().repeat;
                        sprite.timer = previousObject().timer;
                        if ((sprite.getSequence() != 5) && (sprite.getSequence() != 6) && (sprite.getSequence() != 4)) {
                            if (previousObject().repeat > 268) {
                                sprite.setSequence(10);
                            } else if (previousObject().repeat > 248) {
                                sprite.setSequence(11);
                            } else {
                                sprite.setSequence(12);
                            }
                        }
                    }
                    if ((sprite.getSequence() == 5) || (sprite.getSequence() == 6) || (sprite.getSequence() == 4)) {
                        if (previousObject().speed > world.distance + 600) {
                            previousObject().speed = (world.distance + 600);
                            previousObject().repeat = (288 - (previousObject().speed - world.distance) / 10);
                        }
                        previousObject().scale = (groundY);
                        if (sprite.sequenceEnded) {
                            if (sprite.getSequence() == 4) {
                                previousObject().setSequence(11);
                            } else if (sprite.getSequence() == 5) {
                                previousObject().setSequence(12);
                            } else if (sprite.getSequence() == 6) {
                                previousObject().setSequence(13);
                            }
                            previousObject().width += 1;
                            previousObject().scale = (groundY - 5 * previousObject().width);
                            actionQueue.removeElement(sprite);
                        }
                    }
                    if ((effects.size() != 0) && (actionPoints > 1)) {
                        if (previousObject().repeat > 220) {
                            sprite.drawImages(g, hintImages, scrollX + sprite.timer, sprite.repeat, false);
                        } else {
                            sprite.update(false);
                        }
                    }
                    break;
                case 2:
                    if (hitCount2 >= 0) {
                        sprite.drawImages(g, hintImages, scrollX + sprite.timer, sprite.repeat + 5, false);
                    }
                    break;
                case 3:
                    sprite.drawImages(g, hintImages, cars[activeSlot].timer, cars[activeSlot].repeat - 50, false);
                    sprite.lifeTicks += 1;
                    if (sprite.lifeTicks > 50) {
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 4:
                    break;
                case 5:
                    sprite.drawImages(g, hintImages, scrollX + previousObject().timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        if (sprite.getSequence() == 13) {
                            previousObject().setSequence(11);
                        } else if (sprite.getSequence() == 14) {
                            previousObject().setSequence(12);
                        } else if (sprite.getSequence() == 15) {
                            previousObject().setSequence(13);
                        }
                        previousObject().width += 1;
                        previousObject().scale = (groundY - 5 * previousObject().width);
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 6:
                    sprite.drawImages(g, hintImages, scrollX + previousObject().timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        previousObject().width += 1;
                        previousObject().scale = (groundY - 5 * previousObject().width);
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 7:
                    sprite.drawImages(g, hintImages, sprite.timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        currentState = 0;
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 8:
                    sprite.drawImages(g, hintImages, sprite.timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        cars[activeSlot].elapsed = 0;
                        currentState = 0;
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 9:
                    sprite.drawImages(g, hintImages, sprite.timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        currentState = 0;
                        actionQueue.removeElement(sprite);
                    }
                    break;
            }
        }
    }

    private static void syncCarriedEntities() {
        if (actionQueue.size() != 0) {
            for (int j = 0; j < actionQueue.size(); j++) {
                AnimationPlayer s = (AnimationPlayer) actionQueue.elementAt(j);
                switch (s.pivotY) {
                    case 1:
                        if (effects.size() != 0) {
                            AnimationPlayer currentSprite = (AnimationPlayer) effects.elementAt(0);
                            s.timer = currentSprite.timer;
                            s.repeat = currentSprite.repeat;
                        }
                }
            }
        }
    }

    private void playMusic(byte slot) {
        sound.stopAll();
        sound.play(slot);
        sound.setVolume(60);
    }

    private static void clearScreen(Graphics graphic) {
        graphic.setClip(0, 0, 360, 360);
        graphic.setColor(16777215);
        graphic.fillRect(0, 0, 360, 360);
    }

    private void drawSprites2(Graphics g) {
        g.setClip(0 - shakeX, 0, 360, 360);
        if (sprites2.size() != 0) {
            for (int j = 0; j < sprites2.size(); j++) {
                AnimationPlayer tempSprite2 = (AnimationPlayer) sprites2.elementAt(j);
                world.drawRoadsideObject(g, tempSprite2, itemImages[tempSprite2.priority], tempSprite2.elapsed, scrollX);
            }
        }
    }

    private static void sortSprites() {
        AnimationPlayer[] sp = new AnimationPlayer[sprites2.size()];
        for (int k = 0; k < sprites2.size(); k++) {
            sp[k] = (AnimationPlayer) sprites2.elementAt(k);
        }

        int max = sp.length - 1;
        for (int k = 0; k < sp.length - 1; k++) {
            for (int j = 0; j < max - k; j++) {
                if (sp[j].repeat > sp[j + 1].repeat) {
                    AnimationPlayer v = sp[j];
                    sp[j] = sp[(j + 1)];
                    sp[(j + 1)] = v;
                }
            }
        }

        sprites2.removeAllElements();
        for (int k = 0; k < sp.length; k++) {
            if (sp[k].repeat < 280) {
                sprites2.addElement(sp[k]);
            } else if (sp[k].pivotY == 4) {
                sprites2.addElement(sp[k]);
            }
        }
    }

    private void updateTimer() {
        // Start countdown first, then race timing while the world runs.
        if (animFrame > 0) {
            frameTick++;
            if (frameTick % 12 == 0) {
                if (animFrame == 0) {
                    animFrame = -1;
                    frameTick = 0;
                }
                animFrame--;
                frameTick = 0;
            }
        } else if (animFrame == -1) {
            animFrame = 0;
        }

        if ((animFrame == 0) && (world.triggered)) {
            frameTick += 2;
            frameRate = waitForFrame();
            frameRate = updateAverageFrameTime(frameRate);
            deltaTime += frameRate;
            setTime((int) deltaTime);
        }
    }

    private void spawnItem(int type) {
        Item wave = new Item();
        wave.byteField = (byte) type;
        wave.shortField = 200;
        if (wave.byteField == 0) {
            wave.intField = BACKGROUND_COLORS[(world.distance % 3)];
        } else if (wave.byteField == 1) {
            wave.intField = SCENE_COLORS[(levelStage - 1)][(world.distance % 4)];
        } else if (wave.byteField == 2) {
            switch (levelStage - 1) {
                case 0:
                    floatAnim.setSequence(1);
                    break;
                case 1:
                    floatAnim.setSequence(0);
                    break;
                case 2:
                    floatAnim.setSequence(2);
                    break;
                case 3:
                    floatAnim.setSequence(2);
                    break;
                case 4:
                    floatAnim.setSequence(0);
                    break;
            }
        }
        decals.addElement(wave);
    }

    private void spawnWaves() {
        if (world.distance / 500 > endDelay) {
            endDelay += 1;

            spawnItem(0);

            spawnItem(1);
        }

        if (world.distance / 800 > lastWaveTick) {
            lastWaveTick += 1;
            chooseAction(levelStage - 1, lastWaveTick % 2);
            randomInRange(1, 3);
        }

        if (world.startTime / 3 * world.lap - world.distance <= 1500) {
            world.lap += 1;
            spawnObject(3, 2, 0, false);
        }
    }
    public static boolean flag;
    public static int speed = 1;
    public int mapIndex;
    public static int drainTicks;
    private long pauseStartMs;
    private long idleMs;
    private long averageFrameTime;

    // updateEnergy - 能量更新逻辑
	private void updateEnergy() {
		if (scrollX <= -270) {
			speed = 1;
			cars[activeSlot].paused = true;
		} else {
			cars[activeSlot].paused = false;
		}
		if (scrollX >= 40) {
			speed = 1;
			cars[activeSlot].flipY = true;
		} else {
			cars[activeSlot].flipY = false;
		}
		if (autoMode && !cars[activeSlot].flipY && !cars[activeSlot].paused) {
			++speed;
			if (speed % (60 * (difficulty + 1)) == 0 && energy != 96) {
				energy += 4 + cars[activeSlot].originX / 20;
				++hitCount;
				if (energy >= 32 && battleMode < 2) {
					battleMode = 1;
				}
				if (energy >= 96) {
					energy = 96;
				}
			}
		}
	}

	// 前进 - 向前移动时更新 scrollX
	private void accelerateForward() {
		final int roll = soundEnabled ? randomInRange(1, flag ? 1 : 0) : 0;
		if (currentState == 2) {
			if (scrollX < 40) {
				++scrollX;
			}
		} else {
			if (world.steer < 0) {
				if (mapIndex < 15) {
					if (scrollX < 40) {
						scrollX += (cars[activeSlot].originY + roll - 10) / 20 + 3 - (groundY * groundY / 22500 + -world.steer);
					}
				} else if (scrollX < 20) {
					scrollX += (cars[activeSlot].originY + roll) / 20 + 4 - (groundY * groundY / 22500 + -world.steer);
				}
			}
			if (world.steer > 0) {
				if (mapIndex < 15) {
					if (scrollX < 40) {
						scrollX += (cars[activeSlot].originY - 10 + roll) / 20 + 3 + (groundY * groundY / 22500 + world.steer);
					}
				} else if (scrollX < 0) {
					scrollX += (cars[activeSlot].originY + roll) / 20 + 4 + (groundY * groundY / 22500 + world.steer);
				}
			}
			if (world.steer == 0) {
				if (mapIndex < 15) {
					if (scrollX < 40) {
						scrollX += (cars[activeSlot].originY - 10 + roll) / 20 + 3;
					}
				} else if (scrollX < 20) {
					scrollX += (cars[activeSlot].originY + roll) / 20 + 4;
				}
			}
		}
	}

	// 后退 - 向后移动时更新 scrollX
	private void accelerateBackward() {
		final int boost = soundEnabled ? 5 : 0;
		if (currentState == 2) {
			if (scrollX > -270) {
				--scrollX;
			}
		} else {
			if (world.steer < 0) {
				if (mapIndex < 15) {
					if (scrollX > -270) {
						scrollX -= (cars[activeSlot].originY + boost - 10) / 20 + 3 + (groundY * groundY / 22500 + -world.steer);
					}
				} else if (scrollX > -270) {
					scrollX -= (cars[activeSlot].originY + boost) / 20 + 4 + (groundY * groundY / 22500 + -world.steer);
				}
			}
			if (world.steer > 0) {
				if (mapIndex < 15) {
					if (scrollX > -270) {
						scrollX -= (cars[activeSlot].originY + boost - 10) / 20 + 3 - (groundY * groundY / 22500 + world.steer);
					}
				} else if (scrollX > -250) {
					scrollX -= (cars[activeSlot].originY + boost) / 20 + 4 - (groundY * groundY / 22500 + world.steer);
				}
			}
			if (world.steer == 0) {
				if (mapIndex < 15) {
					if (scrollX > -270) {
						scrollX -= (cars[activeSlot].originY + boost - 10) / 20 + 3;
					}
				} else if (scrollX > -250) {
					scrollX -= (cars[activeSlot].originY + boost) / 20 + 4;
				}
			}
		}
	}

	// 更新事件触发 - 根据帧计数器和随机数触发不同的游戏事件
	private void updateEvents() {
		if (frameTick % 10 == 0) {
			final int i = randomInRange(1, 6);
			if (i == 1) {
				final AnimationPlayer car = cars[activeSlot];
				car.timer += 10;
			}
			if (i == 2) {
				final AnimationPlayer car2 = cars[activeSlot];
				car2.timer -= 10;
			}
		}
		if (enemies.size() != 0 && frameTick % 300 == 0 && effects.size() != 0) {
			final AnimationPlayer car3 = (AnimationPlayer) effects.elementAt(0);
			if (car3.time == 2) {
				processEvents();
				GameCanvas.count = 4;
				for (int i = 0; i < enteredNumbers.size(); ++i) {
					final String str4 = (String) enteredNumbers.elementAt(i);
					if (str4.equals(String.valueOf(GameCanvas.count))) {
						GameCanvas.state = 22;
					}
				}
			}
		}
		if (frameTick % 900 == 0) {
			resetGame();
			if (blinking) {
				GameCanvas.count = 12;
				for (int i = 0; i < enteredNumbers.size(); ++i) {
					final String str5 = (String) enteredNumbers.elementAt(i);
					if (str5.equals(String.valueOf(GameCanvas.count))) {
						GameCanvas.state = 22;
					}
				}
			}
		}
	}

	// 更新阶段 - 每帧处理随机事件，并检查输入的数字序列
	private static void updateStage() {
		if (frameTick % 10 == 0) {
			final int i = randomInRange(1, 6);
			if (i == 1) {
				final AnimationPlayer car = cars[activeSlot];
				car.timer += 10;
			}
			if (i == 2) {
				final AnimationPlayer car2 = cars[activeSlot];
				car2.timer -= 10;
			}
		}
		if (ammo >= 1 && ammo <= 3) {
			for (int i = 0; i < enteredNumbers.size(); ++i) {
				final String str2 = (String) enteredNumbers.elementAt(i);
				if (str2.equals(String.valueOf(ammo))) {
					GameCanvas.state = 22;
				}
			}
		}
		if (frameTick % 200 == 0) {
			if (blinking) {
				for (int i = 0; i < enteredNumbers.size(); ++i) {
					final String str3 = (String) enteredNumbers.elementAt(i);
					if (str3.equals(String.valueOf(6))) {
						ammo = 6;
						GameCanvas.state = 22;
					}
				}
			}
		}
	}

	// 绘制角落标记 - side: 0=左下角, 1=右下角；dialogType: 角落类型索引
	private void drawCorner(Graphics g, int side, int dialogType) {
		if (side == 0) {
			drawClipped(g, footerImage2, 0, 360 - footerImage2.getHeight(), GameConfig.SPRITE_FRAMES[dialogType][0], GameConfig.SPRITE_FRAMES[dialogType][1],
					GameConfig.SPRITE_FRAMES[dialogType][2], GameConfig.SPRITE_FRAMES[dialogType][3]);
		} else if (side == 1) {
			drawClipped(g, footerImage2, 360 - footerImage2.getWidth() / 4, 360 - footerImage2.getHeight(), GameConfig.SPRITE_FRAMES[dialogType][0],
					GameConfig.SPRITE_FRAMES[dialogType][1], GameConfig.SPRITE_FRAMES[dialogType][2], GameConfig.SPRITE_FRAMES[dialogType][3]);
		}
	}

	// 绘制对象 - 按类型选用图片组渲染所有对象
	private void drawObjects(Graphics g) {
		if (effects.size() != 0) {
			for (int i = 0; i < effects.size(); ++i) {
				final AnimationPlayer obj = (AnimationPlayer) effects.elementAt(i);
				switch (obj.priority) {
				case 0: {
					world.drawVehicle(g, obj, cardImages, scrollX);
					break;
				}
				case 1: {
					world.drawVehicle(g, obj, carImages, scrollX);
					break;
				}
				case 2: {
					world.drawVehicle(g, obj, backgroundImages, scrollX);
					break;
				}
				case 3: {
					world.drawVehicle(g, obj, doorImages2, scrollX);
					break;
				}
				case 4: {
					world.drawVehicle(g, obj, iconImages, scrollX);
					break;
				}
				case 5: {
					world.drawVehicle(g, obj, buttonImages, scrollX);
					break;
				}
				case 6: {
					world.drawVehicle(g, obj, gemImages, scrollX);
					break;
				}
				}
			}
		}
	}

	// 增长特效 - 将所有对象状态设为8，并逐步增大 scale
	private void growEffects() {
		if (effects.size() != 0) {
			for (int i = 0; i < effects.size(); ++i) {
				final AnimationPlayer obj = (AnimationPlayer) effects.elementAt(i);
				obj.time = 8;
				if (world.startTime / 3 * obj.lap < obj.speed) {
					++obj.lap;
				}
			}
		}
	}

	// previousObject - 获取上一个动作对象
	private static AnimationPlayer previousObject() {
		if (actionPoints > 1) {
			return (AnimationPlayer) effects.elementAt(actionPoints - 1 - 1);
		}
		return null;
	}

	// 更新玩家状态 - 处理玩家输入和车辆行为，包括转向、动作等
	private void updatePlayer() {
		if (aimTimer == 0) {
			cars[activeSlot].dirX = groundY / (getTrackLength(elapsedTicks) / 5) + 1;
			if (cars[activeSlot].dirX > 5) {
				cars[activeSlot].dirX = 5;
			}
		} else {
			cars[activeSlot].dirX = 5;
		}
		if (battleMode == 2) {
			aimTimer = 1;
		}
		if (battleMode == 3) {
			aimTimer = 2;
		}
		if (battleMode == 4) {
			aimTimer = 3;
		}
		if (battleMode < 2) {
			aimTimer = 0;
		}
		if (autoMode) {
			if (battleMode >= 2 && frameTick % (5 + (cars[activeSlot].anchorX + 10) / 30 - 1) == 0) {
				switch (battleMode) {
				case 2: {
					if (drainTicks < 32) {
						++drainTicks;
						--energy;
						break;
					}
					drainTicks = 0;
					if (energy >= 32) {
						battleMode = 1;
						break;
					}
					battleMode = 0;
					break;
				}
				case 3: {
					if (drainTicks < 64) {
						++drainTicks;
						--energy;
						break;
					}
					drainTicks = 0;
					if (energy >= 32) {
						battleMode = 1;
						break;
					}
					battleMode = 0;
					break;
				}
				case 4: {
					if (drainTicks < 96) {
						++drainTicks;
						--energy;
						break;
					}
					drainTicks = 0;
					if (energy >= 32) {
						battleMode = 1;
						break;
					}
					battleMode = 0;
					break;
				}
				}
				if (energy <= 0) {
					battleMode = 0;
					mapIndex = 0;
					--aimTimer;
				}
			}
		} else if (battleMode >= 2 && frameTick % (5 + (cars[activeSlot].anchorX + 10) / 30 - 1) == 0) {
			switch (battleMode) {
			case 2: {
				if (drainTicks >= 32) {
					drainTicks = 0;
					if (energy >= 32) {
						battleMode = 1;
						break;
					}
					battleMode = 0;
					break;
				}
				++drainTicks;
				break;
			}
			case 3: {
				if (drainTicks >= 64) {
					drainTicks = 0;
					if (energy >= 32) {
						battleMode = 1;
						break;
					}
					battleMode = 0;
					break;
				}
				++drainTicks;
				break;
			}
			case 4: {
				if (drainTicks >= 96) {
					drainTicks = 0;
					if (energy >= 32) {
						battleMode = 1;
						break;
					}
					battleMode = 0;
					break;
				}
				++drainTicks;
				break;
			}
			}
		}
		switch (actionState) {
		case 0: {
			if (groundY == 0 && cars[activeSlot].getSequence() != 0) {
				cars[activeSlot].setSequence(0);
			}
			if (groundY > 0 && !cars[activeSlot].flipY && !cars[activeSlot].paused) {
				if (cars[activeSlot].getSequence() != 21) {
					if (aimTimer == 1 && cars[activeSlot].getSequence() != 2) {
						cars[activeSlot].setSequence(2);
					}
					if (aimTimer == 2 && cars[activeSlot].getSequence() != 3) {
						cars[activeSlot].setSequence(3);
					}
					if (aimTimer == 3 && cars[activeSlot].getSequence() != 4) {
						cars[activeSlot].setSequence(4);
					}
					if (aimTimer == 0 && cars[activeSlot].getSequence() != 1) {
						cars[activeSlot].setSequence(1);
					}
				}
			}
			if (world.steer > 0) {
				if (!cars[activeSlot].flipY && groundY != 0) {
					scrollX += groundY * groundY / 22500 + world.steer;
				} else if (groundY == 0) {
					cars[activeSlot].setSequence(0);
					mapIndex = 0;
				} else {
					cars[activeSlot].setSequence(21);
				}
			}
			if (world.steer < 0) {
				if (!cars[activeSlot].paused && groundY != 0) {
					scrollX -= groundY * groundY / 22500 + -world.steer;
					break;
				}
				if (groundY == 0) {
					cars[activeSlot].setSequence(0);
					mapIndex = 0;
					break;
				}
				cars[activeSlot].setSequence(21);
				break;
			} else {
				break;
			}
		}
		case 1: {
			++mapIndex;
			if (cars[activeSlot].flipY) {
				cars[activeSlot].setSequence(22);
			} else if (aimTimer > 0) {
				if (mapIndex == 3) {
					if (aimTimer == 1) {
						cars[activeSlot].setSequence(7);
					}
					if (aimTimer == 2) {
						cars[activeSlot].setSequence(8);
					}
					if (aimTimer == 3) {
						cars[activeSlot].setSequence(9);
					}
				}
				if (mapIndex == 15) {
					if (aimTimer == 1) {
						cars[activeSlot].setSequence(10);
					}
					if (aimTimer == 2) {
						cars[activeSlot].setSequence(11);
					}
					if (aimTimer == 3) {
						cars[activeSlot].setSequence(12);
					}
				}
			} else {
				if (mapIndex == 3) {
					cars[activeSlot].setSequence(5);
				}
				if (mapIndex == 15) {
					cars[activeSlot].setSequence(6);
				}
			}
			accelerateForward();
			break;
		}
		case 2: {
			++mapIndex;
			if (cars[activeSlot].paused) {
				cars[activeSlot].setSequence(22);
			} else if (aimTimer > 0) {
				if (mapIndex == 3) {
					if (aimTimer == 1) {
						cars[activeSlot].setSequence(15);
					}
					if (aimTimer == 2) {
						cars[activeSlot].setSequence(16);
					}
					if (aimTimer == 3) {
						cars[activeSlot].setSequence(17);
					}
				}
				if (mapIndex == 15) {
					if (aimTimer == 1) {
						cars[activeSlot].setSequence(18);
					}
					if (aimTimer == 2) {
						cars[activeSlot].setSequence(19);
					}
					if (aimTimer == 3) {
						cars[activeSlot].setSequence(20);
					}
				}
			} else {
				if (mapIndex == 3) {
					cars[activeSlot].setSequence(13);
				}
				if (mapIndex == 15) {
					cars[activeSlot].setSequence(14);
				}
			}
			accelerateBackward();
			break;
		}
		}
		if (autoSteer) {
			world.speedAccum -= 320;
		}
		if (cars[activeSlot].getSequence() == 22) {
			alive = false;
			world.speedAccum -= 1280;
			if (groundY == 0) {
				cars[activeSlot].setSequence(0);
			}
		}
		if (cars[activeSlot].getSequence() == 21) {
			alive = false;
			world.speedAccum -= 640;
			if (groundY == 0) {
				cars[activeSlot].setSequence(0);
			}
		}
	}

	// 按 animFrame 绘制图片条中的一帧
	private void drawStrip(Graphics g) {
		if (animFrame == 5) {
			drawClipped(g, arrowRight, (360 - arrowRight.getWidth() / 3) / 2, 150, 0, 0, arrowRight.getWidth() / 3, arrowRight.getHeight());
		} else if (animFrame == 4) {
			drawClipped(g, arrowRight, (360 - arrowRight.getWidth() / 3) / 2, 150, arrowRight.getWidth() / 3, 0, arrowRight.getWidth() / 3, arrowRight.getHeight());
		} else if (animFrame == 3) {
			drawClipped(g, arrowRight, (360 - arrowRight.getWidth() / 3) / 2, 150, arrowRight.getWidth() * 2 / 3, 0, arrowRight.getWidth() / 3, arrowRight.getHeight());
		}
	}

	// 绘制HUD第二层 - 绘制图标和计时数字
	private void drawHud2(Graphics g) {
		g.drawImage(arrowImage3, 7, 7, 0);
		if (world.distance / (world.startTime / 3) + 1 <= 3) {
			drawClipped(g, boxImage, 65, 7, 0 + boxImage.getWidth() * (world.distance / (world.startTime / 3) + 1) / 11, 0, boxImage.getWidth() / 11,
					boxImage.getHeight());
		} else {
			drawClipped(g, boxImage, 65, 7, boxImage.getWidth() * 3 / 11, 0, boxImage.getWidth() / 11, boxImage.getHeight());
		}
		drawClipped(g, boxImage, 90, 7, 0 + boxImage.getWidth() * 10 / 11, 0, boxImage.getWidth() / 11, boxImage.getHeight());
		drawClipped(g, boxImage, 115, 7, 0 + boxImage.getWidth() * 3 / 11, 0, boxImage.getWidth() / 11, boxImage.getHeight());
		g.drawImage(barImage, 7, 31, 0);
		drawNumber(g, distance, 37, 32, 2, digitImage, 1);
		drawClipped(g, digitImage, 62, 32, 0 + digitImage.getWidth() * 10 / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight());
		drawNumber(g, elapsed, 73, 32, 2, digitImage, 1);
		drawClipped(g, digitImage, 98, 32, 0 + digitImage.getWidth() * 10 / 11, 0, digitImage.getWidth() / 11, digitImage.getHeight());
		if (world.triggered) {
			drawNumber(g, bonus, 111, 32, 2, digitImage, 1);
		} else {
			drawNumber(g, 0, 111, 32, 2, digitImage, 1);
		}
	}

	// 等待帧 - 实现帧率控制，自动调整休眠时间以达到目标FPS
	private long waitForFrame() {
		final long endTime = System.currentTimeMillis();
		if (lastFrameTime == 0L) {
			lastFrameTime = endTime;
		}
		long frameTime = endTime - lastFrameTime;
		lastFrameTime = endTime;
		final long desiredFrameTime = 1000L / lastPaintMs - 6L;
		final long halfFrameTime = desiredFrameTime / 2L;
		if (frameTime < desiredFrameTime) {
			if (frameTime < desiredFrameTime * 3L / 4L && fpsCounter < 6) {
				++fpsCounter;
			}
			if (frameTime < halfFrameTime) {
				try {
					Thread.sleep(halfFrameTime - frameTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				frameTime = halfFrameTime;
			}
		}
		if (frameTime > desiredFrameTime) {
			if (frameTime > desiredFrameTime * 5L / 4L && fpsCounter > 1) {
				--fpsCounter;
			}
			frameTime = desiredFrameTime;
		}
		return frameTime;
	}

	// 更新平均帧率
	private long updateAverageFrameTime(final long val) {
		if (val > 0L && val < 1000L) {
			idleMs += val;
			pauseStartMs += 1L;
			averageFrameTime = idleMs / pauseStartMs;
			return averageFrameTime;
		}
		return averageFrameTime;
	}

	// setTime - 设置游戏时间显示
	private static void setTime(final int v) {
		if (v > 0) {
			distance = clampDigit(v / 1000 / 60);
			elapsed = clampDigit(v / 1000 % 60);
			bonus = clampDigit(v / 10 % 100);
		}
	}

	// clampDigit：返回数字的绝对值
	private static int clampDigit(int n) {
		if (n < 0) {
			n = -n;
		}
		if (n < 10) {
			return n;
		}
		return n;
	}

	// 处理游戏事件 - 从事件队列中取出事件并执行对应动作
	private void processEvents() {
		if (enemies.size() != 0) {
			final Action action = (Action) enemies.firstElement();
			if (previousObject() != null) {
				if (action.id == 1) {
					if (effects.size() != 0 && actionQueue.size() != 0) {
						((AnimationPlayer) actionQueue.firstElement()).repeat = previousObject().repeat;
						((AnimationPlayer) actionQueue.firstElement()).timer = previousObject().timer;
						if (previousObject().repeat > 228) {
							((AnimationPlayer) actionQueue.firstElement()).setSequence(4);
							previousObject().setSequence(11);
						} else if (previousObject().repeat > 208) {
							((AnimationPlayer) actionQueue.firstElement()).setSequence(5);
							previousObject().setSequence(12);
						} else {
							((AnimationPlayer) actionQueue.firstElement()).setSequence(6);
							previousObject().setSequence(13);
						}
					}
				} else if (action.id == 2) {
					applyAction(2);
				} else if (action.id == 3) {
					applyAction(3);
				} else if (action.id == 4) {
					applyAction(4);
				} else if (action.id == 5) {
					applyAction(5);
				} else if (action.id == 6) {
					applyAction(6);
				}
			} else if (action.id == 3) {
				applyAction(3);
			} else if (action.id == 4) {
				applyAction(4);
			}
			enemies.removeElement(action);
		}
	}

	@Override
	public final void hideNotify() {
		if (state != 29 && state != 14 && !midlet.gameScreen.running) {
			sound.close(ambientState);
			if (state != 28) {
				previousState = state;
			} else if (state == 28) {
				previousState = difficultyLevel;
			}
			state = 14;
		}
	}

	@Override
	public final void keyReleased(final int keyCode) {
		if (state == 10 || state == 9) {
			mapIndex = 0;
			actionState = 0;
			autoSteer = false;
		}
	}

	// 绘制消息框 - 渲染游戏中间的通知/对话框
	private void drawMessageBox(Graphics g) {
		int dx = (360 - smallFont.stringWidth(messageLines[messageLines.length - 1])) / 2;
		int dy = smallFont.stringWidth(messageLines[messageLines.length - 1]) + 4;
		int dheight = smallFont.getHeight() * messageLines.length + 6;
		int dheight2 = (360 - dheight) / 2;
		g.setColor(255, 213, 50);
		g.fillRect(dx, dheight2, dy, 1);
		g.setColor(49, 70, 118);
		g.fillRect(dx, dheight2 + 1, dy, 1);
		g.setColor(49, 70, 118);
		g.fillRect(dx, dheight2 + 2, dy, 1);
		g.setColor(18, 128, 213);
		g.fillRect(dx, dheight2 + 3, dy, dheight);
		g.setColor(255, 213, 50);
		g.fillRect(dx, dheight2 + dheight, dy, 1);
		g.setColor(49, 70, 118);
		g.fillRect(dx, dheight2 + 1 + dheight, dy, 1);
		g.setColor(49, 70, 118);
		g.fillRect(dx, dheight2 + 2 + dheight, dy, 1);
		g.setColor(255, 213, 50);
		g.fillRect(dx, dheight2, 2, dheight + 3);
		g.fillRect(dx + dy, dheight2, 2, dheight + 3);
		g.setColor(255, 255, 255);
		if (messageLines != null) {
			for (int i = 0; i < messageLines.length; i++) {
				g.drawString(messageLines[i], dx + 3, dheight2 + 5 + i * smallFont.getHeight(), 0);
			}
		}
		switch (dialogType) {
		case 0: {
			break;
		}
		case 1: {
			drawCorner(g, 0, 2);
			drawCorner(g, 1, 3);
			break;
		}
		case 2: {
			drawCorner(g, 0, 2);
			drawCorner(g, 1, 3);
			break;
		}
		}
	}
   public static int gameTimer;
   public static Image[] digitImages = new Image[SHOP_IMAGES.length];
   public static Image imgYp;
   public static Image img;
   public static Image imgCoin;
   public static Image imgTitle2;
   public static boolean sfxOn;
   public static boolean isLandscape;
   public static int hitCounter;
   public static boolean showAlert;

   public final void paint(Graphics graphics) {
      graphics.setFont(smallFont);
      if (overlayVisible && state != 13) {
         drawShake(graphics);
      }

      if (isTutorial) {
         stopRound();
      }

      if (state != 28) {
         if (this.canvasWidth != 360 || this.canvasHeight != 360) {
            if (state != 14) {
               this.difficultyLevel = state;
            } else if (state == 14) {
               this.difficultyLevel = state;
            }

            state = (byte)28;
         }
      } else if (state == 28 && this.canvasWidth == 360 && this.canvasHeight == 360 && this.difficultyLevel != -1) {
         state = this.difficultyLevel;
         this.difficultyLevel = -1;
      }

      int line;
      switch(state) {
      case 4:
         this.drawTransition(graphics);
         break;
      case 5:
         clearScreen(graphics);
         this.drawExitDialog(graphics);
         break;
      case 7:
         clearScreen(graphics);
         graphics.drawImage(this.backgroundImage2, 0, 0, 0);
         drawClipped(graphics, this.coverImage, 180 - this.coverImage.getWidth() / 2, 3, 0, this.coverImage.getHeight() / 7 * 4, this.coverImage.getWidth(), this.coverImage.getHeight() / 7);
         smallFont = Font.getFont(0, 0, 8);
         graphics.setFont(smallFont);
         graphics.setColor(0);
         if (this.helpLines == null) {
            this.helpLines = wrapLines(HELP_TEXT[this.listFlag]);
         }

         graphics.setClip(10, 30, 345, 315);

         for(line = 0; line < this.helpLines.length; ++line) {
            graphics.drawString(this.helpLines[line], 10, 30 + this.lineOffset + line * smallFont.getHeight(), 0);
         }

         drawCorner(graphics, 1, 1);
         break;
      case 8:
         graphics.drawImage(this.backgroundImage2, 0, 0, 0);
         drawClipped(graphics, this.coverImage, 180 - this.coverImage.getWidth() / 2, 3, 0, this.coverImage.getHeight() / 7 * 5, this.coverImage.getWidth(), this.coverImage.getHeight() / 7);
         smallFont = Font.getFont(0, 0, 8);
         graphics.setFont(smallFont);
         graphics.setColor(0);
         graphics.setClip(10, 30, 345, 315);
         if (this.creditLines == null) {
            this.creditLines = wrapText("^游戏名称:丑女无敌卡丁车-正版^发行商:示例发行公司^提供商:示例开发公司^客服电话:010-00000000^客服信箱:^service@publisher.example^公司网站:" + "^" + "www.publisher.example", smallFont, 345, '^');
         }

         for(line = 0; line < this.creditLines.length; ++line) {
            graphics.drawString(this.creditLines[line], 10, 30 + this.lineOffset + line * smallFont.getHeight(), 0);
         }

         drawCorner(graphics, 1, 1);
         break;
      case 9:
         try {
            this.paintBattleAlt(graphics);
         } catch (Exception ex) {
            Throwable cause = ex;
            ex.printStackTrace();
            System.out.println("绘制" + cause.toString());
         }
         break;
      case 10:
         this.paintBattle(graphics);
         break;
      case 12:
         this.drawBackdrop(graphics);
         break;
      case 13:
         if (!autoMode) {
            this.paintBattle(graphics);
         } else {
            this.paintBattleAlt(graphics);
         }

         this.drawPauseMenu(graphics);
         break;
      case 14:
         graphics.setClip(0, 0, 360, 360);
         graphics.setColor(0);
         graphics.fillRect(0, 0, 360, 360);
         graphics.drawImage(this.arrowDown, 180, 180, 3);
         drawCorner(graphics, 1, 1);
         break;
      case 15:
         clearScreen(graphics);
         this.drawMenuScreen(graphics);
         break;
      case 16:
         clearScreen(graphics);
         this.drawBattleScreen(graphics);
         break;
      case 17:
         clearScreen(graphics);
         this.drawMainMenu(graphics);
         break;
      case 18:
         clearScreen(graphics);
         this.drawTitleScreen(graphics);
         break;
      case 21:
         graphics.setColor(0);
         graphics.fillRect(0, 0, 360, 360);
         graphics.drawImage(img, 180, 180, 3);
         if (imgCoin != null) {
            graphics.drawImage(imgCoin, 180, 180, 3);
         } else {
            graphics.drawImage(imgTitle2, 180, 180, 3);
         }

         drawCorner(graphics, 0, 2);
         drawCorner(graphics, 1, 3);
         break;
      case 22:
         if (autoMode) {
            if (blinking && ammo != 0) {
               drawStageText(graphics, ammo);
            }
         } else if (blinking) {
            drawStageText(graphics, count);
         }
         break;
      case 23:
      case 24:
         drawExitPrompt(graphics);
         break;
      case 25:
         graphics.setClip(0, 0, 360, 360);
         graphics.drawImage(this.backgroundImage2, 0, 0, 0);
         drawClipped(graphics, this.coverImage, 180 - this.coverImage.getWidth() / 2, 110, LABEL_FRAMES[8][0], LABEL_FRAMES[8][1], LABEL_FRAMES[8][2], LABEL_FRAMES[8][3]);
         graphics.drawImage(digitImages[0], 40, 40, 0);
         if (sfxOn) {
            drawClipped(graphics, digitImages[1], 130, 45, 0, 0, 11, 15);
         } else {
            drawClipped(graphics, digitImages[1], 130, 45, 0, 15, 11, 15);
         }

         if (bossAlive) {
            drawClipped(graphics, digitImages[1], 130, 75, 0, 0, 11, 15);
         } else {
            drawClipped(graphics, digitImages[1], 130, 75, 0, 15, 11, 15);
         }

         graphics.setColor(0);
         drawCorner(graphics, 0, 2);
         drawCorner(graphics, 1, 1);
         break;
      case 26:
         clearScreen(graphics);
         graphics.drawImage(this.backgroundImage2, 0, 0, 0);
         graphics.drawImage(arrowUp, (360 - arrowUp.getWidth()) / 2, 100, 0);
         drawClipped(graphics, this.buttonImage2, (360 - this.buttonImage2.getWidth()) / 2, 150, 0, 0, this.buttonImage2.getWidth(), this.buttonImage2.getHeight() / 2);
         drawClipped(graphics, this.buttonImage2, (360 - this.buttonImage2.getWidth()) / 2, 190, 0, this.buttonImage2.getHeight() / 2, this.buttonImage2.getWidth(), this.buttonImage2.getHeight() / 2);
         drawClipped(graphics, this.helpIcon, (360 - this.helpIcon.getWidth()) / 2, 150 + 40 * this.rowIndex, 0, this.helpIcon.getHeight() / 2 * this.rowIndex, this.helpIcon.getWidth(), this.helpIcon.getHeight() / 2);
         exitBox.draw(graphics, this.bannerImage3, 234, 100, false);
         drawClipped(graphics, this.logoImage2, 80, 30, 0, 0, this.logoImage2.getWidth(), 51);
         drawClipped(graphics, this.logoImage2, 140, 70, 96, 51, 75, 28);
         drawClipped(graphics, this.logoImage2, 222, 70, 32, 57, 63, 20);
         graphics.drawImage(arrowImage2, (360 - this.helpIcon.getWidth()) / 2 + this.helpIcon.getWidth(), 150 + 40 * this.rowIndex + 10, 0);
         drawCorner(graphics, 0, 2);
         drawCorner(graphics, 1, 1);
         break;
      case 28:
         graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         graphics.setColor(16777215);
         graphics.drawString("游戏不支持横屏", (this.getWidth() - smallFont.stringWidth("游戏不支持横屏") >> 1) + 0, (this.getHeight() >> 1) + 0, 36);
      }

      if (alertShown) {
         this.drawMessageBox(graphics);
      }

   }

   private void paintBattle(Graphics graphics) {
      clearScreen(graphics);
      graphics.drawImage(scrollImage, scrollX + cameraSpeed, defaultX, 0);
      graphics.drawImage(scrollImage, scrollX + scrollImage.getWidth() + cameraSpeed, defaultX, 0);
      graphics.drawImage(scrollImage, scrollX + 2 * scrollImage.getWidth() + cameraSpeed, defaultX, 0);
      graphics.drawImage(scrollImage, scrollX - scrollImage.getWidth() + cameraSpeed, defaultX, 0);
      graphics.translate(shakeX, 0);
      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).byteField == 1) {
               this.world.drawMarker(graphics, item, item.shortField, scrollX);
            }
         }
      }

      this.world.drawRoad(graphics, scrollX);
      if (blinking && gameTimer % 20 > 10) {
         graphics.drawImage(imgYp, 29, 20, 0);
      }

      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item = (Item)decals.elementAt(i);
         }
      }

      this.world.drawSky(graphics, scrollX);
      drawSprites2(graphics);
      drawItems(graphics);
      drawObjects(graphics);
      this.drawPlayerSprite(graphics);
      drawSprites(graphics);
      graphics.translate(-shakeX, 0);
      this.drawStrip(graphics);
      this.drawBanner(graphics);
      graphics.setClip(0, 0, 360, 360);
      this.drawHud2(graphics);
      drawHud(graphics);
      this.world.drawProgressMap(graphics);
      if (aimTimer != 0) {
         if (cars[activeSlot].elapsed > 0 && healthCap > 10) {
            cars[activeSlot].elapsed -= 10;
         }

         drawAimGuide(graphics);
      } else if (cars[activeSlot].elapsed > 0) {
         cars[activeSlot].elapsed -= 5;
      }

   }

   private void paintBattleAlt(Graphics graphics) {
      clearScreen(graphics);
      graphics.drawImage(scrollImage, scrollX + cameraSpeed, defaultX, 0);
      graphics.drawImage(scrollImage, scrollX + scrollImage.getWidth() + cameraSpeed, defaultX, 0);
      graphics.drawImage(scrollImage, scrollX + 2 * scrollImage.getWidth() + cameraSpeed, defaultX, 0);
      graphics.drawImage(scrollImage, scrollX - scrollImage.getWidth() + cameraSpeed, defaultX, 0);
      graphics.translate(shakeX, 0);
      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).byteField == 1) {
               this.world.drawMarker(graphics, item, item.shortField, scrollX);
            }
         }
      }

      this.world.drawRoad(graphics, scrollX);
      if (blinking && gameTimer % 20 > 10) {
         graphics.drawImage(imgYp, 29, 20, 0);
      }

      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).byteField != 1) {
               this.world.drawMarker(graphics, item, item.shortField, scrollX);
            }
         }
      }

      this.world.drawSky(graphics, scrollX);
      drawSprites2(graphics);
      drawObjects(graphics);
      this.drawPlayerSprite(graphics);
      graphics.translate(-shakeX, 0);
      graphics.setClip(0, 0, 360, 360);
      this.drawStrip(graphics);
      this.drawBanner(graphics);
      this.drawHud2(graphics);
      drawHud(graphics);
      this.world.drawProgressMap(graphics);
      if (aimTimer != 0) {
         if (cars[activeSlot].elapsed > 0 && healthCap > 10) {
            cars[activeSlot].elapsed -= 10;
         }

         drawAimGuide(graphics);
      } else if (cars[activeSlot].elapsed > 0) {
         cars[activeSlot].elapsed -= 5;
      }

   }

   private static void drawAimGuide(Graphics graphics) {
      graphics.setColor(15461355);
      int innerRadius = randomInRange(graphics.getClipWidth() / 3, graphics.getClipWidth() / 2);
      int outerRadius = randomInRange(graphics.getClipWidth() / 2, graphics.getClipHeight() / 3 * 2);
      int centerX = graphics.getClipWidth() >> 1;
      int centerY = graphics.getClipHeight() >> 1;
      int angle;
      if ((angle = randomInRange(0, 180)) < 90) {
         long sin = sinFixed(angle * 3294198L / 180L);
         long cos = cosFixed(angle * 3294198L / 180L);
         graphics.drawLine(centerX - (int)(innerRadius * cos >> 20), centerY - (int)(innerRadius * sin >> 20), centerX - (int)(outerRadius * cos >> 20), centerY - (int)(outerRadius * sin >> 20));
         graphics.drawLine(centerX + (int)(innerRadius * cos >> 20), centerY + (int)(innerRadius * sin >> 20), centerX + (int)(outerRadius * cos >> 20), centerY + (int)(outerRadius * sin >> 20));
         return;
      }

      if (angle > 90) {
         long sin = sinFixed((180 - angle) * 3294198L / 180L);
         long cos = cosFixed((180 - angle) * 3294198L / 180L);
         graphics.drawLine(centerX + (int)(innerRadius * cos >> 20), centerY - (int)(innerRadius * sin >> 20), centerX + (int)(outerRadius * cos >> 20), centerY - (int)(outerRadius * sin >> 20));
         graphics.drawLine(centerX - (int)(innerRadius * cos >> 20), centerY + (int)(innerRadius * sin >> 20), centerX - (int)(outerRadius * cos >> 20), centerY + (int)(outerRadius * sin >> 20));
      }

   }

   // Fixed-point (20 fractional bits) sine: table lookup for whole degrees plus a series for the remainder.
   private static long sinFixed(long radians) {
      long degrees;
      int wholeDegrees = (int)((degrees = radians * 60078991L >> 20) >> 20);
      long fraction = (degrees - wholeDegrees * 1048576L) * 18301L >> 20;
      long sum = 0L;
      long product = 0L;
      int index;
      if ((index = wholeDegrees % 360) < 0) {
         index += 360;
      }

      long sinPart;
      long cosPart;
      if (index <= 90) {
         sinPart = sinTable[index];
         cosPart = sinTable[90 - index];
      } else if (index < 180) {
         sinPart = sinTable[180 - index];
         cosPart = -sinTable[index - 90];
      } else if (index < 270) {
         sinPart = -sinTable[index - 180];
         cosPart = -sinTable[270 - index];
      } else {
         sinPart = -sinTable[360 - index];
         cosPart = sinTable[index - 270];
      }

      return sinPart * (1048576L - ((fraction * fraction >> 20) * (524288L - fraction * fraction / 25165824L) >> 20))
            + cosPart * (fraction * (1048576L - ((fraction * fraction >> 20) * (174762L + fraction * fraction / 125829120L) >> 20)) >> 20) >> 20;
   }

   // Fixed-point (20 fractional bits) cosine, same scheme as sinFixed.
   private static long cosFixed(long radians) {
      long degrees;
      int wholeDegrees = (int)((degrees = radians * 60078991L >> 20) >> 20);
      long fraction = (degrees - wholeDegrees * 1048576L) * 18301L >> 20;
      long sum = 0L;
      long product = 0L;
      int index;
      if ((index = wholeDegrees % 360) < 0) {
         index += 360;
      }

      long sinPart;
      long cosPart;
      if (index <= 90) {
         sinPart = sinTable[index];
         cosPart = sinTable[90 - index];
      } else if (index < 180) {
         sinPart = sinTable[180 - index];
         cosPart = -sinTable[index - 90];
      } else if (index < 270) {
         sinPart = -sinTable[index - 180];
         cosPart = -sinTable[270 - index];
      } else {
         sinPart = -sinTable[360 - index];
         cosPart = sinTable[index - 270];
      }

      return cosPart * (1048576L - ((fraction * fraction >> 20) * (524288L - fraction * fraction / 25165824L) >> 20))
            - sinPart * (fraction * (1048576L - ((fraction * fraction >> 20) * (174762L + fraction * fraction / 125829120L) >> 20)) >> 20) >> 20;
   }
}
