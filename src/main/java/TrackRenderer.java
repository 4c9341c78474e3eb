/*
 * Draws a row-by-row perspective race track and runs the per-frame race state for the player and
 * for the rivals held in GameCanvas. The constructor loads the backdrop, minimap and tutorial
 * images, and picks the race length and the minimap outline. It then calls initTrack, which fills
 * 150-row perspective tables. Each frame, update advances the countdown, player speed, curvature,
 * stripe cycle, distance, rival positions and standings. drawRoad and drawSky recompute the
 * per-row road edges from curvature and zoom, and the placement methods read those rows to draw
 * vehicles, scenery, decals and pickups. Results such as playerSpeed, racePosition and loaded
 * images go straight into static GameCanvas fields.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the track state for one race. The geometry arrays are indexed by screen row: row r is
 * drawn at y = viewOffsetY + 217 + r, and sprites are placed at 218 + r, so a larger row is nearer
 * the bottom of the screen.
 */
public final class TrackRenderer implements GameConfig, PairTables, AssetPaths, LookupTables {

    /**
     * True from initTrack until the countdown falls below -2000 in update; while it is true,
     * update keeps lowering countdown.
     */
    public boolean running;
    /**
     * Set once countdown reaches zero; it gates speed, curvature, distance and rival movement in
     * update, and the random row jitter in the draw methods.
     */
    public boolean raceStarted;
    /**
     * While true, every update takes 32000 off speedAccum, which is 125 whole speed units.
     */
    public boolean crashed;
    /**
     * Starts at 1800 in initTrack and loses 60 per update.
     */
    public int countdown;
    /**
     * Layout variant within the track, forced to 5 in tutorial mode; (levelStage - 1) * 3 +
     * variant indexes the curve tables.
     */
    public int variant;
    /**
     * Per-row 16.16 ratio of roadWidths to 102, filled once in initTrack; row 100 at zoom 100 has
     * width 142, giving 142 * 65536 / 102 = 91236.
     */
    public int[] scaleTable;
    /**
     * Left road edge per row, baseX plus the curve offset; the placement methods read it, so it
     * holds whatever drawRoad or drawSky last computed.
     */
    public int[] xOffsets;
    /**
     * Copy of xOffsets taken in drawRoad.
     */
    public int[] prevXOffsets;
    /**
     * Left edge of a straight road per row, 189 - row * 102 / zoom; because baseX + roadWidths is
     * always 189 + 40, a straight road stays centred on x = 229.
     */
    public int[] baseX;
    /**
     * Half the road width per row, 40 + row * 102 / zoom; the road runs from xOffsets to xOffsets
     * + 2 * roadWidths.
     */
    public int[] roadWidths;
    /**
     * Width of edge strips and lane dashes per row: row / 5, but at least 3, so row 10 gives 3 and
     * row 100 gives 20.
     */
    public int[] stripWidths;
    /**
     * Stripe pattern indexed [cycle][row]. True rows get white dashes and white edges, false rows
     * get red edges. update steps cycleIndex through the 30 cycles so the bands appear to move.
     */
    public boolean[][] markings;
    /**
     * Minimap outline, one (x, y) pair per point, drawn as offsets from the minimap image corner
     * at (280, 10).
     */
    public int[][] mapPoints;
    /**
     * Current stripe cycle, 0 to 29, taken from cycleAccum >> 8.
     */
    public int cycleIndex;
    /**
     * Stripe phase with 8 fraction bits, raised in update by player speed.
     */
    public int cycleAccum;
    /**
     * Whole curve steps, curvatureAccum >> 8. Its absolute value indexes the 20-entry shiftTable,
     * so it must stay within -19..19; the sign picks the bend direction.
     */
    public int curvature;
    /**
     * Curvature with 8 fraction bits, moved in update toward the current segment's target.
     */
    public int curvatureAccum;
    /**
     * Index into the layout's CURVE_VALUES and CURVE_POSITIONS; it wraps to 0 after the last
     * CURVE_VALUES entry.
     */
    public int segmentIndex;
    /**
     * Distance left in the current curve segment, lowered by playerSpeed on each update.
     */
    public int segmentRemain;
    /**
     * Loop row used as a field by drawSky and drawRoad; both run it from 141 down to 1.
     */
    public int rowIndex;
    /**
     * 16.16 growth factors, one per curve step. Each row further away multiplies the curve value
     * by entry / 65536 (66300 is about 1.0117), so a larger curvature bends far rows more.
     */
    public int[] shiftTable = {
        66300, 66810, 67320, 67830, 68340, 68595, 68850, 68977, 69105, 69232,
        69360, 69487, 69615, 69742, 69870, 69997, 70125, 70252, 70380, 70507
    };
    /**
     * Player speed with 8 fraction bits. playerSpeed is speedAccum >> 8, so a step of 320 is 1.25
     * speed units.
     */
    public int speedAccum;
    /**
     * Finish distance. It is 180000 in the tutorial and stays 0 when trackIndex or variant has no
     * case in the constructor.
     */
    public int raceLength;
    /**
     * Player track position, raised by playerSpeed on every update after the start; rival
     * trackPosition is compared against it in the same units.
     */
    public int distance;
    /**
     * Player lap, starting at 1; drawProgressMap subtracts (lap - 1) * 185000 to get the position
     * within the current lap.
     */
    public int lap;
    private int spawnSeedA;
    private int spawnSeedB;
    /**
     * Track distance per minimap point, 185000 / outline length; it stays 0 if the constructor's
     * map switch matches no case.
     */
    public int mapPointSpacing = 0;
    /**
     * Divisor for the per-row spread, so a smaller zoom gives a wider road. It starts at 100, and
     * drawRoad eases it to 60 without boost and up to 70 with boost.
     */
    public int zoom = 100;

