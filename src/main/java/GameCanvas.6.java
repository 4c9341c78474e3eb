import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {

    public static boolean running = false;
    public static boolean debugMode = false;
    public static boolean active;
    public static byte currentState;
    public static boolean[][] unlocked;
    public static int groundY;
    public static boolean blinking;
    public static boolean alive;
    public static boolean autoSteer;
    public static boolean autoMode;
    public static byte animFrame = 5;
    public static int animFrame2;
    public static int resultTimer = -105;
    public static int localUnits;
    public static int activeSlot;
    public static byte levelStage = 0;
    public static byte gamePhase;
    public static Image backgroundImage;
    public static AnimationPlayer[] cars = new AnimationPlayer[7];
    public static AnimationPlayer selectionAnim;
    public static AnimationPlayer floatAnim;
    public static Vector effects;
    public static Vector sprites2;
    public static Vector actionQueue;
    public static Vector decals;
    public static byte state = 1;
    private static byte previousState;
    private static int defeatCounter;
    private static boolean inputLocked;
    public static boolean victorious;
    public static int money = 300;
    public static boolean confirmExit = false;
    public static boolean confirmMenu = false;
    private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static byte actionState;
    public static boolean defeated;
    private int savedOriginX;
    private int fadeTimer;
    private byte fadeDir;
    private byte rowIndex;
    private int mainIndex;
    private byte hitCount2;
    private boolean firstFrame = true;
    private int lastWaveTick;
    private int endDelay;
    private byte energy;
    private int listFlag = 1;
    private String[] helpLines = null;
    private int lineOffset;
    private int waitTicks;
    public static String[] dialogLines;
    private Image[] hintImages = new Image[hintImageNames.length];
    public static Image[] itemImages = new Image[itemImageNames.length];
    private World world;
    public int soundSetting;
    private SoundManager sound;
    public boolean soundMuted;
    private byte ambientState;
    public byte difficultyLevel;
    public static Vector imageList;
    public static int battleMode;
    public long frameRate;
    public static long deltaTime;
    public static boolean alertShown;
    public static String[] messageLines;
    public static int dialogType;
    public static int groundX;
    public static int shakeX;


    private void handleMenuKey(int keyCode) {
        switch (keyCode) {
            case -7:
                localUnits = 0;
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
                localUnits--;
                if (localUnits < 0) {
                    localUnits = 1;
                }
                if ((localUnits == 0) && (selectionAnim.sequenceEnded)) {
                    selectionAnim.setSequence(0);
                }
                if ((localUnits == 1) && (selectionAnim.sequenceEnded)) {
                    selectionAnim.setSequence(1);
                }
                dialogLines = wrapText(luckTexts[localUnits], smallFont, 295, '^');
                break;
            case 5:
                localUnits = (byte) ((localUnits + 1) % 2);
                if ((localUnits == 0) && (selectionAnim.sequenceEnded)) {
                    selectionAnim.setSequence(0);
                }
                if ((localUnits == 1) && (selectionAnim.sequenceEnded)) {
                    selectionAnim.setSequence(1);
                }
                dialogLines = wrapText(luckTexts[localUnits], smallFont, 295, '^');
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
        if ((world.triggered) && (!victorious) && (!defeated)) {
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
                        enterPause();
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
        } else if (victorious) {
            if (resultTimer >= 60) {
                switch (keyCode) {
                    case -6:
                        money += getBonusForRank();
                        unloadLevelResources();
                        loadMenuImages();
                        loadGameImages();
                        loadCommonImages();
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
                        loadCommonImages();
                        saveGame();
                        resetGame();
                        state = 16;
                        break;
                }
            }
        } else if ((defeated) && (resultTimer >= 60)) {
            switch (keyCode) {
                case -6:
                    unloadLevelResources();
                    loadMenuImages();
                    loadGameImages();
                    loadCommonImages();
                    saveGame();
                    resetGame();
                    state = 16;
            }
            switch (getGameAction(keyCode)) {
                case 8:
                    unloadLevelResources();
                    loadMenuImages();
                    loadGameImages();
                    loadCommonImages();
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

    private static Image loadImage(String name) {
        Image image = null;
        try {
            image = Image.createImage(name);
            CachedImage ci = new CachedImage();
            ci.image = image;
            ci.path = name;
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
        if ((world.distance - world.startTime >= 2000) && (!victorious) && (!defeated) && (gamePhase > 3)) {
            defeatCounter++;
            if (defeatCounter == 5) {
                endRace();
                defeated = true;
                world.triggered = false;
            }
        }
        if (!hasLateEntity()) {
            defeatCounter++;
            if (defeatCounter == 5) {
                endRace();
                defeated = true;
                world.triggered = false;
            }
        }
    }

    private boolean hasLateEntity() {
        for (int i = 0; i < effects.size(); i++) {
            AnimationPlayer tempSprite = (AnimationPlayer) effects.elementAt(i);
            if (tempSprite.x < world.startTime) {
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
                    if ((effects.size() != 0) && (gamePhase > 1)) {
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
                        if (previousObject().x > world.distance + 600) {
                            previousObject().x = (world.distance + 600);
                            previousObject().repeat = (288 - (previousObject().x - world.distance) / 10);
                        }
                        previousObject().y = (groundY);
                        if (sprite.sequenceEnded) {
                            if (sprite.getSequence() == 4) {
                                previousObject().setSequence(11);
                            } else if (sprite.getSequence() == 5) {
                                previousObject().setSequence(12);
                            } else if (sprite.getSequence() == 6) {
                                previousObject().setSequence(13);
                            }
                            previousObject().width += 1;
                            previousObject().y = (groundY - 5 * previousObject().width);
                            actionQueue.removeElement(sprite);
                        }
                    }
                    if ((effects.size() != 0) && (gamePhase > 1)) {
                        if (previousObject().repeat > 220) {
                            sprite.draw(g, hintImages, groundX + sprite.timer, sprite.repeat, false);
                        } else {
                            sprite.update(false);
                        }
                    }
                    break;
                case 2:
                    if (hitCount2 >= 0) {
                        sprite.draw(g, hintImages, groundX + sprite.timer, sprite.repeat + 5, false);
                    }
                    break;
                case 3:
                    sprite.draw(g, hintImages, cars[activeSlot].timer, cars[activeSlot].repeat - 50, false);
                    sprite.lifeTicks += 1;
                    if (sprite.lifeTicks > 50) {
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 4:
                    break;
                case 5:
                    sprite.draw(g, hintImages, groundX + previousObject().timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        if (sprite.getSequence() == 13) {
                            previousObject().setSequence(11);
                        } else if (sprite.getSequence() == 14) {
                            previousObject().setSequence(12);
                        } else if (sprite.getSequence() == 15) {
                            previousObject().setSequence(13);
                        }
                        previousObject().width += 1;
                        previousObject().y = (groundY - 5 * previousObject().width);
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 6:
                    sprite.draw(g, hintImages, groundX + previousObject().timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        previousObject().width += 1;
                        previousObject().y = (groundY - 5 * previousObject().width);
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 7:
                    sprite.draw(g, hintImages, sprite.timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        currentState = 0;
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 8:
                    sprite.draw(g, hintImages, sprite.timer, sprite.repeat, false);
                    if (sprite.sequenceEnded) {
                        cars[activeSlot].elapsed = 0;
                        currentState = 0;
                        actionQueue.removeElement(sprite);
                    }
                    break;
                case 9:
                    sprite.draw(g, hintImages, sprite.timer, sprite.repeat, false);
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
                world.drawRoadsideObject(g, tempSprite2, itemImages[tempSprite2.priority], tempSprite2.elapsed, groundX);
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
            animFrame2++;
            if (animFrame2 % 12 == 0) {
                if (animFrame == 0) {
                    animFrame = -1;
                    animFrame2 = 0;
                }
                animFrame--;
                animFrame2 = 0;
            }
        } else if (animFrame == -1) {
            animFrame = 0;
        }

        if ((animFrame == 0) && (world.triggered)) {
            animFrame2 += 2;
            frameRate = waitForFrame();
            frameRate = updateAverageFrameTime(frameRate);
            deltaTime += frameRate;
            setTime((int) deltaTime);
        }
    }

    private void spawnItem(int type) {
        Item wave = new Item();
        wave.type = (byte) type;
        wave.ttl = 200;
        if (wave.type == 0) {
            wave.color = itemColors[(world.distance % 3)];
        } else if (wave.type == 1) {
            wave.color = buttonColors[(levelStage - 1)][(world.distance % 4)];
        } else if (wave.type == 2) {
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

}
