/*
 * Checks that Exit on the main menu first asks for confirmation, which the right soft key cancels.
 * On the second try, FIRE moves to state 24, and the right soft key there clears GameCanvas.active
 * and ends the game thread.
 */
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitTest {

    @Test
    public void exitAsksThenShowsTheChannelAndQuits() {
        Emulator.mainMenu();
        Emulator.menu(Emulator.EXIT);
        assertTrue(GameCanvas.confirmExit);
        Emulator.paint();
        // The right soft key on the confirmation keeps the game on the main menu (state 5).
        Emulator.press(5, Emulator.RIGHT_SOFT);
        assertFalse(GameCanvas.confirmExit);
        Emulator.menu(Emulator.EXIT);
        Emulator.press(24, Emulator.FIRE);
        Emulator.paint();
        Emulator.press(Emulator.RIGHT_SOFT);
        assertFalse(GameCanvas.active);
        Emulator.waitUntil("game thread ended", () -> !MainMidlet.gameCanvas.gameThread.isAlive());
    }
}
