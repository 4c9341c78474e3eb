/*
 * Runs a 360x360 racing game. A thread in run() updates the screen named by the static byte state,
 * repaints, and pads each pass to at least 60 ms. paint() draws that same state, and keyPressed
 * hands each key to one handler per state, which moves the game on by assigning state. Most game
 * data lives in static fields shared by the loop thread and the key and paint callbacks. Loading
 * states 1, 20 and 27 fill image fields through a path-keyed cache, and the free methods release
 * them before other screens load theirs. Race motion comes from the TrackRenderer in world, and
 * progress is saved to record store f1.
 */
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
    /**
     * Read by handleModeSelectKey and handleTrackSelectKey. While it is true, choosing a mode does
     * not leave the mode screen, and key 0 on the track map switches to state 25, the settings
     * screen drawn by paint.
     */
    public static boolean running = false;
    public static boolean restartPending = false;
    public static boolean active;
    /**
     * Values handled here: 1 first load, 4 splash, 5 main menu, 7 help, 8 about, 9 speed race, 10
     * item race, 13 pause menu, 14 suspended screen, 15 racer select, 16 car shop, 17 track map,
     * 18 difficulty, 19 action screen, 20 race load, 21 start choice, 22 tutorial tip, 23 and 24
     * exit prompts, 25 settings, 26 mode select, 27 back-to-menu load, 28 wrong screen size.
     * run(), paint() and keyPressed each switch on it, so a new state needs a case in every one of
     * them that must update, draw or take keys.
     */
    public static byte state = 1; // 当前游戏状态
    public static int currentWorld;
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    public static boolean gamePaused;
    public static int totalMoves;
    public static int level;
    public static int speedLimiter;
    public static Vector messageQueue;
    public static boolean showIntro;
    public static boolean speedMode;
    public static boolean finished;
    public static byte lives = 5;
    public static int score;
    public static int record;
    public static int scoreX;
    public static int scoreY;
    public static int playerCarOffset = -105;
    public static int speedLevel = 1;
    public static int raceMinutes; // HUD 显示的分钟数
    public static int targetDistance;
    public static int lapCount;
    public static byte levelStage = 0; // 当前赛道
    /**
     * Kept in 0..2 by handleDifficultyKey. Each level also adds 4 to every rival's top speed in
     * spawnRival and adds half the base amount to the rank bonus. It also picks the column of
     * unlocked that is checked before a race may start.
     */
    public static byte difficulty = 0; // 难度等级（影响能量增长速度）
    /**
     * Read as a 1-based rank. rivalAhead takes rivals element racePosition - 2, drawPlayerSprite
     * picks badge frame racePosition - 1 of six, and ranks 1..6 set the bonus. resetGame puts it
     * back to 0.
     */
    public static byte racePosition;
    public static boolean stageLoaded = false;
	/**
	 * Sheet for rivals whose imageSet is 1. loadRivalImages fills it and releaseRivalImages
	 * empties it together with the other six rival sheets.
	 */
	private Image[] basicCarAltImages = new Image[ GameConfig.BASIC_CAR_ALT_IMAGES.length];
    public static Image minimapImage;
    public static Image splashImage;
    public static int loadProgress;
    public static Image hudImage;
    public static Image tutorialRestartImage;
    public static Image clockImage;
    public static Image arrowImage;
    public static Image pauseImage;
    public static Image lapDigitsImage;
    public static Image timeLabelImage;
    public static Image timeDigitsImage;
    public static Image heartImage;
    public static Image tutorialTextImage;
    public static Image energyFrameImage;
    public static Image skyImage;
    public static Image roadImage;
    public static Image finishImage;
    public static Image menuImage;
    public static Image cursorImage;
    public static Image tutorialBackgroundImage;
    public static Image resultLabelsImage;
    public static Image tutorialStartImage;
    public static AnimationPlayer playerAnimation;
    public static Random random;
    /**
     * One AnimationPlayer per car, indexed by selectedCarIndex. Besides animation, each holds the
     * car's stats (originX, originY, anchorX, anchorY) and count, its remaining uses; saveGame and
     * loadState persist exactly these five ints per car. deleteSaveRecord and a new game set the
     * entries to null, so loadCarSprites must run before any cars[i] is read.
     */
    public static AnimationPlayer[] cars = new AnimationPlayer[7];
    public static AnimationPlayer explosionAnimation;
    public static AnimationPlayer smokeAnimation;
    public static AnimationPlayer sparkAnimation;
    /**
     * Holds at most one Action: takeItem clears the vector before adding, and useHeldItem removes
     * the one it applies. drawHud shows the icon of element 0.
     */
    public static Vector heldItems;
    public static Vector coins;
    public static Vector roadsideSprites;
    public static Vector obstacles;
    /**
     * Rival AnimationPlayers; spawnRival adds five per race. rivalAhead reads the vector as
     * ordered by race position, and hasLateEntity scans it for the defeat check.
     */
    public static Vector rivals;
    /**
     * Item records that scroll along the road. Kinds 0 and 1 carry a colour from BACKGROUND_COLORS
     * or SCENE_COLORS; kind 2 switches floatAnim's sequence. The race painters pass each one's
     * position to world.drawMarker.
     */
    public static Vector decals;
    public static byte lane = 1;
    private static byte menuIndex;
    private static int menuTimer;
    private static boolean menuBlink;
    public static boolean raceWon;
    public static int timeLimit = 300;
    public static boolean keyLeft;
    public static boolean keyRight;
    public static boolean keyFire;
    /**
     * While set, drawMainMenu replaces the menu with a confirm-exit screen. The confirm keys in
     * handleMainMenuKey then load the exit image and go to state 24 instead of acting on the
     * highlighted row.
     */
    public static boolean confirmExit = false;
    public static boolean confirmRestart = false;
    public int selectedOption;
    public static boolean hasSave;
    public static byte menuState;
    private boolean waitingRelease;
    public static boolean demo;
    public static int frameDelay = 40;
    /**
     * Horizontal offset of the road view: rivals, pickups and effects are drawn at scrollX plus
     * their own x. Steering changes it and curves drift it. updateEnergy treats -270 and below as
     * the right edge and 40 and above as the left edge. resetGame restores -110.
     */
    public static int scrollX;
    private int scrollY;
    private int scrollSpeed;
    private byte blinkFrame;
    private byte fadeAlpha;
    private int elapsedFrames;
    private int enterBlinkCounter;
    private int shakeTimer;
    private byte cloudOffsetY;
    /**
     * On the action screen (state 19), the first key after resetGame only clears this flag, so
     * that key neither saves nor skips.
     */
    private boolean firstFrame = true;
    private byte comboIndicator;
    private byte comboState;
    private short maxComboStreak;
    private int comboTimer;
    private int lastComboFrame;
    /**
     * Boost meter from 0 to 96, in steps of 32. The HUD bar is drawn at energy/96 of its width,
     * boost needs at least 32 to stay ready, and each speed-mode drain step removes one point.
     * buildStage, resetGame and loadRivalImages set it to 96 in speed mode and to 0 otherwise.
     */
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
    private Image[] soundSwitchImages = new Image[4];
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
    private Image iconImage;
    private Image trophyImage;
    private Image medalImage;
    private Image starImage;
    private Image lockImage;
    private Image keyImage;
    public static Image speedDigitsImage;
    private Image giantImage;
    private Image motoIconImage;
    private Image powerUpImage;
    private Image mushroomImage;
    private Image crowImage;
    private MainMidlet midlet;
    public Thread gameThread;
    /**
     * Built by the start and difficulty handlers for the chosen track (levelStage - 1) and
     * difficulty. run, resetGame and the painters all read it, so it must exist before a race
     * state or resetGame runs.
     */
    private TrackRenderer world;
    private AnimationPlayer dialog;
    /**
     * Animation data that loadCarSprites loads for the chosen racer; cars[i].data points at these
     * entries.
     */
    private Actor[] actors = new Actor[AssetPaths.cfAnimPaths.length];
    private Actor currentActor;
    private Actor effectActor;
    private Vector messages;
    public int frameCount;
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
    public static int boostState;
    public static int battleTimer;
    /**
     * Time of the previous waitForFrame call. 0 means there was none yet, so the first call
     * measures a frame of 0 ms.
     */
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
    /**
     * Filled in the static block below. sinFixed and cosFixed map any whole degree onto these 91
     * entries by quadrant.
     */
    private static int[] sinTable;

    static {
        // Seeds the linear congruential generator that randomUpTo uses for the shake. The Random
        // in random is a separate generator made in the constructor.
        randomSeed = (int) System.currentTimeMillis();
        // imageList must exist before the first loadImage call, because every load searches it for
        // the path.
        imageList = new Vector();
        boostState = 0;
        battleTimer = 0;
        // These are the same start values that resetGame restores for scrollX and viewOffsetY
        // before each race.
        scrollX = -110;
        viewOffsetY = 40;
        viewOffsetX = 40;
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

    /**
     * Draws the whole image at (x, y) with the given transform and a top-left anchor. Callers pass
     * 2, the mirror transform, so one arrow image also serves for the left side.
     */
    private static void drawTransformed(Graphics graphics, Image image, int x, int y, int transform) {
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, 0);
    }

    /**
     * Sets up the save data, the Random used by randomInRange, and full-screen mode. active is set
     * true so the loop in run() keeps going once it starts; this constructor does not start the
     * thread it creates.
     */
    public GameCanvas(MainMidlet midlet) {
        this.gameData = new GameData();
        this.midlet = midlet;
        active = true;

        this.gameThread = new Thread(this);

        random = new Random();
        setFullScreenMode(true);
    }

    /**
     * Prints the stack trace and the tag to standard output. The tag names the operation, such as
     * the record-store read or save.
     */
    private static void logError(Exception error, String tag) {

        error.printStackTrace();
        System.out.println("Exception: " + tag);
        new StringBuffer(String.valueOf(error.getMessage())).append("^:").append(tag).toString();
    }

    /**
     * Opens f1 without creating it, so when no store exists the open throws and the catch reports
     * false. A store that exists but has no records also gives false. Both normal paths close the
     * store.
     */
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

    /**
     * Deletes only the newest record: getNextRecordID() - 1, or 1 when the next id is still 1.
     * hasSave is cleared first, even if opening fails. cars is emptied so that loadCarSprites
     * builds fresh players for the next game.
     */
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

    /**
     * Inclusive range: abs(nextInt) % (max - min + 1) + min. Example randomInRange(1, 5): modulus
     * 5 gives 0..4, shifted to 1..5. Needs max >= min; equal bounds always return that value.
     */
    public static int randomInRange(int min, int max) {
        return Math.abs(random.nextInt()) % (max + 1 - min) + min;
    }

    /**
     * Splits text into lines at delimiter and also wraps any segment wider than maxWidth pixels in
     * font. Break points are spaces and commas that isLatin1 accepts, plus any character it
     * rejects, so CJK text can wrap between any two characters. Example with '^': "ab^cd" becomes
     * "ab" and "cd". A leading '^', as in the credits text, gives an empty first line. An
     * exception stops the wrapping and returns the lines found so far.
     */
    private static String[] wrapText(String text, Font font,
                                              int maxWidth, char delimiter) {
        Vector vector = new Vector();

        try {
            int lineStart = 0;
            int lineEnd = 0;

            // The extra delimiter at the end makes the last segment flush through the same
            // delimiter branch as the others.
            String padded = text + delimiter;
            for (int idx = 0; idx < padded.length(); idx++) {
                char c = padded.charAt(idx);
                int isDelimiter = (c == delimiter) ? 1 : 0;
                // Records the latest allowed break position as an index into padded; the substring
                // before it becomes the line.
                if (((c == ' ') || (c == ',')) && (isLatin1(c)) || (isDelimiter != 0)
                        || (!isLatin1(c))) {
                    lineEnd = idx;
                }
                boolean tooWide;
                // Width is measured from lineStart through the current character. A line is
                // emitted when that is too wide or when a delimiter is reached.
                if ((tooWide = font.stringWidth(padded.substring(lineStart, idx + 1)) > maxWidth) || (isDelimiter != 0)) {
                    // There has been no break point since lineStart, so the line is cut hard just
                    // before the character that overflowed.
                    if (tooWide && lineEnd <= lineStart) {
                        lineEnd = idx;
                    }
                    vector.addElement(padded.substring(lineStart, lineEnd));
                    // After a delimiter, the next line starts past it, so the delimiter is never
                    // shown. After a width break, the next line starts at the break character, so
                    // a space that caused the break leads the next line.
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

    /**
     * Casts the char to short and compares it with 255; only values below 255 after that cast
     * count.
     */
    private static boolean isLatin1(char ch) {
        return (short) ch < 255;
    }

    public static int absoluteDifference(int first, int second) {
        return Math.abs(first - second);
    }

    public static void markRaceWon() {
        raceWon = true;
    }

    /**
     * Race bonus by rank: base 200, 170, 140, 100, 50 and 10 for ranks 1..6, plus base *
     * difficulty / 2 in integer division. Example: rank 2 at difficulty 2 gives 170 + 340 / 2 =
     * 340. Any other rank, including 0, earns 0.
     */
    private static int getBonusForRank() {
        int result = 0;

        switch (racePosition) {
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

    /**
     * Sets the starting energy and fills the opening scenery for world index worldIndex (0..4, the
     * track number minus one). It places a row of roadside objects at preset depths, ten colour
     * decals and one kind-2 decal. SCENE_COLORS is indexed with levelStage - 1, so levelStage must
     * already equal worldIndex + 1. Other indices only set energy.
     */
    private void buildStage(int worldIndex) {
        // Speed mode starts with a full meter and boost ready. The item race starts empty, and
        // boostState keeps its current value.
        if (speedMode) {
            energy = 96;
            boostState = 1;
        } else {
            energy = 0;
        }

        switch (worldIndex) {
            case 0:
                spawnRoadsideObject(3, 2, 85, false);
                spawnRoadsideObject(2, 3, 2, false);
                spawnRoadsideObject(2, 3, 1, false);
                spawnRoadsideObject(1, 4, 2, true);
                spawnRoadsideObject(1, 4, 1, true);
                spawnRoadsideObject(2, 1, 2, false);
                spawnRoadsideObject(2, 1, 1, false);

                Item newItem;
                // Two kinds, five of each: kind 0 and kind 1 decals at positions 200, 160, 120, 80
                // and 40. Each kind-1 decal gets one of four scene colours at random.
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.color = BACKGROUND_COLORS[0];
                        } else if (newItem.kind == 1) {
                            newItem.color = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }

                        decals.addElement(newItem);
                    }

                }
                // Kind 2 carries no colour; spawnDecal uses it to switch the floating animation to
                // this world's sequence.
                spawnDecal(2);
                break;
            case 1:
                spawnRoadsideObject(3, 2, 85, false);
                spawnRoadsideObject(2, 1, 2, false);
                spawnRoadsideObject(2, 1, 1, false);
                spawnRoadsideObject(1, 5, 2, false);
                spawnRoadsideObject(1, 5, 1, false);
                spawnRoadsideObject(1, 6, 2, false);
                spawnRoadsideObject(1, 6, 1, false);

                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.color = BACKGROUND_COLORS[0];
                        } else if (newItem.kind == 1) {
                            newItem.color = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }

                }
                spawnDecal(2);
                break;
            case 2:
                spawnRoadsideObject(3, 2, 85, false);
                spawnRoadsideObject(2, 10, 2, false);
                spawnRoadsideObject(2, 10, 1, false);
                spawnRoadsideObject(2, 1, 2, false);
                spawnRoadsideObject(2, 1, 1, false);
                spawnRoadsideObject(1, 9, 2, false);
                spawnRoadsideObject(1, 9, 1, false);
                spawnRoadsideObject(1, 11, 2, false);
                spawnRoadsideObject(1, 11, 1, false);

                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.color = BACKGROUND_COLORS[0];
                        } else if (newItem.kind == 1) {
                            newItem.color = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }

                }
                spawnDecal(2);
                break;
            case 3:
                spawnRoadsideObject(3, 2, 85, false);
                spawnRoadsideObject(1, 12, 2, false);
                spawnRoadsideObject(1, 12, 1, false);
                spawnRoadsideObject(1, 13, 2, true);
                spawnRoadsideObject(1, 13, 1, true);
                spawnRoadsideObject(2, 7, 2, false);
                spawnRoadsideObject(2, 7, 1, false);
                spawnRoadsideObject(2, 1, 2, false);
                spawnRoadsideObject(2, 1, 1, false);
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.color = BACKGROUND_COLORS[0];
                        } else if (newItem.kind == 1) {
                            newItem.color = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }

                }
                spawnDecal(2);
                break;
            case 4:
                spawnRoadsideObject(3, 2, 85, false);
                spawnRoadsideObject(1, 14, 2, false);
                spawnRoadsideObject(1, 14, 1, false);
                spawnRoadsideObject(1, 15, 2, true);
                spawnRoadsideObject(1, 15, 1, true);
                spawnRoadsideObject(2, 16, 2, false);
                spawnRoadsideObject(2, 16, 1, false);
                spawnRoadsideObject(2, 1, 2, false);
                spawnRoadsideObject(2, 1, 1, false);
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        newItem = new Item();
                        newItem.kind = (byte) i;
                        newItem.position = (short) (200 - j * 40);
                        if (newItem.kind == 0) {
                            newItem.color = BACKGROUND_COLORS[0];
                        } else if (newItem.kind == 1) {
                            newItem.color = SCENE_COLORS[levelStage - 1][randomInRange(0, 3)];
                        }
                        decals.addElement(newItem);
                    }
                }
                spawnDecal(2);

                break;
            default:
                break;
        }
    }

    /**
     * Empties the scenery vectors; its caller clears rivals separately.
     */
    private static void clearLists() {

        roadsideSprites.removeAllElements();
        decals.removeAllElements();
    }

    /**
     * Picks one roadside kind for the current world with a 1..5 roll and spawns it at far variant
     * 0. Side 0 uses pivotY 2 and side 1 uses pivotY 1. Repeated kinds weight the roll: in world
     * 0, side 0, rolls 1 and 2 both give kind 1, a 40% chance. Each kind it can pick is one that
     * state 20 loads for that world, or kind 1, which is loaded for every world. World indices
     * outside 0..4 spawn nothing.
     */
    private void spawnRandomRoadsideObject(int worldIndex, int side) {
        int rand = randomInRange(1, 5);
        switch (worldIndex) {
            case 0:
                if (side == 0) {
                    if (rand == 2 || rand == 1) {
                        spawnRoadsideObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(2, 3, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(2, 8, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(2, 10, 0, false);
                    }
                } else if (side == 1) {
                    if (rand == 1) {
                        spawnRoadsideObject(1, 4, 0, true);
                    } else if (rand == 2) {
                        spawnRoadsideObject(1, 4, 0, true);
                    } else if (rand == 3) {
                        spawnRoadsideObject(1, 8, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(1, 8, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(1, 10, 0, false);
                    }
                }
                break;
            case 1:
                if (side == 0) {
                    if (rand == 1) {
                        spawnRoadsideObject(2, 14, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(2, 6, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(2, 5, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(2, 7, 0, false);
                    }
                } else if (side == 1) {
                    if (rand == 1) {
                        spawnRoadsideObject(1, 5, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(1, 6, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(1, 7, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(1, 14, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(1, 14, 0, false);
                    }
                }
                break;
            case 2:
                if (side == 0) {
                    if (rand == 1) {
                        spawnRoadsideObject(2, 8, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(2, 9, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(2, 10, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(2, 11, 0, false);
                    }
                } else if (side == 1) {
                    if (rand == 1) {
                        spawnRoadsideObject(1, 8, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(1, 9, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(1, 10, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(1, 11, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(1, 11, 0, false);
                    }
                }
                break;
            case 3:
                if (side == 0) {
                    if (rand == 1) {
                        spawnRoadsideObject(2, 5, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(2, 1, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(2, 7, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(2, 12, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(2, 13, 0, true);
                    }
                } else if (side == 1) {
                    if (rand == 1) {
                        spawnRoadsideObject(1, 5, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(1, 7, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(1, 13, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(1, 12, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(1, 12, 0, false);
                    }
                }
                break;
            case 4:
                if (side == 0) {
                    if (rand == 1) {
                        spawnRoadsideObject(2, 14, 0, false);
                    } else if (rand == 2) {
                        spawnRoadsideObject(2, 15, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(2, 16, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(2, 1, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(2, 1, 0, false);
                    }
                } else if (side == 1) {
                    if (rand == 1) {
                        spawnRoadsideObject(1, 15, 0, true);
                    } else if (rand == 2) {
                        spawnRoadsideObject(1, 14, 0, false);
                    } else if (rand == 3) {
                        spawnRoadsideObject(1, 16, 0, false);
                    } else if (rand == 4) {
                        spawnRoadsideObject(1, 16, 0, false);
                    } else if (rand == 5) {
                        spawnRoadsideObject(1, 16, 0, false);
                    }
                }
                break;
            default:
                break;
        }
    }
    public static byte currentState;
    public static boolean[][] unlocked; // 赛道解锁状态
    public static int playerSpeed;
    public static boolean tutorialMode;
    public static boolean accelerating;
    public static boolean braking; // 刹车标志
    public static int boostLevel;
    public static int speedTutorialStep;
    public static Vector pendingTutorialSteps; // 待显示的教程提示编号
    public static boolean menuOpen;
    public static byte countdownStep = 5; // 起跑倒计时步数
    public static int raceSeconds; // HUD 显示的秒数
    public static int frameTick; // 帧计数器（用于定时事件触发）
    public static int raceHundredths; // HUD 显示的百分之一秒数
    public static int resultBannerY = -105;
    public static int selectedRacer;
    public static int selectedCarIndex; // 当前选择的车辆
    public static int hitCount;
    public static Image pointerImage;
    public static Image lapLabelImage;
    public static Image speedUnitImage;
    public static Image hudPanel;
    public static Image racePositionImage;
    public static Image[] speedGaugeImages = new Image[GameConfig.SPEED_GAUGE_IMAGES.length];
    public static Image energyBarImage;
    public static Image pauseButtonImage;
    public static AnimationPlayer floatAnim;
    public static Actor[] roadsideActors = new Actor[GameConfig.STUFF_ANIMATIONS.length];
    public static Vector pickups;
    public static Vector effectSprites;
    private static int roundCounter;
    public static int money = 300; // 金钱
    private static String dataStoreName = "data";
    private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static boolean defeated;
    public static int backdropOffsetX = 40;
    private int cameraX;
    private byte blinkTick;
    private byte blinkState;
    private short comboCount;
    private int lastWaveTick;
    private int stripeSpawnCount;
    private int pickupSpawnCount;
    private int levelReached;
    public static String[] racerDescriptionLines;
    public static String[] carDescription;
    public static Image[] skyImages = new Image[GameConfig.SKY_IMAGES.length];
    private Image[] itemIconImages = new Image[GameConfig.ITEM_IMAGES.length];
    private Image[] effectImages = new Image[GameConfig.EFFECT_IMAGES.length];
    private Image introBackgroundImage;
    private Image bottomBar;
    private Image[] pickupImages = new Image[GameConfig.PICKUP_IMAGES.length];
    private Image softKeyImage;
    private Image menuBackgroundImage;
    public static Image[] roadsideImages = new Image[GameConfig.STUFF_IMAGES.length];
    private Image menuPanelImage;
    private Image pauseScreenImage;
    private Actor pickupActor;
    private byte musicIndex;
    public int canvasWidth;
    public int canvasHeight;
    public static int loadStep;
    private long targetFps = 0L;
    private int fpsCounter;
    public static boolean alertShown;
    public static int dialogType;
    public static int viewOffsetY;

    /**
     * Creates an animation of the given kind and puts it at the front of roadsideSprites.
     * Variants 0..2 pick a preset value, any other variant is used as the value itself.
     */
    private void spawnRoadsideObject(int pivotY, int kind, int variant, boolean mirrored) {
        // The actor for kind must already be loaded, as state 20 does per world. The new object is
        // stamped with the current world distance as its track position.
        AnimationPlayer roadsideObject = new AnimationPlayer(roadsideActors[kind]);
        roadsideObject.trackPosition = world.distance;
        roadsideObject.dirX = 0;
        // elapsed is the value later passed to world.drawRoadsideObject with this object. Variants
        // 0, 1 and 2 give 180, 98 and 48 for every kind except 3, which uses 185, 105 and 58.
        // Larger variants are used as given, as buildStage does with 85. Kinds outside 1..16 keep
        // the elapsed the new player starts with.
        switch (kind) {
            case 1:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 2:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 3:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 185; break;
                    case 1: roadsideObject.elapsed = 105; break;
                    case 2: roadsideObject.elapsed = 58; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 4:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 5:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 6:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 7:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 8:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 9:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 10:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 11:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 12:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 13:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 14:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 15:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            case 16:
                switch (variant) {
                    case 0: roadsideObject.elapsed = 180; break;
                    case 1: roadsideObject.elapsed = 98; break;
                    case 2: roadsideObject.elapsed = 48; break;
                    default: roadsideObject.elapsed = variant; break;
                }
                break;
            default:
                break;
        }
        // imageSet is the kind, so drawRoadsideObjects draws roadsideImages[kind]. pivotY keeps
        // the row value the caller passed, which sortRoadsideObjects checks.
        roadsideObject.imageSet = (short) kind;
        roadsideObject.mirrored = mirrored;
        roadsideObject.depthOffset = 0;
        roadsideObject.pivotY = pivotY;
        // Both branches place the new object first in the vector; sortRoadsideObjects reorders the
        // vector by screenY on the next update.
        if (roadsideSprites.size() != 0) {
            roadsideSprites.insertElementAt(roadsideObject, 0);
            return;
        }
        roadsideSprites.addElement(roadsideObject);
    }

    /**
     * Routes a key press to the open dialog, or else to the handler of the current state.
     * @param keyCode the pressed key
     */
    public final void keyPressed(int keyCode) {
        // While a message box is open, every key goes to it and none reaches the state handlers
        // below, even keys the box ignores.
        if (alertShown) {
            switch (dialogType) {
                // Type 0 is a plain notice: -7, -6, -5 or 5 closes it.
                case 0:
                    switch (keyCode) {
                        case -7:
                        case -6:
                        case -5:
                        case Canvas.KEY_NUM5:
                            alertShown = false;
                            dialogType = 0;
                            break;
                        default:
                            break;
                    }
                    return;
                // Type 1 asks whether to clear the save: -6 deletes the newest record and closes
                // the box, -7 only closes it.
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
                // Type 2 confirms a car purchase. handleCarShopKey opens it only when money covers
                // the price, so -6 charges CAR_PRICES and refills the car's uses to CAR_USES
                // without checking again.
                case 2:
                    switch (keyCode) {
                        case -7:
                            alertShown = false;
                            dialogType = 0;
                            return;
                        case -6:
                            money -= GameConfig.CAR_PRICES[selectedCarIndex];
                            cars[selectedCarIndex].count = GameConfig.CAR_USES[selectedCarIndex];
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
        // With no box open, the key goes to the handler for the current screen. States with no
        // case, such as loading states 20 and 27, ignore keys.
        switch (state) {
            // Any key leaves the splash screen.
            case 4: {
                returnToMenu();
                return;
            }
            case 5: {
                handleMainMenuKey(keyCode);
                return;
            }
            case 7: {
                handleHelpKey(keyCode);
                return;
            }
            case 8: {
                handleAboutKey(keyCode);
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
                handleSoundPromptKey(keyCode);
                return;
            }
            case 13: {
                handlePauseMenuKey(keyCode);
                return;
            }
            case 14: {
                handleResumeKey(keyCode);
                return;
            }
            case 15: {
                handleRacerSelectKey(keyCode);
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
                handleDifficultyKey(keyCode);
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
                handleTutorialTipKey(keyCode);
                return;
            }
            // Both exit prompts share one handler, which tells them apart by state.
            case 23:
            case 24: {
                handleExitKey(keyCode);
                break;
            }
            case 26: {
                handleModeSelectKey(keyCode);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Returns every per-race field to its start value and empties the race vectors, ready for the
     * next start. It writes fields of world and cars[selectedCarIndex], so both must exist. Each
     * call also spends one use of the selected car when its index is above 1; cars 0 and 1 are
     * never charged.
     */
    private void resetGame() {
        // While this is false, the race states skip the player and rival updates guarded by it,
        // and updateTimer adds no race time.
        world.raceStarted = false;
        backdropOffsetX = 40;
        cameraX = 0;
        hitCount = 0;
        countdownStep = 5;
        playerSpeed = 0;
        roundCounter = 0;
        currentState = 0;
        raceSeconds = 0;
        raceMinutes = 0;
        frameTick = 0;
        levelReached = 0;
        // Same energy rule as buildStage, except that here the item race also clears boostState.
        if (speedMode) {
            energy = 96;
            boostState = 1;
        } else {
            energy = 0;
            boostState = 0;
        }
        resultBannerY = -105;
        racePosition = 0;
        boostLevel = 0;
        lastWaveTick = 0;
        stripeSpawnCount = 0;
        pickupSpawnCount = 0;
        accelerating = false;
        menuOpen = false;
        firstFrame = true;
        defeated = false;
        defeatCounter = 0;
        raceWon = false;
        scrollX = -110;
        viewOffsetY = 40;
        if (selectedCarIndex > 1) {
            cars[selectedCarIndex].count--;
        }

        // screenY 332 matches the start row initCar gives every car. Sequence 0 is the idle pose
        // that updatePlayer also uses at speed 0.
        world.distance = 0;
        cars[selectedCarIndex].loop = false;
        cars[selectedCarIndex].setSequence(0);
        cars[selectedCarIndex].dirX = 0;
        cars[selectedCarIndex].x = 0;
        cars[selectedCarIndex].screenY = 332;
        // rivals is emptied as well, so spawnRival must run again before the next race; state 20
        // does that.
        effectSprites.removeAllElements();
        messages.removeAllElements();
        heldItems.removeAllElements();
        decals.removeAllElements();
        pickups.removeAllElements();
        roadsideSprites.removeAllElements();
        rivals.removeAllElements();
    }

    /**
     * Loads money, progress, car stats and unlocks from record store "f1".
     */
    private void loadState() {
        // Reads the newest record of f1 in exactly the order saveGame writes it: money,
        // selectedRacer and hasSave; then originY, originX, anchorY, anchorX and count for each of
        // the seven cars; then the 5x3 unlocked grid row by row. unlocked must already be
        // allocated. Any failure, such as an empty store, is logged, and fields not yet read stay
        // as they were.
        try {
            RecordStore rs = RecordStore.openRecordStore("f1", true);
            // Record ids start at 1. The newest is getNextRecordID() - 1, or 1 when the next id is
            // still 1.
            byte[] bytes = rs.getNextRecordID() == 1 ? rs.getRecord(1) : rs.getRecord(rs.getNextRecordID() - 1);
            DataInputStream dins = new DataInputStream(new ByteArrayInputStream(bytes));
            money = dins.readInt();
            selectedRacer = dins.readInt();
            // Runs between the reads because the racer just read decides which animation set the
            // cars use, and the per-car stats below need cars[i] to exist.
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
        } catch (Exception e) {
            logError(e, "read rs");
        }
    }

    /**
     * Stores the current day of month in the data record store.
     */
    private static void saveDayOfMonth() {
        // Calendar field 5 is DAY_OF_MONTH. One byte is written to store data, overwriting record
        // 1 when any record exists and adding it otherwise.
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
        // Writes the layout that loadState reads, so the two must change together. hasSave is set
        // before writing, so the stored flag is always true. The newest existing record is
        // overwritten; an empty store gets its first record.
        try {
            hasSave = true;
            RecordStore rs = RecordStore.openRecordStore("f1", true);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeInt(money);
            dout.writeInt(selectedRacer);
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
        // Each pass reads the canvas size for paint's orientation check, runs the update for
        // state, then repaints and waits. Loading states do their whole load within one pass, and
        // state changes made by key handlers take effect on the next pass.
        long lastTick;
        int i;
        while (active) {
            lastTick = System.currentTimeMillis();
            // paint compares these with 360 to switch into or out of state 28.
            canvasWidth = getWidth();
            canvasHeight = getHeight();
            switch (state) {
                // First load. Creates the shared vectors; loads splash, menu, game and
                // racer-select images; wraps the first racer and car descriptions; builds the
                // sound player; unlocks all three difficulties of track 1; then shows the splash
                // (state 4). loadStep rises as each group finishes, serving as a progress value.
                case 1: {
                    midlet.showLoadingScreen();
                    rivals = new Vector();
                    pickups = new Vector();
                    messages = new Vector();
                    heldItems = new Vector();
                    decals = new Vector();
                    roadsideSprites = new Vector();
                    effectSprites = new Vector();
                    loadStep = 30;
                    softKeyImage = loadImage("/Image/UI/sign.png");
                    pauseScreenImage = loadImage("/Image/UI/pause.png");
                    loadStep = 60;
                    loadStep = 90;
                    introBackgroundImage = loadImage(GameConfig.COVER_IMAGES[0]);
                    bottomBar = loadImage(GameConfig.COVER_IMAGES[3]);
                    loadMenuImages();
                    loadStep = 150;
                    loadGameImages();
                    loadStep = 200;
                    loadRacerSelectImages();
                    pauseButtonImage = loadImage("/zhanting.png");

                    racerDescriptionLines = wrapText(GameConfig.RACER_DESCRIPTIONS[0], smallFont, 295, '^');
                    carDescription = wrapText(GameConfig.CAR_DESCRIPTIONS[0], smallFont, 295, '^');
                    loadStep = 240;
                    loadStep = 280;

                    floatAnim = new AnimationPlayer(Actor.load("/c_piao.anim"));
                    dialog = new AnimationPlayer(effectActor);
                    dialog.setSequence(17);
                    sound = new MidiPlayer();
                    sound.setLoopCount(0, -1);
                    musicIndex = 0;
                    // Only row 0 (track 1) starts unlocked. drawBanner unlocks the next row when a
                    // race is won, and loadState replaces the whole grid from the save.
                    unlocked = new boolean[5][3];
                    i = 0;
                    while (i < 3) {
                        unlocked[0][i] = true;
                        ++i;
                    }
                    loadStep = 310;
                    midlet.showGameCanvas();
                    if (!soundMuted) {
                        playMusic(musicIndex);
                    }
                    state = 4;
                    break;
                }
                // Speed race update, run only until the race is won or lost. Order: timer and
                // world first, then the acceleration cut, scenery, player, rival laps, a depth
                // sort before the next paint, energy and backdrop. Exceptions are printed and the
                // rest of the frame is skipped; the loop keeps running.
                case 9: {
                    if (!raceWon && !defeated) {
                        try {
                            updateTimer();
                            world.update();
                            if (world.raceStarted && cars[selectedCarIndex] != null) {
                                // Acceleration is dropped when the car's screenX is at most 20, or
                                // within its width (duration) of the 360 edge, or while the brake
                                // is held.
                                if (cars[selectedCarIndex].screenX <= 20 || cars[selectedCarIndex].screenX >= 360 - cars[selectedCarIndex].duration || braking) {
                                    accelerating = false;
                                }

                                updateRoadside();
                                // In the tutorial the car accelerates by itself once the countdown
                                // ends.
                                if (tutorialMode && countdownStep == 0) {
                                    accelerating = true;
                                    updateSpeedTutorial();
                                }

                                updatePlayer();
                                updateRivalLaps();
                                sortRoadsideObjects();
                                updateEnergy();
                                scrollBackground();
                                if (!tutorialMode) {
                                    updateDefeatCheck();
                                }

                                // Every 900 ticks the tutorial checks whether tip 12 is still
                                // pending and, if so, shows it through state 22.
                                if (tutorialMode && countdownStep == 0
                                        && frameTick % 900 == 0) {
                                    i = 0;
                                    while (i < pendingTutorialSteps.size()) {
                                        if (((String) pendingTutorialSteps.elementAt(i)).equals(String.valueOf(12))) {
                                            speedTutorialStep = 12;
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
                // Item race update. It works like the speed race but adds item spawns and pickup
                // collisions. The core updates run only while cars[selectedCarIndex].loop is
                // false. Unlike state 9, this case catches no exceptions.
                case 10: {
                    if (!raceWon && !defeated) {
                        updateTimer();
                        world.update();
                        if (world.raceStarted && !cars[selectedCarIndex].loop) {
                            if (cars[selectedCarIndex].screenX <= 20 || cars[selectedCarIndex].screenX >= 360 - cars[selectedCarIndex].duration || braking) {
                                accelerating = false;
                            }
                            updateRoadside();
                            // Spawns, collisions and carried effects are updated before
                            // updatePlayer, so a hazard applied this frame already changes the
                            // player's sequence and steering in the same frame.
                            updateSpawns();
                            checkPickupCollisions();
                            syncCarriedEntities();
                            updatePlayer();
                            updateRivalLaps();
                            sortRoadsideObjects();
                            updateEnergy();
                        }
                        if (tutorialMode && countdownStep == 0) {
                            accelerating = true;
                            updateItemTutorial();
                        }
                        scrollBackground();
                        if (!tutorialMode) {
                            updateDefeatCheck();
                        }
                    }
                    break;
                }
                // The pause screen sleeps 100 ms per pass, so a paused pass takes about 100 ms
                // instead of the usual 60.
                case 13: {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // On the car shop and track map, blinkState flips every second pass.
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
                // Quit to menu from pause: reset the race, free pause and race assets, reload the
                // menu screens, then go to the main menu.
                case 27: {
                    midlet.showLoadingScreen();
                    resetGame();

                    loadStep = 40;
                    freePauseImages();
                    unloadLevelResources();
                    loadStep = 60;
                    loadMenuImages();
                    loadStep = 140;
                    loadRacerSelectImages();
                    loadStep = 180;
                    loadGameImages();
                    loadStep = 220;
                    midlet.showGameCanvas();
                    state = 5;
                    break;
                }
                // Action screen: levelReached rises once every 10 passes.
                case 19: {
                    frameTick++;
                    if (frameTick % 10 == 0) {
                        levelReached++;
                    }
                    break;
                }

                // While a tutorial tip is shown, comboCount counts passes; handleTutorialTipKey
                // clears it on FIRE.
                case 22: {
                    comboCount++;
                    break;
                }
                // Race load. Frees menu art and sets frame pacing: a 12 fps target, so
                // waitForFrame aims at 1000 / 12 - 6 = 77 ms. Clears the race clock; loads pickup,
                // effect, HUD and rival art plus the chosen world's roadside sets; builds the
                // stage and five rivals. Then it enters state 9 for speed mode or 10 for the item
                // race.
                case 20: {
                    midlet.showLoadingScreen();
                    freeMenuImages();
                    freeRacerSelectImages();
                    loadStep = 30;
                    freeGameImages();
                    releaseImage(pointerImage);
                    pointerImage = null;
                    releaseImage(menuBackgroundImage);
                    menuBackgroundImage = null;
                    i = 0;
                    while (i < soundSwitchImages.length) {
                        releaseImage(soundSwitchImages[i]);
                        soundSwitchImages[i] = null;
                        ++i;
                    }
                    loadStep = 70;
                    // Collects the freed menu images before the race art loads.
                    System.gc();
                    fpsCounter = 3;
                    targetFps = 12L;
                    raceHundredths = 0;
                    raceTimeMs = 0L;
                    loadStep = 80;

                    i = 0;
                    while (i < pickupImages.length) {
                        pickupImages[i] = loadImage(GameConfig.PICKUP_IMAGES[i]);
                        ++i;
                    }

                    i = 0;
                    while (i < effectImages.length) {
                        effectImages[i] = loadImage(GameConfig.EFFECT_IMAGES[i]);
                        ++i;
                    }
                    effectActor = Actor.load("/texiao.anim");
                    loadStep = 90;
                    pickupActor = Actor.load("/daoju.anim");
                    loadStep = 110;
                    roadsideImages[1] = loadImage(GameConfig.STUFF_IMAGES[1]);
                    roadsideActors[1] = Actor.load(GameConfig.STUFF_ANIMATIONS[1]);

                    // levelStage is the 1-based track, so this picks the world's roadside kinds;
                    // kind 1 above is loaded for every world. They are the kinds
                    // spawnRandomRoadsideObject can pick for that world.
                    switch (levelStage - 1) {
                        case 0: {
                            roadsideImages[3] = loadImage(GameConfig.STUFF_IMAGES[3]);
                            roadsideImages[4] = loadImage(GameConfig.STUFF_IMAGES[4]);
                            roadsideImages[8] = loadImage(GameConfig.STUFF_IMAGES[8]);
                            roadsideImages[10] = loadImage(GameConfig.STUFF_IMAGES[10]);
                            roadsideActors[3] = Actor.load(GameConfig.STUFF_ANIMATIONS[3]);
                            roadsideActors[4] = Actor.load(GameConfig.STUFF_ANIMATIONS[4]);
                            roadsideActors[8] = Actor.load(GameConfig.STUFF_ANIMATIONS[8]);
                            roadsideActors[10] = Actor.load(GameConfig.STUFF_ANIMATIONS[10]);
                            break;
                        }
                        case 1: {
                            roadsideImages[5] = loadImage(GameConfig.STUFF_IMAGES[5]);
                            roadsideImages[6] = loadImage(GameConfig.STUFF_IMAGES[6]);
                            roadsideImages[7] = loadImage(GameConfig.STUFF_IMAGES[7]);
                            roadsideImages[14] = loadImage(GameConfig.STUFF_IMAGES[14]);
                            roadsideActors[5] = Actor.load(GameConfig.STUFF_ANIMATIONS[5]);
                            roadsideActors[6] = Actor.load(GameConfig.STUFF_ANIMATIONS[6]);
                            roadsideActors[7] = Actor.load(GameConfig.STUFF_ANIMATIONS[7]);
                            roadsideActors[14] = Actor.load(GameConfig.STUFF_ANIMATIONS[14]);
                            break;
                        }
                        case 2: {
                            roadsideImages[8] = loadImage(GameConfig.STUFF_IMAGES[8]);
                            roadsideImages[9] = loadImage(GameConfig.STUFF_IMAGES[9]);
                            roadsideImages[10] = loadImage(GameConfig.STUFF_IMAGES[10]);
                            roadsideImages[11] = loadImage(GameConfig.STUFF_IMAGES[11]);
                            roadsideActors[8] = Actor.load(GameConfig.STUFF_ANIMATIONS[8]);
                            roadsideActors[9] = Actor.load(GameConfig.STUFF_ANIMATIONS[9]);
                            roadsideActors[10] = Actor.load(GameConfig.STUFF_ANIMATIONS[10]);
                            roadsideActors[11] = Actor.load(GameConfig.STUFF_ANIMATIONS[11]);
                            break;
                        }
                        case 3: {
                            roadsideImages[5] = loadImage(GameConfig.STUFF_IMAGES[5]);
                            roadsideImages[7] = loadImage(GameConfig.STUFF_IMAGES[7]);
                            roadsideImages[12] = loadImage(GameConfig.STUFF_IMAGES[12]);
                            roadsideImages[13] = loadImage(GameConfig.STUFF_IMAGES[13]);
                            roadsideActors[5] = Actor.load(GameConfig.STUFF_ANIMATIONS[5]);
                            roadsideActors[7] = Actor.load(GameConfig.STUFF_ANIMATIONS[7]);
                            roadsideActors[12] = Actor.load(GameConfig.STUFF_ANIMATIONS[12]);
                            roadsideActors[13] = Actor.load(GameConfig.STUFF_ANIMATIONS[13]);
                            break;
                        }
                        case 4: {
                            roadsideImages[14] = loadImage(GameConfig.STUFF_IMAGES[14]);
                            roadsideImages[15] = loadImage(GameConfig.STUFF_IMAGES[15]);
                            roadsideImages[16] = loadImage(GameConfig.STUFF_IMAGES[16]);
                            roadsideActors[14] = Actor.load(GameConfig.STUFF_ANIMATIONS[14]);
                            roadsideActors[15] = Actor.load(GameConfig.STUFF_ANIMATIONS[15]);
                            roadsideActors[16] = Actor.load(GameConfig.STUFF_ANIMATIONS[16]);
                            break;
                        }
                        default:
                            break;
                    }

                    energyBarImage = loadImage("/qym.png");
                    energyFrameImage = loadImage("/qyk.png");
                    i = 0;
                    while (i < GameConfig.SPEED_GAUGE_IMAGES.length) {
                        speedGaugeImages[i] = loadImage(GameConfig.SPEED_GAUGE_IMAGES[i]);
                        ++i;
                    }
                    loadStep = 120;
                    hudPanel = loadImage("/sd01.png");
                    speedUnitImage = loadImage("/kmh.png");
                    speedDigitsImage = loadImage("/kmh_shu.png");
                    loadStep = 140;
                    timeDigitsImage = loadImage("/shijianshuzi.png");
                    timeLabelImage = loadImage("/shijian.png");
                    lapDigitsImage = loadImage("/lap_shu.png");
                    lapLabelImage = loadImage("/lap.png");
                    countdownImage = loadImage("/shu.png");
                    loadStep = 150;
                    racePositionImage = loadImage("/mc.png");
                    i = 0;
                    while (i < itemIconImages.length) {
                        itemIconImages[i] = loadImage(GameConfig.ITEM_IMAGES[i]);
                        ++i;
                    }
                    loadRivalImages();
                    loadStep = 200;

                    i = 0;
                    while (i < skyImages.length) {
                        skyImages[i] = loadImage(GameConfig.SKY_IMAGES[i]);
                        ++i;
                    }

                    // Stage and rivals are built only after all art is loaded: buildStage needs
                    // the roadside actors, and spawnRival needs the rival actors from
                    // loadRivalImages.
                    buildStage(levelStage - 1);
                    i = 0;
                    // Both modes spawn the same five rivals.
                    if (speedMode) {
                        while (i < 5) {
                            spawnRival(i);
                            ++i;
                        }
                    } else {
                        while (i < 5) {
                            spawnRival(i);
                            ++i;
                        }
                    }

                    loadStep = 240;
                    midlet.showGameCanvas();

                    if (speedMode) {
                        state = 9;
                    } else {
                        state = 10;
                    }

                    midlet.loadingScreen.activate();
                    break;
                }
                default:
                    break;
            }

            // serviceRepaints blocks until paint has run, so the time measured below covers both
            // update and drawing.
            repaint();
            serviceRepaints();

            // Keep each frame at least 60 ms long; otherwise just yield.
            long timeSpent;
            // Frame floor of 60 ms. A pass that took 25 ms sleeps 35; a pass over 60 ms only
            // yields to other threads.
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
  public static boolean introFinished = false;
  private int introLogoY;
  private int introSlideX;
  public Image[] menuButtons = new Image[GameConfig.MENU_IMAGES.length];
  private Image[] carPartImages = new Image[7];
  private Image coinIcon;
  private Image[] titleImages = new Image[GameConfig.TITLE_IMAGES.length];
  private Image[] racerSelectFrames = new Image[4];
  private Image winBannerImage;
  private Image loseBannerImage;
  private Image resultFrameImage;
  private Image resultDigitsImage;
  private Image menuDigitsImage;
  private Image usesSuffixImage;
  private Image usesLabelImage;
  private Image resultTitleImage;
  private Image difficultyLabelsImage;
  /**
   * Track pictures indexed by map position; drawTrackSelect shows entry levelStage.
   */
  public static Image[] bgImages = new Image[GameConfig.TRACK_IMAGES.length];
  private Image titleLogoImage, menuFlagImage;
  private Image mainMenuItemsImage, mainMenuPanelImage, modeHighlightImage, modeOptionsImage, uiFrameImage;
  private Image lockedTrack1Image, lockedTrack2Image, lockedTrack3Image, lockedTrack4Image, trackCursorImage, footerImage, headerImage, difficultyHeaderImage, levelBox, difficultyRowImage, countdownImage;
  public static Image[] carSelectImages = new Image[GameConfig.CAR_SELECT_IMAGES.length];
  public static Image baseTile;
  public static int animTick;
  public static Image exitBackground;
  public static AnimationPlayer racerSelectAnimation, menuFlagAnimation;
  /**
   * Cache of path and image pairs shared by loadImage and releaseImage.
   */
  public static Vector imageList;

  /**
   * Frees the splash art once the player leaves the splash screen.
   */
  private void releaseSplashImages() {
    releaseImage(introBackgroundImage);
    introBackgroundImage = null;
    releaseImage(bottomBar);
    bottomBar = null;
  }

  /**
   * Menu art for the splash, main menu and mode screens. menuFlagAnimation starts with
   * sequenceEnded set. freeMenuImages does not release the background and pointer; state 20 and
   * freePauseImages do.
   */
  private void loadMenuImages() {
    menuBackgroundImage = loadImage("/Image/UI/Main.png");
    pointerImage = loadImage("/Image/UI/shouzhi.png");

    menuFlagImage = loadImage("/Image/UI/qi.png");
    menuFlagAnimation = new AnimationPlayer(Actor.load("/Image/UI/qi.anim"));
    menuFlagAnimation.setSequence(0);
    menuFlagAnimation.sequenceEnded = true;
    titleLogoImage = loadImage("/Image/UI/biaoti.png");
    for (int i = 0; i < soundSwitchImages.length; i++) {
      soundSwitchImages[i] = loadImage(GameConfig.SWITCH_IMAGES[i]);
    }
    menuPanelImage = loadImage("/Image/UI/MainIcon.png");

    mainMenuPanelImage = loadImage("/Image/UI/cover/z04.png");
    mainMenuItemsImage = loadImage("/Image/UI/cover/z03.png");
    modeHighlightImage = loadImage(GameConfig.MODE_IMAGES[0]);
    modeOptionsImage = loadImage(GameConfig.MODE_IMAGES[1]);

  }

  /**
   * Counterpart of loadMenuImages, except for the background, pointer and sound switches, which
   * state 20 releases itself.
   */
  private void freeMenuImages() {
    releaseImage(menuFlagImage);
    menuFlagImage = null;
    menuFlagAnimation = null;
    releaseImage(titleLogoImage);
    titleLogoImage = null;
    releaseImage(menuPanelImage);
    menuPanelImage = null;

    releaseImage(mainMenuPanelImage);
    mainMenuPanelImage = null;
    releaseImage(mainMenuItemsImage);
    mainMenuItemsImage = null;
    releaseImage(modeHighlightImage);
    modeHighlightImage = null;
    releaseImage(modeOptionsImage);
    modeOptionsImage = null;
  }

  /**
   * Racer-select art. racerSelectFrames reuses four of the titleImages entries instead of loading
   * copies, and drawRacerSelect draws those frames through the animation until its sequence ends.
   */
  private void loadRacerSelectImages() {
    titleImages[1] = loadImage(GameConfig.TITLE_IMAGES[1]);
    titleImages[2] = loadImage(GameConfig.TITLE_IMAGES[2]);
    titleImages[6] = loadImage(GameConfig.TITLE_IMAGES[6]);
    titleImages[5] = loadImage(GameConfig.TITLE_IMAGES[5]);
    titleImages[8] = loadImage(GameConfig.TITLE_IMAGES[8]);
    titleImages[7] = loadImage(GameConfig.TITLE_IMAGES[7]);
    racerSelectAnimation = new AnimationPlayer(Actor.load("/XR.anim"));
    racerSelectAnimation.setSequence(0);
    racerSelectAnimation.sequenceEnded = true;
    racerSelectFrames[0] = titleImages[6];
    racerSelectFrames[1] = titleImages[5];
    racerSelectFrames[2] = titleImages[8];
    racerSelectFrames[3] = titleImages[7];
  }

  /**
   * The frames are the same objects as titleImages 5..8, so the second round of releases finds no
   * cache entry left for them.
   */
  private void freeRacerSelectImages() {
    releaseImage(titleImages[1]);
    titleImages[1] = null;
    releaseImage(titleImages[2]);
    titleImages[2] = null;
    releaseImage(titleImages[6]);
    titleImages[6] = null;
    releaseImage(titleImages[5]);
    titleImages[5] = null;
    releaseImage(titleImages[8]);
    titleImages[8] = null;
    releaseImage(titleImages[7]);
    titleImages[7] = null;
    releaseImage(racerSelectFrames[0]);
    racerSelectFrames[0] = null;
    releaseImage(racerSelectFrames[1]);
    racerSelectFrames[1] = null;
    releaseImage(racerSelectFrames[2]);
    racerSelectFrames[2] = null;
    releaseImage(racerSelectFrames[3]);
    racerSelectFrames[3] = null;
    racerSelectAnimation = null;
  }

  /**
   * Art for the track map, difficulty screen and car shop, plus the arrow, coin and digit strips
   * those screens share.
   */
  private void loadGameImages() {
    difficultyLabelsImage = loadImage("/saidao.png");
    for (int i = 0; i < bgImages.length; i++)
      bgImages[i] = loadImage(GameConfig.TRACK_IMAGES[i]);
    uiFrameImage = loadImage("/UI_1.png");
    lockedTrack1Image = loadImage("/UI_06.png");
    lockedTrack2Image = loadImage("/UI_04.png");
    lockedTrack3Image = loadImage("/UI_05.png");
    lockedTrack4Image = loadImage("/UI_02.png");
    trackCursorImage = loadImage("/UI_09.png");
    footerImage = loadImage("/tiao.png");
    headerImage = loadImage("/xzmdd.png");
    difficultyHeaderImage = loadImage("/xztzrw.png");
    levelBox = loadImage("/renwu_1.png");
    difficultyRowImage = loadImage("/renwu_2.png");
    for (int i = 0; i < carSelectImages.length; i++)
      carSelectImages[i] = loadImage(GameConfig.CAR_SELECT_IMAGES[i]);
    baseTile = loadImage("/Image/dipan.png");
    arrowImage = loadImage("/Image/jiantou.png");
    coinIcon = loadImage("/Image/jb.png");
    titleImages[0] = loadImage(GameConfig.TITLE_IMAGES[0]);
    titleImages[3] = loadImage(GameConfig.TITLE_IMAGES[3]);
    titleImages[4] = loadImage(GameConfig.TITLE_IMAGES[4]);
    titleImages[9] = loadImage(GameConfig.TITLE_IMAGES[9]);
    menuDigitsImage = loadImage("/uizi.png");
    usesSuffixImage = loadImage("/ci.png");
    usesLabelImage = loadImage("/sy.png");
  }

  /**
   * Mirror of loadGameImages that also clears racerSelectFrames.
   */
  private void freeGameImages() {
    releaseImage(difficultyLabelsImage);
    difficultyLabelsImage = null;
    for (int i = 0; i < bgImages.length; i++) {
      releaseImage(bgImages[i]);
      bgImages[i] = null;
    }
    releaseImage(uiFrameImage);
    uiFrameImage = null;
    releaseImage(lockedTrack1Image);
    lockedTrack1Image = null;
    releaseImage(lockedTrack2Image);
    lockedTrack2Image = null;
    releaseImage(lockedTrack3Image);
    lockedTrack3Image = null;
    releaseImage(lockedTrack4Image);
    lockedTrack4Image = null;
    releaseImage(trackCursorImage);
    trackCursorImage = null;
    releaseImage(footerImage);
    footerImage = null;
    releaseImage(headerImage);
    headerImage = null;
    releaseImage(difficultyHeaderImage);
    difficultyHeaderImage = null;
    releaseImage(levelBox);
    levelBox = null;
    releaseImage(difficultyRowImage);
    difficultyRowImage = null;
    for (int i = 0; i < carSelectImages.length; i++) {
      releaseImage(carSelectImages[i]);
      carSelectImages[i] = null;
    }
    releaseImage(baseTile);
    baseTile = null;
    releaseImage(arrowImage);
    arrowImage = null;
    releaseImage(coinIcon);
    coinIcon = null;
    releaseImage(titleImages[0]);
    titleImages[0] = null;
    releaseImage(titleImages[3]);
    titleImages[3] = null;
    releaseImage(titleImages[4]);
    titleImages[4] = null;
    releaseImage(titleImages[9]);
    titleImages[9] = null;
    for (int i = 0; i < racerSelectFrames.length; i++) {
      releaseImage(racerSelectFrames[i]);
      racerSelectFrames[i] = null;
    }
    releaseImage(menuDigitsImage);
    menuDigitsImage = null;
    releaseImage(usesSuffixImage);
    usesSuffixImage = null;
    releaseImage(usesLabelImage);
    usesLabelImage = null;
  }

  /**
   * Art for the pause menu drawn over a race: background, menu strip, panel, pointer, two menu
   * button images and the sound switches.
   */
  private void loadPauseImages() {
    menuBackgroundImage = loadImage("/Image/UI/Main.png");
    mainMenuItemsImage = loadImage("/Image/UI/cover/z03.png");
    menuPanelImage = loadImage("/Image/UI/MainIcon.png");
    pointerImage = loadImage("/Image/UI/shouzhi.png");

    menuButtons[0] = loadImage(GameConfig.MENU_IMAGES[0]);
    menuButtons[1] = loadImage(GameConfig.MENU_IMAGES[1]);
    for (int i = 0; i < soundSwitchImages.length; i++) {
      soundSwitchImages[i] = loadImage(GameConfig.SWITCH_IMAGES[i]);
    }
  }

  /**
   * Also frees mainMenuPanelImage, which loadPauseImages does not load.
   */
  private void freePauseImages() {
    releaseImage(menuBackgroundImage);
    menuBackgroundImage = null;
    releaseImage(mainMenuItemsImage);
    mainMenuItemsImage = null;
    releaseImage(mainMenuPanelImage);
    mainMenuPanelImage = null;
    releaseImage(menuPanelImage);
    menuPanelImage = null;
    releaseImage(pointerImage);
    pointerImage = null;
    releaseImage(menuButtons[0]);
    menuButtons[0] = null;
    releaseImage(menuButtons[1]);
    menuButtons[1] = null;
    for (int i = 0; i < soundSwitchImages.length; i++) {
      releaseImage(soundSwitchImages[i]);
      soundSwitchImages[i] = null;
    }
  }

  /**
   * Result box and banners. In this code it is called from updateDefeatCheck when a race ends.
   */
  public final void loadResultImages() {
    winBannerImage = loadImage(GameConfig.STATUS_IMAGES[1]);
    loseBannerImage = loadImage(GameConfig.STATUS_IMAGES[2]);
    resultFrameImage = loadImage("/kuang02.png");
    resultTitleImage = loadImage("/cj.png");
    resultLabelsImage = loadImage("/cj01.png");
    resultDigitsImage = loadImage("/chengjizi.png");
  }

  private static void loadExitImage() {
    exitBackground = loadImage("/logo/last.png");
  }

  private static void freeExitImage() {
    releaseImage(exitBackground);
    exitBackground = null;
  }

  /**
   * Frees everything state 20 loaded for a race and empties the race vectors. Roadside images 0
   * and 2, roadside actor 0, floatAnim and dialog stay loaded.
   */
  private void unloadLevelResources() {
    for (int i = 0; i < pickupImages.length; i++) {
      releaseImage(pickupImages[i]);
      pickupImages[i] = null;
    }
    for (int i = 0; i < effectImages.length; i++) {
      releaseImage(effectImages[i]);
      effectImages[i] = null;
    }
    pickupActor = null;
    effectActor = null;
    for (int i = 1; i < GameConfig.STUFF_IMAGES.length; i++) {
      if (i != 2) {
        releaseImage(roadsideImages[i]);
        roadsideImages[i] = null;
      }
    }
    for (int i = 1; i < GameConfig.STUFF_ANIMATIONS.length; i++) {
      roadsideActors[i] = null;
    }

    for (int i = 0; i < carPartImages.length; i++) {
      releaseImage(carPartImages[i]);
      carPartImages[i] = null;
    }
    releaseImage(energyFrameImage);
    energyFrameImage = null;
    releaseImage(energyBarImage);
    energyBarImage = null;
    for (int i = 0; i < GameConfig.SPEED_GAUGE_IMAGES.length; i++) {
      releaseImage(speedGaugeImages[i]);
      speedGaugeImages[i] = null;
    }
    releaseImage(hudPanel);
    hudPanel = null;
    releaseImage(speedUnitImage);
    speedUnitImage = null;
    releaseImage(speedDigitsImage);
    speedDigitsImage = null;
    releaseImage(timeDigitsImage);
    timeDigitsImage = null;
    releaseImage(timeLabelImage);
    timeLabelImage = null;
    releaseImage(lapDigitsImage);
    lapDigitsImage = null;
    releaseImage(lapLabelImage);
    lapLabelImage = null;
    releaseImage(winBannerImage);
    winBannerImage = null;
    releaseImage(loseBannerImage);
    loseBannerImage = null;
    releaseImage(countdownImage);
    countdownImage = null;
    releaseImage(racePositionImage);
    racePositionImage = null;
    releaseImage(resultFrameImage);
    resultFrameImage = null;
    releaseImage(resultTitleImage);
    resultTitleImage = null;
    releaseImage(resultLabelsImage);
    resultLabelsImage = null;
    releaseImage(resultDigitsImage);
    resultDigitsImage = null;
    for (int i = 0; i < itemIconImages.length; i++) {
      releaseImage(itemIconImages[i]);
      itemIconImages[i] = null;
    }
    for (int i = 0; i < skyImages.length; i++) {
      releaseImage(skyImages[i]);
      skyImages[i] = null;
    }
    // Also drops the rival actors, so loadRivalImages must run before the next spawnRival.
    releaseRivalImages();
    clearLists();
    rivals.removeAllElements();
  }

  /**
   * Drops the cache entry that holds image, so a later loadImage of the same path decodes it
   * again. Callers then null their own field so the image can be collected.
   */
  private static void releaseImage(Image image) {
    for (int i = 0; i < imageList.size(); i++) {
      CachedImage cached = (CachedImage) imageList.elementAt(i);
      if (cached.image.equals(image)) {
        cached.image = null;
        imageList.removeElement(cached);
      }
    }
  }

  /**
   * Reads a whole resource into memory one byte at a time. Returns null if reading fails; the
   * stream is closed either way.
   */
  private byte[] readResource(String path) {
    InputStream resourceAsStream = this.getClass().getResourceAsStream(path);
    try {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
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
    return null;
  }

  /**
   * Carries out an item or hazard by id. Effects are tagged through pivotY, which drawEffect
   * switches on: tags 1, 5 and 6 act on the rival ahead, 3 sits on the player, and 7..9 are
   * hazards on the player. Ids 1, 5 and 6 act only with a rival ahead (racePosition > 1). Id 2
   * does nothing.
   */
  private void applyAction(int action) {
    AnimationPlayer effect;
    switch (action) {
      case 1: {
        // A new effect starts with flipX false, so the test only checks that rivals exist. The
        // sequence follows the rival's screen depth: screenY above 268 gives 10, above 248 gives
        // 11, otherwise 12.
        if (racePosition > 1) {
          effect = new AnimationPlayer(effectActor);
          if (rivals.size() != 0 && (!effect.flipX)) {
            effect.screenY = rivalAhead().screenY;
            effect.screenX = rivalAhead().screenX;
            if (rivalAhead().screenY > 268) {
              effect.setSequence(10);
            } else if (rivalAhead().screenY > 248) {
              effect.setSequence(11);
            } else {
              effect.setSequence(12);
            }
          }
          // flipX marks the effect as live; drawEffect draws only effects with it set.
          effect.pivotY = 1;
          effect.flipX = true;
          effectSprites.addElement(effect);
        }
      }
      break;
      case 2: {
      }
      break;
      // Id 3 puts a tag-3 effect above the player for 50 draws. While it is first in
      // effectSprites, hazard rolls are skipped, and an obstacle pickup clears it instead of
      // spinning the car.
      case 3: {
        effect = new AnimationPlayer(effectActor);
        effect.setSequence(0);
        effect.pivotY = 3;
        effect.flipX = true;
        effectSprites.addElement(effect);
      }
      break;
      // Id 4 fires a ready boost (boostState 1 becomes 2) with a shake lasting 96 * (5 + (anchorX
      // + 10) / 30 - 1) ticks. Example anchorX 20: 96 * 5 = 480.
      case 4: {
        if (boostState == 1) {
          boostState = 2;
          accelerating = true;
          startShake(96 * (5 + (cars[selectedCarIndex].anchorX + 10) / 30 - 1));
        }
      }
      break;
      case 5: {
        if (racePosition > 1) {
          effect = new AnimationPlayer(effectActor);
          // Pulls a far rival ahead back to at most 600 units in front and places it at screenY
          // 288 - 600 / 10 = 228; the rival then matches the player's speed. Depending on depth,
          // the rival is lifted by 82, 50 or 35 pixels and given knocked sequence 11, 12 or 13.
          if (rivalAhead().trackPosition > world.distance + 600) {
            rivalAhead().trackPosition = world.distance + 600;
            rivalAhead().screenY = 288 - (rivalAhead().trackPosition - world.distance)
            / 10;
          }
          rivalAhead().velocity = playerSpeed;
          if (rivals.size() != 0 && (!effect.flipX)) {
            effect.screenY = rivalAhead().screenY;
            effect.screenX = rivalAhead().screenX;
            if (rivalAhead().screenY > 268) {
              effect.setSequence(13);
              rivalAhead().screenY = rivalAhead().screenY
              - 82;
              rivalAhead().setSequence(11);
            } else if (rivalAhead().screenY > 248) {
              effect.setSequence(14);
              rivalAhead().screenY = rivalAhead().screenY
              - 50;
              rivalAhead().setSequence(12);
            } else {
              effect.setSequence(15);
              rivalAhead().screenY = rivalAhead().screenY
              - 35;
              rivalAhead().setSequence(13);
            }
          }
          effect.flipX = true;
          effect.pivotY = 5;
          effectSprites.addElement(effect);
        }
      }
      break;
      // Same pull-back as id 5, with effect sequences 7..9 by depth. The hit itself is applied
      // when drawEffect sees the sequence end.
      case 6: {
        if (racePosition > 1) {
          effect = new AnimationPlayer(effectActor);
          if (rivalAhead().trackPosition > world.distance + 600) {
            rivalAhead().trackPosition = world.distance + 600;
            rivalAhead().screenY = 288 - (rivalAhead().trackPosition - world.distance)
            / 10;
          }
          rivalAhead().velocity = playerSpeed;
          effect.pivotY = 6;
          if (rivals.size() != 0 && (!effect.flipX)) {
            effect.screenY = rivalAhead().screenY;
            effect.screenX = rivalAhead().screenX;
            if (rivalAhead().screenY > 268) {
              effect.setSequence(7);
            } else if (rivalAhead().screenY > 248) {
              effect.setSequence(8);
            } else {
              effect.setSequence(9);
            }
          }
          effect.flipX = true;
          effectSprites.addElement(effect);
        }
      }
      break;
      // Hazards 7..9 hit the player. currentState 2 cuts steering to one pixel per tick, sequence
      // 21 brakes the car on each update, and any boost is cancelled. drawEffect clears
      // currentState when the effect ends.
      case 7: {
        effect = new AnimationPlayer(effectActor);
        effect.pivotY = 7;
        effect.screenY = cars[selectedCarIndex].screenY;
        effect.screenX = cars[selectedCarIndex].screenX;
        effect.setSequence(7);
        currentState = 2;
        cars[selectedCarIndex].setSequence(21);
        accelerating = false;
        boostState = 0;
        GameCanvas.boostLevel = 0;
        effect.flipX = true;
        effectSprites.addElement(effect);
      }
      break;
      case 8: {
        effect = new AnimationPlayer(effectActor);
        effect.pivotY = 8;
        effect.screenY = cars[selectedCarIndex].screenY;
        effect.screenX = cars[selectedCarIndex].screenX;
        // Hazard 8 also lifts the car by 82 pixels through elapsed. The race painters lower it a
        // few pixels each frame, and drawEffect zeroes it at the end.
        cars[selectedCarIndex].elapsed = 82;
        effect.setSequence(13);
        currentState = 2;
        cars[selectedCarIndex].setSequence(21);
        accelerating = false;
        boostState = 0;
        GameCanvas.boostLevel = 0;
        effect.flipX = true;
        effectSprites.addElement(effect);
      }
      break;
      case 9: {
        effect = new AnimationPlayer(effectActor);
        effect.pivotY = 9;
        effect.screenY = cars[selectedCarIndex].screenY;
        effect.screenX = cars[selectedCarIndex].screenX;
        effect.setSequence(4);
        currentState = 2;
        cars[selectedCarIndex].setSequence(21);
        accelerating = false;
        boostState = 0;
        GameCanvas.boostLevel = 0;
        effect.flipX = true;
        effectSprites.addElement(effect);
      }
      break;
    }
  }

  /**
   * Stores a picked-up item as the single held Action. Item 1 also fires at once unless an effect
   * tagged 1 already exists, and item 4 marks boost as ready.
   */
  private void takeItem(int itemId) {
    Action action = new Action();
    action.id = itemId;
    if (action.id == 1) {
      if (GameCanvas.effectSprites.size() != 0) {
        boolean queued = false;
        for (int i = 0; i < GameCanvas.effectSprites.size(); i++) {
          AnimationPlayer effect = (AnimationPlayer) GameCanvas.effectSprites
          .elementAt(i);
          if (effect.pivotY == 1) {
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
      boostState = 1;
    }
    // Only one item can be held, so a new pickup replaces the old one.
    heldItems.removeAllElements();
    heldItems.addElement(action);
  }

  /**
   * HUD in the bottom left: panel, three-digit speed, speed gauge segments, energy bar, held item
   * icon and pause button.
   */
  private void drawHud(Graphics g) {
    g.drawImage(hudPanel, 3, 301, 0);
    drawNumber(g, playerSpeed, 0, 327, 3, speedDigitsImage, 0);
    g.drawImage(speedUnitImage, 11, 346, 0);
    // dirX is the speed band 1..5 from updatePlayer; each band draws one more gauge segment.
    switch (cars[selectedCarIndex].dirX) {
      case 1: {
        g.drawImage(speedGaugeImages[0], 46, 342, 0);
      }
      break;
      case 2: {
        g.drawImage(speedGaugeImages[0], 47, 342, 0);
        g.drawImage(speedGaugeImages[1], 41, 326, 0);
      }
      break;
      case 3: {
        g.drawImage(speedGaugeImages[0], 47, 342, 0);
        g.drawImage(speedGaugeImages[1], 41, 326, 0);
        g.drawImage(speedGaugeImages[2], 31, 313, 0);
      }
      break;
      case 4: {
        g.drawImage(speedGaugeImages[0], 47, 342, 0);
        g.drawImage(speedGaugeImages[1], 41, 326, 0);
        g.drawImage(speedGaugeImages[2], 31, 313, 0);
        g.drawImage(speedGaugeImages[3], 19, 304, 0);
      }
      break;
      case 5: {
        g.drawImage(speedGaugeImages[0], 47, 342, 0);
        g.drawImage(speedGaugeImages[1], 41, 326, 0);
        g.drawImage(speedGaugeImages[2], 31, 313, 0);
        g.drawImage(speedGaugeImages[3], 18, 304, 0);
        g.drawImage(speedGaugeImages[4], 3, 302, 0);
      }
      break;
    }
    g.drawImage(energyFrameImage, 68, 336, 0);
    // Bar width scales with energy: 48 shows half the bar and 96 shows all of it.
    drawClipped(g, energyBarImage, 87, 344, 0, 0, energyBarImage.getWidth() * energy / 96,
      energyBarImage.getHeight());
    if (heldItems.size() != 0) {
      Action action = (Action) heldItems.elementAt(0);
      // Action ids start at 1, so id 1 uses icon 0.
      g.drawImage(itemIconImages[action.id - 1], 320, 290, 0);
    }
    g.drawImage(pauseButtonImage, 345, 341, 0);
  }

  /**
   * Three rows 60 pixels apart starting at y 80, with levelBox over the row for the current
   * difficulty. The row labels are cut from one strip image.
   */
  private void drawDifficultySelect(Graphics g) {
    g.drawImage(menuBackgroundImage, 0, 0, 0);
    g.drawImage(difficultyHeaderImage, 0, 8, 0);
    for (int row = 0; row < 3; row++) {
      g.drawImage(difficultyRowImage, (360 - difficultyRowImage.getWidth()) / 2, 80 + row
        * 60, 0);
    }
    // Example: difficulty 2 puts the highlight at y 80 + 2 * 60 = 200.
    g.drawImage(levelBox, (360 - levelBox.getWidth()) / 2, 80 + difficulty
      * 60, 0);
    drawClipped(g, difficultyLabelsImage, 150, 84, 0, 0, 60, difficultyLabelsImage.getHeight());
    drawClipped(g, difficultyLabelsImage, 150, 144, 0, 0, 40, difficultyLabelsImage.getHeight());
    drawClipped(g, difficultyLabelsImage, 190, 144, 60, 0, 20, difficultyLabelsImage.getHeight());
    drawClipped(g, difficultyLabelsImage, 150, 208, 0, 0, 40, difficultyLabelsImage.getHeight());
    drawClipped(g, difficultyLabelsImage, 190, 208, 80, 0, 20, difficultyLabelsImage.getHeight());
    drawCorner(g, 0, 2);
    drawCorner(g, 1, 1);
  }

  /**
   * Car shop: the selected car on its base, its description, money and remaining uses. For cars 0
   * and 1 with any uses left, 99 is shown instead of the count; resetGame never charges those two.
   */
  private void drawCarShop(Graphics g) {
    g.drawImage(menuBackgroundImage, 0, 0, 0);
    g.drawImage(titleImages[0], 0, 5, 0);
    g.drawImage(titleImages[4], (360 - titleImages[4].getWidth()) / 2,
      45, 0);
    g.drawImage(titleImages[3], (360 - titleImages[3].getWidth()) / 2,
      210, 0);
    g.drawImage(titleImages[9], (360 - titleImages[9].getWidth()) / 2,
      180, 0);
    g.drawImage(baseTile, 45 + 48, 60 + 45, 0);
    g.drawImage(carSelectImages[selectedCarIndex], GameConfig.CAR_SIZES[selectedCarIndex][0]
      + 45, GameConfig.CAR_SIZES[selectedCarIndex][1], 0);
    // Each arrow shifts one pixel outward on every fifth paint, a small nudge.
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
    g.drawImage(coinIcon, titleImages[0].getWidth() + 10, 4, 0);
    drawNumber(g, money, titleImages[0].getWidth() + 10 + coinIcon.getWidth() + 10, 6,
      5, menuDigitsImage, 4);
    if (selectedCarIndex <= 1 && cars[selectedCarIndex].count > 0) {
      g.drawImage(usesLabelImage, titleImages[0].getWidth() + 10, 24, 0);
      drawNumber(g, 99, titleImages[0].getWidth() + 10 + coinIcon.getWidth() + 10,
        26, 2, menuDigitsImage, 4);
      g.drawImage(usesSuffixImage, titleImages[0].getWidth() + 10 + coinIcon.getWidth()
      + 43, 24, 0);
    } else {
      g.drawImage(usesLabelImage, titleImages[0].getWidth() + 10, 24, 0);
      drawNumber(g, cars[selectedCarIndex].count, titleImages[0].getWidth() + 10
        + coinIcon.getWidth() + 20, 26, 1, menuDigitsImage, 4);
      g.drawImage(usesSuffixImage, titleImages[0].getWidth() + 10 + coinIcon.getWidth()
      + 43, 24, 0);
    }
    drawCorner(g, 0, 2);
    drawCorner(g, 1, 1);
  }

  /**
   * Racer select. While the switch animation runs, its four frames are drawn; once its sequence
   * ends, the two static title images for the chosen racer are drawn.
   */
  private void drawRacerSelect(Graphics g) {
    g.drawImage(menuBackgroundImage, 0, 0, 0);
    if (racerSelectAnimation.sequenceEnded) {
      if (selectedRacer == 0) {
        g.drawImage(titleImages[6], 230 / 2, 30 / 2, 0);
        g.drawImage(titleImages[7], 230 / 2, 70 / 2, 0);
      } else if (selectedRacer == 1) {
        g.drawImage(titleImages[8], 230 / 2, 70 / 2, 0);
        g.drawImage(titleImages[5], 230 / 2, 30 / 2, 0);
      }
    } else {
      racerSelectAnimation.drawImages(g, racerSelectFrames, 155, 245, false);
    }
    g.drawImage(titleImages[1], 0, 5, 0);
    g.drawImage(titleImages[2], (360 - titleImages[2].getWidth()) / 2,
      190, 0);
    g.drawImage(titleImages[3], (360 - titleImages[3].getWidth()) / 2,
      215, 0);
    g.setColor(0);
    for (int i = 0; i < racerDescriptionLines.length; i++) {
      g.drawString(racerDescriptionLines[i], 35, 220 + i * smallFont.getHeight(), 0);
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

  /**
   * Intro: the title logo drops in and bounces, then a subtitle slides in from the right and
   * introFinished is set.
   */
  private void drawSplashScreen(Graphics g) {
    g.setClip(0, 0, 360, 360);
    g.setColor(0);
    g.fillRect(0, 0, 360, 360);
    g.drawImage(introBackgroundImage, 0, 0, 0);
    boolean result = false;
    // Drop the logo in, bounce it once, then slide the subtitle in from the right
    if (introLogoY < 93 && introLogoY != 91) {
      // From introLogoY 0 the logo falls 31 per frame: 31, 62, 93. Then 93 becomes 91 and 91
      // becomes 94, a small bounce. From 94 the subtitle slides in 45 per frame until introSlideX
      // reaches the logo width minus 35.
      result = true;
      introLogoY += 31;
    } else {
      result = false;
      if (introLogoY == 93) {
        introLogoY -= 2;
      } else if (introLogoY == 91) {
        introLogoY += 3;
      } else if (introLogoY == 94) {
        if (introSlideX < titleLogoImage.getWidth()
        - 50
        + 15) {
          introSlideX += 45;
        } else {
          introFinished = true;
        }
      }
    }

    if (introFinished) {
      g.drawImage(bottomBar, (360 - bottomBar.getWidth()) / 2, 280, 0);
      drawClipped(g, titleLogoImage, 360 - introSlideX + 66, 90, 32, 57, 63, 20);
    }
    // result is true only while the logo is still falling; it is passed to the flag animation's
    // draw.
    menuFlagAnimation.draw(g, menuFlagImage, 44, -13 + introLogoY, result);
    drawClipped(g, titleLogoImage, 100, -48 + introLogoY, 0, 0, titleLogoImage.getWidth(), 51);
    drawClipped(g, titleLogoImage, 360 - introSlideX - 15, 90, 96, 51, 75, 28);
  }
    /**
     * Open while the pause screen's return-to-menu question is shown; handlePauseMenuKey closes
     * it.
     */
    public static boolean confirmMenu = false;
    public static Image scrollImage; // 游戏背景

    public static AnimationPlayer currentMenu; //  动画菜单
    private byte mainMenuIndex;
    /**
     * Pause row 0..3: resume, help, sound, quit.
     */
    private int pauseMenuIndex;
    private Image overlayImage;
    /**
     * Picks the HELP_TEXT set and the wrapping style in wrapLines. The menu and the pause screen
     * set it to 0 before opening help.
     */
    private int listFlag = 1;
    /**
     * shakeTicks counts shaken frames against shakeDuration; stopShake sets both to -1.
     */
    public static int shakeTicks;
    public static boolean shakeStopPending;
    public static int shakeDuration;
    public static boolean shaking;

    public static Actor[] rivalActors = new Actor[GameConfig.CAR_ANIMATIONS.length];
    public static Image dialogImage;
    public static String[] messageLines;
    public static int laneShift;
    public static int randomSeed;

    /**
     * Track map: lock icons on locked tracks 2..5, the cursor at levelStage (position 0 is the
     * back entry), and the chosen track's picture below.
     */
    private void drawTrackSelect(Graphics g) {
        g.drawImage(menuBackgroundImage, 0, 0, 0);
        g.drawImage(uiFrameImage, (360 - uiFrameImage.getWidth()) / 2, 30, 0);
        g.drawImage(footerImage, 0, 252, 0);
        // 未解锁的赛道画上锁图标
        for (int i = 0; i < unlocked.length; i++) {
            // Row i of unlocked is track i + 1, whose map position is WORLD_MAP_POSITIONS[i + 1].
            // Row 0 never draws a lock.
            if (!unlocked[i][0]) {
                if (i == 1) {
                    g.drawImage(lockedTrack1Image, WORLD_MAP_POSITIONS[i + 1][0] + 64, WORLD_MAP_POSITIONS[i + 1][1] + 4, 0);
                } else if (i == 2) {
                    g.drawImage(lockedTrack2Image, WORLD_MAP_POSITIONS[i + 1][0] + 64, WORLD_MAP_POSITIONS[i + 1][1] + 4, 0);
                } else if (i == 3) {
                    g.drawImage(lockedTrack3Image, WORLD_MAP_POSITIONS[i + 1][0] + 64, WORLD_MAP_POSITIONS[i + 1][1] + 4, 0);
                } else if (i == 4) {
                    g.drawImage(lockedTrack4Image, WORLD_MAP_POSITIONS[i + 1][0] + 64, WORLD_MAP_POSITIONS[i + 1][1] + 5, 0);
                } 
            }
        }
        g.drawImage(trackCursorImage, WORLD_MAP_POSITIONS[levelStage][0] + 60, WORLD_MAP_POSITIONS[levelStage][1], 0);
        g.drawImage(headerImage, 0, 8, 0);
        g.drawImage(bgImages[levelStage], (360 - bgImages[levelStage].getWidth()) / 2, 270, 0);
        drawCorner(g, 0, 2);
        drawCorner(g, 1, 1);
    }

    /**
     * Starts a shake: drawShake jitters the frame until shakeTicks passes duration.
     */
    private static void startShake(int duration) {
        shaking = true;
        shakeStopPending = false;

        shakeTicks = 0;
        GameCanvas.shakeDuration = duration;
    }

    /**
     * Clears the shake; paint calls this after drawShake has flagged the end.
     */
    private static void stopShake() {
        shaking = false;
        shakeStopPending = true;

        shakeTicks = -1;
        shakeDuration = -1;
    }

    // 线性同余随机数
    private static int nextRandom() {
        // Int overflow keeps the state modulo 2^32, so results can be negative.
        randomSeed = randomSeed * 1664525 + 1013904223;
        return randomSeed;
    }

    /**
     * Returns 0..maxVal inclusive, or 0 when maxVal is 0.
     */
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

    /**
     * Offsets the frame by 0..5 pixels on each axis. When the shake outlasts its duration or the
     * boost ends, the end is flagged and the translation is undone.
     */
    private static void drawShake(Graphics g) {
        g.translate(randomUpTo(5), randomUpTo(5));
        if (shakeTicks++ > shakeDuration || boostLevel == 0) {
            shakeStopPending = true;
            g.translate(-g.getTranslateX(), -g.getTranslateY());
        }
    }

    /**
     * End-of-race banner and result box. resultBannerY starts at -105 and grows by 5 per frame,
     * reaching -105 + 33 * 5 = 60; after that it grows by 1. The banner stops at y 60 while the
     * counter keeps going.
     */
    private void drawBanner(Graphics g) {
        if (raceWon || defeated) {
            boostLevel = 0;
            // At 10 the player's car returns to its idle sequence.
            if (resultBannerY == 10) {
                cars[selectedCarIndex].setSequence(0);
            }
            if (resultBannerY < 60) {
                resultBannerY += 5;
            } else if (resultBannerY == 60) {
                resultBannerY++;
                startShake(10);
                if (raceWon && levelStage < 5 && !unlocked[levelStage][0]) {
                    for (int i = 0; i < 3; i++){
                        unlocked[levelStage][i] = true;
                    }
                    messageLines = GameCanvas.wrapText("开启" + WORLD_NAMES[levelStage] + "赛道。", smallFont, 240, '^');
                    alertShown = true;
                }
            } else {
                resultBannerY++;
            }
            // Result box: minutes, a separator from cell 10 of the digit strip, seconds, rank and
            // bonus.
            g.drawImage(resultFrameImage, (360 - resultFrameImage.getWidth()) / 2, 148, 0);
            g.drawImage(resultTitleImage, (360 - resultTitleImage.getWidth()) / 2, 158, 0);
            g.drawImage(resultLabelsImage, 95, 185, 0);
            drawNumber(g, raceMinutes, 193, 187, 2, resultDigitsImage, 2);
            drawClipped(g, resultDigitsImage, 222, 187, resultDigitsImage.getWidth() * 10 / 11, 0, resultDigitsImage.getWidth() / 11, timeDigitsImage.getHeight());
            drawNumber(g, raceSeconds, 233, 187, 2, resultDigitsImage, 2);
            drawNumber(g, racePosition, 193, 212, 1, resultDigitsImage, 2);
            drawNumber(g, getBonusForRank(), 193, 237, 4, resultDigitsImage, 2);
        }
        // The unlock notice closes by itself when the counter reaches 80.
        if (resultBannerY == 80) {
            if (alertShown) {
                alertShown = false;
            }
        }
        if (raceWon) {
            if (resultBannerY > 60) {
                g.drawImage(winBannerImage, (360 - winBannerImage.getWidth()) / 2, 60, 0);
            } else {
                g.drawImage(winBannerImage, (360 - winBannerImage.getWidth()) / 2, resultBannerY, 0);
            }
        }
        if (defeated) {
            if (resultBannerY > 60) {
                g.drawImage(loseBannerImage, (360 - loseBannerImage.getWidth()) / 2, 60, 0);
            } else {
                g.drawImage(loseBannerImage, (360 - loseBannerImage.getWidth()) / 2, resultBannerY, 0);
            }
        }
    }

    /**
     * Main menu: logo, flag, and a seven-row item strip of which only the highlighted row is
     * drawn. When confirmExit is set, a plain confirm screen replaces everything else.
     */
    private void drawMainMenu(Graphics g) {
        g.drawImage(menuBackgroundImage, 0, 0, 0);
        g.drawImage(menuPanelImage, (360 - menuPanelImage.getWidth()) / 2, 100, 0);
        menuFlagAnimation.draw(g, menuFlagImage, 234, 100, false);
        GameCanvas.drawClipped(g, titleLogoImage, 80, 30, 0, 0, titleLogoImage.getWidth(), 51);
        GameCanvas.drawClipped(g, titleLogoImage, 140, 70, 96, 51, 75, 28);
        GameCanvas.drawClipped(g, titleLogoImage, 222, 70, 32, 57, 63, 20);
        if (confirmExit){
            g.setColor(0);
            g.fillRect(0, 0, 360, 360);
            g.setColor(0xffffff);
            g.drawString("确认退出？", (360-smallFont.stringWidth("确认退出？"))>>1, 180, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("确认", 0, 360, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("返回", 360, 360, Graphics.BOTTOM | Graphics.RIGHT);
            return;
        }
        g.drawImage(mainMenuPanelImage, (360 - mainMenuPanelImage.getWidth()) / 2, 110, 0);
        // The strip has seven rows of equal height; row mainMenuIndex is cut out and drawn at its
        // own offset.
        GameCanvas.drawClipped(g, mainMenuItemsImage, (360 - mainMenuItemsImage.getWidth()) / 2,
                110
                 + mainMenuItemsImage.getHeight() / 7 * mainMenuIndex, 0, mainMenuItemsImage.getHeight() / 7 * mainMenuIndex,
                mainMenuItemsImage.getWidth(), mainMenuItemsImage.getHeight() / 7);
        // Row 3 is the sound toggle. Images 0 and 2 are its highlighted forms and 1 and 3 the
        // plain ones, chosen by mute state.
        if(mainMenuIndex == 3){
            if(soundMuted){
                g.drawImage(soundSwitchImages[2], 201, 192, 0);
            } else {
                g.drawImage(soundSwitchImages[0], 201, 192, 0);
            }
        } else {
            if(soundMuted){
                g.drawImage(soundSwitchImages[3], 201, 192, 0);
            } else {
                g.drawImage(soundSwitchImages[1], 201, 192, 0);
            }
        }
        g.drawImage(pointerImage, (360 - mainMenuItemsImage.getWidth()) / 2 + mainMenuItemsImage.getWidth(),
                110
                 + mainMenuItemsImage.getHeight() / 7 * mainMenuIndex + 20, 0);
    }

    /**
     * Exit screens: state 23 asks for confirmation and state 24 shows a closing message; both use
     * the same left label.
     */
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

    /**
     * The car is drawn raised by elapsed and shifted down by viewOffsetY. Once the race starts,
     * the rank badge (frame racePosition - 1 of six) floats above it.
     */
    private void drawPlayerSprite(Graphics g) {
        if (!cars[selectedCarIndex].loop) {
            cars[selectedCarIndex].drawImages(g, carPartImages, cars[selectedCarIndex].screenX,
                    cars[selectedCarIndex].screenY - cars[selectedCarIndex].elapsed + viewOffsetY, false);
            if (world.raceStarted) {
                GameCanvas.drawClipped(g, racePositionImage,
                        cars[selectedCarIndex].screenX - 10,
                        cars[selectedCarIndex].screenY - 90 - cars[selectedCarIndex].elapsed,
                        (racePosition - 1) * racePositionImage.getWidth() / 6, 0,
                        racePositionImage.getWidth() / 6, racePositionImage.getHeight());
            }
        }
    }

    /**
     * Draws effects in list order; drawEffect also advances them and removes finished ones.
     */
    private void drawEffects(Graphics g) {
        if (effectSprites.size() == 0) {
            return;
        }
        for (int i = 0; i < effectSprites.size(); i++) {
            drawEffect(g, (AnimationPlayer) effectSprites.elementAt(i));
        }
    }

    /**
     * Sound prompt: overlay picture and two soft-key labels.
     */
    private void drawSoundPromptScreen(Graphics g) {
        g.setClip(0, 0, 360, 360);
        g.setColor(0);
        g.fillRect(0, 0, 360, 360);
        g.drawImage(overlayImage, 180, 180, Graphics.HCENTER | Graphics.VCENTER);
        drawCorner(g, 0, 2);
        drawCorner(g, 1, 3);
    }

    /**
     * Pause menu over the frozen race: a four-row strip with the current row highlighted, the
     * sound switch, the pointer, and the optional return-to-menu box.
     */
    private void drawPauseMenu(Graphics g) {
        g.drawImage(menuPanelImage, (360
                - menuPanelImage.getWidth()) / 2, 
                (360 - menuPanelImage.getHeight()) / 2, 
                0);
        g.drawImage(menuButtons[0],
                (360 - menuButtons[0].getWidth()) / 2,
                (360 - menuButtons[0].getHeight()) / 2,
                0);
        // The pause strip has four rows; the current row is cut out and drawn over the plain
        // button image.
        GameCanvas.drawClipped(g, menuButtons[1], (360-menuButtons[1].getWidth())/2, 
                (360-menuButtons[1].getHeight())/2 + menuButtons[1].getHeight() / 4 * pauseMenuIndex,
                0, menuButtons[1].getHeight() / 4 * pauseMenuIndex, 
                menuButtons[1].getWidth(), menuButtons[1].getHeight() / 4);
        // Row 2 is the sound toggle, drawn the same way as on the main menu.
        if(pauseMenuIndex == 2){
            if(soundMuted){
                g.drawImage(soundSwitchImages[2], 201, 186, 0);
            } else {
                g.drawImage(soundSwitchImages[0], 201, 186, 0);
            }
        } else {
            if(soundMuted){
                g.drawImage(soundSwitchImages[3], 201, 186, 0);
            } else {
                g.drawImage(soundSwitchImages[1], 201, 186, 0);
            }
        }
        g.drawImage(pointerImage,
                (360 - menuButtons[1].getWidth()) / 2 + menuButtons[1].getWidth(),
                (360 - menuButtons[1].getHeight()) / 2 + menuButtons[1].getHeight() / 4 * pauseMenuIndex  + 25,
                0);
        if (confirmMenu) {
            g.drawImage(menuPanelImage, (360
                    - menuPanelImage.getWidth()) / 2,
                    (360 - menuPanelImage.getHeight()) / 2,
                    0);
            g.setColor(0);
            g.drawString("返回主菜单？",
                    (360 - smallFont.stringWidth("返回主菜单？")) >> 1, 180, 36);
            drawCorner(g, 0, 2);
            drawCorner(g, 1, 1);
        }
    }

    /**
     * Tip box for tutorial step tipIndex, with two text lines: tipIndex and tipIndex + 1.
     * Speed-mode tips other than 12 come from TIPS, and steps 1..3 start with the step number and
     * a fixed phrase. Step 12 and all item-race tips use TUTORIAL_TEXTS.
     */
    private static void drawTutorialTip(Graphics g, int tipIndex) {
        g.drawImage(tutorialBackgroundImage, 180, 180, 0x00000003);

        // Replaces the shared smallFont with a bold one; the help and about screens set it back to
        // plain when drawn.
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(smallFont);
        g.setColor(0);
        if (speedMode) {
            if (speedTutorialStep != 12) {
                if (speedTutorialStep <= 3) {
                    g.drawString(String.valueOf(tipIndex) + "管能力满的", 20, 140, 0);
                    g.drawString(GameConfig.TIPS[tipIndex], 20, 140 + smallFont.getHeight(), 0);
                } else {
                    g.drawString(GameConfig.TIPS[tipIndex], 20, 140, 0);
                    g.drawString(GameConfig.TIPS[(tipIndex + 1)],
                            20, 140 + smallFont.getHeight(), 0);
                }
            } else {
                g.drawString(GameConfig.TUTORIAL_TEXTS[tipIndex], 20, 140, 0);
                g.drawString(GameConfig.TUTORIAL_TEXTS[(tipIndex + 1)], 20, 140 + smallFont.getHeight(), 0);
            }
        } else {
            g.drawString(GameConfig.TUTORIAL_TEXTS[tipIndex], 20, 140, 0);
            g.drawString(GameConfig.TUTORIAL_TEXTS[(tipIndex + 1)], 20, 140 + smallFont.getHeight(), 0);
        }
        currentMenu.draw(g, dialogImage, 220, 173, false);
    }

    /**
     * Draws the width x height region of img that starts at (clipX, clipY) onto (x, y) by clipping
     * and offsetting, then restores the full 360 x 360 clip. Example: cell 3 of a strip of
     * 20-pixel cells is clipX 60, width 20.
     */
    private static void drawClipped(Graphics g, Image img, int x, int y, int clipX, int clipY, int width, int height) {
        g.setClip(x, y, width, height);
        g.drawImage(img, x - clipX, y - clipY, 0);
        g.setClip(0, 0, 360, 360);
    }

    // 用数字图片绘制 number 的末 digits 位
    private static void drawNumber(Graphics g, int number, int x, int y, int digits, Image font, int fontType) {
        // fontType sets the glyph cell: 0 is 12x13, 1 is 14 square, 2 is 16 square, 3 is 23
        // square, 4 is 10x11. The strip holds 0..9 from left to right, so digit d sits at d *
        // charWidth.
        int[] digitValues = new int[5];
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
        // Splits the number into five decimal digits, high to low; negative numbers draw as zeros.
        // Example: 347 with digits 3 gives values 0,0,3,4,7, and cells 2..4 draw 3, 4 and 7.
        digitValues[0] = number / 10000;
        digitValues[1] = number % 10000 / 1000;
        digitValues[2] = number % 10000 % 1000 / 100;
        digitValues[3] = number % 100000 % 10000 % 1000 % 100 / 10;
        digitValues[4] = number % 1000000 % 100000 % 10000 % 1000 % 100 % 10;

        // Each glyph is clipped to its cell, and the strip is shifted left by digit * charWidth.
        for (int i = 0; i < digits; i++) {
            int n = i + 5 - digits;
            g.setClip(x + charWidth * i, y, charWidth, charHeight);
            g.drawImage(font, x + charWidth * i - digitValues[n] * charWidth, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, 360, 360);
    }

    /**
     * Above speed 10, the backdrop and cameraX move against the curve by 2 pixels per unit of
     * curvature. backdropOffsetX wraps to 0 once it passes one backdrop width in either direction.
     */
    private void scrollBackground() {
        if (playerSpeed > 10) {
            if (world.curvature > 0) {
                backdropOffsetX -= world.curvature * 2;
                cameraX -= world.curvature * 2;
            } else if (world.curvature < 0) {
                backdropOffsetX += -world.curvature * 2;
                cameraX += -world.curvature * 2;
            }
            if (backdropOffsetX < -(scrollImage.getWidth())) {
                backdropOffsetX = 0;
            }
            if (backdropOffsetX > scrollImage.getWidth()) {
                backdropOffsetX = 0;
            }
        }
    }

    /**
     * Returns row 1 of MODE_PARAMETERS when cond is true and row 0 otherwise.
     */
    private static int lookupValue(int i, boolean cond) {
        if(cond){
            return GameConfig.MODE_PARAMETERS[1][i];
        } else {
            return GameConfig.MODE_PARAMETERS[0][i];
        }
    }

    /**
     * Builds help lines from text chunks. The first chunk is kept whole. The others are wrapped by
     * pixel width when listFlag is nonzero, or otherwise split once at maxChars characters into at
     * most two lines.
     */
    private String[] wrapLines(String[] chunks) {
        // Characters per line, from the width of one CJK glyph; a 12-pixel glyph gives 345 / 12 =
        // 28.
        int maxChars = 345 / smallFont.charWidth('中');
        Vector v;
        (v = new Vector()).addElement(chunks[0]);
        for (int j = 1; j < chunks.length; j++) {
            if (listFlag != 0) {
                String[] textLines = GameCanvas.wrapText(chunks[j], smallFont, 345, '^');
                for (int k = 0; k < textLines.length; k++) {
                    v.addElement(textLines[k]);
                }
            } else if (chunks[j].length() > maxChars) {
                v.addElement(chunks[j].substring(0, maxChars));
                v.addElement(chunks[j].substring(maxChars, chunks[j].length()));
            } else {
                v.addElement(chunks[j]);
            }
        }
        String[] wrapped = new String[v.size()];
        v.copyInto(wrapped);
        return wrapped;
    }

    /**
     * Creates rival rivalIndex on the starting grid with a top speed (pivotX) and a speed ramp.
     * Top speed is getTopSpeed for the player's racer, minus 0, 4, 14, 20 or 25 by index, plus 4 *
     * (difficulty + 1). Example: player top 180 at difficulty 0 gives rival 2 a top speed of 180 -
     * 14 + 4 = 170.
     */
    private static void spawnRival(int rivalIndex) {
        AnimationPlayer rival = new AnimationPlayer(rivalActors[rivalIndex]);
        switch (rivalIndex) {
            case 0:
                rival.imageSet = (short) rivalIndex;
                rival.pivotX = getTopSpeed(selectedRacer) + (difficulty + 1) * 4;
                rival.pivotY = 1;
                // screenX is stored without the scroll, and drawing adds scrollX back. The front
                // row starts at x 45, 120 and 195, at y 292 and track position 0.
                rival.screenX = 45 - scrollX;
                rival.screenY = 292;
                rival.racePhase = 9;
                rival.trackPosition = 0;
                for (int k = 0; k < rival.targetSpeeds.length; k++) {
                    // The ramp runs from about half of top speed to a little over it. With five
                    // entries, k = 0 gives pivotX * 5 / 8 and k = 4 gives pivotX * 9 / 8.
                    rival.targetSpeeds[k] = (rival.pivotX) * (k + rival.targetSpeeds.length) / ((rival.targetSpeeds.length - 1) * 2);
                }
                rival.setSequence(0);
                break;
            case 1:
                rival.imageSet = (short) rivalIndex;
                rival.pivotX = getTopSpeed(selectedRacer) - 4 + (difficulty + 1) * 4;
                rival.pivotY = 2;
                rival.screenX = 120 - scrollX;
                rival.screenY = 292;
                rival.racePhase = 9;
                rival.trackPosition = 0;
                for (int k = 0; k < rival.targetSpeeds.length; k++) {
                    rival.targetSpeeds[k] = (rival.pivotX) * (k + rival.targetSpeeds.length) / ((rival.targetSpeeds.length - 1) * 2);
                }
                rival.setSequence(0);
                break;
            case 2:
                rival.imageSet = (short) rivalIndex;
                rival.pivotX = getTopSpeed(selectedRacer) - 14 + (difficulty + 1) * 4;
                rival.pivotY = 3;
                rival.screenX = 195 - scrollX;
                rival.screenY = 292;
                rival.racePhase = 9;
                rival.trackPosition = 0;
                for (int k = 0; k < rival.targetSpeeds.length; k++) {
                    rival.targetSpeeds[k] = (rival.pivotX) * (k + rival.targetSpeeds.length) / ((rival.targetSpeeds.length - 1) * 2);
                }
                rival.setSequence(0);
                break;
            case 3:
                rival.imageSet = (short) rivalIndex;
                rival.pivotX = getTopSpeed(selectedRacer) - 20 + (difficulty + 1) * 4;
                rival.pivotY = 4;
                rival.screenX = 45 - scrollX;
                // The second row sits at y 332, 500 units behind the start.
                rival.screenY = 332;
                rival.racePhase = 9;
                rival.trackPosition = -500;
                for (int k = 0; k < rival.targetSpeeds.length; k++) {
                    rival.targetSpeeds[k] = (rival.pivotX) * (k + rival.targetSpeeds.length) / ((rival.targetSpeeds.length - 1) * 2);
                }
                rival.setSequence(0);
                break;
            case 4:
                rival.imageSet = (short) rivalIndex;
                rival.pivotX = getTopSpeed(selectedRacer) - 25 + (difficulty + 1) * 4;
                rival.pivotY = 6;
                rival.screenX = 195 - scrollX;
                rival.screenY = 332;
                rival.racePhase = 9;
                rival.trackPosition = -500;
                for (int k = 0; k < rival.targetSpeeds.length; k++) {
                    rival.targetSpeeds[k] = (rival.pivotX) * (k + rival.targetSpeeds.length) / ((rival.targetSpeeds.length - 1) * 2);
                }
                rival.setSequence(0);
                break;
            default:
                break;
        }
        rival.dirX = rival.pivotX; // the speed it aims at, until it picks one of its targetSpeeds
        rivals.addElement(rival);
    }

    /**
     * Spawns a pickup wave every 10000 units of distance. In the item race it may also throw a
     * hazard (ids 7..9) at the player every 180 ticks.
     */
    private void updateSpawns() {
        // pickupSpawnCount counts waves, so each 10000-unit mark triggers only once.
        if((world.distance / 10000 > pickupSpawnCount)){
            pickupSpawnCount++;
            spawnPickups();
        }
        // 每 180 帧按行动点数的概率随机触发一次动作
        if (frameTick % 180 == 0 && playerSpeed > 0 && !speedMode && !menuOpen && rivals.size() != 0) {
            // Hazard chance falls with rank: 1 in 2 when leading, 1 in 3 when second, down to 1 in
            // 6 when fifth; sixth place gets none. A tag-3 effect at the head of effectSprites
            // blocks the roll.
            if (effectSprites.size() != 0) {
                if (((AnimationPlayer) effectSprites.firstElement()).pivotY != 3) {
                    if (racePosition == 1) {
                        //2 分之 1
                        if (randomInRange(1, 2) == 1) {
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (racePosition == 2) {
                        if (randomInRange(1, 3) == 1) {
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (racePosition == 3) {
                        if (randomInRange(1, 4) == 1) {       // 三个点
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (racePosition == 4) {
                        if (randomInRange(1, 5) == 1) {         // 四个点
                            applyAction(randomInRange(7, 9));
                        }
                    } else if (racePosition == 5) {
                        if (randomInRange(1, 6) == 1) {       // 5个点
                            applyAction(randomInRange(7, 9));
                        }
                    }
                }
            } else if (racePosition == 1) {                // 只有一个点的时候
                if (randomInRange(1, 2) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (racePosition == 2) {
                if (randomInRange(1, 3) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (racePosition == 3) {
                if (randomInRange(1, 4) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (racePosition == 4) {
                if (randomInRange(1, 5) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            } else if (racePosition == 5) {
                if (randomInRange(1, 6) == 1) {
                    applyAction(randomInRange(7, 9));
                }
            }
        }
    }
	/**
	 * When true, loadCarImages gives every car pivotX 80, and the settings screen shows the second
	 * switch as on.
	 */
	public static boolean bossAlive;
	private boolean toggleFlag;

	private int lineOffset;
	private Image[] basicCarImages = new Image[ GameConfig.BASIC_CAR_IMAGES.length];
	private Image[] srCarImages = new Image[ GameConfig.SR_CAR_IMAGES.length];
	private Image[] alloyCarImages = new Image[ GameConfig.ALLOY_CAR_IMAGES.length];
	private Image[] defenderCarImages = new Image[ GameConfig.DEFENDER_CAR_IMAGES.length];
	private Image[] duckCarImages = new Image[ GameConfig.DUCK_CAR_IMAGES.length];
	private Image[] angelCarImages = new Image[ GameConfig.ANGEL_CAR_IMAGES.length];
	public static int itemTutorialStep; // 道具模式教程步骤
	public Camera camera = new Camera();
	/**
	 * Puts car carIndex at the start spot (125, 332) and sets its stats; every car gets the same
	 * spot whatever the mode and racer. originY feeds steering speed, originX energy per pickup,
	 * anchorX boost drain and shake length, anchorY extra top speed. Racer 1 gets a higher originY
	 * for most cars. Example car 2: anchorX 20, originX 20, anchorY 50, originY 80. duration 20 is
	 * the width used by the edge check in run().
	 */
	private static void initCar(int carIndex) {
		switch (carIndex) {
			case 0:
			case 1:
				if (speedMode) {
					switch (selectedRacer) {
						case 0:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 1:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 2:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 3:
							cars[carIndex].screenX = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].screenX = 25 * 5;
				}
				cars[carIndex].screenY = 83 * 4;
				cars[carIndex].itemKind = carIndex;
				cars[carIndex].originX = 10;
				cars[carIndex].anchorX = 10;
				cars[carIndex].anchorY = 10 + cars[carIndex].anchorX;
				if (selectedRacer == 1) {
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
				if (speedMode) {
					switch (selectedRacer) {
						case 0:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 1:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 2:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 3:
							cars[carIndex].screenX = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].screenX = 25 * 5;
				}
				cars[carIndex].screenY = 83 * 4;
				cars[carIndex].itemKind = carIndex;
				cars[carIndex].anchorX = 10 * carIndex;
				cars[carIndex].originX = 10 * 2;
				cars[carIndex].anchorY = 30 + cars[carIndex].anchorX;
				if (selectedRacer == 1) {
					cars[carIndex].originY = 80;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 10;
				}
				cars[carIndex].pivotX = 80;
				cars[carIndex].dirY = 114;
				cars[carIndex].duration = 5 * 4;
				break;
			case 4:
				if (speedMode) {
					switch (selectedRacer) {
						case 0:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 1:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 2:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 3:
							cars[carIndex].screenX = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].screenX = 25 * 5;
				}
				cars[carIndex].screenY = 83 * 4;
				cars[carIndex].itemKind = carIndex;
				cars[carIndex].originX = 10 * 2;
				cars[carIndex].anchorX = 10;
				cars[carIndex].anchorY = 20 + cars[carIndex].anchorX;
				if (selectedRacer == 1) {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 20;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX;
				}
				cars[carIndex].pivotX = 70;
				cars[carIndex].duration = 5 * 4;
				cars[carIndex].dirY = 114;
				break;
			case 5:
				if (speedMode) {
					switch (selectedRacer) {
						case 0:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 1:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 2:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 3:
							cars[carIndex].screenX = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].screenX = 25 * 5;
				}
				cars[carIndex].screenY = 83 * 4;
				cars[carIndex].itemKind = carIndex;
				cars[carIndex].originX = 30;
				cars[carIndex].anchorX = 10;
				cars[carIndex].anchorY = 10 + cars[carIndex].anchorX;
				if (selectedRacer == 1) {
					cars[carIndex].originY = 90 + cars[carIndex].originX;
				} else {
					cars[carIndex].originY = 50 + cars[carIndex].originX + 20;
				}
				cars[carIndex].pivotX = 60;
				cars[carIndex].duration = 5 * 4;
				cars[carIndex].dirY = 114;
				break;
			case 6:
				if (speedMode) {
					switch (selectedRacer) {
						case 0:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 1:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 2:
							cars[carIndex].screenX = 25 * 5;
							break;
						case 3:
							cars[carIndex].screenX = 25 * 5;
							break;
					}
				} else {
					cars[carIndex].screenX = 25 * 5;
				}
				cars[carIndex].screenY = 83 * 4;
				cars[carIndex].itemKind = carIndex;
				cars[carIndex].anchorX = 40;
				cars[carIndex].originX = 40;
				cars[carIndex].anchorY = 30 + cars[carIndex].anchorX;
				if (selectedRacer == 1) {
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

	/**
	 * Loads the chosen racer's animation set into actors and points each car at it. New players
	 * are created only for empty slots, so existing stats and uses survive. Only racers 0 and 1
	 * load anything.
	 */
	private void loadCarSprites() {
		switch (selectedRacer) { 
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

	/**
	 * Top speed from the selected car's anchorY. Racer 1 gets 160 + anchorY; racer 0 gets a
	 * further twentieth of that. Example anchorY 20: 180 for racer 1 and 180 + 9 = 189 for racer
	 * 0.
	 */
	public static int getTopSpeed(int racer) {
		if (racer == 0) {
			return (160 + cars[selectedCarIndex].anchorY) / 20
					+ (160 + cars[selectedCarIndex].anchorY);
		} else {
			return 160 + cars[selectedCarIndex].anchorY;
		}
	}

	/**
	 * Loads the seven rival sheets and the rival actors. Six named sheets are recoloured from raw
	 * resource bytes by camera.recolor with a palette pair from GameConfig; the rest load through
	 * the cache. It also resets energy and boostState for the mode, as resetGame does.
	 */
	private void loadRivalImages() {

		if (speedMode) {
			energy = 96;
			boostState = 1;
		} else {
			energy = 0;
			boostState = 0;
		}
		for (int i = 0; i <  GameConfig.BASIC_CAR_IMAGES.length; i++) {
			if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/zcg.png")) {
				basicCarImages[i] = camera.recolor(
						readResource("/zcg.png"),  GameConfig.PALETTE_NORMAL,  GameConfig.PALETTE_NORMAL_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/guai01_s.png")) {
				basicCarImages[i] = camera.recolor(
						readResource("/guai01_s.png"),  GameConfig.PALETTE_NORMAL,  GameConfig.PALETTE_NORMAL_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/guai01_t.png")) {
				basicCarImages[i] = camera.recolor(
						readResource("/guai01_t.png"),  GameConfig.PALETTE_SHORT,  GameConfig.PALETTE_SHORT_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/zg.png")) {
				basicCarImages[i] = camera.recolor(
						readResource("/zg.png"),  GameConfig.PALETTE_SHORT,  GameConfig.PALETTE_SHORT_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/xg1.png")) {
				basicCarImages[i] = camera.recolor(
						readResource("/xg1.png"),  GameConfig.PALETTE_FULL,  GameConfig.PALETTE_FULL_TINTED);
			} else if ( GameConfig.BASIC_CAR_IMAGES[i].equals("/xg2.png")) {
				basicCarImages[i] = camera.recolor(
						readResource("/xg2.png"),  GameConfig.PALETTE_FULL,  GameConfig.PALETTE_FULL_SHADED);
			} else {
				basicCarImages[i] = loadImage( GameConfig.BASIC_CAR_IMAGES[i]);
			}
		}
		for (int i = 0; i <  GameConfig.BASIC_CAR_ALT_IMAGES.length; i++) {
			basicCarAltImages[i] = loadImage( GameConfig.BASIC_CAR_ALT_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.SR_CAR_IMAGES.length; i++) {
			srCarImages[i] = loadImage( GameConfig.SR_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.ALLOY_CAR_IMAGES.length; i++) {
			alloyCarImages[i] = loadImage( GameConfig.ALLOY_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.DEFENDER_CAR_IMAGES.length; i++) {
			defenderCarImages[i] = loadImage( GameConfig.DEFENDER_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.DUCK_CAR_IMAGES.length; i++) {
			duckCarImages[i] = loadImage( GameConfig.DUCK_CAR_IMAGES[i]);
		}
		for (int i = 0; i <  GameConfig.ANGEL_CAR_IMAGES.length; i++) {
			angelCarImages[i] = loadImage( GameConfig.ANGEL_CAR_IMAGES[i]);
		}
		
		// Rival actors are indexed by rival, matching the index spawnRival passes.
		for (int i = 0; i <  GameConfig.CAR_ANIMATIONS.length; i++) {
			rivalActors[i] = Actor.load( GameConfig.CAR_ANIMATIONS[i]);
		}
	}

	/**
	 * Uses the basic sheet's length for all seven arrays, so each must hold at least that many
	 * entries. rivalActors is cleared as well.
	 */
	private void releaseRivalImages() {
		for (int i = 0; i <  GameConfig.BASIC_CAR_IMAGES.length; i++) {
			releaseImage(basicCarImages[i]);
			releaseImage(basicCarAltImages[i]);
			releaseImage(srCarImages[i]);
			releaseImage(alloyCarImages[i]);
			releaseImage(defenderCarImages[i]);
			releaseImage(duckCarImages[i]);
			releaseImage(angelCarImages[i]);
			basicCarImages[i] = null;
			basicCarAltImages[i] = null;
			srCarImages[i] = null;
			alloyCarImages[i] = null;
			defenderCarImages[i] = null;
			duckCarImages[i] = null;
			angelCarImages[i] = null;// 释放图像资源
			for (int j = 0; j <  GameConfig.CAR_ANIMATIONS.length; j++) {
				rivalActors[j] = null;
			}
		}
	}
	/**
	 * Runs initCar, then loads the part images for the chosen racer and car into carPartImages,
	 * which drawPlayerSprite draws. Failures are printed, and any slot not yet loaded keeps its
	 * previous image.
	 */
	private void loadCarImages(int carIndex) {
		try {
			initCar(carIndex);
			for (int i = 0; i < 7; i++) {
				// bossAlive overrides every car's pivotX after initCar has set it.
				if (bossAlive) {
					cars[i].pivotX = 80;
				}
			}
			switch (selectedRacer) {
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

	/**
	 * Tests each pickup against the player's car; a hit needs screenX within 40 and screenY within
	 * 50. Kind 1 plays collect sequence 21 and grants a random item when that ends. Kind 2 spins
	 * the car unless a tag-3 effect is active. Kind 3 boosts. Kind 4 spins the car.
	 */
	private void checkPickupCollisions() {
		if (pickups.size() == 0) {
			return;
		}
		for (int h = 0; h < pickups.size(); h++) {
			AnimationPlayer pickup = ((AnimationPlayer) pickups
					.elementAt(h));
			if (absoluteDifference(pickup.screenX, cars[selectedCarIndex].screenX) < 40
					&& absoluteDifference(pickup.screenY,
					cars[selectedCarIndex].screenY) <= 50) {
				if (pickup.itemKind == 1) {
					if (speedMode) {

						// Speed mode turns a kind-1 pickup into energy: 4 + originX / 20, so
						// originX 20 gives 5.
						energy = (byte) (energy + 4 + (cars[selectedCarIndex].originX / 20));
						if (tutorialMode) {
							for (int index = 0; index < pendingTutorialSteps.size(); index++) {
								String word = (String) pendingTutorialSteps.elementAt(index);
								if (word.equals(String.valueOf(4))) {
									System.out.println("Jiaoxue_Sprint_number=" + speedTutorialStep);
									speedTutorialStep = 4;
									state = 22;
								}
							}
						}
						hitCount++;
						// Energy tops out at 96, which also makes boost ready.
						if (energy >= 96) {
							energy = 96;
							boostState = 1;
						}
					}
					if (pickup.getSequence() != 21) {
						pickup.setSequence(21);
					}
				} else if (pickup.itemKind == 2) {
					if (effectSprites.size() != 0) {
						if (((AnimationPlayer) effectSprites.firstElement()).pivotY == 3) {
							effectSprites.removeAllElements();
							pickups.removeElement(pickup);
						} else {
							cars[selectedCarIndex].setSequence(21);
							pickups.removeElement(pickup);
						}
					} else {
						cars[selectedCarIndex].setSequence(21);
						pickups.removeElement(pickup);
					}
				} else if (pickup.itemKind == 3) {
					// Kind 3 starts the boost directly, with the same shake length as item 4.
					boostState = 2;
					System.out.println("Red");
					accelerating = true;
					startShake(96 * (5 + 
							((cars[selectedCarIndex].anchorX + 10) / 30) - 1));
					pickups.removeElement(pickup);
				} else if (pickup.itemKind == 4) {
					cars[selectedCarIndex].setSequence(21);
					pickups.removeElement(pickup);
				}
			}
			// The reward comes once the collect animation ends: rank 2 or worse draws item 1..6,
			// and the leader draws 2..4, so a leader never gets items 1, 5 or 6.
			if (pickup.getSequence() == 21 && pickup.sequenceEnded) {
				if (racePosition > 1) {
					takeItem(randomInRange(1, 6));
				} else if (racePosition == 1) {
					takeItem(randomInRange(1, 3) + 1);
				}
				pickups.removeElement(pickup);
			}
			// Any branch above may have removed the pickup.
			if (!pickups.contains(pickup)) {
				h--; // the next item has moved into this index
			}
		}
	}

	/**
	 * Places a wave of pickups. Count 2 gives two kind-1 pickups in lanes 5..8 and 10..13; count 3
	 * gives them in lanes 5, 10 and 15; counts 1, 4 and 5 give a single pickup in lane 6..15.
	 * Speed mode rolls only 4 or 5, so it always gets one kind-4 pickup.
	 */
	private void spawnPickups() {
		int count;
		if (speedMode) {
			count = randomInRange(4, 5);
		} else {
			count = randomInRange(1, 5);
		}
		switch (count) {
			default:
				break;
			case 2:
				for (int i = 0; i < count; i++) {
					AnimationPlayer pickup = new AnimationPlayer(pickupActor);
					if (!speedMode) {
						pickup.itemKind = randomInRange(1, 1);
					}
					pickup.roadLane = 5 + i * 5 + randomInRange(0, 3);
					if (pickup.itemKind == 1) {
						pickup.setSequence(0);
					}
					pickups.addElement(pickup);
				}
				break;
			case 3:
				for (int i = 0; i < count; i++) {
					AnimationPlayer pickup = new AnimationPlayer(pickupActor);
					if (!speedMode) {
						pickup.itemKind = randomInRange(1, 1);
					}
					pickup.roadLane = 5 + i * 5;
					if (pickup.itemKind == 1) {
						pickup.setSequence(0);
					}
					pickups.addElement(pickup);
				}
				break;
			case 1:
			case 4:
			case 5:
				AnimationPlayer pickup = new AnimationPlayer(pickupActor);
				if (speedMode) {
					pickup.itemKind = 4;
				} else {
					// A single item-race pickup is kind 1..3, or kind 2 while any effect is
					// active. The leader instead gets kind 1 or 3.
					if (effectSprites.size() == 0) {
						pickup.itemKind = randomInRange(1, 3);
					} else {
						pickup.itemKind = randomInRange(2, 2);
					}
					if (racePosition == 1) {
						pickup.itemKind = randomInRange(1, 2);
						if (pickup.itemKind == 2) {
							pickup.itemKind = 3;
						}
					}
				}
				pickup.roadLane = randomInRange(6, 15);
				if (pickup.itemKind == 1) {
					pickup.setSequence(0);
				}
				pickups.addElement(pickup);
				break;
		}
	}

	/**
	 * The world draws each pickup at its roadLane with the current scroll.
	 */
	private void drawPickups(Graphics graphics) {
		if (pickups.size() == 0) {
			return;
		}
		for (int i = 0; i < pickups.size(); i++) {
			AnimationPlayer pickup = (AnimationPlayer) pickups.elementAt(i);
			world.drawPickup(
					graphics,
					pickup,
					165,
					pickup.roadLane,
					scrollX,
					pickupImages
			);
		}
	}
 
/**
 * Start screen: -7 starts a normal race and -6 the tutorial. Both reset first. If the track is
 * locked at this difficulty, only toggleFlag flips. Either mode then loads through state 20.
 */
private void handleStartKey(int key) {
		switch (key) {
			case -7: 
				resetGame();
				tutorialMode = false;
				// Rows of unlocked are tracks and columns are difficulties.
				if (unlocked[levelStage - 1][difficulty]) {
					world = new TrackRenderer(levelStage - 1, difficulty);
					if (speedMode) {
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
				tutorialMode = true;
				if (unlocked[levelStage - 1][difficulty]) {
					world = new TrackRenderer(levelStage - 1, difficulty);
					if (speedMode) {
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
 	
	/**
	 * -7 abandons the tip and returns to the start screen. FIRE on step 12 ends the tutorial the
	 * same way. FIRE on any other step removes it from pendingTutorialSteps, so it is not shown
	 * again, and the race resumes.
	 */
	private void handleTutorialTipKey(int key) {
		int action;
		switch (key) {
			case -7:
				resetGame();
				tutorialStartImage = null;
				state = 21;
				break;
		}
		action = getGameAction(key);
		switch (action) {
			case Canvas.FIRE: 
				comboCount = 0;
				if (speedMode) {
					if (speedTutorialStep == 12) {
						tutorialStartImage = null;
						state = 21;
						return;
					}
					pendingTutorialSteps.removeElement(String.valueOf(speedTutorialStep));
					speedTutorialStep = 0;
					state = 9;
				} else {
					if (itemTutorialStep == 12) {
						tutorialStartImage = null;
						state = 21;
						return;
					}
					pendingTutorialSteps.removeElement(String.valueOf(itemTutorialStep));
					state = 10;
				}
				break;
		}
	}

	/**
	 * About screen: -7 goes back to the menu, and UP and DOWN scroll by 10 pixels. Scrolling down
	 * stops once the last line is in view: with 16-pixel lines and 30 lines the limit is -(30 - 20
	 * + 1) * 16 = -176.
	 */
	private void handleAboutKey(int key) {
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

	/**
	 * Track map. levelStage 0 is the back entry to the car shop and 1..5 are tracks. -6 or FIRE on
	 * a track opens the difficulty screen if unlocked[levelStage - 1][difficulty], otherwise it
	 * shows a locked notice. LEFT and RIGHT walk the map layout, not a straight list: LEFT goes 0
	 * to 1, 1 to 0, 2 to 1, 3 to 4, 4 to 5; RIGHT goes 1 to 2, 2 to 3, 3 to 2, 4 to 3, 5 to 4.
	 */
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

	/**
	 * Difficulty: UP and DOWN cycle through 0..2 with wrap. -6 or FIRE builds the track at this
	 * difficulty and loads it (state 20); -7 returns to the map.
	 */
	private void handleDifficultyKey(int key) {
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

	/**
	 * Car shop: LEFT and RIGHT cycle through the seven cars and rewrap the description. -6 or FIRE
	 * loads the car's art and goes to the map if the car has uses. With no uses, it opens the buy
	 * dialog when money covers the price, otherwise a notice.
	 */
	private void handleCarShopKey(int key) {
		int action;
		switch (key) {
			case -7:
				state = 15;
				break;
			case -6:
				loadCarImages(selectedCarIndex);
				if (cars[selectedCarIndex].count > 0) {
					state = 17;
				}else if (cars[selectedCarIndex].count == 0) {
					if (money >= CAR_PRICES[selectedCarIndex]) {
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
				selectedCarIndex--;
				if (selectedCarIndex < 0) {
					selectedCarIndex = 6;
				}
				carDescription = wrapText(CAR_DESCRIPTIONS[selectedCarIndex], smallFont,
						295, '^');
				return;
			case Canvas.UP: 
				return; 
			// RIGHT falls through into the DOWN case, which only returns.
			case Canvas.RIGHT:
				selectedCarIndex = (selectedCarIndex + 1) % 7;
				carDescription = wrapText(CAR_DESCRIPTIONS[selectedCarIndex], smallFont, 295,
						'^');
			case Canvas.DOWN: 
				return; 
			case Canvas.FIRE:
				loadCarImages(selectedCarIndex);
				if (cars[selectedCarIndex].count > 0) {
					state = 17;
				} else if (cars[selectedCarIndex].count == 0) {
					if (money >= CAR_PRICES[selectedCarIndex]) {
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
    /**
     * Screen to go back to from the suspended screen, help and pause. handleGameKey and hideNotify
     * store the pre-resize state instead when the screen is in state 28.
     */
    private static byte previousState; // 上一个游戏状态，用于恢复
    private static int defeatCounter;
    /**
     * When set, the action screen swallows one key.
     */
    private static boolean inputLocked;
    public static byte steerDirection;
    private int savedOriginX;
    private int fadeTimer;
    /**
     * Mode select row: 0 is the item race, 1 the speed race.
     */
    private byte rowIndex;
    private byte hitCount2;
    private String[] helpLines = null;
    private int waitTicks;
    /**
     * 0 is sound on and 1 muted; it is toggled together with soundMuted.
     */
    public int soundSetting;
    private MidiPlayer sound;
    public boolean soundMuted;
    /**
     * State saved on entering state 28; paint sets it to -1 once that state is restored.
     */
    public byte stateBeforeResize;
    public long lastFrameMs;
    /**
     * Race clock in ms. State 20 clears it and updateTimer advances it.
     */
    public static long raceTimeMs;
    public static int viewOffsetX;


    /**
     * Racer select: LEFT and RIGHT toggle between racers 0 and 1, starting the switch animation
     * only if the previous one has finished. -6 or FIRE loads that racer's car animations and
     * opens the shop. -7 resets to racer 0 and returns to mode select.
     */
    private void handleRacerSelectKey(int keyCode) {
        switch (keyCode) {
            case -7:
                selectedRacer = 0;
                state = 26;
                break;
            case -6:
                loadCarSprites();
                state = 16;
                break;
        }

        // Game actions here are the MIDP Canvas codes: 1 UP, 6 DOWN, 2 LEFT, 5 RIGHT, 8 FIRE.
        switch (getGameAction(keyCode)) {
            case 1:
                break;
            case 6:
                break;
            case 2:
                selectedRacer--;
                if (selectedRacer < 0) {
                    selectedRacer = 1;
                }
                if ((selectedRacer == 0) && (racerSelectAnimation.sequenceEnded)) {
                    racerSelectAnimation.setSequence(0);
                }
                if ((selectedRacer == 1) && (racerSelectAnimation.sequenceEnded)) {
                    racerSelectAnimation.setSequence(1);
                }
                racerDescriptionLines = wrapText(RACER_DESCRIPTIONS[selectedRacer], smallFont, 295, '^');
                break;
            case 5:
                selectedRacer = (selectedRacer + 1) % 2;
                if ((selectedRacer == 0) && (racerSelectAnimation.sequenceEnded)) {
                    racerSelectAnimation.setSequence(0);
                }
                if ((selectedRacer == 1) && (racerSelectAnimation.sequenceEnded)) {
                    racerSelectAnimation.setSequence(1);
                }
                racerDescriptionLines = wrapText(RACER_DESCRIPTIONS[selectedRacer], smallFont, 295, '^');
                break;
            case 8:
                loadCarSprites();
                state = 16;
                break;
        }
    }

    /**
     * Leaving the splash frees its art before the main menu is shown.
     */
    private void returnToMenu() {
        releaseSplashImages();
        state = 5;
    }

    private void handleActionKey(int keyCode) {
        // Keys are ignored until the screen has been shown for a few ticks.
        if (waitTicks >= 7) {
            // After the wait, inputLocked and then firstFrame each swallow one key. -7 restores
            // the car's originX and anchorX from the saved values and leaves without saving; -6
            // does the same but saves first. Both then reset, record the day, and go to the shop,
            // or to the main menu in debug mode.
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
                        cars[selectedCarIndex].originX = savedOriginX;
                        cars[selectedCarIndex].anchorX = fadeTimer;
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
                        cars[selectedCarIndex].originX = savedOriginX;
                        cars[selectedCarIndex].anchorX = fadeTimer;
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

    /**
     * Race keys. In a live race outside the tutorial: -7 suspends (state 14), -6 opens pause, UP
     * accelerates, DOWN brakes, LEFT and RIGHT steer, and FIRE boosts or uses the held item. In
     * the tutorial only -7 works, quitting to the start screen. After a finish, once the banner
     * has settled, -6 or FIRE returns to the shop.
     */
    private void handleGameKey(int keyCode) {
        if ((world.raceStarted) && (!raceWon) && (!defeated)) {
            if (!tutorialMode) {
                switch (keyCode) {
                    case -7:
                        sound.close(musicIndex);
                        if (state != 28) {
                            previousState = state;
                        } else if (state == 28) {
                            previousState = stateBeforeResize;
                        }
                        state = 14;
                        break;
                    case -6:
                        loadPauseImages();
                        state = 13;
                }
                // While currentState is 1, LEFT and RIGHT are swapped; steerDirection 3 blocks
                // steering.
                switch (getGameAction(keyCode)) {
                    case 1:
                        accelerating = true;
                        break;
                    case 6:
                        braking = true;
                        break;
                    case 2:
                        if (steerDirection != 3) {
                            if (currentState == 1) {
                                steerDirection = 2;
                            } else {
                                steerDirection = 1;
                            }
                        }
                        break;
                    case 5:
                        if (steerDirection != 3) {
                            if (currentState == 1) {
                                steerDirection = 1;
                            } else {
                                steerDirection = 2;
                            }
                        }
                        break;
                    // In speed mode FIRE fires only from boostState 1, moving it to 2; the energy
                    // test subtracts (1 - 1) * 32 = 0. The shake then lasts 32 * (4 + (anchorX +
                    // 10) / 30) ticks.
                    case 8:
                        if (speedMode) {
                            if (boostState == 1) {
                                if (energy - (boostState - 1) * 32 >= 0) {
                                    if (boostState < 4) {
                                        boostState++;
                                    }
                                    accelerating = true;
                                    startShake((boostState - 1) * 32 * (5 + (cars[selectedCarIndex].anchorX + 10) / 30 - 1));
                                }
                            }
                        } else if (rivals.size() != 0) {
                            useHeldItem();
                        }
                        break;
                }
            } else {
                switch (keyCode) {
                    case -7:
                        resetGame();
                        tutorialStartImage = null;
                        state = 21;
                }
            }
        } else if (raceWon) {
            // The win bonus is added before the save, so a later load keeps it.
            if (resultBannerY >= 60) {
                switch (keyCode) {
                    case -6:
                        money += getBonusForRank();
                        unloadLevelResources();
                        loadMenuImages();
                        loadGameImages();
                        loadRacerSelectImages();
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
                        loadRacerSelectImages();
                        saveGame();
                        resetGame();
                        state = 16;
                        break;
                }
            }
        } else if ((defeated) && (resultBannerY >= 60)) {
            switch (keyCode) {
                case -6:
                    unloadLevelResources();
                    loadMenuImages();
                    loadGameImages();
                    loadRacerSelectImages();
                    saveGame();
                    resetGame();
                    state = 16;
            }
            switch (getGameAction(keyCode)) {
                case 8:
                    unloadLevelResources();
                    loadMenuImages();
                    loadGameImages();
                    loadRacerSelectImages();
                    saveGame();
                    resetGame();
                    state = 16;
                    break;
            }
        }
    }

    /**
     * Help: -7 returns to the screen that opened it and drops the wrapped lines so they are
     * rebuilt next time. UP and DOWN scroll with the same limit as the about screen.
     */
    private void handleHelpKey(int keyCode) {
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

    /**
     * Mode select: row 0 is the item race and row 1 the speed race. With a save, the car
     * animations load and the shop opens; without one, racer select opens.
     */
    private void handleModeSelectKey(int keyCode) {
        switch (keyCode) {
            case -7:
                state = 5;
                break;
            case -6:
                if (rowIndex == 0) {
                    speedMode = false;
                    if (!running) {
                        if (hasSaveRecord()) {
                            loadCarSprites();
                            state = 16;
                        } else {
                            state = 15;
                        }
                    }
                } else if (rowIndex == 1) {
                    speedMode = true;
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
                    speedMode = false;
                    if (!running) {
                        if (hasSaveRecord()) {
                            loadCarSprites();
                            state = 16;
                        } else {
                            state = 15;
                        }
                    }
                } else if (rowIndex == 1) {
                    speedMode = true;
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

    /**
     * Main menu. The seven rows are new game, continue, open link and quit, sound, help, about and
     * exit. New game with an existing save first asks to delete it. After that, choosing it again
     * resets money to 300, locks tracks 2..5, empties cars and opens mode select.
     */
    private void handleMainMenuKey(int keyCode) {
        switch (keyCode) {
            case -7:
                if (confirmExit) {
                    confirmExit = false;
                }
                break;
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
                if (confirmExit) {
                    loadExitImage();
                    state = 24;
                } else {
                    switch (mainMenuIndex) {
                        case 0:
                            // Because new game asks before deleting a save, the game only starts
                            // fresh on a press made when no save exists.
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
                        // Opens the URL and quits; active set to false also ends the loop in
                        // run().
                        case 2:
                            active = false;
                            sound.stopAll();
                            sound.close(musicIndex);
                            sound = null;
                            MainMidlet.openUrl();
                            MainMidlet.quit();
                            break;
                        // soundSetting 1 means muted; toggling it also starts or stops the music.
                        case 3:
                            if (soundSetting == 1) {
                                soundSetting = 0;
                                if (soundMuted) {
                                    soundMuted = false;
                                    playMusic(musicIndex);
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

        // UP and DOWN move the highlight over the seven rows with wrap.
        switch (getGameAction(keyCode)) {
            case 1:
                mainMenuIndex--;
                if (mainMenuIndex < 0) {
                    mainMenuIndex = 6;
                }
                break;
            case 6:
                mainMenuIndex = (byte) ((mainMenuIndex + 1) % 7);
                break;
        }
    }

    /**
     * Resume from the suspended screen. If the music player was closed, it is reloaded, set
     * looping and restarted unless muted; then the game returns to previousState.
     */
    private void handleResumeKey(int keyCode) {
        switch (keyCode) {
            case -7:
                // The slot is null after the music was closed by hideNotify or by -7 during a
                // race.
                if (sound.players[musicIndex] == null) {
                    sound.load(musicIndex);
                    sound.setLoopCount(0, -1);
                    if (!soundMuted) {
                        playMusic(musicIndex);
                    } else {
                        sound.stopAll();
                    }
                }
                state = previousState;
        }
    }

    /**
     * First-run prompt: -7 mutes, and -6 turns sound on and starts the music; both go to the
     * splash.
     */
    private void handleSoundPromptKey(int keyCode) {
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
                    playMusic(musicIndex);
                }
        }
    }

    /**
     * Pause menu. With the confirm box open, -7 closes it and -6 quits to the menu through state
     * 27. Otherwise the rows are resume, help, sound and quit; -6 or FIRE acts on the current row,
     * and UP and DOWN wrap over the four rows.
     */
    private void handlePauseMenuKey(int keyCode) {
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
                    if (speedMode) {
                        state = 9;
                    } else {
                        state = 10;
                    }
                    // Resuming with -7 loads the pause art again, as the -6 resume path below
                    // does.
                    loadPauseImages();
                    break;
                case -6:
                    if (pauseMenuIndex == 0) {
                        if (speedMode) {
                            state = 9;
                        } else {
                            state = 10;
                        }
                        loadPauseImages();
                    } else if (pauseMenuIndex == 1) {
                        listFlag = 0;
                        lineOffset = 0;
                        previousState = state;
                        state = 7;
                    } else if (pauseMenuIndex == 2) {
                        if (soundSetting == 1) {
                            soundSetting = 0;
                            if (soundMuted) {
                                soundMuted = false;
                                playMusic(musicIndex);
                            }
                        } else if (soundSetting == 0) {
                            soundSetting = 1;
                            if (!soundMuted) {
                                soundMuted = true;
                                sound.stopAll();
                            }
                        }
                    } else if (pauseMenuIndex == 3) {
                        confirmMenu = true;
                    }
                    break;
            }

            switch (getGameAction(keyCode)) {
                case 1:
                    pauseMenuIndex--;
                    if (pauseMenuIndex < 0) {
                        pauseMenuIndex = 3;
                    }
                    break;
                case 6:
                    pauseMenuIndex = (pauseMenuIndex + 1) % 4;
                    break;
                case 8:
                    if (pauseMenuIndex == 0) {
                        if (speedMode) {
                            state = 9;
                        } else {
                            state = 10;
                        }
                    } else if (pauseMenuIndex == 1) {
                        listFlag = 0;
                        lineOffset = 0;
                        previousState = state;
                        state = 7;
                    } else if (pauseMenuIndex == 2) {
                        if (soundSetting == 1) {
                            soundSetting = 0;
                        } else if (soundSetting == 0) {
                            soundSetting = 1;
                        }

                        switch (soundSetting) {
                            case 0:
                                if (soundMuted) {
                                    soundMuted = false;
                                    playMusic(musicIndex);
                                }
                                break;
                            case 1:
                                if (!soundMuted) {
                                    soundMuted = true;
                                    sound.stopAll();
                                }
                                break;
                        }
                    } else if (pauseMenuIndex == 3) {
                        confirmMenu = true;
                    }
            }
        }
    }

    /**
     * Exit prompts: -7 in state 23 returns to the menu and in state 24 quits. -6 in either state
     * opens the URL and quits.
     */
    private void handleExitKey(int keyCode) {
        switch (keyCode) {
            case -7:
                if (state == 23) {
                    freeExitImage();
                    state = 5;
                } else if (state == 24) {
                    active = false;
                    sound.stopAll();
                    sound.close(musicIndex);
                    sound = null;
                    MainMidlet.quit();
                }
                break;
            case -6:
                active = false;
                sound.stopAll();
                sound.close(musicIndex);
                sound = null;
                MainMidlet.openUrl();
                MainMidlet.quit();
        }
    }

    /**
     * Cache lookup by resource path.
     */
    private static boolean hasCachedImage(CachedImage newCachedImage) {
        for (int i = 0; i < imageList.size(); i++) {
            CachedImage old = (CachedImage) imageList.elementAt(i);
            if (newCachedImage.path.equals(old.path)) {
                return true;
            }
        }
        return false;
    }

    private static Image getCachedImage(CachedImage newCachedImage) {
        for (int i = 0; i < imageList.size(); i++) {
            CachedImage old = (CachedImage) imageList.elementAt(i);
            if (newCachedImage.path.equals(old.path)) {
                return old.image;
            }
        }

        return null;
    }

    /**
     * Loads an image by path through the cache. The file is always decoded first; if the path is
     * already cached, the cached image is returned and the new one dropped, so every load of a
     * path gives the same object and releaseImage can match it. On IOException it prints the error
     * and returns null.
     */
    private static Image loadImage(String name) {
        Image image = null;
        try {
            image = Image.createImage(name);
            CachedImage ci = new CachedImage();
            ci.image = image;
            ci.path = name;
            // An empty cache stores the entry without searching.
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

    /**
     * Counts toward defeat on either trigger: the player being 2000 or more units past raceLength
     * while fourth or worse, or no rival still short of raceLength. Both triggers share one
     * counter, and the race ends when it reaches exactly 5, after the result art loads.
     */
    private void updateDefeatCheck() {
        if ((world.distance - world.raceLength >= 2000) && (!raceWon) && (!defeated) && (racePosition > 3)) {
            defeatCounter++;
            if (defeatCounter == 5) {
                loadResultImages();
                defeated = true;
                world.raceStarted = false;
            }
        }
        if (!hasLateEntity()) {
            defeatCounter++;
            if (defeatCounter == 5) {
                loadResultImages();
                defeated = true;
                world.raceStarted = false;
            }
        }
    }

    /**
     * True while any rival's track position is still short of raceLength; false for an empty list.
     */
    private boolean hasLateEntity() {
        for (int i = 0; i < rivals.size(); i++) {
            AnimationPlayer rival = (AnimationPlayer) rivals.elementAt(i);
            if (rival.trackPosition < world.raceLength) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances and draws one live effect according to its pivotY tag, and removes it when its
     * sequence ends.
     */
    private void drawEffect(Graphics g, AnimationPlayer effect) {
        if (effect.flipX) {
            switch (effect.pivotY) {
                case 0:
                    break;
                case 1:
                    if ((rivals.size() != 0) && (racePosition > 1)) {
                        effect.screenY = rivalAhead().screenY;
                        effect.screenX = rivalAhead().screenX;
                        // A tag-1 effect follows the rival ahead and picks its sequence by depth,
                        // except after useHeldItem has switched it to hit sequence 4, 5 or 6.
                        if ((effect.getSequence() != 5) && (effect.getSequence() != 6) && (effect.getSequence() != 4)) {
                            if (rivalAhead().screenY > 268) {
                                effect.setSequence(10);
                            } else if (rivalAhead().screenY > 248) {
                                effect.setSequence(11);
                            } else {
                                effect.setSequence(12);
                            }
                        }
                    }
                    // While a hit plays, the rival ahead is held within 600 units and at the
                    // player's speed. When the hit ends, the rival takes its knocked sequence,
                    // counts the hit and slows to playerSpeed - 5 * timesHit. Example: a second
                    // hit at speed 150 leaves it at 140.
                    if ((effect.getSequence() == 5) || (effect.getSequence() == 6) || (effect.getSequence() == 4)) {
                        if (rivalAhead().trackPosition > world.distance + 600) {
                            rivalAhead().trackPosition = (world.distance + 600);
                            rivalAhead().screenY = (288 - (rivalAhead().trackPosition - world.distance) / 10);
                        }
                        rivalAhead().velocity = (playerSpeed);
                        if (effect.sequenceEnded) {
                            if (effect.getSequence() == 4) {
                                rivalAhead().setSequence(11);
                            } else if (effect.getSequence() == 5) {
                                rivalAhead().setSequence(12);
                            } else if (effect.getSequence() == 6) {
                                rivalAhead().setSequence(13);
                            }
                            rivalAhead().timesHit += 1;
                            rivalAhead().velocity = (playerSpeed - 5 * rivalAhead().timesHit);
                            effectSprites.removeElement(effect);
                        }
                    }
                    // Drawn only while the rival ahead's screenY is above 220; otherwise the
                    // animation advances without being drawn.
                    if ((rivals.size() != 0) && (racePosition > 1)) {
                        if (rivalAhead().screenY > 220) {
                            effect.drawImages(g, effectImages, scrollX + effect.screenX, effect.screenY, false);
                        } else {
                            effect.update(false);
                        }
                    }
                    break;
                case 2:
                    if (hitCount2 >= 0) {
                        effect.drawImages(g, effectImages, scrollX + effect.screenX, effect.screenY + 5, false);
                    }
                    break;
                // Tag 3 is drawn 50 pixels above the player and expires after 50 draws.
                case 3:
                    effect.drawImages(g, effectImages, cars[selectedCarIndex].screenX, cars[selectedCarIndex].screenY - 50, false);
                    effect.lifeTicks += 1;
                    if (effect.lifeTicks > 50) {
                        effectSprites.removeElement(effect);
                    }
                    break;
                case 4:
                    break;
                // Tags 5 and 6 follow the rival ahead horizontally and apply the hit when their
                // sequence ends.
                case 5:
                    effect.drawImages(g, effectImages, scrollX + rivalAhead().screenX, effect.screenY, false);
                    if (effect.sequenceEnded) {
                        if (effect.getSequence() == 13) {
                            rivalAhead().setSequence(11);
                        } else if (effect.getSequence() == 14) {
                            rivalAhead().setSequence(12);
                        } else if (effect.getSequence() == 15) {
                            rivalAhead().setSequence(13);
                        }
                        rivalAhead().timesHit += 1;
                        rivalAhead().velocity = (playerSpeed - 5 * rivalAhead().timesHit);
                        effectSprites.removeElement(effect);
                    }
                    break;
                case 6:
                    effect.drawImages(g, effectImages, scrollX + rivalAhead().screenX, effect.screenY, false);
                    if (effect.sequenceEnded) {
                        rivalAhead().timesHit += 1;
                        rivalAhead().velocity = (playerSpeed - 5 * rivalAhead().timesHit);
                        effectSprites.removeElement(effect);
                    }
                    break;
                // Hazard tags 7..9 end by clearing currentState, which restores normal steering;
                // tag 8 also lowers the car back to 0.
                case 7:
                    effect.drawImages(g, effectImages, effect.screenX, effect.screenY, false);
                    if (effect.sequenceEnded) {
                        currentState = 0;
                        effectSprites.removeElement(effect);
                    }
                    break;
                case 8:
                    effect.drawImages(g, effectImages, effect.screenX, effect.screenY, false);
                    if (effect.sequenceEnded) {
                        cars[selectedCarIndex].elapsed = 0;
                        currentState = 0;
                        effectSprites.removeElement(effect);
                    }
                    break;
                case 9:
                    effect.drawImages(g, effectImages, effect.screenX, effect.screenY, false);
                    if (effect.sequenceEnded) {
                        currentState = 0;
                        effectSprites.removeElement(effect);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps tag-1 effects on the first rival in the list.
     */
    private static void syncCarriedEntities() {
        if (effectSprites.size() != 0) {
            for (int j = 0; j < effectSprites.size(); j++) {
                AnimationPlayer effect = (AnimationPlayer) effectSprites.elementAt(j);
                switch (effect.pivotY) {
                    case 1:
                        if (rivals.size() != 0) {
                            AnimationPlayer leader = (AnimationPlayer) rivals.elementAt(0);
                            effect.screenX = leader.screenX;
                            effect.screenY = leader.screenY;
                        }
                }
            }
        }
    }

    /**
     * Stops all sounds, plays slot and sets the volume to 60.
     */
    private void playMusic(byte slot) {
        sound.stopAll();
        sound.play(slot);
        sound.setVolume(60);
    }

    /**
     * White fill over the full 360 x 360 screen.
     */
    private static void clearScreen(Graphics graphic) {
        graphic.setClip(0, 0, 360, 360);
        graphic.setColor(16777215);
        graphic.fillRect(0, 0, 360, 360);
    }

    private void drawRoadsideObjects(Graphics g) {
        // Moves the clip left by viewOffsetX to cancel the translate the race painters apply.
        g.setClip(0 - viewOffsetX, 0, 360, 360);
        if (roadsideSprites.size() != 0) {
            for (int j = 0; j < roadsideSprites.size(); j++) {
                AnimationPlayer roadsideObject = (AnimationPlayer) roadsideSprites.elementAt(j);
                world.drawRoadsideObject(g, roadsideObject, roadsideImages[roadsideObject.imageSet], roadsideObject.elapsed, scrollX);
            }
        }
    }

    /**
     * Bubble-sorts roadside objects by screenY in ascending order, so objects higher on the screen
     * are drawn first. It then keeps only those above y 280 plus any with pivotY 4; the rest are
     * dropped for good.
     */
    private static void sortRoadsideObjects() {
        AnimationPlayer[] roadsideObjects = new AnimationPlayer[roadsideSprites.size()];
        for (int k = 0; k < roadsideSprites.size(); k++) {
            roadsideObjects[k] = (AnimationPlayer) roadsideSprites.elementAt(k);
        }

        int max = roadsideObjects.length - 1;
        for (int k = 0; k < roadsideObjects.length - 1; k++) {
            for (int j = 0; j < max - k; j++) {
                if (roadsideObjects[j].screenY > roadsideObjects[j + 1].screenY) {
                    AnimationPlayer swap = roadsideObjects[j];
                    roadsideObjects[j] = roadsideObjects[(j + 1)];
                    roadsideObjects[(j + 1)] = swap;
                }
            }
        }

        roadsideSprites.removeAllElements();
        for (int k = 0; k < roadsideObjects.length; k++) {
            if (roadsideObjects[k].screenY < 280) {
                roadsideSprites.addElement(roadsideObjects[k]);
            } else if (roadsideObjects[k].pivotY == 4) {
                roadsideSprites.addElement(roadsideObjects[k]);
            }
        }
    }

    private void updateTimer() {
        // Start countdown first, then race timing while the world runs.
        if (countdownStep > 0) {
            // Countdown: countdownStep drops by one every 12 frames, so from 5 it reaches 0 after
            // 60 frames.
            frameTick++;
            if (frameTick % 12 == 0) {
                if (countdownStep == 0) {
                    countdownStep = -1;
                    frameTick = 0;
                }
                countdownStep--;
                frameTick = 0;
            }
        } else if (countdownStep == -1) {
            countdownStep = 0;
        }

        // Race clock: each frame adds the running average frame time from updateAverageFrameTime
        // rather than the raw measurement, and frameTick advances by 2.
        if ((countdownStep == 0) && (world.raceStarted)) {
            frameTick += 2;
            // waitForFrame may sleep here to pace the race.
            lastFrameMs = waitForFrame();
            lastFrameMs = updateAverageFrameTime(lastFrameMs);
            raceTimeMs += lastFrameMs;
            setTime((int) raceTimeMs);
        }
    }

    /**
     * Adds a decal at position 200. Colours are indexed by world distance: kind 0 cycles through
     * three background colours, and kind 1 through four scene colours of the world.
     */
    private void spawnDecal(int type) {
        Item decal = new Item();
        decal.kind = (byte) type;
        decal.position = 200;
        if (decal.kind == 0) {
            decal.color = BACKGROUND_COLORS[(world.distance % 3)];
        } else if (decal.kind == 1) {
            decal.color = SCENE_COLORS[(levelStage - 1)][(world.distance % 4)];
        } else if (decal.kind == 2) {
            // For kind 2, floatAnim is switched to the world's sequence; the decal itself is still
            // added.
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
        decals.addElement(decal);
    }

    /**
     * Distance-driven scenery: two decals every 500 units, a roadside object every 800 units on
     * alternating sides, and a lap marker (kind 2) for each lap.
     */
    private void updateRoadside() {
        if (world.distance / 500 > stripeSpawnCount) {
            stripeSpawnCount += 1;

            spawnDecal(0);

            spawnDecal(1);
        }

        // Sides alternate because lastWaveTick % 2 flips with each wave.
        if (world.distance / 800 > lastWaveTick) {
            lastWaveTick += 1;
            spawnRandomRoadsideObject(levelStage - 1, lastWaveTick % 2);
            randomInRange(1, 3);
        }

        // Fires 1500 units before each third of raceLength. Example raceLength 30000: lap 1 fires
        // at 8500 and lap 2 at 18500.
        if (world.raceLength / 3 * world.lap - world.distance <= 1500) {
            world.lap += 1;
            spawnRoadsideObject(3, 2, 0, false);
        }
    }
    public static boolean flag;
    /**
     * Tick counter for speed-mode energy regen; it restarts at either edge.
     */
    public static int energyTicks = 1;
    public int steerTicks;
    /**
     * Steps taken into the current boost level; reset when that level ends.
     */
    public static int drainTicks;
    /**
     * Running totals behind the mean frame time.
     */
    private long frameSampleCount;
    private long frameTimeTotal;
    private long averageFrameTime;

    // updateEnergy - 能量更新逻辑
	private void updateEnergy() {
		// Edge flags: at scrollX -270 or less the car is at the right edge, at 40 or more the left
		// edge; either edge restarts the regen counter.
		if (scrollX <= -270) {
			energyTicks = 1;
			cars[selectedCarIndex].atRightEdge = true;
		} else {
			cars[selectedCarIndex].atRightEdge = false;
		}
		if (scrollX >= 40) {
			energyTicks = 1;
			cars[selectedCarIndex].atLeftEdge = true;
		} else {
			cars[selectedCarIndex].atLeftEdge = false;
		}
		// Speed-mode regen off the edges runs every 60 * (difficulty + 1) ticks, so 60 at
		// difficulty 0 and 180 at difficulty 2. Energy gains 4 + originX / 20, capped at 96, and
		// 32 or more makes boost ready when none is running.
		if (speedMode && !cars[selectedCarIndex].atLeftEdge && !cars[selectedCarIndex].atRightEdge) {
			++energyTicks;
			if (energyTicks % (60 * (difficulty + 1)) == 0 && energy != 96) {
				energy += 4 + cars[selectedCarIndex].originX / 20;
				++hitCount;
				if (energy >= 32 && boostState < 2) {
					boostState = 1;
				}
				if (energy >= 96) {
					energy = 96;
				}
			}
		}
	}

	// 左转 - 向左转向时更新 scrollX
	private void steerLeft() {
		final int roll = soundEnabled ? randomInRange(1, flag ? 1 : 0) : 0;
		// During a hazard, steering moves one pixel per tick. Otherwise the step comes from
		// originY: on a straight with originY 60 it is (60 - 10) / 20 + 3 = 5 for the first 15
		// ticks, then 60 / 20 + 4 = 7.
		if (currentState == 2) {
			if (scrollX < 40) {
				++scrollX;
			}
		} else {
			// With negative curvature, each step loses playerSpeed² / 22500 plus the curve
			// strength; at speed 150 that is 1 plus the curvature. After 15 ticks the lower limit
			// 20 applies.
			if (world.curvature < 0) {
				if (steerTicks < 15) {
					if (scrollX < 40) {
						scrollX += (cars[selectedCarIndex].originY + roll - 10) / 20 + 3 - (playerSpeed * playerSpeed / 22500 + -world.curvature);
					}
				} else if (scrollX < 20) {
					scrollX += (cars[selectedCarIndex].originY + roll) / 20 + 4 - (playerSpeed * playerSpeed / 22500 + -world.curvature);
				}
			}
			// With positive curvature the same term is added instead, and after 15 ticks steering
			// stops at 0.
			if (world.curvature > 0) {
				if (steerTicks < 15) {
					if (scrollX < 40) {
						scrollX += (cars[selectedCarIndex].originY - 10 + roll) / 20 + 3 + (playerSpeed * playerSpeed / 22500 + world.curvature);
					}
				} else if (scrollX < 0) {
					scrollX += (cars[selectedCarIndex].originY + roll) / 20 + 4 + (playerSpeed * playerSpeed / 22500 + world.curvature);
				}
			}
			if (world.curvature == 0) {
				if (steerTicks < 15) {
					if (scrollX < 40) {
						scrollX += (cars[selectedCarIndex].originY - 10 + roll) / 20 + 3;
					}
				} else if (scrollX < 20) {
					scrollX += (cars[selectedCarIndex].originY + roll) / 20 + 4;
				}
			}
		}
	}

	// 右转 - 向右转向时更新 scrollX
	private void steerRight() {
		// Mirrors steerLeft with limits -270 and -250; soundEnabled adds 5 to originY in the step.
		final int boost = soundEnabled ? 5 : 0;
		if (currentState == 2) {
			if (scrollX > -270) {
				--scrollX;
			}
		} else {
			if (world.curvature < 0) {
				if (steerTicks < 15) {
					if (scrollX > -270) {
						scrollX -= (cars[selectedCarIndex].originY + boost - 10) / 20 + 3 + (playerSpeed * playerSpeed / 22500 + -world.curvature);
					}
				} else if (scrollX > -270) {
					scrollX -= (cars[selectedCarIndex].originY + boost) / 20 + 4 + (playerSpeed * playerSpeed / 22500 + -world.curvature);
				}
			}
			if (world.curvature > 0) {
				if (steerTicks < 15) {
					if (scrollX > -270) {
						scrollX -= (cars[selectedCarIndex].originY + boost - 10) / 20 + 3 - (playerSpeed * playerSpeed / 22500 + world.curvature);
					}
				} else if (scrollX > -250) {
					scrollX -= (cars[selectedCarIndex].originY + boost) / 20 + 4 - (playerSpeed * playerSpeed / 22500 + world.curvature);
				}
			}
			if (world.curvature == 0) {
				if (steerTicks < 15) {
					if (scrollX > -270) {
						scrollX -= (cars[selectedCarIndex].originY + boost - 10) / 20 + 3;
					}
				} else if (scrollX > -250) {
					scrollX -= (cars[selectedCarIndex].originY + boost) / 20 + 4;
				}
			}
		}
	}

	// 道具模式教程 - 根据帧计数器和随机数触发教程提示
	private void updateItemTutorial() {
		// Demo driving: every 10 ticks, a 1..6 roll moves the car 10 pixels right on 1 or left on
		// 2.
		if (frameTick % 10 == 0) {
			final int i = randomInRange(1, 6);
			if (i == 1) {
				cars[selectedCarIndex].screenX += 10;
			}
			if (i == 2) {
				cars[selectedCarIndex].screenX -= 10;
			}
		}
		// Every 300 ticks, with an item held and the leader in racePhase 2, the tutorial uses the
		// item and shows tip 4 if it is still pending.
		if (heldItems.size() != 0 && frameTick % 300 == 0 && rivals.size() != 0) {
			final AnimationPlayer leader = (AnimationPlayer) rivals.elementAt(0);
			if (leader.racePhase == 2) {
				useHeldItem();
				GameCanvas.itemTutorialStep = 4;
				for (int i = 0; i < pendingTutorialSteps.size(); ++i) {
					final String entry = (String) pendingTutorialSteps.elementAt(i);
					if (entry.equals(String.valueOf(GameCanvas.itemTutorialStep))) {
						GameCanvas.state = 22;
					}
				}
			}
		}
		// Every 900 ticks the tutorial race resets, and tip 12, the tip that ends the tutorial, is
		// shown if still pending.
		if (frameTick % 900 == 0) {
			resetGame();
			if (tutorialMode) {
				GameCanvas.itemTutorialStep = 12;
				for (int i = 0; i < pendingTutorialSteps.size(); ++i) {
					final String entry = (String) pendingTutorialSteps.elementAt(i);
					if (entry.equals(String.valueOf(GameCanvas.itemTutorialStep))) {
						GameCanvas.state = 22;
					}
				}
			}
		}
	}

	// 竞速模式教程 - 每帧处理随机事件，并检查待显示的教程提示
	private static void updateSpeedTutorial() {
		// Same demo driving as the item tutorial.
		if (frameTick % 10 == 0) {
			final int i = randomInRange(1, 6);
			if (i == 1) {
				cars[selectedCarIndex].screenX += 10;
			}
			if (i == 2) {
				cars[selectedCarIndex].screenX -= 10;
			}
		}
		// Tips 1..3 show as soon as the step is set and still pending; tip 6 is checked every 200
		// ticks.
		if (speedTutorialStep >= 1 && speedTutorialStep <= 3) {
			for (int i = 0; i < pendingTutorialSteps.size(); ++i) {
				final String entry = (String) pendingTutorialSteps.elementAt(i);
				if (entry.equals(String.valueOf(speedTutorialStep))) {
					GameCanvas.state = 22;
				}
			}
		}
		if (frameTick % 200 == 0) {
			if (tutorialMode) {
				for (int i = 0; i < pendingTutorialSteps.size(); ++i) {
					final String entry = (String) pendingTutorialSteps.elementAt(i);
					if (entry.equals(String.valueOf(6))) {
						speedTutorialStep = 6;
						GameCanvas.state = 22;
					}
				}
			}
		}
	}

	// 绘制角落标记 - side: 0=左下角, 1=右下角；dialogType: 角落类型索引
	private void drawCorner(Graphics g, int side, int frameIndex) {
		// frameIndex picks an [x, y, w, h] label from SPRITE_FRAMES within the soft-key image. The
		// right corner sits a quarter of that image's width in from the edge.
		if (side == 0) {
			drawClipped(g, softKeyImage, 0, 360 - softKeyImage.getHeight(), GameConfig.SPRITE_FRAMES[frameIndex][0], GameConfig.SPRITE_FRAMES[frameIndex][1],
					GameConfig.SPRITE_FRAMES[frameIndex][2], GameConfig.SPRITE_FRAMES[frameIndex][3]);
		} else if (side == 1) {
			drawClipped(g, softKeyImage, 360 - softKeyImage.getWidth() / 4, 360 - softKeyImage.getHeight(), GameConfig.SPRITE_FRAMES[frameIndex][0],
					GameConfig.SPRITE_FRAMES[frameIndex][1], GameConfig.SPRITE_FRAMES[frameIndex][2], GameConfig.SPRITE_FRAMES[frameIndex][3]);
		}
	}

	// 绘制对手 - 按类型选用图片组渲染所有对手
	private void drawRivals(Graphics g) {
		if (rivals.size() != 0) {
			for (int i = 0; i < rivals.size(); ++i) {
				final AnimationPlayer rival = (AnimationPlayer) rivals.elementAt(i);
				// imageSet picks the sheet; spawnRival sets it to the rival's index, 0..4.
				switch (rival.imageSet) {
				case 0: {
					world.drawVehicle(g, rival, basicCarImages, scrollX);
					break;
				}
				case 1: {
					world.drawVehicle(g, rival, basicCarAltImages, scrollX);
					break;
				}
				case 2: {
					world.drawVehicle(g, rival, srCarImages, scrollX);
					break;
				}
				case 3: {
					world.drawVehicle(g, rival, alloyCarImages, scrollX);
					break;
				}
				case 4: {
					world.drawVehicle(g, rival, defenderCarImages, scrollX);
					break;
				}
				case 5: {
					world.drawVehicle(g, rival, duckCarImages, scrollX);
					break;
				}
				case 6: {
					world.drawVehicle(g, rival, angelCarImages, scrollX);
					break;
				}
				}
			}
		}
	}

	// 更新对手圈数 - 将所有对手状态设为8，跑完一圈时圈数加一
	private void updateRivalLaps() {
		if (rivals.size() != 0) {
			for (int i = 0; i < rivals.size(); ++i) {
				final AnimationPlayer rival = (AnimationPlayer) rivals.elementAt(i);
				rival.racePhase = 8;
				// A rival gains a lap once its track position passes lap thirds of raceLength.
				// With 30000, passing 10000 moves lap 1 to 2.
				if (world.raceLength / 3 * rival.lap < rival.trackPosition) {
					++rival.lap;
				}
			}
		}
	}

	// 获取名次在玩家之前的对手
	private static AnimationPlayer rivalAhead() {
		// Rivals are read as ordered by rank without the player, so rank 3 looks at index 1.
		// Returns null when the player leads.
		if (racePosition > 1) {
			return (AnimationPlayer) rivals.elementAt(racePosition - 1 - 1);
		}
		return null;
	}

	// 更新玩家状态 - 处理玩家输入和车辆行为，包括转向、动作等
	private void updatePlayer() {
		// Speed band for the gauge: playerSpeed / (top / 5) + 1, capped at 5. Example: top 180,
		// speed 100 gives 100 / 36 + 1 = 3. Any boost forces band 5.
		if (boostLevel == 0) {
			cars[selectedCarIndex].dirX = playerSpeed / (getTopSpeed(selectedRacer) / 5) + 1;
			if (cars[selectedCarIndex].dirX > 5) {
				cars[selectedCarIndex].dirX = 5;
			}
		} else {
			cars[selectedCarIndex].dirX = 5;
		}
		// boostState 2..4 maps to boostLevel 1..3; below 2 there is no boost.
		if (boostState == 2) {
			boostLevel = 1;
		}
		if (boostState == 3) {
			boostLevel = 2;
		}
		if (boostState == 4) {
			boostLevel = 3;
		}
		if (boostState < 2) {
			boostLevel = 0;
		}
		if (speedMode) {
			// Drain runs every 4 + (anchorX + 10) / 30 ticks: anchorX 10 gives 4 and anchorX 40
			// gives 5.
			if (boostState >= 2 && frameTick % (5 + (cars[selectedCarIndex].anchorX + 10) / 30 - 1) == 0) {
				switch (boostState) {
				case 2: {
					// Level 2 lasts 32 steps, level 3 64 and level 4 96, each step burning one
					// energy in speed mode. After that, boost returns to ready if 32 or more
					// energy is left, otherwise it turns off.
					if (drainTicks < 32) {
						++drainTicks;
						--energy;
						break;
					}
					// drainTicks restarts so the next boost counts from zero.
					drainTicks = 0;
					if (energy >= 32) {
						boostState = 1;
						break;
					}
					boostState = 0;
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
						boostState = 1;
						break;
					}
					boostState = 0;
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
						boostState = 1;
						break;
					}
					boostState = 0;
					break;
				}
				}
				// Running dry ends the boost at once and lowers boostLevel by one.
				if (energy <= 0) {
					boostState = 0;
					steerTicks = 0;
					--boostLevel;
				}
			}
		} else if (boostState >= 2 && frameTick % (5 + (cars[selectedCarIndex].anchorX + 10) / 30 - 1) == 0) {
			// Item-race boosts run on the same timer but spend no energy.
			switch (boostState) {
			case 2: {
				if (drainTicks >= 32) {
					drainTicks = 0;
					if (energy >= 32) {
						boostState = 1;
						break;
					}
					boostState = 0;
					break;
				}
				++drainTicks;
				break;
			}
			case 3: {
				if (drainTicks >= 64) {
					drainTicks = 0;
					if (energy >= 32) {
						boostState = 1;
						break;
					}
					boostState = 0;
					break;
				}
				++drainTicks;
				break;
			}
			case 4: {
				if (drainTicks >= 96) {
					drainTicks = 0;
					if (energy >= 32) {
						boostState = 1;
						break;
					}
					boostState = 0;
					break;
				}
				++drainTicks;
				break;
			}
			}
		}
		// steerDirection 0 means no steering; 1 and 2 are left and right as set by the key
		// handler.
		switch (steerDirection) {
		case 0: {
			// Picks the driving pose by boost level, unless the car is in sequence 21.
			if (playerSpeed == 0 && cars[selectedCarIndex].getSequence() != 0) {
				cars[selectedCarIndex].setSequence(0);
			}
			if (playerSpeed > 0 && !cars[selectedCarIndex].atLeftEdge && !cars[selectedCarIndex].atRightEdge) {
				if (cars[selectedCarIndex].getSequence() != 21) {
					if (boostLevel == 1 && cars[selectedCarIndex].getSequence() != 2) {
						cars[selectedCarIndex].setSequence(2);
					}
					if (boostLevel == 2 && cars[selectedCarIndex].getSequence() != 3) {
						cars[selectedCarIndex].setSequence(3);
					}
					if (boostLevel == 3 && cars[selectedCarIndex].getSequence() != 4) {
						cars[selectedCarIndex].setSequence(4);
					}
					if (boostLevel == 0 && cars[selectedCarIndex].getSequence() != 1) {
						cars[selectedCarIndex].setSequence(1);
					}
				}
			}
			// Curves push the car outward by playerSpeed² / 22500 + |curvature| per tick. At the
			// edge the car goes into sequence 21 instead, and at speed 0 it idles.
			if (world.curvature > 0) {
				if (!cars[selectedCarIndex].atLeftEdge && playerSpeed != 0) {
					scrollX += playerSpeed * playerSpeed / 22500 + world.curvature;
				} else if (playerSpeed == 0) {
					cars[selectedCarIndex].setSequence(0);
					steerTicks = 0;
				} else {
					cars[selectedCarIndex].setSequence(21);
				}
			}
			if (world.curvature < 0) {
				if (!cars[selectedCarIndex].atRightEdge && playerSpeed != 0) {
					scrollX -= playerSpeed * playerSpeed / 22500 + -world.curvature;
					break;
				}
				if (playerSpeed == 0) {
					cars[selectedCarIndex].setSequence(0);
					steerTicks = 0;
					break;
				}
				cars[selectedCarIndex].setSequence(21);
				break;
			} else {
				break;
			}
		}
		// Left turn: the lean starts at the 3rd tick and the full turn at the 15th, with a variant
		// for each boost level. At the left edge the car uses sequence 22.
		case 1: {
			++steerTicks;
			if (cars[selectedCarIndex].atLeftEdge) {
				cars[selectedCarIndex].setSequence(22);
			} else if (boostLevel > 0) {
				if (steerTicks == 3) {
					if (boostLevel == 1) {
						cars[selectedCarIndex].setSequence(7);
					}
					if (boostLevel == 2) {
						cars[selectedCarIndex].setSequence(8);
					}
					if (boostLevel == 3) {
						cars[selectedCarIndex].setSequence(9);
					}
				}
				if (steerTicks == 15) {
					if (boostLevel == 1) {
						cars[selectedCarIndex].setSequence(10);
					}
					if (boostLevel == 2) {
						cars[selectedCarIndex].setSequence(11);
					}
					if (boostLevel == 3) {
						cars[selectedCarIndex].setSequence(12);
					}
				}
			} else {
				if (steerTicks == 3) {
					cars[selectedCarIndex].setSequence(5);
				}
				if (steerTicks == 15) {
					cars[selectedCarIndex].setSequence(6);
				}
			}
			steerLeft();
			break;
		}
		// The right turn mirrors the left, using sequences 13..20 and the right edge.
		case 2: {
			++steerTicks;
			if (cars[selectedCarIndex].atRightEdge) {
				cars[selectedCarIndex].setSequence(22);
			} else if (boostLevel > 0) {
				if (steerTicks == 3) {
					if (boostLevel == 1) {
						cars[selectedCarIndex].setSequence(15);
					}
					if (boostLevel == 2) {
						cars[selectedCarIndex].setSequence(16);
					}
					if (boostLevel == 3) {
						cars[selectedCarIndex].setSequence(17);
					}
				}
				if (steerTicks == 15) {
					if (boostLevel == 1) {
						cars[selectedCarIndex].setSequence(18);
					}
					if (boostLevel == 2) {
						cars[selectedCarIndex].setSequence(19);
					}
					if (boostLevel == 3) {
						cars[selectedCarIndex].setSequence(20);
					}
				}
			} else {
				if (steerTicks == 3) {
					cars[selectedCarIndex].setSequence(13);
				}
				if (steerTicks == 15) {
					cars[selectedCarIndex].setSequence(14);
				}
			}
			steerRight();
			break;
		}
		}
		// Speed penalties go through world.speedAccum: 320 per tick while braking, 1280 in
		// sequence 22 and 640 in sequence 21. The last two also cut acceleration and return the
		// car to idle at speed 0.
		if (braking) {
			world.speedAccum -= 320;
		}
		if (cars[selectedCarIndex].getSequence() == 22) {
			accelerating = false;
			world.speedAccum -= 1280;
			if (playerSpeed == 0) {
				cars[selectedCarIndex].setSequence(0);
			}
		}
		if (cars[selectedCarIndex].getSequence() == 21) {
			accelerating = false;
			world.speedAccum -= 640;
			if (playerSpeed == 0) {
				cars[selectedCarIndex].setSequence(0);
			}
		}
	}

	// 按 countdownStep 绘制图片条中的一帧
	private void drawCountdown(Graphics g) {
		// The countdown strip has three frames, shown for steps 5, 4 and 3; steps 2..0 draw
		// nothing.
		if (countdownStep == 5) {
			drawClipped(g, countdownImage, (360 - countdownImage.getWidth() / 3) / 2, 150, 0, 0, countdownImage.getWidth() / 3, countdownImage.getHeight());
		} else if (countdownStep == 4) {
			drawClipped(g, countdownImage, (360 - countdownImage.getWidth() / 3) / 2, 150, countdownImage.getWidth() / 3, 0, countdownImage.getWidth() / 3, countdownImage.getHeight());
		} else if (countdownStep == 3) {
			drawClipped(g, countdownImage, (360 - countdownImage.getWidth() / 3) / 2, 150, countdownImage.getWidth() * 2 / 3, 0, countdownImage.getWidth() / 3, countdownImage.getHeight());
		}
	}

	// 绘制圈数和计时 - 绘制图标和计时数字
	private void drawLapAndTime(Graphics g) {
		g.drawImage(lapLabelImage, 7, 7, 0);
		// The lap shown is distance / (raceLength / 3) + 1, capped at 3, followed by glyph cell 10
		// and a fixed 3. Example: raceLength 30000 and distance 15000 show lap 2.
		if (world.distance / (world.raceLength / 3) + 1 <= 3) {
			drawClipped(g, lapDigitsImage, 65, 7, 0 + lapDigitsImage.getWidth() * (world.distance / (world.raceLength / 3) + 1) / 11, 0, lapDigitsImage.getWidth() / 11,
					lapDigitsImage.getHeight());
		} else {
			drawClipped(g, lapDigitsImage, 65, 7, lapDigitsImage.getWidth() * 3 / 11, 0, lapDigitsImage.getWidth() / 11, lapDigitsImage.getHeight());
		}
		drawClipped(g, lapDigitsImage, 90, 7, 0 + lapDigitsImage.getWidth() * 10 / 11, 0, lapDigitsImage.getWidth() / 11, lapDigitsImage.getHeight());
		drawClipped(g, lapDigitsImage, 115, 7, 0 + lapDigitsImage.getWidth() * 3 / 11, 0, lapDigitsImage.getWidth() / 11, lapDigitsImage.getHeight());
		// Time as minutes, separator cell 10, seconds, separator, hundredths; before the start,
		// the hundredths show 00.
		g.drawImage(timeLabelImage, 7, 31, 0);
		drawNumber(g, raceMinutes, 37, 32, 2, timeDigitsImage, 1);
		drawClipped(g, timeDigitsImage, 62, 32, 0 + timeDigitsImage.getWidth() * 10 / 11, 0, timeDigitsImage.getWidth() / 11, timeDigitsImage.getHeight());
		drawNumber(g, raceSeconds, 73, 32, 2, timeDigitsImage, 1);
		drawClipped(g, timeDigitsImage, 98, 32, 0 + timeDigitsImage.getWidth() * 10 / 11, 0, timeDigitsImage.getWidth() / 11, timeDigitsImage.getHeight());
		if (world.raceStarted) {
			drawNumber(g, raceHundredths, 111, 32, 2, timeDigitsImage, 1);
		} else {
			drawNumber(g, 0, 111, 32, 2, timeDigitsImage, 1);
		}
	}

	// 等待帧 - 实现帧率控制，自动调整休眠时间以达到目标FPS
	private long waitForFrame() {
		// Measures the time since the last call and paces toward 1000 / targetFps - 6 ms. A frame
		// shorter than half of that sleeps up to the half and counts as the half; a longer one is
		// clamped to the target. Example at 12 fps: target 77, half 38, so a 20 ms frame sleeps 18
		// and returns 38. targetFps must be nonzero; state 20 sets 12.
		final long endTime = System.currentTimeMillis();
		if (lastFrameTime == 0L) {
			lastFrameTime = endTime;
		}
		long frameTime = endTime - lastFrameTime;
		lastFrameTime = endTime;
		final long desiredFrameTime = 1000L / targetFps - 6L;
		final long halfFrameTime = desiredFrameTime / 2L;
		if (frameTime < desiredFrameTime) {
			// fpsCounter stays in 1..6: it goes up on quick frames (under three quarters of the
			// target) and down on slow ones (over five quarters).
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
	private long updateAverageFrameTime(final long frameTime) {
		// Samples of 0 ms or less, or of 1 s or more, are ignored; the running mean of the
		// accepted samples is returned.
		if (frameTime > 0L && frameTime < 1000L) {
			frameTimeTotal += frameTime;
			frameSampleCount += 1L;
			averageFrameTime = frameTimeTotal / frameSampleCount;
			return averageFrameTime;
		}
		return averageFrameTime;
	}

	// setTime - 设置游戏时间显示
	private static void setTime(final int millis) {
		// Example 83456 ms: 1 minute, 23 seconds, 45 hundredths. Zero or a negative value leaves
		// the display as it was.
		if (millis > 0) {
			raceMinutes = absoluteValue(millis / 1000 / 60);
			raceSeconds = absoluteValue(millis / 1000 % 60);
			raceHundredths = absoluteValue(millis / 10 % 100);
		}
	}

	// absoluteValue：返回数字的绝对值
	private static int absoluteValue(int n) {
		// Returns |n|.
		if (n < 0) {
			n = -n;
		}
		if (n < 10) {
			return n;
		}
		return n;
	}

	// 使用道具 - 取出持有的道具并执行对应动作
	private void useHeldItem() {
		// Applies and removes the held item. With a rival ahead, item 1 switches the existing
		// tag-1 effect to hit sequence 4, 5 or 6 by the rival's depth (screenY above 228, above
		// 208, or lower) and knocks the rival; items 2..6 go to applyAction. When the player
		// leads, only items 3 and 4 do anything, but the item is still used up.
		if (heldItems.size() != 0) {
			final Action action = (Action) heldItems.firstElement();
			if (rivalAhead() != null) {
				if (action.id == 1) {
					if (rivals.size() != 0 && effectSprites.size() != 0) {
						((AnimationPlayer) effectSprites.firstElement()).screenY = rivalAhead().screenY;
						((AnimationPlayer) effectSprites.firstElement()).screenX = rivalAhead().screenX;
						if (rivalAhead().screenY > 228) {
							((AnimationPlayer) effectSprites.firstElement()).setSequence(4);
							rivalAhead().setSequence(11);
						} else if (rivalAhead().screenY > 208) {
							((AnimationPlayer) effectSprites.firstElement()).setSequence(5);
							rivalAhead().setSequence(12);
						} else {
							((AnimationPlayer) effectSprites.firstElement()).setSequence(6);
							rivalAhead().setSequence(13);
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
			heldItems.removeElement(action);
		}
	}

	@Override
	public final void hideNotify() {
		// The platform calls hideNotify when the canvas leaves the display. Outside the suspended
		// screen, state 29 and a running loading screen, the music is closed and the game suspends
		// to state 14, from which it resumes by key.
		if (state != 29 && state != 14 && !midlet.loadingScreen.running) {
			sound.close(musicIndex);
			if (state != 28) {
				previousState = state;
			} else if (state == 28) {
				previousState = stateBeforeResize;
			}
			state = 14;
		}
	}

	@Override
	public final void keyReleased(final int keyCode) {
		// Releasing any key during a race stops steering and braking. steerTicks restarts, so the
		// next turn leans again from tick 3.
		if (state == 10 || state == 9) {
			steerTicks = 0;
			steerDirection = 0;
			braking = false;
		}
	}

	// 绘制消息框 - 渲染游戏中间的通知/对话框
	private void drawMessageBox(Graphics g) {
		// The box is sized by the last line's width and centred. Its frame is built from one-pixel
		// bands: a yellow top line, two dark rows, the blue body, the same bands at the bottom,
		// and yellow side bars.
		int boxX = (360 - smallFont.stringWidth(messageLines[messageLines.length - 1])) / 2;
		int boxWidth = smallFont.stringWidth(messageLines[messageLines.length - 1]) + 4;
		int boxHeight = smallFont.getHeight() * messageLines.length + 6;
		int boxY = (360 - boxHeight) / 2;
		g.setColor(255, 213, 50);
		g.fillRect(boxX, boxY, boxWidth, 1);
		g.setColor(49, 70, 118);
		g.fillRect(boxX, boxY + 1, boxWidth, 1);
		g.setColor(49, 70, 118);
		g.fillRect(boxX, boxY + 2, boxWidth, 1);
		g.setColor(18, 128, 213);
		g.fillRect(boxX, boxY + 3, boxWidth, boxHeight);
		g.setColor(255, 213, 50);
		g.fillRect(boxX, boxY + boxHeight, boxWidth, 1);
		g.setColor(49, 70, 118);
		g.fillRect(boxX, boxY + 1 + boxHeight, boxWidth, 1);
		g.setColor(49, 70, 118);
		g.fillRect(boxX, boxY + 2 + boxHeight, boxWidth, 1);
		g.setColor(255, 213, 50);
		g.fillRect(boxX, boxY, 2, boxHeight + 3);
		g.fillRect(boxX + boxWidth, boxY, 2, boxHeight + 3);
		g.setColor(255, 255, 255);
		if (messageLines != null) {
			for (int i = 0; i < messageLines.length; i++) {
				g.drawString(messageLines[i], boxX + 3, boxY + 5 + i * smallFont.getHeight(), 0);
			}
		}
		// Dialog types 1 and 2 are questions, so both soft-key labels are shown.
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
   public static Image[] settingsImages = new Image[SHOP_IMAGES.length];
   public static Image imgYp;
   public static Image img;
   public static Image imgCoin;
   public static Image imgTitle2;
   public static boolean sfxOn;
   public static int hitCounter;
   public static boolean showAlert;

   /**
    * Draws the screen for state after applying any shake and the screen-size check, then draws the
    * message box on top.
    */
   public final void paint(Graphics graphics) {
      graphics.setFont(smallFont);
      // The shake is skipped on the pause screen so the menu stays still.
      if (shaking && state != 13) {
         drawShake(graphics);
      }

      if (shakeStopPending) {
         stopShake();
      }

      // Any canvas size other than 360 x 360 saves the current state and shows state 28. Once the
      // size is back, that state is restored and the saved value set to -1.
      if (state != 28) {
         if (this.canvasWidth != 360 || this.canvasHeight != 360) {
            if (state != 14) {
               this.stateBeforeResize = state;
            } else if (state == 14) {
               this.stateBeforeResize = state;
            }

            state = 28;
         }
      } else if (state == 28 && this.canvasWidth == 360 && this.canvasHeight == 360 && this.stateBeforeResize != -1) {
         state = this.stateBeforeResize;
         this.stateBeforeResize = -1;
      }

      int line;
      switch(state) {
      case 4:
         this.drawSplashScreen(graphics);
         break;
      case 5:
         clearScreen(graphics);
         this.drawMainMenu(graphics);
         break;
      case 7:
         clearScreen(graphics);
         graphics.drawImage(this.menuBackgroundImage, 0, 0, 0);
         // Help text sits below a header cut from row 4 of the menu strip, clipped to 10, 30, 345
         // x 315 and scrolled by lineOffset.
         drawClipped(graphics, this.mainMenuItemsImage, 180 - this.mainMenuItemsImage.getWidth() / 2, 3, 0, this.mainMenuItemsImage.getHeight() / 7 * 4, this.mainMenuItemsImage.getWidth(), this.mainMenuItemsImage.getHeight() / 7);
         smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
         graphics.setFont(smallFont);
         graphics.setColor(0);
         // Built once per visit; handleHelpKey clears it on exit.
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
         graphics.drawImage(this.menuBackgroundImage, 0, 0, 0);
         drawClipped(graphics, this.mainMenuItemsImage, 180 - this.mainMenuItemsImage.getWidth() / 2, 3, 0, this.mainMenuItemsImage.getHeight() / 7 * 5, this.mainMenuItemsImage.getWidth(), this.mainMenuItemsImage.getHeight() / 7);
         smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
         graphics.setFont(smallFont);
         graphics.setColor(0);
         graphics.setClip(10, 30, 345, 315);
         // The credits are wrapped once and kept for later visits.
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
            this.paintSpeedRace(graphics);
         } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("绘制" + ex.toString());
         }
         break;
      case 10:
         this.paintItemRace(graphics);
         break;
      case 12:
         this.drawSoundPromptScreen(graphics);
         break;
      // Pause draws the race under the menu; run() does not update the race meanwhile.
      case 13:
         if (!speedMode) {
            this.paintItemRace(graphics);
         } else {
            this.paintSpeedRace(graphics);
         }

         this.drawPauseMenu(graphics);
         break;
      // Suspended screen: the pause picture and the resume label; handleResumeKey takes -7.
      case 14:
         graphics.setClip(0, 0, 360, 360);
         graphics.setColor(0);
         graphics.fillRect(0, 0, 360, 360);
         graphics.drawImage(this.pauseScreenImage, 180, 180, Graphics.HCENTER | Graphics.VCENTER);
         drawCorner(graphics, 1, 1);
         break;
      case 15:
         clearScreen(graphics);
         this.drawRacerSelect(graphics);
         break;
      case 16:
         clearScreen(graphics);
         this.drawCarShop(graphics);
         break;
      case 17:
         clearScreen(graphics);
         this.drawTrackSelect(graphics);
         break;
      case 18:
         clearScreen(graphics);
         this.drawDifficultySelect(graphics);
         break;
      // Start screen: img over black, then imgCoin, or imgTitle2 when imgCoin is null.
      case 21:
         graphics.setColor(0);
         graphics.fillRect(0, 0, 360, 360);
         graphics.drawImage(img, 180, 180, Graphics.HCENTER | Graphics.VCENTER);
         if (imgCoin != null) {
            graphics.drawImage(imgCoin, 180, 180, Graphics.HCENTER | Graphics.VCENTER);
         } else {
            graphics.drawImage(imgTitle2, 180, 180, Graphics.HCENTER | Graphics.VCENTER);
         }

         drawCorner(graphics, 0, 2);
         drawCorner(graphics, 1, 3);
         break;
      // Tutorial tip: speed mode uses speedTutorialStep (nothing is drawn at 0), the item race
      // uses itemTutorialStep.
      case 22:
         if (speedMode) {
            if (tutorialMode && speedTutorialStep != 0) {
               drawTutorialTip(graphics, speedTutorialStep);
            }
         } else if (tutorialMode) {
            drawTutorialTip(graphics, itemTutorialStep);
         }
         break;
      case 23:
      case 24:
         drawExitPrompt(graphics);
         break;
      // Settings: two switches drawn from settingsImages[1], using the top half of the cell for on
      // and the bottom half for off, tied to sfxOn and bossAlive.
      case 25:
         graphics.setClip(0, 0, 360, 360);
         graphics.drawImage(this.menuBackgroundImage, 0, 0, 0);
         drawClipped(graphics, this.mainMenuItemsImage, 180 - this.mainMenuItemsImage.getWidth() / 2, 110, LABEL_FRAMES[8][0], LABEL_FRAMES[8][1], LABEL_FRAMES[8][2], LABEL_FRAMES[8][3]);
         graphics.drawImage(settingsImages[0], 40, 40, 0);
         if (sfxOn) {
            drawClipped(graphics, settingsImages[1], 130, 45, 0, 0, 11, 15);
         } else {
            drawClipped(graphics, settingsImages[1], 130, 45, 0, 15, 11, 15);
         }

         if (bossAlive) {
            drawClipped(graphics, settingsImages[1], 130, 75, 0, 0, 11, 15);
         } else {
            drawClipped(graphics, settingsImages[1], 130, 75, 0, 15, 11, 15);
         }

         graphics.setColor(0);
         drawCorner(graphics, 0, 2);
         drawCorner(graphics, 1, 1);
         break;
      // Mode select: both mode rows, the highlight, the pointer, the logo and the flag.
      case 26:
         clearScreen(graphics);
         graphics.drawImage(this.menuBackgroundImage, 0, 0, 0);
         graphics.drawImage(menuPanelImage, (360 - menuPanelImage.getWidth()) / 2, 100, 0);
         drawClipped(graphics, this.modeOptionsImage, (360 - this.modeOptionsImage.getWidth()) / 2, 150, 0, 0, this.modeOptionsImage.getWidth(), this.modeOptionsImage.getHeight() / 2);
         drawClipped(graphics, this.modeOptionsImage, (360 - this.modeOptionsImage.getWidth()) / 2, 190, 0, this.modeOptionsImage.getHeight() / 2, this.modeOptionsImage.getWidth(), this.modeOptionsImage.getHeight() / 2);
         // The highlight image holds two halves, one per row, and row rowIndex's half is drawn.
         drawClipped(graphics, this.modeHighlightImage, (360 - this.modeHighlightImage.getWidth()) / 2, 150 + 40 * this.rowIndex, 0, this.modeHighlightImage.getHeight() / 2 * this.rowIndex, this.modeHighlightImage.getWidth(), this.modeHighlightImage.getHeight() / 2);
         menuFlagAnimation.draw(graphics, this.menuFlagImage, 234, 100, false);
         drawClipped(graphics, this.titleLogoImage, 80, 30, 0, 0, this.titleLogoImage.getWidth(), 51);
         drawClipped(graphics, this.titleLogoImage, 140, 70, 96, 51, 75, 28);
         drawClipped(graphics, this.titleLogoImage, 222, 70, 32, 57, 63, 20);
         graphics.drawImage(pointerImage, (360 - this.modeHighlightImage.getWidth()) / 2 + this.modeHighlightImage.getWidth(), 150 + 40 * this.rowIndex + 10, 0);
         drawCorner(graphics, 0, 2);
         drawCorner(graphics, 1, 1);
         break;
      // Wrong screen size: a black screen with a message that landscape is not supported.
      case 28:
         graphics.setClip(0, 0, this.canvasWidth, this.canvasHeight);
         graphics.setColor(0);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         graphics.setColor(16777215);
         graphics.drawString("游戏不支持横屏", (this.getWidth() - smallFont.stringWidth("游戏不支持横屏") >> 1) + 0, (this.getHeight() >> 1) + 0, Graphics.BOTTOM | Graphics.LEFT);
      }

      // The message box is drawn last, over whatever screen is showing.
      if (alertShown) {
         this.drawMessageBox(graphics);
      }

   }

   /**
    * Item race frame, back to front: four backdrop tiles, kind-1 decals, road, sky, roadside
    * objects, pickups, rivals, player and effects, then the HUD layers without the view translate.
    */
   private void paintItemRace(Graphics graphics) {
      clearScreen(graphics);
      // Four tiles, one to the left of the first and two to its right, cover the screen for
      // backdrop offsets within one width.
      graphics.drawImage(scrollImage, scrollX + backdropOffsetX, viewOffsetY, 0);
      graphics.drawImage(scrollImage, scrollX + scrollImage.getWidth() + backdropOffsetX, viewOffsetY, 0);
      graphics.drawImage(scrollImage, scrollX + 2 * scrollImage.getWidth() + backdropOffsetX, viewOffsetY, 0);
      graphics.drawImage(scrollImage, scrollX - scrollImage.getWidth() + backdropOffsetX, viewOffsetY, 0);
      // World layers are shifted right by viewOffsetX; the translate is undone before the HUD.
      graphics.translate(viewOffsetX, 0);
      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).kind == 1) {
               this.world.drawMarker(graphics, item, item.position, scrollX);
            }
         }
      }

      this.world.drawRoad(graphics, scrollX);
      if (tutorialMode && gameTimer % 20 > 10) {
         graphics.drawImage(imgYp, 29, 20, 0);
      }

      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item = (Item)decals.elementAt(i);
         }
      }

      this.world.drawSky(graphics, scrollX);
      drawRoadsideObjects(graphics);
      drawPickups(graphics);
      drawRivals(graphics);
      this.drawPlayerSprite(graphics);
      drawEffects(graphics);
      graphics.translate(-viewOffsetX, 0);
      this.drawCountdown(graphics);
      this.drawBanner(graphics);
      graphics.setClip(0, 0, 360, 360);
      this.drawLapAndTime(graphics);
      drawHud(graphics);
      this.world.drawProgressMap(graphics);
      // A car raised by a hazard sinks 10 pixels per frame while boosting with a shake longer than
      // 10, otherwise 5.
      if (boostLevel != 0) {
         if (cars[selectedCarIndex].elapsed > 0 && shakeDuration > 10) {
            cars[selectedCarIndex].elapsed -= 10;
         }

         drawSpeedLines(graphics);
      } else if (cars[selectedCarIndex].elapsed > 0) {
         cars[selectedCarIndex].elapsed -= 5;
      }

   }

   /**
    * Speed race frame: like the item race, but decals of other kinds are also drawn after the
    * road, and pickups and effects are not drawn.
    */
   private void paintSpeedRace(Graphics graphics) {
      clearScreen(graphics);
      graphics.drawImage(scrollImage, scrollX + backdropOffsetX, viewOffsetY, 0);
      graphics.drawImage(scrollImage, scrollX + scrollImage.getWidth() + backdropOffsetX, viewOffsetY, 0);
      graphics.drawImage(scrollImage, scrollX + 2 * scrollImage.getWidth() + backdropOffsetX, viewOffsetY, 0);
      graphics.drawImage(scrollImage, scrollX - scrollImage.getWidth() + backdropOffsetX, viewOffsetY, 0);
      graphics.translate(viewOffsetX, 0);
      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).kind == 1) {
               this.world.drawMarker(graphics, item, item.position, scrollX);
            }
         }
      }

      this.world.drawRoad(graphics, scrollX);
      if (tutorialMode && gameTimer % 20 > 10) {
         graphics.drawImage(imgYp, 29, 20, 0);
      }

      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).kind != 1) {
               this.world.drawMarker(graphics, item, item.position, scrollX);
            }
         }
      }

      this.world.drawSky(graphics, scrollX);
      drawRoadsideObjects(graphics);
      drawRivals(graphics);
      this.drawPlayerSprite(graphics);
      graphics.translate(-viewOffsetX, 0);
      graphics.setClip(0, 0, 360, 360);
      this.drawCountdown(graphics);
      this.drawBanner(graphics);
      this.drawLapAndTime(graphics);
      drawHud(graphics);
      this.world.drawProgressMap(graphics);
      if (boostLevel != 0) {
         if (cars[selectedCarIndex].elapsed > 0 && shakeDuration > 10) {
            cars[selectedCarIndex].elapsed -= 10;
         }

         drawSpeedLines(graphics);
      } else if (cars[selectedCarIndex].elapsed > 0) {
         cars[selectedCarIndex].elapsed -= 5;
      }

   }

   /**
    * Draws one pair of radial lines per frame from the clip centre, pointing in opposite
    * directions, at a random angle and random radii.
    */
   private static void drawSpeedLines(Graphics graphics) {
      graphics.setColor(15461355);
      int innerRadius = randomInRange(graphics.getClipWidth() / 3, graphics.getClipWidth() / 2);
      int outerRadius = randomInRange(graphics.getClipWidth() / 2, graphics.getClipHeight() / 3 * 2);
      int centerX = graphics.getClipWidth() >> 1;
      int centerY = graphics.getClipHeight() >> 1;
      int angle;
      // Angles below and above 90 are mirrored into 0..90; an angle of exactly 90 draws nothing
      // that frame.
      if ((angle = randomInRange(0, 180)) < 90) {
         // 3294198 is π at 20 fractional bits, so angle * 3294198 / 180 is the angle in
         // fixed-point radians; 30 degrees gives 549033, about 0.5236.
         long sin = sinFixed(angle * 3294198L / 180L);
         long cos = cosFixed(angle * 3294198L / 180L);
         // Products with the fixed-point cosine and sine are shifted right by 20 bits to get back
         // to pixels.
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
      // Multiplying by 60078991 (180/π at 20 bits) and shifting gives degrees at 20 bits; the
      // integer part is the whole degree.
      int wholeDegrees = (int)((degrees = radians * 60078991L >> 20) >> 20);
      // The leftover fraction of a degree is turned back into radians at 20 bits with 18301, about
      // π/180 × 2^20.
      long fraction = (degrees - wholeDegrees * 1048576L) * 18301L >> 20;
      int index;
      // Reduces to 0..359 and reads the sine and cosine of the whole degree from the 0..90 table
      // by quadrant. Example 200: sine is -table[20] and cosine is -table[70].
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

      // Adds sin(whole) × cos(fraction) and cos(whole) × sin(fraction), using short polynomials in
      // the small fraction. At 20 bits, 1048576 is one, 524288 one half and 174762 about one
      // sixth.
      return sinPart * (1048576L - ((fraction * fraction >> 20) * (524288L - fraction * fraction / 25165824L) >> 20))
            + cosPart * (fraction * (1048576L - ((fraction * fraction >> 20) * (174762L + fraction * fraction / 125829120L) >> 20)) >> 20) >> 20;
   }

   // Fixed-point (20 fractional bits) cosine, same scheme as sinFixed.
   private static long cosFixed(long radians) {
      long degrees;
      int wholeDegrees = (int)((degrees = radians * 60078991L >> 20) >> 20);
      long fraction = (degrees - wholeDegrees * 1048576L) * 18301L >> 20;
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

      // Returns cos(whole) × cos(fraction) minus sin(whole) × sin(fraction), built from the same
      // pieces as sinFixed.
      return cosPart * (1048576L - ((fraction * fraction >> 20) * (524288L - fraction * fraction / 25165824L) >> 20))
            - sinPart * (fraction * (1048576L - ((fraction * fraction >> 20) * (174762L + fraction * fraction / 125829120L) >> 20)) >> 20) >> 20;
   }
}
