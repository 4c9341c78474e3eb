import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {

	public static boolean running = false;
	public static int scrollX;
	public static byte levelStage = 0; // 赛道
	public static boolean[][] unlocked; // 解锁标志
	public static int money = 300; // 金钱
	public static boolean blinking;
	public static byte difficulty = 0; // 难度
	public static byte actionPoints;
	public static boolean bossAlive;
	private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 8);
	private boolean toggleFlag;
	private short comboCount;
	public static byte state = 1;

	public static boolean autoMode;
	public static boolean alive;

	public static Image backgroundImage;

	public static Vector enteredNumbers;
	public static Vector effects2;
	public static Vector actionQueue;
	public static int hitCount;

	private String[] creditLines = null;

	private int lineOffset;

	public static AnimationPlayer[] cars = new AnimationPlayer[7];
	private Image[] cardImages = new Image[ GameConfig.playerCarSprites.length];
	private Image[] carImages = new Image[ GameConfig.playerCarSprites2.length];
	private Image[] backgroundImages = new Image[ GameConfig.rivalCarSprites.length];
	private Image[] doorImages2 = new Image[ GameConfig.rivalCarSprites2.length];
	private Image[] iconImages = new Image[ GameConfig.bossCarSprites.length];
	private Image[] buttonImages = new Image[ GameConfig.fastCarSprites.length];
	private Image[] gemImages = new Image[ GameConfig.tankCarSprites.length];
	private Image[] carPartImages = new Image[7];
	private Image[] imgCars = new Image[ GameConfig.propImages.length];
	private TrackRenderer world;
	private Actor[] actors = new Actor[AssetPaths.yellowAnimPaths.length];
	public static Actor[] bossSprites = new Actor[ GameConfig.cutsceneAnims.length];
	private Actor currentData;
	public static int count;
	public static int ammo;
	public Camera camera;
	public static int battleMode;
	public static int elapsedTicks;

	public static boolean alertShown;
	public static String[] messageLines;
	public static String[] carDescription;
	public static int dialogType;
	private byte energy;
	public static int activeSlot;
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
				for (int i = 0; i < AssetPaths.yellowAnimPaths.length; i++) {
						actors[i] = Actor.load(AssetPaths.yellowAnimPaths[i]);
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
		for (int i = 0; i <  GameConfig.playerCarSprites.length; i++) {
			if ( GameConfig.playerCarSprites[i].equals("/zcg.png")) {
				cardImages[i] = camera.applyPalette(
						readResource("/zcg.png"),  GameConfig.trailColors,  GameConfig.altColors);
			} else if ( GameConfig.playerCarSprites[i].equals("/guai01_s.png")) {
				cardImages[i] = camera.applyPalette(
						readResource("/guai01_s.png"),  GameConfig.trailColors,  GameConfig.altColors);
			} else if ( GameConfig.playerCarSprites[i].equals("/guai01_t.png")) {
				cardImages[i] = camera.applyPalette(
						readResource("/guai01_t.png"),  GameConfig.hudColors,  GameConfig.shadeColors);
			} else if ( GameConfig.playerCarSprites[i].equals("/zg.png")) {
				cardImages[i] = camera.applyPalette(
						readResource("/zg.png"),  GameConfig.hudColors,  GameConfig.shadeColors);
			} else if ( GameConfig.playerCarSprites[i].equals("/xg1.png")) {
				cardImages[i] = camera.applyPalette(
						readResource("/xg1.png"),  GameConfig.markerColors,  GameConfig.brightColors);
			} else if ( GameConfig.playerCarSprites[i].equals("/xg2.png")) {
				cardImages[i] = camera.applyPalette(
						readResource("/xg2.png"),  GameConfig.markerColors,  GameConfig.dimColors);
			} else {
				cardImages[i] = loadImage( GameConfig.playerCarSprites[i]);
			}
		}
		for (int i = 0; i <  GameConfig.playerCarSprites2.length; i++) {
			carImages[i] = loadImage( GameConfig.playerCarSprites2[i]);
		}
		for (int i = 0; i <  GameConfig.rivalCarSprites.length; i++) {
			backgroundImages[i] = loadImage( GameConfig.rivalCarSprites[i]);
		}
		for (int i = 0; i <  GameConfig.rivalCarSprites2.length; i++) {
			doorImages2[i] = loadImage( GameConfig.rivalCarSprites2[i]);
		}
		for (int i = 0; i <  GameConfig.bossCarSprites.length; i++) {
			iconImages[i] = loadImage( GameConfig.bossCarSprites[i]);
		}
		for (int i = 0; i <  GameConfig.fastCarSprites.length; i++) {
			buttonImages[i] = loadImage( GameConfig.fastCarSprites[i]);
		}
		for (int i = 0; i <  GameConfig.tankCarSprites.length; i++) {
			gemImages[i] = loadImage( GameConfig.tankCarSprites[i]);
		}
		
		for (int i = 0; i <  GameConfig.cutsceneAnims.length; i++) {
			bossSprites[i] = Actor.load( GameConfig.cutsceneAnims[i]);
		}
	}

	private void releaseImages() {
		for (int i = 0; i <  GameConfig.playerCarSprites.length; i++) {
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
			for (int j = 0; j <  GameConfig.cutsceneAnims.length; j++) {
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
							for (int i = 0; i < AssetPaths.stageImagePathsQ.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePathsQ[i]);
							}
							break;
						case 1:
							for (int i = 0; i < AssetPaths.stageImagePathsL.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePathsL[i]);
							}
							break;
						case 2:
							for (int i = 0; i < AssetPaths.stageImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePaths[i]);
							}
							break;
						case 3:
							for (int i = 0; i < AssetPaths.stageImagePathsN.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePathsN[i]);
							}
							break;
						case 4:
							for (int i = 0; i < AssetPaths.stageImagePathsM.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePathsM[i]);
							}
							break;
						case 5:
							for (int i = 0; i < AssetPaths.stageImagePathsO.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePathsO[i]);
							}
							break;
						case 6:
							for (int i = 0; i < AssetPaths.stageImagePathsP.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.stageImagePathsP[i]);
							}
							break;
					}
					break;
				case 1:
					switch (carIndex) {
						case 0:
							for (int i = 0; i < AssetPaths.setJImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setJImagePaths[i]);
							}
							break;
						case 1:
							for (int i = 0; i < AssetPaths.setEImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setEImagePaths[i]);
							}
							break;
						case 2:
							for (int i = 0; i < AssetPaths.setDImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setDImagePaths[i]);
							}
							break;
						case 3:
							for (int i = 0; i < AssetPaths.setGImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setGImagePaths[i]);
							}
							break;
						case 4:
							for (int i = 0; i < AssetPaths.setFImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setFImagePaths[i]);
							}
							break;
						case 5:
							for (int i = 0; i < AssetPaths.setHImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setHImagePaths[i]);
							}
							break;
						case 6:
							for (int i = 0; i < AssetPaths.setIImagePaths.length; i++) {
								carPartImages[i] = loadImage(AssetPaths.setIImagePaths[i]);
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
					if (money >= carPrices[activeSlot]) {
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
				carDescription = wrapText(carDescriptions[activeSlot], smallFont,
						295, '^');
				return;
			case Canvas.UP: 
				return; 
			case Canvas.RIGHT:
				activeSlot = (activeSlot + 1) % 7;
				carDescription = wrapText(carDescriptions[activeSlot], smallFont, 295,
						'^');
			case Canvas.DOWN: 
				return; 
			case Canvas.FIRE:
				loadCarImages(activeSlot);
				if (cars[activeSlot].count > 0) {
					state = 17;
				} else if (cars[activeSlot].count == 0) {
					if (money >= carPrices[activeSlot]) {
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
}