    /**
     * trackIndex picks the backdrop, minimap and outline, and variant picks the layout within the
     * track. The assignments and the tutorial override must come before initTrack, which reads
     * this.variant.
     */
    public TrackRenderer(int trackIndex, int variant) {
        this.lap = 1;
        GameCanvas.scrollImage = loadImage(GameConfig.BACKDROP_IMAGES[trackIndex]);
        this.variant = variant;
        // Two random spawn values. When (value - 1) % 4 equals the selected racer, A is drawn once
        // more and may match again, while B is raised by one; for example, racer 1 with B = 2
        // gives B = 3.
        this.spawnSeedA = GameCanvas.randomInRange(1, 8);
        this.spawnSeedB = GameCanvas.randomInRange(1, 8);
        if ((this.spawnSeedA - 1) % 4 == GameCanvas.selectedRacer) {
            this.spawnSeedA = GameCanvas.randomInRange(1, 8);
        }
        if ((this.spawnSeedB - 1) % 4 == GameCanvas.selectedRacer) {
            this.spawnSeedB++;
        }

        // The minimap image is at index trackIndex * 3 + variant. Track 4 replaces variants 1 and
        // 2 with images 7 and 8 instead of 13 and 14.
        GameCanvas.minimapImage = loadImage(GameConfig.MAP_IMAGES[(trackIndex * 3) + variant]);
        if (trackIndex == 4) {
            if (variant == 1) {
                GameCanvas.minimapImage = loadImage(GameConfig.MAP_IMAGES[7]);
            } else if (variant == 2) {
                GameCanvas.minimapImage = loadImage(GameConfig.MAP_IMAGES[8]);
            }
        }

        // Track 0 falls into track 1's code, and tracks 2 and 3 fall into track 4's. Every branch
        // reads RACE_LENGTHS[0][variant] in speed mode and RACE_LENGTHS[1][variant] otherwise, so
        // only variant and the mode matter. A variant outside 0..4, or any other track, leaves
        // raceLength at 0.
        switch (trackIndex) {
            case 0:
                
            case 1:
                switch (variant) {
                    case 0:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 1:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 2:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 3:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 4:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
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
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 1:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 2:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 3:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                            break;
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                            break;
                        }
                    case 4:
                        if (GameCanvas.speedMode) {
                            this.raceLength = GameConfig.RACE_LENGTHS[0][variant];
                        } else {
                            this.raceLength = GameConfig.RACE_LENGTHS[1][variant];
                        }
                        break;
                }
                
                break;
        }
        // The tutorial sets the field variant to 5 before initTrack, so the curve tables are read
        // at variant 5. The map switch below still uses the variant argument, which shadows the
        // field.
        if (GameCanvas.tutorialMode) {
            this.variant = 5;
            this.raceLength = 180000;
            GameCanvas.tutorialTextImage = loadImage(GameConfig.TUTORIAL_IMAGES[1]);
            GameCanvas.tutorialBackgroundImage = loadImage(GameConfig.TUTORIAL_IMAGES[0]);
            GameCanvas.tutorialStartImage = loadImage(GameConfig.TUTORIAL_IMAGES[3]);
            GameCanvas.tutorialRestartImage = loadImage(GameConfig.TUTORIAL_IMAGES[2]);
            // Tutorial step ids stored as strings: six in speed mode and nine otherwise.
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
        // Must follow the tutorial override, because initTrack indexes CURVE_POSITIONS with
        // this.variant.
        initTrack();
        // Copies the outline for key trackIndex * 3 + variant; keys 13 and 14 reuse outlines 8 and
        // 9. The spacing spreads one 185000-unit lap over the points, so a 37-point outline gives
        // 5000 per point. A key outside 0..14 leaves mapPoints null and the spacing 0.
        switch ((trackIndex * 3) + variant) {
            case 0:
                this.mapPoints = new int[PairTables.mapOutline1.length][2];
                this.mapPointSpacing = 185000 / PairTables.mapOutline1.length;
                for (int i = 0; i < PairTables.mapOutline1.length; i++) {
                    this.mapPoints[i][0] = PairTables.mapOutline1[i][0];
                    this.mapPoints[i][1] = PairTables.mapOutline1[i][1];
                }
                break;
            case 1:
                this.mapPoints = new int[PairTables.mapOutline2.length][2];
                this.mapPointSpacing = 185000 / PairTables.mapOutline2.length;
                for (int i = 0; i < PairTables.mapOutline2.length; i++) {
                    this.mapPoints[i][0] = PairTables.mapOutline2[i][0];
                    this.mapPoints[i][1] = PairTables.mapOutline2[i][1];
                }
                break;
            case 2:
                this.mapPoints = new int[PairTables.mapOutline3.length][2];
                this.mapPointSpacing = 185000 / PairTables.mapOutline3.length;
                for (int i = 0; i < PairTables.mapOutline3.length; i++) {
                    this.mapPoints[i][0] = PairTables.mapOutline3[i][0];
                    this.mapPoints[i][1] = PairTables.mapOutline3[i][1];
                }
                break;
            case 3:
                this.mapPoints = new int[PairTables.mapOutline4.length][2];
                this.mapPointSpacing = 185000 / PairTables.mapOutline4.length;
                for (int i = 0; i < PairTables.mapOutline4.length; i++) {
                    this.mapPoints[i][0] = PairTables.mapOutline4[i][0];
                    this.mapPoints[i][1] = PairTables.mapOutline4[i][1];
                }
                break;
            case 4:
                this.mapPoints = new int[PairTables.mapOutline5.length][2];
                this.mapPointSpacing = 185000 / PairTables.mapOutline5.length;
                for (int i = 0; i < PairTables.mapOutline5.length; i++) {
                    this.mapPoints[i][0] = PairTables.mapOutline5[i][0];
                    this.mapPoints[i][1] = PairTables.mapOutline5[i][1];
                }
                break;
            case 5:
                this.mapPoints = new int[mapOutline6.length][2];
                this.mapPointSpacing = 185000 / mapOutline6.length;
                for (int i = 0; i < mapOutline6.length; i++) {
                    this.mapPoints[i][0] = mapOutline6[i][0];
                    this.mapPoints[i][1] = mapOutline6[i][1];
                }
                break;
            case 6:
                this.mapPoints = new int[mapOutline7.length][2];
                this.mapPointSpacing = 185000 / mapOutline7.length;
                for (int i = 0; i < mapOutline7.length; i++) {
                    this.mapPoints[i][0] = mapOutline7[i][0];
                    this.mapPoints[i][1] = mapOutline7[i][1];
                }
                break;
            case 7:
                this.mapPoints = new int[mapOutline8.length][2];
                this.mapPointSpacing = 185000 / mapOutline8.length;
                for (int i = 0; i < mapOutline8.length; i++) {
                    this.mapPoints[i][0] = mapOutline8[i][0];
                    this.mapPoints[i][1] = mapOutline8[i][1];
                }
                break;
            case 8:
                this.mapPoints = new int[mapOutline9.length][2];
                this.mapPointSpacing = 185000 / mapOutline9.length;
                for (int i = 0; i < mapOutline9.length; i++) {
                    this.mapPoints[i][0] = mapOutline9[i][0];
                    this.mapPoints[i][1] = mapOutline9[i][1];
                }
                break;
            case 9:
                this.mapPoints = new int[mapOutline10.length][2];
                this.mapPointSpacing = 185000 / mapOutline10.length;
                for (int i = 0; i < mapOutline10.length; i++) {
                    this.mapPoints[i][0] = mapOutline10[i][0];
                    this.mapPoints[i][1] = mapOutline10[i][1];
                }
                break;
            case 10:
                this.mapPoints = new int[AssetPaths.mapOutline11.length][2];
                this.mapPointSpacing = 185000 / AssetPaths.mapOutline11.length;
                for (int i = 0; i < AssetPaths.mapOutline11.length; i++) {
                    this.mapPoints[i][0] = AssetPaths.mapOutline11[i][0];
                    this.mapPoints[i][1] = AssetPaths.mapOutline11[i][1];
                }
                break;
            case 11:
                this.mapPoints = new int[AssetPaths.mapOutline12.length][2];
                this.mapPointSpacing = 185000 / AssetPaths.mapOutline12.length;
                for (int i = 0; i < AssetPaths.mapOutline12.length; i++) {
                    this.mapPoints[i][0] = AssetPaths.mapOutline12[i][0];
                    this.mapPoints[i][1] = AssetPaths.mapOutline12[i][1];
                }
                break;
            case 12:
                this.mapPoints = new int[AssetPaths.mapOutline13.length][2];
                this.mapPointSpacing = 185000 / AssetPaths.mapOutline13.length;
                for (int i = 0; i < AssetPaths.mapOutline13.length; i++) {
                    this.mapPoints[i][0] = AssetPaths.mapOutline13[i][0];
                    this.mapPoints[i][1] = AssetPaths.mapOutline13[i][1];
                }
                break;
            case 13:
                this.mapPoints = new int[mapOutline8.length][2];
                this.mapPointSpacing = 185000 / mapOutline8.length;
                for (int i = 0; i < mapOutline8.length; i++) {
                    this.mapPoints[i][0] = mapOutline8[i][0];
                    this.mapPoints[i][1] = mapOutline8[i][1];
                }
                break;
            case 14:
                this.mapPoints = new int[mapOutline9.length][2];
                this.mapPointSpacing = 185000 / mapOutline9.length;
                for (int i = 0; i < mapOutline9.length; i++) {
                    this.mapPoints[i][0] = mapOutline9[i][0];
                    this.mapPoints[i][1] = mapOutline9[i][1];
                }
                break;
        }
    }

