/**
 * Sets the game going: MainMidlet builds it with the canvas, whose game loop thread
 * (GameCanvas.run) is created by the canvas but started here.
 */
public final class GameUpdater {

    public GameUpdater(MainMidlet midlet, GameCanvas canvas) {
        canvas.gameThread.start();
    }
}
