/*
 * Runs two speed-mode races in a row. Each is checked to start with the car at scrollX -110 and
 * the first three rivals 75 apart on screen. With five rivals moved past the finish, each race
 * then ends with the player sixth and defeated, still with 0 money and with unlocked[1][0] still
 * false.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RaceLossTest {

    @Test
    public void racesStartCentredAndARaceWhereTheRivalsFinishFirstIsLostAndPaysNothingAndSoIsTheNext() {
        for (int race = 0; race < 2; race++) {
            TrackRenderer world = Emulator.countdown(true);
            assertEquals("starts in the road's middle", -110, GameCanvas.scrollX);
            for (int lane = 0; lane < 3; lane++) {
                AnimationPlayer rival = (AnimationPlayer) GameCanvas.rivals.elementAt(lane);
                // A rival's screen x is measured against scrollX, so lanes 0, 1 and 2 come to 45,
                // 120 and 195.
                assertEquals("rival's screen x", 45 + 75 * lane, GameCanvas.scrollX + rival.screenX);
            }
            Emulator.waitUntil("countdown over", () -> world.raceStarted);
            // nearFinish(5) puts five rivals past the finish line on lap 4, so the player can at
            // best finish sixth.
            Emulator.nearFinish(5);
            Emulator.waitUntil("lost", () -> GameCanvas.defeated);
            assertFalse(GameCanvas.raceWon);
            assertEquals(6, GameCanvas.racePosition);
            Emulator.collectResult();
            // Emulator.trackSelect spends the 300 of a new game on car 0, so 0 here means the loss
            // paid nothing.
            assertEquals(0, GameCanvas.money);
            assertFalse(GameCanvas.unlocked[1][0]);
        }
    }
}
