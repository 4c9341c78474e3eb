/*
 * MIDlet entry point that builds a shared static instance, display and game canvas in its
 * constructor and starts a GameUpdater with them. It switches the display between a freshly made
 * loading screen and the game canvas, dropping the loading screen's data when leaving it. Commands
 * on its form either quit or ask the platform to open a web page.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements CommandListener {
    private boolean paused = false;
    public GameScreen loadingScreen;
    public static GameCanvas gameCanvas;
    public static Display display;
    public static MainMidlet instance;
    private Form mainForm;
    private Command linkCommand;
    private Command exitCommand;

    static {
        Runtime.getRuntime();
    }

    public MainMidlet() {
        initialize();
    }

    private void initialize() {
        // Set before the canvas and updater are built so the static quit and openUrl can reach it.
        instance = this;
        display = Display.getDisplay(this);
        gameCanvas = new GameCanvas(instance);
        new GameUpdater(instance, gameCanvas);
    }

    @Override
    public void commandAction(Command cmd, Displayable displayable) {
        if (displayable == mainForm) {
            if (cmd == exitCommand) {
                quit();
            } else if (cmd == linkCommand) {
                MainMidlet.openUrl();
            }
        }
    }

    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }

    public void startApp() {
        this.paused = false;
    }

    public void pauseApp() {
        this.paused = true;
    }

    public void destroyApp(boolean unconditional) {
    }

    public final void showLoadingScreen() {
        // Loading restarts from step 0 each time a loading screen is shown.
        GameCanvas.loadStep = 0;
        this.loadingScreen = null;
        this.loadingScreen = new GameScreen(this);
        display.setCurrent(this.loadingScreen);
    }

    public static void openUrl() {
        try {
            instance.platformRequest("http://games.example/gamecms/go/jpgd");
        } catch (ConnectionNotFoundException exCnf) {
            exCnf.printStackTrace();
        }
    }

    public final void showGameCanvas() {
        display.setCurrent(gameCanvas);
        // The display is switched first, then the loading screen is stopped and its images
        // released.
        loadingScreen.running = false;
        loadingScreen.animData = null;
        loadingScreen.releaseImages();
    }
}
