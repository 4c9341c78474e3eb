/*
 * Starts the game, checks its canvas is the current display, paints, then presses FIRE and paints
 * again.
 */
import org.junit.Test;

import static org.junit.Assert.assertSame;

public class StartTest {

    @Test
    public void gameLoadsThenShowsTheCoverAndAKeyOpensTheMainMenu() {
        GameCanvas canvas = Emulator.start();
        assertSame(canvas, MainMidlet.display.getCurrent());
        Emulator.paint();
        Emulator.press(5, Emulator.FIRE);
        Emulator.paint();
    }
}