    /**
     * Allocates the 150-row tables and fills them for the starting zoom, builds the 30 stripe
     * cycles, starts the first curve segment and resets the race flags. Rows 1..142 depend on
     * zoom; rows 143..149 use a fixed divisor of 40 and set xOffsets directly.
     */
    private void initTrack() {
        this.countdown = 1800;
        this.baseX = new int[150];
        this.roadWidths = new int[150];
        this.stripWidths = new int[150];
        this.xOffsets = new int[150];
        this.prevXOffsets = new int[150];
        this.scaleTable = new int[150];
        this.markings = new boolean[30][150];
        // The loop skips row 0; only its scaleTable entry is filled afterwards. For row 100 at
        // zoom 100, 100 * 102 / 100 = 102, giving baseX 87, roadWidths 142 and stripWidths 20.
        for (int i = 1; i < 143; i++) {
            this.baseX[i] = 189 - ((i * 102) / this.zoom);
            this.roadWidths[i] = 40 + ((i * 102) / this.zoom);
            this.stripWidths[i] = (i * 8) / 40;
            if ((i * 8) / 40 < 3) {
                this.stripWidths[i] = 3;
            }
            this.scaleTable[i] = (this.roadWidths[i] * 65536) / 102;
        }
        // The draw loops only recompute rows 141 down to 1, so rows 143..149 keep these values;
        // their scale repeats row 123.
        for (int i = 143; i < 150; i++) {
            this.xOffsets[i] = 189 - ((i * 102) / 40);
            this.roadWidths[i] = 40 + ((i * 102) / 40);
            this.scaleTable[i] = this.scaleTable[123];
        }
        // Each cycle projects depths d, stepping by 10, to rows with (3025 - 18 * d) / (55 + d),
        // and marks the rows between them alternately true and false. Starting d at -cycle shifts
        // every band by one depth unit per cycle. For cycle 0, d = 0, 10 and 20 give rows 55, 43
        // and 35: rows 55..44 become true and 43..35 false, since the shared row 43 takes the
        // later band. Rows nearer than the first band (above 55 for cycle 0, above 136 for cycle
        // 29) stay false.
        for (int cycle = 0; cycle < 30; cycle++) {
            boolean stripe = true;
            int from = -cycle;
            int endRow = (3025 - (from * 18)) / (55 + from);
            while (true) {
                // Bands stop once d reaches 165. Java division truncates toward zero, so the last
                // bands end at row 0 and never index below it.
                if (from >= 165) {
                    break;
                }
                from += 10;
                int startRow = endRow;
                endRow = (3025 - (from * 18)) / (55 + from);
                setMarkings(cycle, startRow, endRow, stripe);
                stripe = !stripe;
            }
        }
        // The first segment length is CURVE_POSITIONS[layout][0], with layout (levelStage - 1) * 3
        // + variant; update derives later lengths as differences between these cumulative
        // positions.
        this.segmentRemain = GameConfig.CURVE_POSITIONS[((GameCanvas.levelStage - 1) * 3) + this.variant][0];
        // Row 0 was skipped by the loop, so it borrows row 1's scale.
        this.scaleTable[0] = this.scaleTable[1];
        this.running = true;
        this.raceStarted = false;
        this.crashed = false;
    }

