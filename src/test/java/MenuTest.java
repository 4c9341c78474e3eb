/*
 * Starts a new game before each case and checks its starting data: 300 money and only track 0's
 * three levels open. It then walks the mode select (state 26) and the racer select (state 15) with
 * the keys a player would use.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** New game, mode and racer select, as a player goes through them. */
public class MenuTest {

    @Before
    public void newGame() {
        Emulator.mainMenu();
        Emulator.menu(Emulator.NEW_GAME);
        assertEquals(26, GameCanvas.state);
        assertEquals(300, GameCanvas.money);
        // Of the five tracks with three levels each, only track 0 is open in a new game.
        for (int track = 0; track < 5; track++) {
            for (int level = 0; level < 3; level++) {
                assertEquals(track == 0, GameCanvas.unlocked[track][level]);
            }
        }
        Emulator.paint();
    }

    @Test
    public void modeSelectSetsTheModeAndLeadsToRacerSelect() {
        // On mode select, DOWN moves to the second row, and FIRE picks speed mode and goes on to
        // racer select.
        Emulator.press(15, Emulator.DOWN, Emulator.FIRE);
        assertTrue(GameCanvas.speedMode);
        Emulator.press(26, Emulator.RIGHT_SOFT);
        // UP goes back to the first row, and the left soft key confirms as FIRE does, which gives
        // item mode.
        Emulator.press(15, Emulator.UP, Emulator.LEFT_SOFT);
        assertFalse(GameCanvas.speedMode);
        Emulator.paint();
        // Two right soft keys step back through racer select and mode select to the main menu.
        Emulator.press(5, Emulator.RIGHT_SOFT, Emulator.RIGHT_SOFT);
    }

    @Test
    public void racerSelectChoosesTheRacerTheCarsAreBuiltFor() {
        Emulator.press(15, Emulator.FIRE);
        Emulator.press(15, Emulator.RIGHT);
        assertEquals(1, GameCanvas.selectedRacer);
        // Pressing RIGHT on racer select moves to racer 1 and sets the selection animation to
        // sequence 1 to match.
        assertEquals(1, GameCanvas.racerSelectAnimation.getSequence());
        Emulator.paint();
        Emulator.press(16, Emulator.FIRE);
        // Choosing the racer builds one car for each path in AssetPaths.cfAnimPaths, and each of
        // the first seven starts with a count of 0.
        assertEquals(AssetPaths.cfAnimPaths.length, GameCanvas.cars.length);
        for (int car = 0; car < 7; car++) {
            assertEquals(0, GameCanvas.cars[car].count);
        }
        Emulator.paint();
        // The right soft key from the car screen returns to racer select, and the next one returns
        // to mode select, where selectedRacer is back to 0.
        Emulator.press(15, Emulator.RIGHT_SOFT);
        Emulator.waitFor(15);
        Emulator.press(26, Emulator.RIGHT_SOFT);
        assertEquals(0, GameCanvas.selectedRacer);
        Emulator.press(5, Emulator.RIGHT_SOFT);
    }
}
