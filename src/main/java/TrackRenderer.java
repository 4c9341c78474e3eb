import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrackRenderer implements GameConfig, PairTables, AssetPaths, LookupTables {

    public boolean running;
    public boolean triggered;
    public boolean crashed;
    public int countdown;
    public int variant;
    public int[] scaleTable;
    public int[] xOffsets;
    public int[] prevXOffsets;
    public int[] baseY;
    public int[] roadWidths;
    public int[] stripWidths;
    public boolean[][] markings;
    public int[][] mapPoints;
    public int cycleIndex;
    public int cycleAccum;
    public int steer;
    public int steerAccum;
    public int segmentIndex;
    public int segmentRemain;
    public int rowIndex;
    public int[] shiftTable = {
        66300, 66810, 67320, 67830, 68340, 68595, 68850, 68977, 69105, 69232,
        69360, 69487, 69615, 69742, 69870, 69997, 70125, 70252, 70380, 70507
    };
    public int speedAccum;
    public int startTime;
    public int distance;
    public int lap;
    private int spawnSeedA;
    private int spawnSeedB;
    public int segmentLength = 0;
    public int zoom = 100;

    public TrackRenderer(int trackIndex, int variant) {
        this.lap = 1;
        GameCanvas.scrollImage = loadImage(GameConfig.LABEL_IMAGES[trackIndex]);
        this.variant = variant;
        this.spawnSeedA = GameCanvas.randomInRange(1, 8);
        this.spawnSeedB = GameCanvas.randomInRange(1, 8);
        if ((this.spawnSeedA - 1) % 4 == GameCanvas.selectedRacer) {
            this.spawnSeedA = GameCanvas.randomInRange(1, 8);
        }
        if ((this.spawnSeedB - 1) % 4 == GameCanvas.selectedRacer) {
            this.spawnSeedB++;
        }

        GameCanvas.minimapImage = loadImage(GameConfig.MAP_IMAGES[(trackIndex * 3) + variant]);
        if (trackIndex == 4) {
            if (variant == 1) {
                GameCanvas.minimapImage = loadImage(GameConfig.MAP_IMAGES[7]);
            } else if (variant == 2) {
                GameCanvas.minimapImage = loadImage(GameConfig.MAP_IMAGES[8]);
            }
        }

        switch (trackIndex) {
            case 0:
                
            case 1:
                switch (variant) {
                    case 0:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 1:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 2:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 3:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 4:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                        }
                        break;
                }
                
                break;
            case 2:
                
            case 3:
                
            case 4:
                switch (variant) {
                    case 0:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 1:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 2:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 3:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 4:
                        if (GameCanvas.speedMode) {
                            this.startTime = GameConfig.RACE_LENGTHS[0][variant];
                        } else {
                            this.startTime = GameConfig.RACE_LENGTHS[1][variant];
                        }
                        break;
                }
                
                break;
        }
        if (GameCanvas.tutorialMode) {
            this.variant = 5;
            this.startTime = 180000;
            GameCanvas.tutorialTextImage = loadImage(GameConfig.TUTORIAL_IMAGES[1]);
            GameCanvas.tutorialBackgroundImage = loadImage(GameConfig.TUTORIAL_IMAGES[0]);
            GameCanvas.tutorialStartImage = loadImage(GameConfig.TUTORIAL_IMAGES[3]);
            GameCanvas.tutorialRestartImage = loadImage(GameConfig.TUTORIAL_IMAGES[2]);
            GameCanvas.pendingTutorialSteps = new Vector();
            if (GameCanvas.speedMode) {
                GameCanvas.pendingTutorialSteps.addElement("1");
                GameCanvas.pendingTutorialSteps.addElement("2");
                GameCanvas.pendingTutorialSteps.addElement("3");
                GameCanvas.pendingTutorialSteps.addElement("4");
                GameCanvas.pendingTutorialSteps.addElement("6");
                GameCanvas.pendingTutorialSteps.addElement("12");
            } else {
                GameCanvas.pendingTutorialSteps.addElement("0");
                GameCanvas.pendingTutorialSteps.addElement("2");
                GameCanvas.pendingTutorialSteps.addElement("4");
                GameCanvas.pendingTutorialSteps.addElement("6");
                GameCanvas.pendingTutorialSteps.addElement("8");
                GameCanvas.pendingTutorialSteps.addElement("10");
                GameCanvas.pendingTutorialSteps.addElement("12");
                GameCanvas.pendingTutorialSteps.addElement("14");
                GameCanvas.pendingTutorialSteps.addElement("16");
            }
        }
        initTrack();
        switch ((trackIndex * 3) + variant) {
            case 0:
                this.mapPoints = new int[PairTables.tableOne.length][2];
                this.segmentLength = 185000 / PairTables.tableOne.length;
                for (int i = 0; i < PairTables.tableOne.length; i++) {
                    this.mapPoints[i][0] = PairTables.tableOne[i][0];
                    this.mapPoints[i][1] = PairTables.tableOne[i][1];
                }
                break;
            case 1:
                this.mapPoints = new int[PairTables.tableTwo.length][2];
                this.segmentLength = 185000 / PairTables.tableTwo.length;
                for (int i2 = 0; i2 < PairTables.tableTwo.length; i2++) {
                    this.mapPoints[i2][0] = PairTables.tableTwo[i2][0];
                    this.mapPoints[i2][1] = PairTables.tableTwo[i2][1];
                }
                break;
            case 2:
                this.mapPoints = new int[PairTables.tableThree.length][2];
                this.segmentLength = 185000 / PairTables.tableThree.length;
                for (int i3 = 0; i3 < PairTables.tableThree.length; i3++) {
                    this.mapPoints[i3][0] = PairTables.tableThree[i3][0];
                    this.mapPoints[i3][1] = PairTables.tableThree[i3][1];
                }
                break;
            case 3:
                this.mapPoints = new int[PairTables.tableFour.length][2];
                this.segmentLength = 185000 / PairTables.tableFour.length;
                for (int i4 = 0; i4 < PairTables.tableFour.length; i4++) {
                    this.mapPoints[i4][0] = PairTables.tableFour[i4][0];
                    this.mapPoints[i4][1] = PairTables.tableFour[i4][1];
                }
                break;
            case 4:
                this.mapPoints = new int[PairTables.tableFive.length][2];
                this.segmentLength = 185000 / PairTables.tableFive.length;
                for (int i5 = 0; i5 < PairTables.tableFive.length; i5++) {
                    this.mapPoints[i5][0] = PairTables.tableFive[i5][0];
                    this.mapPoints[i5][1] = PairTables.tableFive[i5][1];
                }
                break;
            case 5:
                this.mapPoints = new int[pairTableB.length][2];
                this.segmentLength = 185000 / pairTableB.length;
                for (int i6 = 0; i6 < pairTableB.length; i6++) {
                    this.mapPoints[i6][0] = pairTableB[i6][0];
                    this.mapPoints[i6][1] = pairTableB[i6][1];
                }
                break;
            case 6:
                this.mapPoints = new int[pairTableC.length][2];
                this.segmentLength = 185000 / pairTableC.length;
                for (int i7 = 0; i7 < pairTableC.length; i7++) {
                    this.mapPoints[i7][0] = pairTableC[i7][0];
                    this.mapPoints[i7][1] = pairTableC[i7][1];
                }
                break;
            case 7:
                this.mapPoints = new int[pairTableD.length][2];
                this.segmentLength = 185000 / pairTableD.length;
                for (int i8 = 0; i8 < pairTableD.length; i8++) {
                    this.mapPoints[i8][0] = pairTableD[i8][0];
                    this.mapPoints[i8][1] = pairTableD[i8][1];
                }
                break;
            case 8:
                this.mapPoints = new int[pairTableE.length][2];
                this.segmentLength = 185000 / pairTableE.length;
                for (int i9 = 0; i9 < pairTableE.length; i9++) {
                    this.mapPoints[i9][0] = pairTableE[i9][0];
                    this.mapPoints[i9][1] = pairTableE[i9][1];
                }
                break;
            case 9:
                this.mapPoints = new int[pairTableF.length][2];
                this.segmentLength = 185000 / pairTableF.length;
                for (int i10 = 0; i10 < pairTableF.length; i10++) {
                    this.mapPoints[i10][0] = pairTableF[i10][0];
                    this.mapPoints[i10][1] = pairTableF[i10][1];
                }
                break;
            case 10:
                this.mapPoints = new int[AssetPaths.anchorPoints3.length][2];
                this.segmentLength = 185000 / AssetPaths.anchorPoints3.length;
                for (int i11 = 0; i11 < AssetPaths.anchorPoints3.length; i11++) {
                    this.mapPoints[i11][0] = AssetPaths.anchorPoints3[i11][0];
                    this.mapPoints[i11][1] = AssetPaths.anchorPoints3[i11][1];
                }
                break;
            case 11:
                this.mapPoints = new int[AssetPaths.anchorPoints1.length][2];
                this.segmentLength = 185000 / AssetPaths.anchorPoints1.length;
                for (int i12 = 0; i12 < AssetPaths.anchorPoints1.length; i12++) {
                    this.mapPoints[i12][0] = AssetPaths.anchorPoints1[i12][0];
                    this.mapPoints[i12][1] = AssetPaths.anchorPoints1[i12][1];
                }
                break;
            case 12:
                this.mapPoints = new int[AssetPaths.anchorPoints2.length][2];
                this.segmentLength = 185000 / AssetPaths.anchorPoints2.length;
                for (int i13 = 0; i13 < AssetPaths.anchorPoints2.length; i13++) {
                    this.mapPoints[i13][0] = AssetPaths.anchorPoints2[i13][0];
                    this.mapPoints[i13][1] = AssetPaths.anchorPoints2[i13][1];
                }
                break;
            case 13:
                this.mapPoints = new int[pairTableD.length][2];
                this.segmentLength = 185000 / pairTableD.length;
                for (int i14 = 0; i14 < pairTableD.length; i14++) {
                    this.mapPoints[i14][0] = pairTableD[i14][0];
                    this.mapPoints[i14][1] = pairTableD[i14][1];
                }
                break;
            case 14:
                this.mapPoints = new int[pairTableE.length][2];
                this.segmentLength = 185000 / pairTableE.length;
                for (int i15 = 0; i15 < pairTableE.length; i15++) {
                    this.mapPoints[i15][0] = pairTableE[i15][0];
                    this.mapPoints[i15][1] = pairTableE[i15][1];
                }
                break;
        }
    }

    private void initTrack() {
        this.countdown = 1800;
        this.baseY = new int[150];
        this.roadWidths = new int[150];
        this.stripWidths = new int[150];
        this.xOffsets = new int[150];
        this.prevXOffsets = new int[150];
        this.scaleTable = new int[150];
        this.markings = new boolean[30][150];
        for (int i = 1; i < 143; i++) {
            this.baseY[i] = 189 - ((i * 102) / this.zoom);
            this.roadWidths[i] = 40 + ((i * 102) / this.zoom);
            this.stripWidths[i] = (i * 8) / 40;
            if ((i * 8) / 40 < 3) {
                this.stripWidths[i] = 3;
            }
            this.scaleTable[i] = (this.roadWidths[i] * 65536) / 102;
        }
        for (int i2 = 143; i2 < 150; i2++) {
            this.xOffsets[i2] = 189 - ((i2 * 102) / 40);
            this.roadWidths[i2] = 40 + ((i2 * 102) / 40);
            this.scaleTable[i2] = this.scaleTable[123];
        }
        for (int i3 = 0; i3 < 30; i3++) {
            boolean stripe = true;
            int from = -i3;
            int i4 = (3025 - (from * 18)) / (55 + from);
            while (true) {
                if (from >= 165) {
                    break;
                }
                from += 10;
                int to = i4;
                i4 = (3025 - (from * 18)) / (55 + from);
                setMarkings(i3, to, i4, stripe);
                stripe = !stripe;
            }
        }
        this.segmentRemain = GameConfig.CURVE_POSITIONS[((GameCanvas.levelStage - 1) * 3) + this.variant][0];
        this.scaleTable[0] = this.scaleTable[1];
        this.running = true;
        this.triggered = false;
        this.crashed = false;
    }

    public final void drawSky(Graphics graphics, int x0) {
        graphics.setClip(0 - GameCanvas.viewOffsetX, 0, 360, 360);
        switch (GameCanvas.levelStage - 1) {
            case 0:
            case 1:
                graphics.setColor(225, 244, 235);
                graphics.fillRect(0, 0, 360, GameCanvas.viewOffsetY + 5);
                break;
            case 2:
            case 3:
            case 4:
                graphics.setColor(88, 226, 255);
                graphics.fillRect(0, 0, 360, GameCanvas.viewOffsetY + 5);
                break;
        }
        int maskBit = 1;
        if (this.steer < 0) {
            maskBit = -1;
        }
        int shift = this.shiftTable[maskBit * this.steer];
        int curve = 255;
        this.rowIndex = 141;
        while (this.rowIndex > 0) {
            if (GameCanvas.playerSpeed > 0 && this.triggered) {
                GameCanvas.random.nextInt();
            }
            curve = (curve * shift) >> 16;
            int offset = ((maskBit * (curve >> 8)) + 1) - ((1 + maskBit) / 2);
            this.baseY[this.rowIndex] = 189 - (this.rowIndex * 102 / this.zoom);
            this.roadWidths[this.rowIndex] = 40 + (this.rowIndex * 102 / this.zoom);
            this.xOffsets[this.rowIndex] = this.baseY[this.rowIndex] + offset;
            try {
                if (this.markings[this.cycleIndex][this.rowIndex]) {
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(x0 + (this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 1 / 3 - this.stripWidths[this.rowIndex] / 2), GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 1 / 3 + this.stripWidths[this.rowIndex] / 2, GameCanvas.viewOffsetY + 217 + this.rowIndex);
                    graphics.drawLine(x0 + (this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 5 / 3 - this.stripWidths[this.rowIndex] / 2), GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 5 / 3 + this.stripWidths[this.rowIndex] / 2, GameCanvas.viewOffsetY + 217 + this.rowIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("poSt=" + this.cycleIndex);
            }
            try {
                if (this.markings[this.cycleIndex][this.rowIndex]) {
                    graphics.setColor(255, 255, 255);
                } else {
                    graphics.setColor(255, 0, 0);
                }
                graphics.drawLine(x0 + this.xOffsets[this.rowIndex], GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + this.stripWidths[this.rowIndex], GameCanvas.viewOffsetY + 217 + this.rowIndex);
            } catch (Exception e2) {
                System.out.println("left");
            }
            try {
                if (this.markings[this.cycleIndex][this.rowIndex]) {
                    graphics.setColor(255, 255, 255);
                } else {
                    graphics.setColor(255, 0, 0);
                }
                graphics.drawLine(x0 + (this.xOffsets[this.rowIndex] + (2 * this.roadWidths[this.rowIndex])), GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + (2 * this.roadWidths[this.rowIndex]) + this.stripWidths[this.rowIndex], GameCanvas.viewOffsetY + 217 + this.rowIndex);
            } catch (Exception e3) {
                System.out.println("right");
            }
            this.rowIndex--;
        }
    }

    public final void drawRoad(Graphics graphics, int x0) {
        graphics.setClip(0 - GameCanvas.viewOffsetX, 0, 360, 360);
        if (this.distance - this.startTime >= 2000 && !GameCanvas.raceWon && !GameCanvas.defeated && GameCanvas.racePosition <= 3) {
            MainMidlet.menuScreen.loadResultImages();
            GameCanvas.markRaceWon();
        }
        int maskBit = 1;
        if (this.steer < 0) {
            maskBit = -1;
        }
        int shift = this.shiftTable[maskBit * this.steer];
        int curve = 255;
        int jitter = 0;
        if (GameCanvas.boostLevel == 0) {
            if (this.zoom > 60) {
                this.zoom -= 5;
            }
            if (GameCanvas.viewOffsetY > 0) {
                GameCanvas.viewOffsetY -= 5;
            }
            if (this.zoom < 60) {
                this.zoom = 60;
            }
        } else if (this.zoom < 70) {
            this.zoom += 2;
        }
        this.rowIndex = 141;
        while (this.rowIndex > 0) {
            if (GameCanvas.playerSpeed > 0 && this.triggered) {
                jitter = GameCanvas.random.nextInt() & 1;
            }
            curve = (curve * shift) >> 16;
            int offset = ((maskBit * (curve >> 8)) + 1) - ((1 + maskBit) / 2);
            this.baseY[this.rowIndex] = 189 - (this.rowIndex * 102 / this.zoom);
            this.roadWidths[this.rowIndex] = 40 + (this.rowIndex * 102 / this.zoom);
            this.xOffsets[this.rowIndex] = this.baseY[this.rowIndex] + offset;
            this.prevXOffsets[this.rowIndex] = this.xOffsets[this.rowIndex];
            graphics.setColor(70, 80, 95);
            try {
                graphics.drawLine(x0 + this.xOffsets[this.rowIndex] + jitter, GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + (2 * this.roadWidths[this.rowIndex]) + 2 + jitter, GameCanvas.viewOffsetY + 217 + this.rowIndex);
            } catch (Exception e) {
                System.out.println("ti");
            }
            this.rowIndex--;
        }
    }

    public final void drawVehicle(Graphics graphics, AnimationPlayer player, Image[] imageArr, int x0) {
        if (player.time < 9) {
            if (player.getSequence() == 11 || player.getSequence() == 12 || player.getSequence() == 13) {
                if (player.sequenceEnded) {
                    player.repeat = 288 - ((player.speed - this.distance) / 10);
                    if (player.repeat > 278) {
                        player.elapsed = 38;
                        if (player.speed < 1500) {
                            player.setSequence(2);
                        } else {
                            player.setSequence(1);
                        }
                    } else if (player.repeat > 248) {
                        player.elapsed = 98;
                        if (player.speed < 1500) {
                            player.setSequence(4);
                        } else {
                            player.setSequence(3);
                        }
                    } else if (player.repeat > 200) {
                        player.elapsed = 165;
                        if (player.speed < 1500) {
                            player.setSequence(6);
                        } else {
                            player.setSequence(5);
                        }
                    } else {
                        player.setSequence(5);
                        player.elapsed = 190;
                    }
                }
                if (player.elapsed != 190) {
                    player.drawImages(graphics, imageArr, x0 + player.timer, GameCanvas.viewOffsetY + player.repeat, false);
                    return;
                }
                player.update(false);
                return;
            }
            player.repeat = 288 - ((player.speed - this.distance) / 10);
            if (GameCanvas.effectSprites.size() != 0) {
                if (((AnimationPlayer) GameCanvas.effectSprites.firstElement()).pivotY != 6) {
                    if (player.speed > 1500) {
                        if (player.speed / 20000 > player.count) {
                            player.count++;
                            player.dirX = player.layers[GameCanvas.randomInRange(0, player.layers.length - 1)];
                        }
                        if (player.scale < player.dirX) {
                            player.scale += 3;
                        } else {
                            player.scale -= 5;
                        }
                    } else if (player.scale < player.dirX) {
                        player.scale += 3;
                    }
                }
            } else if (player.speed > 1500) {
                if (player.speed / 20000 > player.count) {
                    player.count++;
                    player.dirX = player.layers[GameCanvas.randomInRange(0, player.layers.length - 1)];
                }
                if (player.scale < player.dirX) {
                    player.scale += 3;
                } else {
                    player.scale -= 5;
                }
            } else if (player.scale < player.dirX) {
                player.scale += 3;
            }
            if (player.repeat > 278) {
                player.elapsed = 38;
                if (player.speed < 1500) {
                    player.setSequence(2);
                } else {
                    player.setSequence(1);
                }
            } else if (player.repeat > 248) {
                player.elapsed = 98;
                if (player.speed < 1500) {
                    player.setSequence(4);
                } else if (this.steer == 0) {
                    player.setSequence(3);
                } else if (this.steer < 0) {
                    if (this.steer < -2) {
                        player.setSequence(8);
                    } else {
                        player.setSequence(7);
                    }
                } else if (this.steer > 0) {
                    if (this.steer > 2) {
                        player.setSequence(10);
                    } else {
                        player.setSequence(9);
                    }
                }
            } else if (player.repeat > 200) {
                player.elapsed = 165;
                if (player.speed < 1500) {
                    player.setSequence(6);
                } else {
                    player.setSequence(5);
                }
            } else {
                player.elapsed = 190;
            }
            if (player.repeat >= 225 && player.repeat < 360) {
                switch (player.pivotY) {
                    case 1:
                        player.timer = this.xOffsets[player.repeat - 218] + (3 * this.roadWidths[player.repeat - 218] / 7);
                        break;
                    case 2:
                        player.timer = this.xOffsets[player.repeat - 218] + (9 * this.roadWidths[player.repeat - 218] / 8);
                        break;
                    case 3:
                        player.timer = this.xOffsets[player.repeat - 218] + (13 * this.roadWidths[player.repeat - 218] / 8);
                        break;
                    case 4:
                        player.timer = this.xOffsets[player.repeat - 218] + (3 * this.roadWidths[player.repeat - 218] / 7);
                        break;
                    case 6:
                        player.timer = this.xOffsets[player.repeat - 218] + (13 * this.roadWidths[player.repeat - 218] / 8);
                        break;
                }
                player.drawImages(graphics, imageArr, x0 + player.timer, GameCanvas.viewOffsetY + player.repeat, false);
            }
        } else if (player.repeat >= 220) {
            player.drawImages(graphics, imageArr, x0 + player.timer, GameCanvas.viewOffsetY + player.repeat, false);
        }
    }

    public final void drawRoadsideObject(Graphics graphics, AnimationPlayer player, Image image, int position, int x0) {
        int depth = position - player.offsetY;
        if (depth >= 0 && depth <= 222) {
            // Screen row for a point this far ahead on the track
            int row = (5776 - 25 * depth) / (46 + depth);
            if (row >= 1 && row <= 142) {
                if (player.pivotY == 6) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        player.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    player.setSequence(row / 10);
                    if (player.getSequence() >= player.data.frameSequences.length) {
                        player.setSequence(player.data.frameSequences.length - 1);
                    }
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 13 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 14 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 15 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 16 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 17 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 18 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                }
                if (player.pivotY == 1) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        player.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    player.setSequence(row / 10);
                    if (player.getSequence() >= player.data.frameSequences.length) {
                        player.setSequence(player.data.frameSequences.length - 1);
                    }
                    player.draw(graphics, image, x0 + this.xOffsets[row] + -1 * this.roadWidths[row] / 7, GameCanvas.viewOffsetY + (218 + row), false);
                }
                if (player.pivotY == 2) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        player.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    player.setSequence(row / 10);
                    if (player.getSequence() >= player.data.frameSequences.length) {
                        player.setSequence(player.data.frameSequences.length - 1);
                    }
                    player.draw(graphics, image, x0 + this.xOffsets[row] + 13 * this.roadWidths[row] / 3 / 2, GameCanvas.viewOffsetY + (218 + row), false);
                }
                if (player.pivotY == 3) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        player.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    int cellsWidth = this.roadWidths[row] * 2 / 12 * 12;
                    int cellWidth;
                    if (cellsWidth < this.roadWidths[row] * 2) {
                        cellWidth = this.roadWidths[row] * 2 / 12 + 1;
                    } else {
                        cellWidth = this.roadWidths[row] * 2 / 12;
                    }
                    // Checkered banner, 12 cells by 2 rows
                    for (int col = 0; col < 12; col++) {
                        for (int line = 0; line < 2; line++) {
                            if (line % 2 == 0) {
                                if (col % 2 == 0) {
                                    graphics.setColor(16718336);
                                } else {
                                    graphics.setColor(16777215);
                                }
                            } else if (col % 2 == 1) {
                                graphics.setColor(16718336);
                            } else {
                                graphics.setColor(16777215);
                            }
                            graphics.fillRect(x0 + this.xOffsets[row] + col * cellWidth + row / 10, GameCanvas.viewOffsetY + 140 - line * (row / 2) - row, cellWidth, row / 2);
                        }
                    }
                    graphics.setColor(7303023);
                    if (row / 10 < 1) {
                        graphics.fillRect(x0 + this.xOffsets[row], GameCanvas.viewOffsetY + 140 - row - row / 2, cellWidth * 12, 1);
                        graphics.fillRect(x0 + this.xOffsets[row], GameCanvas.viewOffsetY + 140 + 2 * (row / 2) - row - row / 2, cellWidth * 12, 1);
                        graphics.fillRect(x0 + this.xOffsets[row], GameCanvas.viewOffsetY + 140 - row - row / 2, 1, 218 + row - (140 - row - row / 2));
                        graphics.fillRect(x0 + this.xOffsets[row] + cellWidth * 12 + row / 10, GameCanvas.viewOffsetY + 140 - row - row / 2, 1, 218 + row - (140 - row - row / 2));
                    } else {
                        graphics.fillRect(x0 + this.xOffsets[row], GameCanvas.viewOffsetY + 140 - row - row / 2, cellWidth * 12, row / 10);
                        graphics.fillRect(x0 + this.xOffsets[row], GameCanvas.viewOffsetY + 140 + 2 * (row / 2) - row - row / 2, cellWidth * 12, row / 10);
                        graphics.fillRect(x0 + this.xOffsets[row], GameCanvas.viewOffsetY + 140 - row - row / 2, row / 10, 218 + row - (140 - row - row / 2));
                        graphics.fillRect(x0 + this.xOffsets[row] + cellWidth * 12 - row / 10 + row / 10, GameCanvas.viewOffsetY + 140 - row - row / 2, row / 10, 218 + row - (140 - row - row / 2));
                    }
                }
                player.repeat = 218 + row;
            }
        }
    }

    public final void drawMarker(Graphics graphics, Item item, int position, int x0) {
        if (position >= 0 && position <= 222) {
            int row = (5776 - 25 * position) / (46 + position);
            if (row >= 1 && row <= 142) {
                if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                    item.shortField -= GameCanvas.playerSpeed >> 4;
                }
                switch (item.byteField) {
                    case 0:
                        graphics.setColor(item.intField);
                        graphics.fillRect(x0 + (this.xOffsets[row] + this.roadWidths[row]) - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 217 + row, this.stripWidths[row] / 2, 1);
                        graphics.setColor(item.intField);
                        graphics.fillRect(x0 + (this.xOffsets[row] + this.roadWidths[row] * 2 / 3) - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 217 + row, this.stripWidths[row] / 2, 1);
                        graphics.setColor(item.intField);
                        graphics.fillRect(x0 + (this.xOffsets[row] + this.roadWidths[row] * 5 / 4) - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 217 + row, this.stripWidths[row] / 2, 1);
                        break;
                    case 1:
                        if (GameCanvas.levelStage - 1 == 0) {
                            graphics.setColor(item.intField);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 1) {
                            graphics.setColor(item.intField);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 2) {
                            graphics.setColor(item.intField);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 3) {
                            graphics.setColor(item.intField);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 4) {
                            graphics.setColor(item.intField);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        }
                        break;
                    case 2:
                        GameCanvas.floatAnim.drawImages(graphics, GameCanvas.skyImages, x0 + GameCanvas.backdropOffsetX + GameCanvas.floatAnim.totalTime, 100, false);
                        break;
                }
                if (item.shortField < 0 && item.byteField != 2) {
                    GameCanvas.decals.removeElement(item);
                }
            }
        }
    }

    public final void drawProgressMap(Graphics graphics) {
        graphics.drawImage(GameCanvas.minimapImage, 280, 10, 0);
        graphics.setColor(0, 255, 0);
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            AnimationPlayer animationPlayer = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
            int point;
            if ((animationPlayer.speed - ((animationPlayer.lap - 1) * 185000)) / this.segmentLength >= this.mapPoints.length) {
                point = 0;
            } else {
                point = (animationPlayer.speed - ((animationPlayer.lap - 1) * 185000)) / this.segmentLength;
            }
            if (point < 0) {
                point = 0;
            }
            graphics.fillRect(280 + this.mapPoints[point][0], 10 + this.mapPoints[point][1], 3, 3);
        }
        graphics.setColor(255, 0, 0);
        int point;
        if ((this.distance - ((this.lap - 1) * 185000)) / this.segmentLength >= this.mapPoints.length) {
            point = 0;
        } else {
            point = (this.distance - ((this.lap - 1) * 185000)) / this.segmentLength;
        }
        if (point < 0) {
            point = 0;
        }
        graphics.fillRect(280 + this.mapPoints[point][0], 10 + this.mapPoints[point][1], 3, 3);
    }

    public final void drawOpponent(Graphics graphics, AnimationPlayer player, int position, int lane, int x0, Image[] imageArr) {
        if (player.getSequence() != 21) {
            int depth = position - player.offsetY;
            if (depth < 0 || depth > 222) {
                return;
            }
            int row = (5776 - 25 * depth) / (46 + depth);
            if (row < 1 || row > 142) {
                return;
            }
            if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                player.offsetX += (GameCanvas.playerSpeed << 8) / 40;
                player.offsetY = player.offsetX >> 7;
            }
            if (row > 0) {
                if (player.delay == 1) {
                    player.setSequence(0);
                } else if (player.delay == 2) {
                    player.setSequence(3);
                } else if (player.delay == 3) {
                    player.setSequence(6);
                } else if (player.delay == 4) {
                    player.setSequence(9);
                }
            }
            if (row > 25) {
                if (player.delay == 1) {
                    player.setSequence(1);
                } else if (player.delay == 2) {
                    player.setSequence(4);
                } else if (player.delay == 3) {
                    player.setSequence(7);
                } else if (player.delay == 4) {
                    player.setSequence(10);
                }
            }
            if (row > 50) {
                if (player.delay == 1) {
                    player.setSequence(2);
                } else if (player.delay == 2) {
                    player.setSequence(5);
                } else if (player.delay == 3) {
                    player.setSequence(8);
                } else if (player.delay == 4) {
                    player.setSequence(11);
                }
            }
            if (lane >= 5 && lane < 10) {
                if (player.getSequence() != 21) {
                    player.timer = x0 + this.xOffsets[row] + this.roadWidths[row] / 2;
                    player.repeat = 218 + row;
                    player.drawImages(graphics, imageArr, player.timer, GameCanvas.viewOffsetY + player.repeat, false);
                } else {
                    player.update(false);
                }
            } else if (lane == 10) {
                if (player.getSequence() != 21) {
                    player.timer = x0 + this.xOffsets[row] + this.roadWidths[row];
                    player.repeat = 218 + row;
                    player.drawImages(graphics, imageArr, player.timer, GameCanvas.viewOffsetY + player.repeat, false);
                } else {
                    player.update(false);
                }
            } else if (lane > 10 && lane <= 15) {
                if (player.getSequence() != 21) {
                    player.timer = x0 + this.xOffsets[row] + this.roadWidths[row] + this.roadWidths[row] / 2;
                    player.repeat = 218 + row;
                    player.drawImages(graphics, imageArr, player.timer, GameCanvas.viewOffsetY + player.repeat, false);
                } else {
                    player.update(false);
                }
            }
            if (player.repeat >= 300) {
                GameCanvas.pickups.removeElement(player);
            }
        } else {
            player.drawImages(graphics, imageArr, player.timer, GameCanvas.viewOffsetY + player.repeat, false);
        }
    }

    public final void update() {
        if (this.running) {
            this.countdown -= 60;
            if (this.countdown <= 0) {
                this.triggered = true;
                System.currentTimeMillis();
            }
            if (this.countdown < -2000) {
                this.running = false;
            }
        }
        if (this.triggered) {
            if (!GameCanvas.accelerating && GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence() != 21 && !GameCanvas.braking) {
                GameCanvas.accelerating = true;
            }
            if (GameCanvas.boostLevel == 0) {
                if (GameCanvas.playerSpeed <= GameCanvas.getTopSpeed(GameCanvas.selectedRacer)) {
                    if (GameCanvas.accelerating) {
                        this.speedAccum += 320;
                    }
                } else {
                    this.speedAccum -= 320;
                }
            } else {
                if (GameCanvas.boostLevel == 1) {
                    if (GameCanvas.playerSpeed < GameCanvas.getTopSpeed(GameCanvas.selectedRacer) + GameCanvas.getTopSpeed(GameCanvas.selectedRacer) * 14 / 100) {
                        if (GameCanvas.accelerating) {
                            this.speedAccum += 640;
                        }
                    } else {
                        this.speedAccum -= 640;
                    }
                }
                if (GameCanvas.boostLevel == 2) {
                    if (GameCanvas.playerSpeed < GameCanvas.getTopSpeed(GameCanvas.selectedRacer) + GameCanvas.getTopSpeed(GameCanvas.selectedRacer) * 28 / 100) {
                        if (GameCanvas.accelerating) {
                            this.speedAccum += 960;
                        }
                    } else {
                        this.speedAccum -= 960;
                    }
                }
                if (GameCanvas.boostLevel == 3) {
                    if (GameCanvas.playerSpeed < GameCanvas.getTopSpeed(GameCanvas.selectedRacer) + GameCanvas.getTopSpeed(GameCanvas.selectedRacer) * 42 / 100) {
                        if (GameCanvas.accelerating) {
                            this.speedAccum += 1280;
                        }
                    } else {
                        this.speedAccum -= 1280;
                    }
                }
            }
            if (GameCanvas.steerDirection != 3) {
                GameCanvas.playerSpeed = this.speedAccum >> 8;
            } else {
                GameCanvas.playerSpeed = 0;
            }
            if (GameCanvas.speedMode) {
                if (this.steer < GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                    this.steerAccum += ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
                } else if (this.steer > GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                    this.steerAccum -= ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
                }
            } else if (this.steer < GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                this.steerAccum += ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
            } else if (this.steer > GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                this.steerAccum -= ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
            }
            if (GameCanvas.playerSpeed > 0) {
                this.segmentRemain -= GameCanvas.playerSpeed;
            }
            if (this.segmentRemain < 0 && GameCanvas.playerSpeed > 0) {
                this.segmentIndex++;
                if (this.segmentIndex == GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant].length) {
                    this.segmentIndex = 0;
                }
                if (this.segmentIndex == 0) {
                    this.segmentRemain = GameConfig.CURVE_POSITIONS[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex];
                } else {
                    this.segmentRemain = GameConfig.CURVE_POSITIONS[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex] - GameConfig.CURVE_POSITIONS[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex - 1];
                }
            }
            this.steer = this.steerAccum >> 8;
            if (GameCanvas.playerSpeed > 0) {
                if (GameCanvas.boostLevel != 0) {
                    this.cycleAccum += GameCanvas.playerSpeed * 18;
                } else {
                    this.cycleAccum += GameCanvas.playerSpeed * 10;
                }
            }
            this.cycleIndex = this.cycleAccum >> 8;
            if (this.cycleIndex >= 30) {
                this.cycleIndex = 0;
                this.cycleAccum = 0;
            }
            GameCanvas.playerSpeed = this.speedAccum >> 8;
            if (this.speedAccum < 0) {
                this.speedAccum = 0;
            }
            GameCanvas.playerSpeed = this.speedAccum >> 8;
            this.distance += GameCanvas.playerSpeed;
            for (int i = 0; i < GameCanvas.rivals.size(); i++) {
                AnimationPlayer animationPlayer = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
                if (this.triggered) {
                    if (GameCanvas.absoluteDifference(GameCanvas.cars[GameCanvas.selectedCarIndex].timer, animationPlayer.timer + GameCanvas.scrollX) <= 30
                            && GameCanvas.absoluteDifference(GameCanvas.cars[GameCanvas.selectedCarIndex].repeat, animationPlayer.repeat) <= 30
                            && GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence() != 21) {
                        System.out.println("碰撞敌车");
                        this.speedAccum -= 32000;
                    }
                    if (animationPlayer.lap < 4) {
                        animationPlayer.speed += animationPlayer.scale;
                    } else if (animationPlayer.speed - this.startTime < 2500) {
                        animationPlayer.speed += animationPlayer.scale;
                    }
                }
            }
            if (this.crashed) {
                this.speedAccum -= 32000;
                GameCanvas.playerSpeed = this.speedAccum >> 8;
            }
            if (GameCanvas.speedMode) {
                updateRanks();
            } else {
                refreshRanks();
            }
        }
    }

    private void setMarkings(int col, int startRow, int endRow, boolean stripe) {
        for (int i = startRow; i >= endRow; i--) {
            this.markings[col][i] = stripe;
        }
    }

    private static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(String.valueOf(path) + e.toString());
        }
        return image;
    }

    private void refreshRanks() {
        updateRanks();
    }

    private void updateRanks() {
        sortOpponents();
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            AnimationPlayer animationPlayer = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
            animationPlayer.height = i + 1;
            if (animationPlayer.speed + 500 > this.distance) {
                GameCanvas.racePosition = (byte) (animationPlayer.height + 1);
            } else {
                animationPlayer.height++;
            }
        }
        if (leaderStatus() == -1) {
            GameCanvas.racePosition = 1;
        }
    }

    // Returns 1 if some opponent holds first place, otherwise -1
    private static int leaderStatus() {
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            if (((AnimationPlayer) GameCanvas.rivals.elementAt(i)).height == 1) {
                return 1;
            }
        }
        return -1;
    }

    private static void sortOpponents() {
        AnimationPlayer[] animationPlayerArr = new AnimationPlayer[GameCanvas.rivals.size()];
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            animationPlayerArr[i] = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
        }
        int i2 = animationPlayerArr.length - 1;
        for (int i3 = 0; i3 < animationPlayerArr.length - 1; i3++) {
            for (int i4 = 0; i4 < i2 - i3; i4++) {
                if (animationPlayerArr[i4].speed < animationPlayerArr[i4 + 1].speed) {
                    AnimationPlayer animationPlayer = animationPlayerArr[i4];
                    animationPlayerArr[i4] = animationPlayerArr[i4 + 1];
                    animationPlayerArr[i4 + 1] = animationPlayer;
                }
            }
        }
        GameCanvas.rivals.removeAllElements();
        for (int i5 = 0; i5 < animationPlayerArr.length; i5++) {
            GameCanvas.rivals.addElement(animationPlayerArr[i5]);
        }
    }
}
