import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable, GameConfig, AssetPaths {
   public static boolean running = false;
   public static boolean blinking;
   public static int aimTimer;
   public static int ammo;
   public static int count;
   public static boolean autoMode;
   public static int gameTimer;
   public static Image[] digitImages = new Image[ddImages.length];
   public static Image imgYp;
   public static Image img;
   public static Image imgCoin;
   public static Image imgTitle2;
   public static Image arrowImage2;
   public static Image scrollImage;
   public static AnimationPlayer[] cars = new AnimationPlayer[7];
   public static AnimationPlayer exitBox;
   public static Vector decals;
   public static byte state = 1;
   public static boolean bossAlive;
   public static boolean sfxOn;
   private static Font smallFont = Font.getFont(0, 0, 8);
   public static int cameraSpeed = 40;
   private byte rowIndex;
   private int listFlag = 1;
   private String[] helpLines = null;
   private String[] creditLines = null;
   private int lineOffset;
   private Image bannerImage3;
   private Image coverImage;
   private Image helpIcon;
   private Image buttonImage2;
   private Image logoImage2;
   private Image backgroundImage2;
   private Image titleImage;
   private Image arrowDown;
   private TrackRenderer world;
   public byte difficultyLevel;
   public int canvasWidth;
   public int canvasHeight;
   public static boolean isLandscape;
   public static boolean isTutorial;
   public static int hitCounter;
   public static boolean showAlert;
   public static int scrollX;
   public static int defaultX;
   public static int shakeX;
   private static int[] sinTable;

   public final void paint(Graphics graphics) {
      graphics.setFont(smallFont);
      if (isLandscape && state != 13) {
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
            this.helpLines = readResource(controlHelp[this.listFlag]);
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
         drawClipped(graphics, this.coverImage, 180 - this.coverImage.getWidth() / 2, 110, effectFrames[8][0], effectFrames[8][1], effectFrames[8][2], effectFrames[8][3]);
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
         graphics.drawImage(this.titleImage, (360 - this.titleImage.getWidth()) / 2, 100, 0);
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

      if (showAlert) {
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
            if ((item = (Item)decals.elementAt(i)).layer == 1) {
               this.world.drawItem(graphics, item, item.type, scrollX);
            }
         }
      }

      this.world.drawTrack(graphics, scrollX);
      if (blinking && gameTimer % 20 > 10) {
         graphics.drawImage(imgYp, 29, 20, 0);
      }

      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item = (Item)decals.elementAt(i);
         }
      }

      this.world.drawForeground(graphics, scrollX);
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
      this.world.drawOverlay(graphics);
      if (aimTimer != 0) {
         if (cars[activeSlot].elapsed > 0 && hitCounter > 10) {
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
            if ((item = (Item)decals.elementAt(i)).layer == 1) {
               this.world.drawItem(graphics, item, item.type, scrollX);
            }
         }
      }

      this.world.drawTrack(graphics, scrollX);
      if (blinking && gameTimer % 20 > 10) {
         graphics.drawImage(imgYp, 29, 20, 0);
      }

      if (decals.size() != 0) {
         for(int i = 0; i < decals.size(); ++i) {
            Item item;
            if ((item = (Item)decals.elementAt(i)).layer != 1) {
               this.world.drawItem(graphics, item, item.type, scrollX);
            }
         }
      }

      this.world.drawForeground(graphics, scrollX);
      drawSprites2(graphics);
      drawObjects(graphics);
      this.drawPlayerSprite(graphics);
      graphics.translate(-shakeX, 0);
      graphics.setClip(0, 0, 360, 360);
      this.drawStrip(graphics);
      this.drawBanner(graphics);
      this.drawHud2(graphics);
      drawHud(graphics);
      this.world.drawOverlay(graphics);
      if (aimTimer != 0) {
         if (cars[activeSlot].elapsed > 0 && hitCounter > 10) {
            cars[activeSlot].elapsed -= 10;
         }

         drawAimGuide(graphics);
      } else if (cars[activeSlot].elapsed > 0) {
         cars[activeSlot].elapsed -= 5;
      }

   }

   private static void drawAimGuide(Graphics graphics) {
      graphics.setColor(15461355);
      int innerRadius = randomBetween(graphics.getClipWidth() / 3, graphics.getClipWidth() / 2);
      int outerRadius = randomBetween(graphics.getClipWidth() / 2, graphics.getClipHeight() / 3 * 2);
      int centerX = graphics.getClipWidth() >> 1;
      int centerY = graphics.getClipHeight() >> 1;
      int angle;
      if ((angle = randomBetween(0, 180)) < 90) {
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
