/*
 * Drives an item-mode race through its pause menu. Pausing freezes the race distance and resuming
 * lets it move again. The second row opens help, the third toggles sound, and the fourth asks to
 * leave, where the left soft key goes back to the main menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pause menu of a race: resume, help, sound and back to the main menu. */
public class PauseTest {

    @Test
    public void pauseResumesShowsHelpSwitchesSoundAndLeavesTheRace() {
        TrackRenderer world = Emulator.race(false);
        // The left soft key during the race opens the pause menu (state 13).
        Emulator.press(13, Emulator.LEFT_SOFT);
        Emulator.paint();
        // The distance is sampled and then checked again after 300 ms; an unchanged value shows
        // that the game thread stopped advancing the race while paused.
        int distance = world.distance;
        Emulator.sleep(300);
        assertEquals("the race stands still", distance, world.distance);
        Emulator.press(10, Emulator.RIGHT_SOFT);
        Emulator.waitUntil("the race goes on", () -> world.distance > distance);

        // Pausing again and then pressing DOWN and FIRE opens help (state 7), and the right soft
        // key returns to the pause menu.
        Emulator.press(7, Emulator.LEFT_SOFT, Emulator.DOWN, Emulator.FIRE);
        Emulator.paint();
        Emulator.press(13, Emulator.RIGHT_SOFT);
        Emulator.press(13, Emulator.DOWN, Emulator.FIRE);
        assertTrue(MainMidlet.gameCanvas.soundMuted);
        // The fourth row, the pauseMenuIndex 3 that Emulator.mainMenu also uses, opens state 13
        // again after painting. Its left soft key then leads through state 27 to the main menu.
        Emulator.press(13, Emulator.DOWN, Emulator.FIRE);
        Emulator.paint();
        Emulator.press(27, Emulator.LEFT_SOFT);
        Emulator.waitFor(5);
        Emulator.paint();
    }
}
