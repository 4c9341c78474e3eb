import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
    /** Rows of the main menu. */
    static final int NEW_GAME = 0, CONTINUE = 1, MORE_GAMES = 2, SOUND = 3, HELP = 4, ABOUT = 5, EXIT = 6;

    private static boolean started;
    private static int menuRow;
    private static int modeRow;

    private Emulator() {
    }

    /** Starts the game once and waits for the cover screen. */
    static GameCanvas start() {
        if (!started) {
            started = true;
            Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "360", "360",
                    "--rms", "memory", "MainMidlet"});
            waitFor(4);
        }
        return MainMidlet.gameCanvas;
    }

    /** Starts the game if need be, leaves a race by its pause menu, and goes back to the main menu by the right soft key. */
    static void mainMenu() {
        start();
        if (GameCanvas.state == 9 || GameCanvas.state == 10) {
            waitUntil("countdown over", () -> world().raceStarted);
            press(13, LEFT_SOFT);
            while ((Integer) field("pauseMenuIndex") != 3) {
                press(DOWN);
            }
            press(27, FIRE, LEFT_SOFT);
            waitFor(5);
        }
        if (GameCanvas.state == 4) {
            press(FIRE);
        }
        for (int i = 0; i < 8 && GameCanvas.state != 5; i++) {
            press(RIGHT_SOFT);
        }
        assertEquals(5, GameCanvas.state);
    }

    /** On the main menu, moves the cursor down to the row and presses FIRE. */
    static void menu(int row) {
        assertEquals(5, GameCanvas.state);
        for (; menuRow != row; menuRow = (menuRow + 1) % 7) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Presses and releases the key on the display's event thread, as the device delivers keys. */
    static void press(int key) {
        onEventThread(() -> {
            MainMidlet.gameCanvas.keyPressed(key);
            MainMidlet.gameCanvas.keyReleased(key);
        });
    }

    /** Runs the code in turn with the display's events (keys and paints), and waits for it. */
    static void onEventThread(Runnable code) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] thrown = new Throwable[1];
        MainMidlet.display.callSerially(() -> {
            try {
                code.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue("event thread answers", done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /** Presses the keys in turn, then checks the state they lead to. */
    static void press(int state, int... keys) {
        for (int key : keys) {
            press(key);
        }
        assertEquals(state, GameCanvas.state);
    }

    /** From the main menu: a new game in speed or item mode, racer 0, car 0 bought; returns on the track select, at track 1. */
    static void trackSelect(boolean speedMode) {
        mainMenu();
        menu(NEW_GAME);
        if (GameCanvas.alertShown) {
            press(5, LEFT_SOFT); // "clear save?": yes
            press(26, FIRE);
        }
        if ((modeRow == 1) != speedMode) {
            press(DOWN);
            modeRow ^= 1;
        }
        press(16, FIRE, FIRE);
        press(17, LEFT_SOFT, LEFT_SOFT, FIRE);
        if (GameCanvas.levelStage != 1) {
            press(LEFT); // from the back button or track 2 to track 1
        }
    }

    /** As trackSelect, then track 1 raced; returns once the race is loaded and its start countdown runs. */
    static TrackRenderer countdown(boolean speedMode) {
        trackSelect(speedMode);
        press(18, FIRE);
        press(FIRE);
        waitFor(speedMode ? 9 : 10);
        return world();
    }

    /** As countdown; returns once the start countdown is over. */
    static TrackRenderer race(boolean speedMode) {
        TrackRenderer world = countdown(speedMode);
        waitUntil("countdown over", () -> world.raceStarted);
        return world;
    }

    /**
     * Puts the player just before the finish line, on the road, with the first rivals past it and
     * the others far behind.
     */
    static void nearFinish(int rivalsAhead) {
        TrackRenderer world = world();
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            AnimationPlayer rival = (AnimationPlayer) GameCanvas.rivals.elementAt(i);
            rival.trackPosition = i < rivalsAhead ? world.raceLength + 2400 : 1000;
            rival.lap = i < rivalsAhead ? 4 : 1;
        }
        world.lap = 4;
        world.distance = world.raceLength - 1000;
        world.speedAccum = 180 << 8;
        GameCanvas.scrollX = -110;
        GameCanvas.cars[GameCanvas.selectedCarIndex].setSequence(0);
    }

    /** Gives the player the item of that id (1 to 6) to hold, as a pick-up does. */
    static void hold(int id) {
        Action action = new Action();
        action.id = id;
        GameCanvas.heldItems.addElement(action);
    }

    /** Waits for the result banner to settle, then presses the left soft key: back to the car screen. */
    static void collectResult() {
        waitUntil("result banner shown", () -> GameCanvas.resultBannerY > 80);
        paint();
        press(16, LEFT_SOFT);
    }

    static TrackRenderer world() {
        return (TrackRenderer) field("world");
    }

    /** A private field of the canvas, as the game sees it. */
    static Object field(String name) {
        try {
            Field field = GameCanvas.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(MainMidlet.gameCanvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to 20 s for the game thread to reach the state; fails if it does not. */
    static void waitFor(int state) {
        waitUntil("state " + state, () -> GameCanvas.state == state);
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        drive(what, condition, false);
    }

    /** Waits as waitUntil does, keeping the car in the middle of the road as a player steering would. */
    static void driveUntil(String what, BooleanSupplier condition) {
        drive(what, condition, true);
    }

    private static void drive(String what, BooleanSupplier condition, boolean steer) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (steer) {
                GameCanvas.scrollX = -110;
            }
            sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Paints the current screen into an image: throws if something the screen draws is missing. */
    static void paint() {
        onEventThread(() -> MainMidlet.gameCanvas.paint(Image.createImage(360, 360).getGraphics()));
        assertTrue("game thread alive", MainMidlet.gameCanvas.gameThread.isAlive());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
