import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {
    public static boolean running = false;
    public static boolean restartPending = false;
    public static boolean active;
    public static byte state;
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
    public static int distance;
    public static int targetDistance;
    public static int lapCount;
    public static byte levelStage = 0;
    public static byte difficulty = 0;
    public static byte actionPoints;
    public static boolean stageLoaded = false;
    public static Image[] tileImages = new Image[GameConfig.TILE_PATHS.length];
    public static Image titleImage;
    public static Image[] carImages = new Image[GameConfig.CAR_PATHS.length];
    public static Image[] enemyImages = new Image[GameConfig.ENEMY_PATHS.length];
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
    public static Image[] signImages = new Image[GameConfig.SIGN_PATHS.length];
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
    public static Actor[] roadActors = new Actor[GameConfig.ROAD_ACTOR_PATHS.length];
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
    private int scrollX;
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
    public Image[] uiImages = new Image[GameConfig.UI_PATHS.length];
    private Image[] wheelImages = new Image[GameConfig.WHEEL_PATHS.length];
    private Image[] shadowImages = new Image[GameConfig.SHADOW_PATHS.length];
    private Image[] cannonImages = new Image[GameConfig.CANNON_PATHS.length];
    private Image[] projectileImages = new Image[GameConfig.PROJECTILE_PATHS.length];
    private Image[] wallImages = new Image[GameConfig.WALL_PATHS.length];
    private Image[] doorImages = new Image[GameConfig.DOOR_PATHS.length];
    private Image[] powerUpImages = new Image[GameConfig.POWER_UP_PATHS.length];
    private Image[] carIconImages = new Image[7];
    private Image carSelectImage;
    public static Image[] fontImages = new Image[GameConfig.FONT_PATHS.length];
    private Image[] buildingImages = new Image[GameConfig.BUILDING_PATHS.length];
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
    private Image[] objectImages = new Image[GameConfig.OBJECT_PATHS.length];
    private Image[] roadImages = new Image[GameConfig.ROAD_PATHS.length];
    private Image platformImage;
    private Image poisonImage;
    private Image ringImage;
    private Image[] treeImages = new Image[GameConfig.TREE_PATHS.length];
    private Image circleImage;
    private Image flagImage;
    private Image masterImage;
    private Image endImage;
    private Image goImage;
    private Image resultImage;
    private Image previousImage;
    private Image vumeterImage;
    private Image vumeterOnImage;
    private Image[] crowdImages = new Image[GameConfig.CROWD_PATHS.length];
    public static Image[] particleImages = new Image[GameConfig.PARTICLE_PATHS.length];
    private Image panelImage;
    private Image iconImage;
    private Image trophyImage;
    private Image medalImage;
    private Image starImage;
    private Image lockImage;
    private Image keyImage;
    private Image gemImage;
    private Image giantImage;
    private Image motoIconImage;
    private Image powerUpImage;
    private Image mushroomImage;
    private Image crowImage;
    private MainMidlet midlet;
    public Thread gameThread;
    private TrackRenderer world;
    private AnimationPlayer dialog;
    private Actor[] actors = new Actor[AssetPaths.yellowAnimPaths.length];
    public static Actor[] bosses = new Actor[GameConfig.BOSS_PATHS.length];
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
        seed = (int) System.currentTimeMillis();
        scorePopups = new Vector();
        battleMode = 0;
        battleTimer = 0;
        creditsOffset = -110;
        popupWidth = 40;
        popupHeight = 40;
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
                return false;
            }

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
             recordStore.closeRecordStore();
            }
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
                    if (tooWide) {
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
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.image = itemColors[0];
                        } else if (newItem.kind == 1) {
                            newItem.image = buttonColors[levelStage - 1][randomInRange(0, 3)];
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
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.image = itemColors[0];
                        } else if (newItem.kind == 1) {
                            newItem.image = buttonColors[levelStage - 1][randomInRange(0, 3)];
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
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.image = itemColors[0];
                        } else if (newItem.kind == 1) {
                            newItem.image = buttonColors[levelStage - 1][randomInRange(0, 3)];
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
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.image = itemColors[0];
                        } else if (newItem.kind == 1) {
                            newItem.image = buttonColors[levelStage - 1][randomInRange(0, 3)];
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
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.image = itemColors[0];
                        } else if (newItem.kind == 1) {
                            newItem.image = buttonColors[levelStage - 1][randomInRange(0, 3)];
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
}
