/*
 * Checks that a first place wins the race, pays 200, opens world 2 and saves one record. A second
 * race, on the difficulty select's second row, must restart the race clock, keep car 0's count at
 * its CAR_USES value, and pay 170 plus half of it for second place.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RaceWinTest {

    @Test
    public void aWonRacePaysTheBonusByRankOpensTheNextTrackAndSaves() throws Exception {
        Emulator.race(false);
        assertEquals(0, GameCanvas.money);
        Emulator.paint();
        // The clock has to be running before nearFinish so that raceTime can show later that the
        // next race resets it.
        Emulator.waitUntil("the race clock runs", () -> GameCanvas.raceTimeMs > 0);
        Emulator.nearFinish(0);
        Emulator.waitUntil("won", () -> GameCanvas.raceWon);
        assertEquals(1, GameCanvas.racePosition);
        assertFalse(GameCanvas.defeated);
        long raceTime = GameCanvas.raceTimeMs;
        Emulator.collectResult();
        // The win was taken from a money of 0, so the 200 is the whole first-place pay.
        assertEquals(200, GameCanvas.money);
        // The win opens unlocked[1][0] and unlocked[1][2], while unlocked[2][0] stays false.
        assertTrue(GameCanvas.unlocked[1][0] && GameCanvas.unlocked[1][2]);
        assertFalse(GameCanvas.unlocked[2][0]);
        // The save is one record in store f1 of the in-memory record store that Emulator starts
        // with.
        assertEquals(1, RecordStore.openRecordStore("f1", false).getNumRecords());
        Emulator.paint();

        // Two FIREs go from the car screen to the difficulty select (state 18), and DOWN picks its
        // second row.
        Emulator.press(18, Emulator.FIRE, Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor(10);
        Emulator.waitUntil("countdown over", () -> Emulator.world().raceStarted);
        assertTrue("the clock starts again", GameCanvas.raceTimeMs < raceTime);
        assertEquals("car 0 is kept for good", GameConfig.CAR_USES[0], GameCanvas.cars[0].count);
        Emulator.nearFinish(1);
        Emulator.waitUntil("won", () -> GameCanvas.raceWon);
        assertEquals(2, GameCanvas.racePosition);
        Emulator.collectResult();
        // The expected 455 is the 200 already held plus 170 and 170 / 2 = 85.
        assertEquals("second on the normal level", 200 + 170 + 170 / 2, GameCanvas.money);
    }
}
