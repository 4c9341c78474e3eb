import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** An interruption of the race, by the right soft key or by an incoming call (hideNotify). */
public class InterruptTest {

    @Test
    public void anInterruptionStopsTheMusicAndTheRightSoftKeyGoesBackToTheRace() {
        Emulator.race(true);
        MidiPlayer sound = (MidiPlayer) Emulator.field("sound");
        Emulator.press(14, Emulator.RIGHT_SOFT);
        assertNull(sound.players[0]);
        Emulator.paint();
        Emulator.press(9, Emulator.RIGHT_SOFT);
        assertNotNull(sound.players[0]);

        Emulator.onEventThread(() -> MainMidlet.gameCanvas.hideNotify());
        Emulator.press(14, Emulator.FIRE);
        assertNull(sound.players[0]);
        Emulator.press(9, Emulator.RIGHT_SOFT);
        assertNotNull(sound.players[0]);
    }
}
