/*
 * Wins a race, collects the result and changes the chosen racer. It then wipes money, unlocks and
 * car 0's count in memory to mimic a restart, and checks that Continue restores them from the
 * record store. Next it checks the New game dialog: right soft keeps the single record in store
 * "f1", left soft empties the store, and the game then starts from fresh values. Each step relies
 * on the state the previous Emulator calls left behind.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The save written after a race's result: Continue reads it back, New game offers to clear it. */
public class SaveTest {

    @Test
    public void continueReadsBackTheSaveAndNewGameClearsIt() throws Exception {
        Emulator.race(false);
        Emulator.nearFinish(0);
        Emulator.waitUntil("won", () -> GameCanvas.raceWon);
        Emulator.collectResult();
        Emulator.press(15, Emulator.RIGHT_SOFT);
        Emulator.press(Emulator.RIGHT);
        assertEquals("racer 1 is chosen", 1, GameCanvas.selectedRacer);
        // as after a restart of the game: what is in memory is gone, the record store stays
        GameCanvas.money = 0;
        // A fresh all-false array, so any true value read after Continue must come from the save.
        GameCanvas.unlocked = new boolean[5][3];
        GameCanvas.cars[0].count = 0;

        Emulator.mainMenu();
        Emulator.menu(Emulator.CONTINUE);
        assertEquals(26, GameCanvas.state);
        assertEquals(200, GameCanvas.money);
        // Reads 0 although racer 1 was chosen before the reset, which shows selectedRacer is taken
        // from the save.
        assertEquals("racer 0 of the save", 0, GameCanvas.selectedRacer);
        assertTrue(GameCanvas.unlocked[0][0] && GameCanvas.unlocked[1][0]);
        assertFalse(GameCanvas.unlocked[2][0]);
        assertEquals(GameConfig.CAR_USES[0], GameCanvas.cars[0].count);
        Emulator.press(16, Emulator.FIRE);

        Emulator.mainMenu();
        Emulator.menu(Emulator.NEW_GAME);
        assertEquals(1, GameCanvas.dialogType);
        Emulator.paint();
        Emulator.press(5, Emulator.RIGHT_SOFT);
        // Right soft closes the dialog without clearing anything.
        assertEquals("kept", 1, RecordStore.openRecordStore("f1", false).getNumRecords());
        Emulator.menu(Emulator.NEW_GAME);
        Emulator.press(5, Emulator.LEFT_SOFT);
        // Left soft confirms, which removes the saved record.
        assertEquals("cleared", 0, RecordStore.openRecordStore("f1", false).getNumRecords());
        Emulator.press(26, Emulator.FIRE);
        assertEquals(300, GameCanvas.money);
        assertFalse(GameCanvas.unlocked[1][0]);
    }
}
