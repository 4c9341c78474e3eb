import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the game the way a phone does, in MicroEmulator's headless host (which creates MainMidlet
 * and calls startApp), once per test JVM, and drives it as a player: keys to the canvas, then a
 * wait for the game thread to reach a state. Surefire gives each test class a JVM of its own.
 */
final class Emulator {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    private static boolean started;

    private Emulator() {
    }

    /** Starts the game and waits for the cover screen. */
    static GameCanvas start() {
        if (!started) {
            started = true;
            Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "360", "360",
                    "--rms", "memory", "MainMidlet"});
        }
        waitFor(4);
        return MainMidlet.menuScreen;
    }

    static void press(int key) {
        MainMidlet.menuScreen.keyPressed(key);
        MainMidlet.menuScreen.keyReleased(key);
    }

    /** Presses the keys in turn, then checks the state they lead to. */
    static void press(int state, int... keys) {
        for (int key : keys) {
            press(key);
        }
        assertEquals(state, GameCanvas.state);
    }

    /** Waits up to 20 s for the game thread to reach the state; fails if it does not. */
    static void waitFor(int state) {
        long end = System.currentTimeMillis() + 20000;
        while (GameCanvas.state != state && System.currentTimeMillis() < end) {
            sleep(20);
        }
        assertEquals("state", state, GameCanvas.state);
    }

    /** Paints the current screen into an image: throws if something the screen draws is missing. */
    static void paint() {
        MainMidlet.menuScreen.paint(Image.createImage(360, 360).getGraphics());
        assertTrue("game thread alive", MainMidlet.menuScreen.gameThread.isAlive());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
