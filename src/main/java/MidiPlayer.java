/*
 * Holds one MIDI Player per entry of MUSIC_FILES, created and realized up front; a file that fails
 * to load leaves its slot null after printing the error. play rewinds a track and starts it,
 * stopAll stops each started one, and close and load free and rebuild a single slot.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements GameConfig {

    public Player[] players = new Player[MUSIC_FILES.length];

    public MidiPlayer() {
        for (int i = 0; i < players.length; i++) {
            try {

                this.players[i] = Manager.createPlayer(getClass().getResourceAsStream(MUSIC_FILES[i]), "audio/midi");
                this.players[i].realize();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopAll() {
        for (int i = 0; i < players.length; i++) {
            try {
                // 400 == Player.STARTED
                if (getState(i) == 400 && players[i] != null) {
                    players[i].stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void play(int i) {
        try {

            // realize and prefetch are ignored on a player already past those states, so repeated
            // plays just rewind and restart; any error, including an empty slot, is printed.
            this.players[i].realize();
            this.players[i].prefetch();
            this.players[i].setMediaTime(0);
            this.players[i].start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setLoopCount(int i, int numberLoop) {
        this.players[i].setLoopCount(numberLoop);

    }

    private int getState(int i) {
        if (this.players[i] != null) {
            return this.players[i].getState();
        } else {
            return 0;
        }
    }

    public final void close(int i) {

        if (this.players[i] != null) {
            this.players[i].close();
            this.players[i] = null;
        }
    }

    public final void load(int i) {

        try {

            this.players[i] = Manager.createPlayer(getClass().getResourceAsStream(MUSIC_FILES[i]), "audio/midi");
            this.players[i].realize();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only player 0's volume changes; VolumeControl levels run from 0 to 100.
     */
    public final void setVolume(int level) {
        ((VolumeControl) this.players[0].getControl("VolumeControl")).setLevel(level);
    }
}
