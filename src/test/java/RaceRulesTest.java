/*
 * Sets race fields directly (rival trackPosition, world distance, speedAccum, scrollX, segment
 * index and remainder) and waits for the game thread to react. Laps and rank must follow the
 * progress, the road edge must slow the car, and a world 2 track must start on its own curve table
 * and wrap to the first curve at the lap's end.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules a race rests on, seen over its frames: laps, rank and the road's edge. */
public class RaceRulesTest {

    /** As Emulator.trackSelect, with world 2 open and picked; returns on its track (difficulty) select. */
    private static void world2(boolean speedMode) {
        Emulator.trackSelect(speedMode);
        // unlocked[1][0] is set by hand so that RIGHT on the track select can reach world 2
        // without a race having been won.
        GameCanvas.unlocked[1][0] = true;
        Emulator.press(18, Emulator.RIGHT, Emulator.FIRE);
        assertEquals(2, GameCanvas.levelStage);
    }

    @Test
    public void lapsAndRankFollowTheProgressAndTheRoadEdgeSlowsTheCar() {
        TrackRenderer world = Emulator.race(true);
        AnimationPlayer leader = (AnimationPlayer) GameCanvas.rivals.elementAt(0);
        AnimationPlayer last = (AnimationPlayer) GameCanvas.rivals.lastElement();
        // The test takes a lap to be 185000 units. The first two rivals, at two laps plus 100,
        // should reach lap 3, and the others, at 10000, stay on lap 1.
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            ((AnimationPlayer) GameCanvas.rivals.elementAt(i)).trackPosition = i < 2 ? 2 * 185000 + 100 : 10000;
        }
        // At 1400 short of a lap, the player crosses into lap 2 within a few frames.
        world.distance = 185000 - 1400;
        Emulator.waitUntil("player on lap 2", () -> world.lap == 2);
        Emulator.waitUntil("leader on lap 3", () -> leader.lap == 3);
        // Rank counts the cars further along, so two rivals ahead make the player third.
        Emulator.waitUntil("third, behind two", () -> GameCanvas.racePosition == 3);
        assertEquals(1, last.lap);
        Emulator.paint();

        // speedAccum is set to 170 shifted left by 8, as nearFinish does with 180. After 300 ms on
        // the road the speed stays above 100.
        world.speedAccum = 170 << 8;
        GameCanvas.scrollX = -110;
        GameCanvas.cars[GameCanvas.selectedCarIndex].setSequence(0);
        Emulator.sleep(300);
        assertTrue("keeps its speed on the road", GameCanvas.playerSpeed > 100);
        // scrollX -110 is the road's middle and 40 is past its edge. LEFT is pressed without being
        // released so that the steering stays held until the speed drops below 50.
        GameCanvas.scrollX = 40;
        Emulator.onEventThread(() -> MainMidlet.gameCanvas.keyPressed(Emulator.LEFT));
        Emulator.waitUntil("slowed down at the edge", () -> GameCanvas.playerSpeed < 50);
        Emulator.onEventThread(() -> MainMidlet.gameCanvas.keyReleased(Emulator.LEFT));
        // After the key is released at the edge, the car shows sequence 22.
        assertEquals(22, GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence());
    }

    @Test
    public void aTrackOfWorld2BeginsWithItsOwnFirstCurve() {
        world2(true);
        Emulator.press(Emulator.FIRE);
        // The race must begin with the first segment length of CURVE_POSITIONS[3], the table this
        // test takes for world 2's first track.
        assertEquals(GameConfig.CURVE_POSITIONS[3][0], Emulator.world().segmentRemain);
        Emulator.waitFor(9);
    }

    @Test
    public void theThirdTrackOfWorld2GoesOnIntoItsNextLap() {
        world2(false);
        // On the difficulty select, two DOWNs pick the third track, and item mode then waits for
        // race state 10.
        Emulator.press(18, Emulator.DOWN, Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(10);
        TrackRenderer world = Emulator.world();
        Emulator.waitUntil("countdown over", () -> world.raceStarted);
        world.speedAccum = 170 << 8;
        world.segmentIndex = GameConfig.CURVE_POSITIONS[5].length - 1; // the last curve, up to the lap's end
        // A remainder of 1 ends the last curve within the next frames.
        world.segmentRemain = 1;
        // A segmentIndex of 0 shows that the curve table wrapped into the next lap.
        Emulator.waitUntil("back to the first curve", () -> world.segmentIndex == 0);
    }
}