    /**
     * After filling the sky, draws row by row the white lane dashes and the red or white edge
     * strips. It recomputes the same row geometry as drawRoad and adds x0 to every x coordinate.
     */
    public final void drawSky(Graphics graphics, int x0) {
        graphics.setClip(0 - GameCanvas.viewOffsetX, 0, 360, 360);
        // Stages 1 and 2 use one sky colour and stages 3 to 5 another; any other stage draws no
        // sky fill. The fill height follows viewOffsetY.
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
        // direction is -1 for negative curvature and 1 otherwise, so shiftTable is indexed by the
        // absolute curvature.
        int direction = 1;
        if (this.curvature < 0) {
            direction = -1;
        }
        int shift = this.shiftTable[direction * this.curvature];
        int curve = 255;
        this.rowIndex = 141;
        // Walks from the nearest row (141) to the farthest (1), growing curve geometrically so far
        // rows shift more. At curvature 0 the first step gives 255 * 66300 >> 16 = 257, and 257 >>
        // 8 = 1, so the offset is 1. For a negative direction the offset is 1 - (curve >> 8), a
        // shift to the left.
        while (this.rowIndex > 0) {
            // Advances the shared GameCanvas.random once per row while moving and discards the
            // value.
            if (GameCanvas.playerSpeed > 0 && this.raceStarted) {
                GameCanvas.random.nextInt();
            }
            curve = (curve * shift) >> 16;
            int offset = ((direction * (curve >> 8)) + 1) - ((1 + direction) / 2);
            this.baseX[this.rowIndex] = 189 - (this.rowIndex * 102 / this.zoom);
            this.roadWidths[this.rowIndex] = 40 + (this.rowIndex * 102 / this.zoom);
            this.xOffsets[this.rowIndex] = this.baseX[this.rowIndex] + offset;
            try {
                // Dashes sit at one sixth and five sixths of the full road width (roadWidths / 3
                // and 5 * roadWidths / 3), each stripWidths wide and centred. A cycleIndex outside
                // the 30 cycles throws here; the exception is logged and the frame goes on.
                if (this.markings[this.cycleIndex][this.rowIndex]) {
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(x0 + (this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 1 / 3 - this.stripWidths[this.rowIndex] / 2), GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 1 / 3 + this.stripWidths[this.rowIndex] / 2, GameCanvas.viewOffsetY + 217 + this.rowIndex);
                    graphics.drawLine(x0 + (this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 5 / 3 - this.stripWidths[this.rowIndex] / 2), GameCanvas.viewOffsetY + 217 + this.rowIndex, x0 + this.xOffsets[this.rowIndex] + this.roadWidths[this.rowIndex] * 5 / 3 + this.stripWidths[this.rowIndex] / 2, GameCanvas.viewOffsetY + 217 + this.rowIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("poSt=" + this.cycleIndex);
            }
            // The left edge strip starts at the road's left edge. It is white on marked rows and
            // red otherwise, so the edge colour alternates with the stripe bands.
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
            // The right edge strip starts at xOffsets + 2 * roadWidths, the road's right edge.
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

    /**
     * Checks the finish, eases zoom and viewOffsetY, then paints each road row as one grey line
     * from xOffsets to 2 past the right edge. It recomputes baseX, roadWidths and xOffsets as it
     * goes.
     */
    public final void drawRoad(Graphics graphics, int x0) {
        graphics.setClip(0 - GameCanvas.viewOffsetX, 0, 360, 360);
        // Finishing needs the player 2000 units past raceLength while in the top three; once
        // raceWon is set, this block does not run again.
        if (this.distance - this.raceLength >= 2000 && !GameCanvas.raceWon && !GameCanvas.defeated && GameCanvas.racePosition <= 3) {
            MainMidlet.gameCanvas.loadResultImages();
            GameCanvas.markRaceWon();
        }
        int direction = 1;
        if (this.curvature < 0) {
            direction = -1;
        }
        int shift = this.shiftTable[direction * this.curvature];
        int curve = 255;
        int jitter = 0;
        // Without boost, zoom drops 5 per frame to a floor of 60, and viewOffsetY drops 5 while
        // positive. With boost, zoom climbs 2 per frame while under 70, so from 60 it stops at
        // exactly 70. At zoom 60, row 141 gives 141 * 102 / 60 = 239, so the road spans x = -50 to
        // 508 before clipping.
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
            // jitter is the random low bit, 0 or 1, while moving after the start; it shifts the
            // whole grey row by that amount and stays 0 while stopped.
            if (GameCanvas.playerSpeed > 0 && this.raceStarted) {
                jitter = GameCanvas.random.nextInt() & 1;
            }
            curve = (curve * shift) >> 16;
            int offset = ((direction * (curve >> 8)) + 1) - ((1 + direction) / 2);
            this.baseX[this.rowIndex] = 189 - (this.rowIndex * 102 / this.zoom);
            this.roadWidths[this.rowIndex] = 40 + (this.rowIndex * 102 / this.zoom);
            this.xOffsets[this.rowIndex] = this.baseX[this.rowIndex] + offset;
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

    /**
     * Moves, bands and draws one rival relative to the player. Its screen row comes from the
     * track-distance gap, one row per 10 units. Its sprite sequence comes from the distance band
     * it falls in, and its velocity is steered toward a randomly chosen target. A rival with
     * racePhase 9 or more is only redrawn at its last position.
     */
    public final void drawVehicle(Graphics graphics, AnimationPlayer rival, Image[] imageArr, int x0) {
        if (rival.racePhase < 9) {
            // Sequences 11 to 13 play out untouched; only once sequenceEnded is set is the rival
            // given a distance-band sequence again.
            if (rival.getSequence() == 11 || rival.getSequence() == 12 || rival.getSequence() == 13) {
                if (rival.sequenceEnded) {
                    // screenY = 288 - gap / 10, so a rival 600 units ahead lands at 228 and one
                    // level with the player at 288.
                    rival.screenY = 288 - ((rival.trackPosition - this.distance) / 10);
                    // Bands are: above 278 (under 100 units ahead, or behind), 249..278, 201..248,
                    // and 200 or less. They set elapsed to 38, 98, 165 and 190, and the sequence
                    // is the even one of its pair (2, 4, 6) while trackPosition is under 1500 and
                    // the odd one after.
                    if (rival.screenY > 278) {
                        rival.elapsed = 38;
                        if (rival.trackPosition < 1500) {
                            rival.setSequence(2);
                        } else {
                            rival.setSequence(1);
                        }
                    } else if (rival.screenY > 248) {
                        rival.elapsed = 98;
                        if (rival.trackPosition < 1500) {
                            rival.setSequence(4);
                        } else {
                            rival.setSequence(3);
                        }
                    } else if (rival.screenY > 200) {
                        rival.elapsed = 165;
                        if (rival.trackPosition < 1500) {
                            rival.setSequence(6);
                        } else {
                            rival.setSequence(5);
                        }
                    } else {
                        rival.setSequence(5);
                        rival.elapsed = 190;
                    }
                }
                // elapsed 190 marks the farthest band; such a rival is only updated, not drawn.
                if (rival.elapsed != 190) {
                    rival.drawImages(graphics, imageArr, x0 + rival.screenX, GameCanvas.viewOffsetY + rival.screenY, false);
                    return;
                }
                rival.update(false);
                return;
            }
            rival.screenY = 288 - ((rival.trackPosition - this.distance) / 10);
            // When effect sprites exist and the first has pivotY 6, rival velocity is left
            // unchanged this frame; otherwise the same speed rule runs as when none are queued.
            if (GameCanvas.effectSprites.size() != 0) {
                if (((AnimationPlayer) GameCanvas.effectSprites.firstElement()).pivotY != 6) {
                    // Past 1500 units, a new target dirX is drawn from targetSpeeds once for each
                    // 20000 units, with count recording how many have been taken. Velocity then
                    // rises by 3 below the target and falls by 5 at or above it. Before 1500 units
                    // it only rises.
                    if (rival.trackPosition > 1500) {
                        if (rival.trackPosition / 20000 > rival.count) {
                            rival.count++;
                            rival.dirX = rival.targetSpeeds[GameCanvas.randomInRange(0, rival.targetSpeeds.length - 1)];
                        }
                        if (rival.velocity < rival.dirX) {
                            rival.velocity += 3;
                        } else {
                            rival.velocity -= 5;
                        }
                    } else if (rival.velocity < rival.dirX) {
                        rival.velocity += 3;
                    }
                }
            } else if (rival.trackPosition > 1500) {
                if (rival.trackPosition / 20000 > rival.count) {
                    rival.count++;
                    rival.dirX = rival.targetSpeeds[GameCanvas.randomInRange(0, rival.targetSpeeds.length - 1)];
                }
                if (rival.velocity < rival.dirX) {
                    rival.velocity += 3;
                } else {
                    rival.velocity -= 5;
                }
            } else if (rival.velocity < rival.dirX) {
                rival.velocity += 3;
            }
            if (rival.screenY > 278) {
                rival.elapsed = 38;
                if (rival.trackPosition < 1500) {
                    rival.setSequence(2);
                } else {
                    rival.setSequence(1);
                }
            } else if (rival.screenY > 248) {
                rival.elapsed = 98;
                if (rival.trackPosition < 1500) {
                    rival.setSequence(4);
                } else if (this.curvature == 0) {
                    rival.setSequence(3);
                } else if (this.curvature < 0) {
                    if (this.curvature < -2) {
                        rival.setSequence(8);
                    } else {
                        rival.setSequence(7);
                    }
                } else if (this.curvature > 0) {
                    if (this.curvature > 2) {
                        rival.setSequence(10);
                    } else {
                        rival.setSequence(9);
                    }
                }
            } else if (rival.screenY > 200) {
                rival.elapsed = 165;
                if (rival.trackPosition < 1500) {
                    rival.setSequence(6);
                } else {
                    rival.setSequence(5);
                }
            } else {
                rival.elapsed = 190;
            }
            // Only screenY 225..359 is placed, which maps through screenY - 218 to geometry rows
            // 7..141. Lanes 1 and 4 sit at 3/7 of roadWidths, lane 2 at 9/8, and lanes 3 and 6 at
            // 13/8: about 21%, 56% and 81% across the road. With roadWidths 100 these are 42, 112
            // and 162. Any other pivotY keeps the previous screenX.
            if (rival.screenY >= 225 && rival.screenY < 360) {
                switch (rival.pivotY) {
                    case 1:
                        rival.screenX = this.xOffsets[rival.screenY - 218] + (3 * this.roadWidths[rival.screenY - 218] / 7);
                        break;
                    case 2:
                        rival.screenX = this.xOffsets[rival.screenY - 218] + (9 * this.roadWidths[rival.screenY - 218] / 8);
                        break;
                    case 3:
                        rival.screenX = this.xOffsets[rival.screenY - 218] + (13 * this.roadWidths[rival.screenY - 218] / 8);
                        break;
                    case 4:
                        rival.screenX = this.xOffsets[rival.screenY - 218] + (3 * this.roadWidths[rival.screenY - 218] / 7);
                        break;
                    case 6:
                        rival.screenX = this.xOffsets[rival.screenY - 218] + (13 * this.roadWidths[rival.screenY - 218] / 8);
                        break;
                }
                rival.drawImages(graphics, imageArr, x0 + rival.screenX, GameCanvas.viewOffsetY + rival.screenY, false);
            }
        } else if (rival.screenY >= 220) {
            rival.drawImages(graphics, imageArr, x0 + rival.screenX, GameCanvas.viewOffsetY + rival.screenY, false);
        }
    }

    /**
     * Places one scenery object by its distance ahead, position - depthOffset, and only within
     * 0..222. pivotY picks the layout: 6 is six copies right of the road, 1 is one copy left of
     * it, 2 is one copy right of it, and 3 is a checkered banner across it. Any other value draws
     * nothing but still records screenY.
     */
    public final void drawRoadsideObject(Graphics graphics, AnimationPlayer roadsideObject, Image image, int position, int x0) {
        int depth = position - roadsideObject.depthOffset;
        if (depth >= 0 && depth <= 222) {
            // Screen row for a point this far ahead on the track
            int row = (5776 - 25 * depth) / (46 + depth);
            // Depth 0 maps to row 125, depth 100 to (5776 - 2500) / 146 = 22, and depth 222 to row
            // 0, which this check drops; nearer objects therefore sit lower on screen.
            if (row >= 1 && row <= 142) {
                // pivotY 6 is drawn at 218 + row without viewOffsetY, unlike the other kinds. The
                // copies go at k / 6 of roadWidths for k = 13..18, past the right edge at 12 / 6.
                // With roadWidths 120, k = 13 gives 13 * 120 / 3 / 2 = 260, against an edge at
                // 240.
                if (roadsideObject.pivotY == 6) {
                    // While racing (state 10, or state 9 before a win or defeat), elapsed falls by
                    // playerSpeed >> 4 each frame; the other kinds below repeat this.
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        roadsideObject.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    // The sequence grows with nearness as row / 10, clamped to the last one the
                    // object has; row 57 picks sequence 5.
                    roadsideObject.setSequence(row / 10);
                    if (roadsideObject.getSequence() >= roadsideObject.data.frameSequences.length) {
                        roadsideObject.setSequence(roadsideObject.data.frameSequences.length - 1);
                    }
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 13 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 14 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 15 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 16 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 17 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 18 * this.roadWidths[row] / 3 / 2, 218 + row, false);
                }
                if (roadsideObject.pivotY == 1) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        roadsideObject.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    roadsideObject.setSequence(row / 10);
                    if (roadsideObject.getSequence() >= roadsideObject.data.frameSequences.length) {
                        roadsideObject.setSequence(roadsideObject.data.frameSequences.length - 1);
                    }
                    // -roadWidths / 7 puts the object just left of the road's left edge;
                    // roadWidths 70 gives -10.
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + -1 * this.roadWidths[row] / 7, GameCanvas.viewOffsetY + (218 + row), false);
                }
                if (roadsideObject.pivotY == 2) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        roadsideObject.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    roadsideObject.setSequence(row / 10);
                    if (roadsideObject.getSequence() >= roadsideObject.data.frameSequences.length) {
                        roadsideObject.setSequence(roadsideObject.data.frameSequences.length - 1);
                    }
                    roadsideObject.draw(graphics, image, x0 + this.xOffsets[row] + 13 * this.roadWidths[row] / 3 / 2, GameCanvas.viewOffsetY + (218 + row), false);
                }
                if (roadsideObject.pivotY == 3) {
                    if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                        roadsideObject.elapsed -= GameCanvas.playerSpeed >> 4;
                    }
                    // cellWidth is the full road width split into 12, rounded up when it does not
                    // divide evenly. roadWidths 100 gives 200 / 12 = 16, and 16 * 12 = 192 < 200,
                    // so cells are 17 wide and the banner 204.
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
                    // Frame thickness is row / 10, or 1 when that would be 0. Two bars mark the
                    // banner's top and bottom edges, and two posts run from the top down to the
                    // object's road row at 218 + row.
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
                // Recorded for every object in range, whether or not anything was drawn for its
                // pivotY.
                roadsideObject.screenY = 218 + row;
            }
        }
    }

    /**
     * Draws one track decal from its distance ahead, using the same depth-to-row mapping as the
     * scenery, and removes it once it has passed the player.
     */
    public final void drawMarker(Graphics graphics, Item item, int position, int x0) {
        if (position >= 0 && position <= 222) {
            int row = (5776 - 25 * position) / (46 + position);
            if (row >= 1 && row <= 142) {
                // The item's own position counts down by playerSpeed >> 4 per active frame, so it
                // moves toward 0 and then below it.
                if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                    item.position -= GameCanvas.playerSpeed >> 4;
                }
                // Kind 0 draws three short marks at 2/3, 1 and 5/4 of roadWidths from the left
                // edge; they are half a strip wide and shifted left by viewOffsetX. Kind 1 fills a
                // full-width band from y = viewOffsetY + 218, with height 4/3 of row, for
                // levelStage 1..5 only. Kind 2 draws the floating animation at a fixed y of 100.
                switch (item.kind) {
                    case 0:
                        graphics.setColor(item.color);
                        graphics.fillRect(x0 + (this.xOffsets[row] + this.roadWidths[row]) - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 217 + row, this.stripWidths[row] / 2, 1);
                        graphics.setColor(item.color);
                        graphics.fillRect(x0 + (this.xOffsets[row] + this.roadWidths[row] * 2 / 3) - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 217 + row, this.stripWidths[row] / 2, 1);
                        graphics.setColor(item.color);
                        graphics.fillRect(x0 + (this.xOffsets[row] + this.roadWidths[row] * 5 / 4) - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 217 + row, this.stripWidths[row] / 2, 1);
                        break;
                    case 1:
                        if (GameCanvas.levelStage - 1 == 0) {
                            graphics.setColor(item.color);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 1) {
                            graphics.setColor(item.color);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 2) {
                            graphics.setColor(item.color);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 3) {
                            graphics.setColor(item.color);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        } else if (GameCanvas.levelStage - 1 == 4) {
                            graphics.setColor(item.color);
                            graphics.fillRect(0 - GameCanvas.viewOffsetX, GameCanvas.viewOffsetY + 218, 360, row * 4 / 3);
                        }
                        break;
                    case 2:
                        GameCanvas.floatAnim.drawImages(graphics, GameCanvas.skyImages, x0 + GameCanvas.backdropOffsetX + GameCanvas.floatAnim.totalTime, 100, false);
                        break;
                }
                // Kinds 0 and 1 are removed from GameCanvas.decals once position goes negative;
                // kind 2 is never removed here.
                if (item.position < 0 && item.kind != 2) {
                    GameCanvas.decals.removeElement(item);
                }
            }
        }
    }

