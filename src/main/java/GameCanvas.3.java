import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable, GameConfig,
  AssetPaths {
  public static boolean running = false;
  public static byte currentState;
  public static int groundY;
  public static boolean alive;
  public static int aimTimer;
  public static int elapsedTicks;
  public static int activeSlot;
  public static byte difficulty = 0;
  public static byte actionPoints;
  public static boolean loaded = false;
  private int touchY;
  private int dragOffset;
  private byte energy;
  private static Font smallFont = Font.getFont(0, 0, Font.SIZE_SMALL);
  public static String[] dialogLines;
  public static String[] carDescription;
  public Image[] menuButtons = new Image[GameConfig.menuImages.length];
  private Image[] carPartImages = new Image[7];
  private Image coinIcon;
  public static Image[] hudIcons = new Image[GameConfig.sprites.length];
  private Image[] battleImages = new Image[GameConfig.battleImagePaths.length];
  private Image[] animFrames = new Image[4];
  private Image bannerImage;
  private Image bannerAltImage;
  private Image bowImage;
  private Image numberImage;
  private Image digitImage2;
  private Image coinsImage;
  private Image bombImage;
  private Image checkImage;
  private Image buttonImage;
  private Image bannerImage2;
  public static Image[] bgImages = new Image[GameConfig.weaponImages.length];
  private Image[] imgRoadTiles = new Image[GameConfig.actionImages.length];
  private Image[] hintImages = new Image[GameConfig.skinPaths.length];
  private Image imgMenuSign, backgroundImage2, bottomBar, logoImage2, bannerImage3;
  private Image[] imgCars = new Image[GameConfig.propImages.length];
  private Image coverImage, coverBack, helpIcon, buttonImage2, uiFrameImage;
  private Image healthBar, iconTwo, iconThree, goldIcon, gemIcon, footerImage,
    headerImage, livesIcon, levelBox, arrowLeft, arrowRight, arrowUp;
  public static Image[] heroPortraits = new Image[GameConfig.carSelectImages.length];
  public static Image baseTile;
  public static Image arrowImage;
  public static int animTick;
  private Image[] arrowImages = new Image[GameConfig.doorImages.length];
  public static Image[] itemImages = new Image[GameConfig.stuffImages.length];
  public static Image boxImage, barImage, digitImage, ballImage, gemImage, hudPanel,
    doorImage, bulletImage, enemyImage, imgStop, exitBackground, arrowImage2, arrowImage3;
  public static Image[] equipIcons = new Image[GameConfig.shadowImages.length];
  private TrackRenderer world;
  private Actor currentData, boss;
  public static AnimationPlayer[] cars = new AnimationPlayer[7];
  public static AnimationPlayer activeItem, exitBox;
  public static Actor[] animTypes = new Actor[GameConfig.stuffAnims.length];
  public static Vector effects, actionQueue, imageList, enemies;
  public static int money = 300, battleMode;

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
    exitBox = new AnimationPlayer(Actor.loadAnimation("/Image/UI/qi.anim"));
    exitBox.setSequence(0);
    exitBox.sequenceEnded = true;
    logoImage2 = loadImage("/Image/UI/biaoti.png");
    for (int i = 0; i < arrowImages.length; i++) {
      arrowImages[i] = loadImage(GameConfig.doorImages[i]);
    }
    arrowUp = loadImage("/Image/UI/MainIcon.png");

    coverBack = loadImage("/Image/UI/cover/z04.png");
    coverImage = loadImage("/Image/UI/cover/z03.png");
    helpIcon = loadImage(GameConfig.modeImages[0]);
    buttonImage2 = loadImage(GameConfig.modeImages[1]);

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
    battleImages[1] = loadImage(GameConfig.battleImagePaths[1]);
    battleImages[2] = loadImage(GameConfig.battleImagePaths[2]);
    battleImages[6] = loadImage(GameConfig.battleImagePaths[6]);
    battleImages[5] = loadImage(GameConfig.battleImagePaths[5]);
    battleImages[8] = loadImage(GameConfig.battleImagePaths[8]);
    battleImages[7] = loadImage(GameConfig.battleImagePaths[7]);
    activeItem = new AnimationPlayer(Actor.loadAnimation("/XR.anim"));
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
      bgImages[i] = loadImage(GameConfig.weaponImages[i]);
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
      heroPortraits[i] = loadImage(GameConfig.carSelectImages[i]);
    baseTile = loadImage("/Image/dipan.png");
    arrowImage = loadImage("/Image/jiantou.png");
    coinIcon = loadImage("/Image/jb.png");
    battleImages[0] = loadImage(GameConfig.battleImagePaths[0]);
    battleImages[3] = loadImage(GameConfig.battleImagePaths[3]);
    battleImages[4] = loadImage(GameConfig.battleImagePaths[4]);
    battleImages[9] = loadImage(GameConfig.battleImagePaths[9]);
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

    menuButtons[0] = loadImage(GameConfig.menuImages[0]);
    menuButtons[1] = loadImage(GameConfig.menuImages[1]);
    for (int i = 0; i < arrowImages.length; i++) {
      arrowImages[i] = loadImage(GameConfig.doorImages[i]);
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
    bannerImage = loadImage(GameConfig.messageImages[1]);
    bannerAltImage = loadImage(GameConfig.messageImages[2]);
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
    for (int i = 1; i < GameConfig.stuffImages.length; i++) {
      if (i != 2) {
        releaseImage(itemImages[i]);
        itemImages[i] = null;
      }
    }
    for (int i = 1; i < GameConfig.stuffAnims.length; i++) {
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
    for (int i = 0; i < GameConfig.shadowImages.length; i++) {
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
          previousObject().anchorY = groundY;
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
          previousObject().anchorY = groundY;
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
    action.index = type;
    if (action.index == 1) {
      if (GameCanvas.actionQueue.size() != 0) {
        for (int i = 0; i < GameCanvas.actionQueue.size(); i++) {
          AnimationPlayer actor = (AnimationPlayer) GameCanvas.actionQueue
          .elementAt(i);
          if (actor.pivotY != 1) {
            applyAction(action.index);
          }
        }
      } else {
        applyAction(action.index);
      }
    }
    if (action.index == 4) {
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
      g.drawImage(imgRoadTiles[action.index - 1], 320, 290, 0);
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
    g.drawImage(heroPortraits[activeSlot], GameConfig.hitBoxSizes[activeSlot][0]
      + 45, GameConfig.hitBoxSizes[activeSlot][1], 0);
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
}
