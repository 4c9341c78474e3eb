import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// GameCanvas 类：游戏的核心画布，包含渲染、输入处理等游戏逻辑
public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths { // 继承 Canvas 实现自定义绘图，Runnable 实现多线程循环

    public static boolean running = false;
    public static byte currentState;
    private static byte previousState; // 上一个游戏状态，用于恢复
    public static boolean flag;
    public static int groundY;
    public static boolean blinking;
    public static boolean alive;
    public static boolean autoSteer; // 自动转向标志
    public static int aimTimer;
    public static int ammo;
    public static int count; // 计数器
    public static Vector enteredNumbers; // 用户输入的数字密码序列
    public static boolean soundEnabled;
    public static boolean autoMode;
    public static byte animFrame = 5; // 当前动画帧编号
    public static int distance; // HUD 显示的分钟数
    public static int elapsed; // HUD 显示的秒数
    public static int frameTick; // 帧计数器（用于定时事件触发）
    public static int bonus; // HUD 显示的百分之一秒数
    public static int speed = 1;
    public static int elapsedTicks;
    public static int activeSlot;
    public static int hitCount;
    public static byte difficulty = 0; // 难度等级（影响能量增长速度）
    public static byte actionPoints;
    public static Image arrowImage3;
    public static Image boxImage;
    public static Image barImage;
    public static Image digitImage;
    public static AnimationPlayer[] cars = new AnimationPlayer[7];
    public static Vector effects;
    public static Vector actionQueue;
    public static Vector enemies;
    public static byte state = 1; // 当前游戏状态
    private static Font smallFont = Font.getFont(0, 0, 8);
    private TrackRenderer world;
    public int mapIndex;
    public static byte actionState;
    private byte energy;
    private MidiPlayer camera2;
    private Image[] cardImages = new Image[GameConfig.playerCarSprites.length];
    private Image[] carImages = new Image[GameConfig.playerCarSprites2.length];
    private Image[] backgroundImages = new Image[GameConfig.rivalCarSprites.length];
    private Image[] doorImages2 = new Image[GameConfig.rivalCarSprites2.length];
    private Image[] iconImages = new Image[GameConfig.bossCarSprites.length];
    private Image[] buttonImages = new Image[GameConfig.fastCarSprites.length];
    private Image[] gemImages = new Image[GameConfig.tankCarSprites.length];
    private byte ambientState;
    private Image footerImage2;
    private Image arrowUp;
    private MainMidlet midlet;
    public byte difficultyLevel;
    public static int battleMode;
    public static int drainTicks;
    private long lastPaintMs = 0L;
    private int fpsCounter;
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
			drawClipped(g, footerImage2, 0, 360 - footerImage2.getHeight(), GameConfig.spriteFrames[dialogType][0], GameConfig.spriteFrames[dialogType][1],
					GameConfig.spriteFrames[dialogType][2], GameConfig.spriteFrames[dialogType][3]);
		} else if (side == 1) {
			drawClipped(g, footerImage2, 360 - footerImage2.getWidth() / 4, 360 - footerImage2.getHeight(), GameConfig.spriteFrames[dialogType][0],
					GameConfig.spriteFrames[dialogType][1], GameConfig.spriteFrames[dialogType][2], GameConfig.spriteFrames[dialogType][3]);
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
				if (world.speed / 3 * obj.scale < obj.speed) {
					++obj.scale;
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
			world.momentum -= 320;
		}
		if (cars[activeSlot].getSequence() == 22) {
			alive = false;
			world.momentum -= 1280;
			if (groundY == 0) {
				cars[activeSlot].setSequence(0);
			}
		}
		if (cars[activeSlot].getSequence() == 21) {
			alive = false;
			world.momentum -= 640;
			if (groundY == 0) {
				cars[activeSlot].setSequence(0);
			}
		}
	}

	// 按 animFrame 绘制图片条中的一帧
	private void drawStrip(Graphics g) {
		if (animFrame == 5) {
			drawClipped(g, arrowUp, (360 - arrowUp.getWidth() / 3) / 2, 150, 0, 0, arrowUp.getWidth() / 3, arrowUp.getHeight());
		} else if (animFrame == 4) {
			drawClipped(g, arrowUp, (360 - arrowUp.getWidth() / 3) / 2, 150, arrowUp.getWidth() / 3, 0, arrowUp.getWidth() / 3, arrowUp.getHeight());
		} else if (animFrame == 3) {
			drawClipped(g, arrowUp, (360 - arrowUp.getWidth() / 3) / 2, 150, arrowUp.getWidth() * 2 / 3, 0, arrowUp.getWidth() / 3, arrowUp.getHeight());
		}
	}

	// 绘制HUD第二层 - 绘制图标和计时数字
	private void drawHud2(Graphics g) {
		g.drawImage(arrowImage3, 7, 7, 0);
		if (world.distance / (world.speed / 3) + 1 <= 3) {
			drawClipped(g, boxImage, 65, 7, 0 + boxImage.getWidth() * (world.distance / (world.speed / 3) + 1) / 11, 0, boxImage.getWidth() / 11,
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

	private long lastFrameTime = 0L;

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
				if (action.index == 1) {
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
				} else if (action.index == 2) {
					applyAction(2);
				} else if (action.index == 3) {
					applyAction(3);
				} else if (action.index == 4) {
					applyAction(4);
				} else if (action.index == 5) {
					applyAction(5);
				} else if (action.index == 6) {
					applyAction(6);
				}
			} else if (action.index == 3) {
				applyAction(3);
			} else if (action.index == 4) {
				applyAction(4);
			}
			enemies.removeElement(action);
		}
	}

	@Override
	public final void hideNotify() {
		if (state != 29 && state != 14 && !midlet.gameScreen.running) {
			camera2.close2(ambientState);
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
			if (messageLines.length == 1) {
				g.drawString(messageLines[0], dx + 3, dheight2 + 5, 0);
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

	public static String[] messageLines;
	public static int dialogType;
	public static int scrollX;
}
