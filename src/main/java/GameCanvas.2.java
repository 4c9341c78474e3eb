import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main game canvas: runs the game loop, the state machine, saving and key handling.
 */
public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {
    public static boolean running = false;
    public static boolean active;
    public static byte currentState;
    public static boolean[][] unlocked;
    public static int groundY;
    public static boolean blinking;
    public static boolean alive;
    public static boolean autoSteer;
    public static int aimTimer;
    public static int ammo;
    public static Vector enteredNumbers;
    public static boolean autoMode;
    public static boolean menuOpen;
    public static byte animFrame = 5;
    public static int distance;
    public static int elapsed;
    public static int frameTick;
    public static int bonus;
    public static int animFrame2 = -105;
    public static int elapsedTicks;
    public static int activeSlot;
    public static int hitCount;
    public static byte levelStage = 0;
    public static byte actionPoints;
    public static Image arrowImage2;
    public static Image arrowImage3;
    public static Image boxImage;
    public static Image barImage;
    public static Image digitImage;
    public static Image ballImage;
    public static Image gemImage;
    public static Image hudPanel;
    public static Image doorImage;
    public static Image[] equipIcons = new Image[GameConfig.shadowImages.length];
    public static Image bulletImage;
    public static Image enemyImage;
    public static Image imgStop;
    public static AnimationPlayer[] cars = new AnimationPlayer[7];
    public static AnimationPlayer floatAnim;
    public static Actor[] animTypes = new Actor[GameConfig.stuffAnims.length];
    public static Vector effects;
    public static Vector effects2;
    public static Vector sprites2;
    public static Vector actionQueue;
    public static Vector enemies;
    public static Vector decals;
    public static byte state = 1;
    private static int roundCounter;
    public static boolean inBattle;
    public static int money = 300;
    private static String dataStoreName = "data";
    private static Font smallFont = Font.getFont(0, 0, 8);
    public static boolean hasSave;
    public static boolean defeated;
    public static int cameraSpeed = 40;
    private int cameraX;
    private boolean firstFrame = true;
    private byte blinkTick;
    private byte blinkState;
    private short comboCount;
    private int lastWaveTick;
    private int endDelay;
    private byte energy;
    private int pitTimer;
    private int levelReached;
    public static String[] dialogLines;
    public static String[] carDescription;
    public static Image[] hudIcons = new Image[GameConfig.sprites.length];
    private Image[] imgRoadTiles = new Image[GameConfig.djImages.length];
    private Image[] hintImages = new Image[GameConfig.skinPaths.length];
    private Image imgMenuSign;
    private Image bottomBar;
    private Image[] imgCars = new Image[GameConfig.propImages.length];
    private Image footerImage2;
    private Image backgroundImage2;
    private Image[] arrowImages = new Image[GameConfig.arrowImagePaths.length];
    public static Image[] itemImages = new Image[GameConfig.stuffImages.length];
    private Image arrowUp;
    private Image arrowDown;
    private MainMidlet midlet;
    private World world;
    private AnimationPlayer dialog;
    private Actor currentData;
    private Actor boss;
    private Vector messages;
    private MidiPlayer camera2;
    public boolean soundOn;
    private byte ambientState;
    public int canvasWidth;
    public int canvasHeight;
    public static int loadStep;
    public static int battleMode;
    private long lastPaintMs = 0L;
    private int fpsCounter;
    public static long totalPlayMs;
    public static boolean alertShown;
    public static int dialogType;
    public static int scrollX;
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
                            money -= GameConfig.carPrices[activeSlot];
                            cars[activeSlot].count = GameConfig.laneCounts[activeSlot];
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
        world.started = false;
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
                    imgMenuSign = loadImage(GameConfig.coverImages[0]);
                    bottomBar = loadImage(GameConfig.coverImages[3]);
                    loadMenuImages();
                    loadStep = 150;
                    loadGameImages();
                    loadStep = 200;
                    loadBattleImages();
                    imgStop = loadImage("/zhanting.png");

                    dialogLines = wrapText(GameConfig.luckTexts[0], smallFont, 295, '^');
                    carDescription = wrapText(GameConfig.carDescriptions[0], smallFont, 295, '^');
                    loadStep = 240;
                    loadStep = 280;

                    floatAnim = new AnimationPlayer(Actor.loadAnim("/c_piao.anim"));
                    dialog = new AnimationPlayer(boss);
                    dialog.setSequence(17);
                    camera2 = new MidiPlayer();
                    camera2.setLoopCount2(0, -1);
                    ambientState = 0;
                    unlocked = new boolean[5][3];
                    i = 0;
                    while (i < 3) {
                        unlocked[0][i] = true;
                        ++i;
                    }
                    loadStep = 310;
                    midlet.showMenu();
                    if (!soundOn) {
                        sendSaveSlot(ambientState);
                    }
                    state = 4;
                    break;
                }
                case 9: {
                    if (!inBattle && !defeated) {
                        try {
                            updateTimer();
                            world.update();
                            if (world.started && cars[activeSlot] != null) {
                                if (cars[activeSlot].timer <= 20 || cars[activeSlot].timer >= 360 - cars[activeSlot].duration || autoSteer) {
                                    alive = false;
                                }

                                spawnWaves();
                                if (blinking && animFrame == 0) {
                                    alive = true;
                                    updateStage();
                                }

                                updatePlayer();
                                updateCars();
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
                        if (world.started && !cars[activeSlot].loop) {
                            if (cars[activeSlot].timer <= 20 || cars[activeSlot].timer >= 360 - cars[activeSlot].duration || autoSteer) {
                                alive = false;
                            }
                            spawnWaves();
                            updateObstacles();
                            updateItems();
                            updateOpponents();
                            updatePlayer();
                            updateCars();
                            sortSprites();
                            updateEnergy();
                        }
                        if (blinking && animFrame == 0) {
                            alive = true;
                            updateRaceStage();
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
                    totalPlayMs = 0L;
                    loadStep = 80;

                    i = 0;
                    while (i < imgCars.length) {
                        imgCars[i] = loadImage(GameConfig.propImages[i]);
                        ++i;
                    }

                    i = 0;
                    while (i < hintImages.length) {
                        hintImages[i] = loadImage(GameConfig.skinPaths[i]);
                        ++i;
                    }
                    boss = Actor.loadAnim("/texiao.anim");
                    loadStep = 90;
                    currentData = Actor.loadAnim("/daoju.anim");
                    loadStep = 110;
                    itemImages[1] = loadImage(GameConfig.stuffImages[1]);
                    animTypes[1] = Actor.loadAnim(GameConfig.stuffAnims[1]);

                    switch (levelStage - 1) {
                        case 0: {
                            itemImages[3] = loadImage(GameConfig.stuffImages[3]);
                            itemImages[4] = loadImage(GameConfig.stuffImages[4]);
                            itemImages[8] = loadImage(GameConfig.stuffImages[8]);
                            itemImages[10] = loadImage(GameConfig.stuffImages[10]);
                            animTypes[3] = Actor.loadAnim(GameConfig.stuffAnims[3]);
                            animTypes[4] = Actor.loadAnim(GameConfig.stuffAnims[4]);
                            animTypes[8] = Actor.loadAnim(GameConfig.stuffAnims[8]);
                            animTypes[10] = Actor.loadAnim(GameConfig.stuffAnims[10]);
                            break;
                        }
                        case 1: {
                            itemImages[5] = loadImage(GameConfig.stuffImages[5]);
                            itemImages[6] = loadImage(GameConfig.stuffImages[6]);
                            itemImages[7] = loadImage(GameConfig.stuffImages[7]);
                            itemImages[14] = loadImage(GameConfig.stuffImages[14]);
                            animTypes[5] = Actor.loadAnim(GameConfig.stuffAnims[5]);
                            animTypes[6] = Actor.loadAnim(GameConfig.stuffAnims[6]);
                            animTypes[7] = Actor.loadAnim(GameConfig.stuffAnims[7]);
                            animTypes[14] = Actor.loadAnim(GameConfig.stuffAnims[14]);
                            break;
                        }
                        case 2: {
                            itemImages[8] = loadImage(GameConfig.stuffImages[8]);
                            itemImages[9] = loadImage(GameConfig.stuffImages[9]);
                            itemImages[10] = loadImage(GameConfig.stuffImages[10]);
                            itemImages[11] = loadImage(GameConfig.stuffImages[11]);
                            animTypes[8] = Actor.loadAnim(GameConfig.stuffAnims[8]);
                            animTypes[9] = Actor.loadAnim(GameConfig.stuffAnims[9]);
                            animTypes[10] = Actor.loadAnim(GameConfig.stuffAnims[10]);
                            animTypes[11] = Actor.loadAnim(GameConfig.stuffAnims[11]);
                            break;
                        }
                        case 3: {
                            itemImages[5] = loadImage(GameConfig.stuffImages[5]);
                            itemImages[7] = loadImage(GameConfig.stuffImages[7]);
                            itemImages[12] = loadImage(GameConfig.stuffImages[12]);
                            itemImages[13] = loadImage(GameConfig.stuffImages[13]);
                            animTypes[5] = Actor.loadAnim(GameConfig.stuffAnims[5]);
                            animTypes[7] = Actor.loadAnim(GameConfig.stuffAnims[7]);
                            animTypes[12] = Actor.loadAnim(GameConfig.stuffAnims[12]);
                            animTypes[13] = Actor.loadAnim(GameConfig.stuffAnims[13]);
                            break;
                        }
                        case 4: {
                            itemImages[14] = loadImage(GameConfig.stuffImages[14]);
                            itemImages[15] = loadImage(GameConfig.stuffImages[15]);
                            itemImages[16] = loadImage(GameConfig.stuffImages[16]);
                            animTypes[14] = Actor.loadAnim(GameConfig.stuffAnims[14]);
                            animTypes[15] = Actor.loadAnim(GameConfig.stuffAnims[15]);
                            animTypes[16] = Actor.loadAnim(GameConfig.stuffAnims[16]);
                            break;
                        }
                        default:
                            break;
                    }

                    enemyImage = loadImage("/qym.png");
                    bulletImage = loadImage("/qyk.png");
                    i = 0;
                    while (i < GameConfig.shadowImages.length) {
                        equipIcons[i] = loadImage(GameConfig.shadowImages[i]);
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
                    arrowUp = loadImage("/shu.png");
                    loadStep = 150;
                    doorImage = loadImage("/mc.png");
                    i = 0;
                    while (i < imgRoadTiles.length) {
                        imgRoadTiles[i] = loadImage(GameConfig.djImages[i]);
                        ++i;
                    }
                    loadImages();
                    loadStep = 200;

                    i = 0;
                    while (i < hudIcons.length) {
                        hudIcons[i] = loadImage(GameConfig.sprites[i]);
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

}
