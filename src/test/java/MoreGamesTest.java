/*
 * Checks that the More Games row asks the platform to open a link and then stops the game. The
 * test watches System.out for the link request, then waits for GameCanvas.active to clear and the
 * game thread to end.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreGamesTest {

    @Test
    public void moreGamesOpensTheGamesLinkAndQuits() {
        Emulator.mainMenu();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is replaced by an autoflushing buffer and restored in finally, so the output
        // of other tests still reaches the console.
        System.setOut(new PrintStream(log, true));
        try {
            Emulator.menu(Emulator.MORE_GAMES);
            Emulator.waitUntil("link requested", () -> log.toString().contains("http://games.example/gamecms/go/jpgd"));
        } finally {
            System.setOut(out);
        }
        assertFalse(GameCanvas.active);
        Emulator.waitUntil("game thread ended", () -> !MainMidlet.gameCanvas.gameThread.isAlive());
    }
}