    /**
     * Draws the minimap at (280, 10) with a green dot for each rival and then a red dot for the
     * player, so the player's dot ends up on top.
     */
    public final void drawProgressMap(Graphics graphics) {
        graphics.drawImage(GameCanvas.minimapImage, 280, 10, 0);
        graphics.setColor(0, 255, 0);
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            AnimationPlayer rival = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
            int point;
            // Point index is the position within the current lap divided by mapPointSpacing; past
            // the last point or below zero it falls back to point 0. With spacing 5000, a rival on
            // lap 2 at 192000 is 7000 into the lap, which is point 1.
            if ((rival.trackPosition - ((rival.lap - 1) * 185000)) / this.mapPointSpacing >= this.mapPoints.length) {
                point = 0;
            } else {
                point = (rival.trackPosition - ((rival.lap - 1) * 185000)) / this.mapPointSpacing;
            }
            if (point < 0) {
                point = 0;
            }
            graphics.fillRect(280 + this.mapPoints[point][0], 10 + this.mapPoints[point][1], 3, 3);
        }
        graphics.setColor(255, 0, 0);
        int point;
        // Same mapping for the player, using distance and lap.
        if ((this.distance - ((this.lap - 1) * 185000)) / this.mapPointSpacing >= this.mapPoints.length) {
            point = 0;
        } else {
            point = (this.distance - ((this.lap - 1) * 185000)) / this.mapPointSpacing;
        }
        if (point < 0) {
            point = 0;
        }
        graphics.fillRect(280 + this.mapPoints[point][0], 10 + this.mapPoints[point][1], 3, 3);
    }

    /**
     * Moves a pickup toward the player and draws it in one of three lanes, with a sprite sized by
     * nearness. A pickup on sequence 21 is only redrawn at its stored screen position, with no
     * movement.
     */
    public final void drawPickup(Graphics graphics, AnimationPlayer pickup, int position, int lane, int x0, Image[] imageArr) {
        if (pickup.getSequence() != 21) {
            int depth = position - pickup.depthOffset;
            if (depth < 0 || depth > 222) {
                return;
            }
            int row = (5776 - 25 * depth) / (46 + depth);
            if (row < 1 || row > 142) {
                return;
            }
            // depthOffset grows by playerSpeed / 20 per active frame through a 7-bit fractional
            // accumulator: speed 40 adds (40 << 8) / 40 = 256, which is 2 units. row was computed
            // before this step, so the move shows on the next frame.
            if (GameCanvas.state == 10 || GameCanvas.state == 9 && !GameCanvas.raceWon && !GameCanvas.defeated) {
                pickup.depthOffsetAccum += (GameCanvas.playerSpeed << 8) / 40;
                pickup.depthOffset = pickup.depthOffsetAccum >> 7;
            }
            // The sequence is a base per itemKind (1..4 give 0, 3, 6, 9), plus 1 past row 25 and
            // plus 2 past row 50; later checks overwrite earlier ones. Any other itemKind keeps
            // the current sequence.
            if (row > 0) {
                if (pickup.itemKind == 1) {
                    pickup.setSequence(0);
                } else if (pickup.itemKind == 2) {
                    pickup.setSequence(3);
                } else if (pickup.itemKind == 3) {
                    pickup.setSequence(6);
                } else if (pickup.itemKind == 4) {
                    pickup.setSequence(9);
                }
            }
            if (row > 25) {
                if (pickup.itemKind == 1) {
                    pickup.setSequence(1);
                } else if (pickup.itemKind == 2) {
                    pickup.setSequence(4);
                } else if (pickup.itemKind == 3) {
                    pickup.setSequence(7);
                } else if (pickup.itemKind == 4) {
                    pickup.setSequence(10);
                }
            }
            if (row > 50) {
                if (pickup.itemKind == 1) {
                    pickup.setSequence(2);
                } else if (pickup.itemKind == 2) {
                    pickup.setSequence(5);
                } else if (pickup.itemKind == 3) {
                    pickup.setSequence(8);
                } else if (pickup.itemKind == 4) {
                    pickup.setSequence(11);
                }
            }
            // Lanes 5..9 place the pickup at roadWidths / 2, a quarter of the way across; lane 10
            // at the centre; and lanes 11..15 at three quarters. Any other lane leaves it undrawn,
            // with screenX and screenY unchanged. screenX stored here already includes x0.
            if (lane >= 5 && lane < 10) {
                if (pickup.getSequence() != 21) {
                    pickup.screenX = x0 + this.xOffsets[row] + this.roadWidths[row] / 2;
                    pickup.screenY = 218 + row;
                    pickup.drawImages(graphics, imageArr, pickup.screenX, GameCanvas.viewOffsetY + pickup.screenY, false);
                } else {
                    pickup.update(false);
                }
            } else if (lane == 10) {
                if (pickup.getSequence() != 21) {
                    pickup.screenX = x0 + this.xOffsets[row] + this.roadWidths[row];
                    pickup.screenY = 218 + row;
                    pickup.drawImages(graphics, imageArr, pickup.screenX, GameCanvas.viewOffsetY + pickup.screenY, false);
                } else {
                    pickup.update(false);
                }
            } else if (lane > 10 && lane <= 15) {
                if (pickup.getSequence() != 21) {
                    pickup.screenX = x0 + this.xOffsets[row] + this.roadWidths[row] + this.roadWidths[row] / 2;
                    pickup.screenY = 218 + row;
                    pickup.drawImages(graphics, imageArr, pickup.screenX, GameCanvas.viewOffsetY + pickup.screenY, false);
                } else {
                    pickup.update(false);
                }
            }
            // screenY is 218 + row, so reaching 300 means row 82 or more; the pickup is then
            // removed from GameCanvas.pickups.
            if (pickup.screenY >= 300) {
                GameCanvas.pickups.removeElement(pickup);
            }
        } else {
            pickup.drawImages(graphics, imageArr, pickup.screenX, GameCanvas.viewOffsetY + pickup.screenY, false);
        }
    }

    /**
     * One simulation step per call. It runs the start countdown; after the start it updates player
     * speed, curvature, the curve segment, the stripe cycle, distance, rival collisions and
     * movement, and the standings.
     */
    public final void update() {
        if (this.running) {
            // 1800 / 60 means the start comes on the 30th call; running ends when countdown passes
            // -2000, on the 64th call.
            this.countdown -= 60;
            if (this.countdown <= 0) {
                this.raceStarted = true;
                System.currentTimeMillis();
            }
            if (this.countdown < -2000) {
                this.running = false;
            }
        }
        if (this.raceStarted) {
            // Acceleration is switched back on unless braking or the player's car is on sequence
            // 21.
            if (!GameCanvas.accelerating && GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence() != 21 && !GameCanvas.braking) {
                GameCanvas.accelerating = true;
            }
            // speedAccum moves in steps of 320 * (boostLevel + 1) toward a cap of the racer's top
            // speed raised 14% per boost level; the cap is inclusive only without boost. Above the
            // cap it drops by the same step even when not accelerating. With top speed 100 and
            // boost 2 the cap is 128, and each step adds 960 / 256 = 3.75 speed units.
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
            // steerDirection 3 zeroes playerSpeed for the curvature, segment and stripe steps
            // below; playerSpeed is read back from speedAccum before distance is advanced.
            if (GameCanvas.steerDirection != 3) {
                GameCanvas.playerSpeed = this.speedAccum >> 8;
            } else {
                GameCanvas.playerSpeed = 0;
            }
            // Both modes apply the same rule: curvatureAccum moves toward the segment's
            // CURVE_VALUES target by speed / 2 + 16 - speed / 16. At speed 64 that is 44 per
            // update, so one curve step takes about six updates.
            if (GameCanvas.speedMode) {
                if (this.curvature < GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                    this.curvatureAccum += ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
                } else if (this.curvature > GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                    this.curvatureAccum -= ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
                }
            } else if (this.curvature < GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                this.curvatureAccum += ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
            } else if (this.curvature > GameConfig.CURVE_VALUES[((GameCanvas.levelStage - 1) * 3) + this.variant][this.segmentIndex]) {
                this.curvatureAccum -= ((GameCanvas.playerSpeed / 2) + 16) - (GameCanvas.playerSpeed / 16);
            }
            // segmentRemain counts down the current segment. Once it goes negative the next
            // segment starts, wrapping after the last, and its length is the gap between
            // cumulative CURVE_POSITIONS entries (the first entry itself after a wrap). Any
            // overshoot below zero is dropped.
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
            // Curvature changes only here; the draw methods index shiftTable with its absolute
            // value.
            this.curvature = this.curvatureAccum >> 8;
            // The stripe cycle advances by playerSpeed * 18 with boost and * 10 otherwise, in
            // 1/256 steps. Speed 64 without boost adds 640, which is 2.5 cycles per update. On
            // reaching 30, both the index and the accumulator restart at 0.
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
            // The clamp keeps speed from going negative before distance is added.
            if (this.speedAccum < 0) {
                this.speedAccum = 0;
            }
            GameCanvas.playerSpeed = this.speedAccum >> 8;
            this.distance += GameCanvas.playerSpeed;
            // Each rival within 30 pixels of the player's car in both x (rival x shifted by
            // scrollX) and y, while the car is not on sequence 21, takes 32000 off speedAccum. The
            // clamp above only applies on the next call.
            for (int i = 0; i < GameCanvas.rivals.size(); i++) {
                AnimationPlayer rival = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
                if (this.raceStarted) {
                    if (GameCanvas.absoluteDifference(GameCanvas.cars[GameCanvas.selectedCarIndex].screenX, rival.screenX + GameCanvas.scrollX) <= 30
                            && GameCanvas.absoluteDifference(GameCanvas.cars[GameCanvas.selectedCarIndex].screenY, rival.screenY) <= 30
                            && GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence() != 21) {
                        System.out.println("碰撞敌车");
                        this.speedAccum -= 32000;
                    }
                    // Rivals keep moving through lap 3; from lap 4 on, they stop once 2500 units
                    // past raceLength.
                    if (rival.lap < 4) {
                        rival.trackPosition += rival.velocity;
                    } else if (rival.trackPosition - this.raceLength < 2500) {
                        rival.trackPosition += rival.velocity;
                    }
                }
            }
            // A crash takes off the same 32000 and refreshes playerSpeed at once; the result is
            // not clamped until the next call.
            if (this.crashed) {
                this.speedAccum -= 32000;
                GameCanvas.playerSpeed = this.speedAccum >> 8;
            }
            // Both modes rank the same way, since refreshRanks only forwards to updateRanks.
            if (GameCanvas.speedMode) {
                updateRanks();
            } else {
                refreshRanks();
            }
        }
    }

    /**
     * Sets rows startRow down to endRow inclusive; nothing is written when startRow is below
     * endRow.
     */
    private void setMarkings(int cycle, int startRow, int endRow, boolean stripe) {
        for (int i = startRow; i >= endRow; i--) {
            this.markings[cycle][i] = stripe;
        }
    }

    /**
     * Loads a resource image. On IOException it logs the path and returns null, so callers receive
     * null for that image.
     */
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

    /**
     * Sorts rivals by track position and gives them ranks 1..n, then moves each rival the player
     * is ahead of down one place. A rival counts as ahead unless it trails the player by 500 or
     * more. Rivals at 9000, 7000 and 4000 with the player at 6000 get ranks 1, 2 and 4, and
     * racePosition 3.
     */
    private void updateRanks() {
        sortOpponents();
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            AnimationPlayer rival = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
            rival.rank = i + 1;
            // Rivals are in descending order, so the last one still ahead sets racePosition to its
            // rank + 1.
            if (rival.trackPosition + 500 > this.distance) {
                GameCanvas.racePosition = (byte) (rival.rank + 1);
            } else {
                rival.rank++;
            }
        }
        // No rival on rank 1 means the player leads, which also covers an empty rival list.
        if (leaderStatus() == -1) {
            GameCanvas.racePosition = 1;
        }
    }

    // Returns 1 if some opponent holds first place, otherwise -1
    private static int leaderStatus() {
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            if (((AnimationPlayer) GameCanvas.rivals.elementAt(i)).rank == 1) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Bubble sort by trackPosition, highest first; ties keep their order because only a strictly
     * smaller position swaps. The shared GameCanvas.rivals vector is emptied and refilled in that
     * order, so any index into it refers to a different rival after this call.
     */
    private static void sortOpponents() {
        AnimationPlayer[] rivalArray = new AnimationPlayer[GameCanvas.rivals.size()];
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            rivalArray[i] = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
        }
        int last = rivalArray.length - 1;
        for (int pass = 0; pass < rivalArray.length - 1; pass++) {
            for (int j = 0; j < last - pass; j++) {
                if (rivalArray[j].trackPosition < rivalArray[j + 1].trackPosition) {
                    AnimationPlayer swap = rivalArray[j];
                    rivalArray[j] = rivalArray[j + 1];
                    rivalArray[j + 1] = swap;
                }
            }
        }
        GameCanvas.rivals.removeAllElements();
        for (int i = 0; i < rivalArray.length; i++) {
            GameCanvas.rivals.addElement(rivalArray[i]);
        }
    }
}
