/*
 * Drives a speed-mode race to check the boost. The energy starts at 96 with boostState 1, and FIRE
 * at top speed sets boostState to 2. The screen then shakes, the speed passes the top speed with
 * boostLevel 1, and the zoom widens. After that boostState goes back to 1, the speed falls to the
 * top speed, and the energy fills again.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Speed mode: FIRE spends the energy on a boost, which then fills again over time. */
public class BoostTest {

    /**
     * energy is a private byte field of the canvas, so it is read by reflection and unboxed.
     */
    private static int energy() {
        return (Byte) Emulator.field("energy");
    }

    @Test
    public void fireSpendsTheEnergyOnAFasterShakingZoomedBoostThatEnds() {
        TrackRenderer world = Emulator.race(true);
        assertEquals(96, energy());
        assertEquals(1, GameCanvas.boostState);
        int topSpeed = GameCanvas.getTopSpeed(GameCanvas.selectedRacer);
        // The boost is fired at near top speed so that the later check for going more than 10
        // above the top speed shows the boost, not normal acceleration.
        Emulator.driveUntil("at top speed", () -> GameCanvas.playerSpeed >= topSpeed - 2);

        Emulator.press(Emulator.FIRE);
        assertEquals(2, GameCanvas.boostState);
        Emulator.driveUntil("the screen shakes", () -> GameCanvas.shakeTicks > 0);
        Emulator.driveUntil("boosted past the top speed", () -> GameCanvas.playerSpeed > topSpeed + 10);
        assertEquals(1, GameCanvas.boostLevel);
        Emulator.driveUntil("zoomed", () -> world.zoom > 60);
        // Painting while zoomed checks that the boosted view draws without throwing.
        Emulator.paint();
        Emulator.driveUntil("the boost ends", () -> GameCanvas.boostState == 1);
        int spent = energy();
        // Draining 32 from 96 would leave 64. The bound of 80 also allows for energy that refills
        // while the boost is still on.
        assertTrue("32 drained, some filled meanwhile", spent < 96 - 16);
        Emulator.driveUntil("back to the top speed", () -> GameCanvas.boostLevel == 0 && GameCanvas.playerSpeed <= topSpeed);
        Emulator.driveUntil("energy fills again", () -> energy() > spent);
    }
}
