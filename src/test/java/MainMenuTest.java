/*
 * Runs each case from a fresh main menu: Continue with no save raises an alert, Sound stops and
 * restarts the music player, and Help and About scroll and return with the right soft key.
 */
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Continue with no save, sound, help and about, from the main menu. */
public class MainMenuTest {

    @Before
    public void mainMenu() {
        Emulator.mainMenu();
    }

    @Test
    public void continueWithNoSaveSaysThereIsNoProgress() {
        Emulator.menu(Emulator.CONTINUE);
        assertEquals(5, GameCanvas.state);
        assertTrue(GameCanvas.alertShown);
        // The alert text is compared exactly as the game stores it, as one line. Nothing is saved
        // yet in the in-memory record store that Emulator starts the emulator with.
        assertArrayEquals(new String[]{"当前无进度。"}, GameCanvas.messageLines);
        Emulator.paint();
        // FIRE closes the alert and leaves the game on the main menu (state 5).
        Emulator.press(5, Emulator.FIRE);
        assertFalse(GameCanvas.alertShown);
    }

    @Test
    public void soundSwitchStopsAndPlaysTheMusic() {
        GameCanvas canvas = MainMidlet.gameCanvas;
        // players[0] is fetched before the switch so that the same player object is checked on
        // both sides of the toggle.
        Player music = ((MidiPlayer) Emulator.field("sound")).players[0];
        assertEquals("playing from the start", Player.STARTED, music.getState());
        Emulator.menu(Emulator.SOUND);
        // Muting sets soundSetting to 1 along with soundMuted.
        assertTrue(canvas.soundMuted);
        assertEquals(1, canvas.soundSetting);
        assertTrue(music.getState() != Player.STARTED);
        Emulator.paint();
        Emulator.press(Emulator.FIRE);
        assertFalse(canvas.soundMuted);
        assertEquals(Player.STARTED, music.getState());
    }

    @Test
    public void helpAndAboutScrollAndGoBackToTheMenu() {
        Emulator.menu(Emulator.HELP);
        Emulator.paint();
        // DOWN scrolls help and stays on state 7, and the right soft key returns to the menu;
        // About, in state 8, takes both DOWN and UP.
        Emulator.press(7, Emulator.DOWN);
        Emulator.press(5, Emulator.RIGHT_SOFT);
        Emulator.menu(Emulator.ABOUT);
        Emulator.paint();
        Emulator.press(8, Emulator.DOWN, Emulator.UP);
        Emulator.press(5, Emulator.RIGHT_SOFT);
    }
}
