/*
 * Checks in item mode that a rival attack is stopped by a raised shield and otherwise puts the
 * player in currentState 2 with car sequence 21, until currentState returns to 0. The game rolls
 * for the attack from GameCanvas.random somewhere between frameTick 170 and 180, so the test
 * rewinds frameTick to 170 to get one roll on demand.
 */
import java.util.Random;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Item mode: the rivals attack the player from time to time, unless a shield is up. */
public class AttackTest {

    @Test
    public void aRivalAttackSpinsTheLeaderButNotAShieldedOne() {
        TrackRenderer world = Emulator.race(false);
        // Every rival is put 20000 behind the player so that the player can lead, which the wait
        // below requires.
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            ((AnimationPlayer) GameCanvas.rivals.elementAt(i)).trackPosition = world.distance - 20000;
        }
        Emulator.driveUntil("leading, the countdown over", () -> GameCanvas.racePosition == 1
                && GameCanvas.countdownStep == 0 && GameCanvas.playerSpeed > 0);
        // Replacing the shared random with one whose nextInt returns 0 makes the attack roll come
        // out the same way each time; the replacement is never put back in this test.
        GameCanvas.random = new Random() {
            @Override
            public int nextInt() {
                return 0; // every roll comes out lowest: an attack is due at each roll
            }
        };
        GameCanvas.effectSprites.removeAllElements();
        // currentState 0 is the unattacked state, which the shielded roll must leave as it is.
        GameCanvas.currentState = 0;
        Emulator.hold(3); // a shield
        Emulator.press(Emulator.FIRE);
        // With frameTick at 170, waiting until it is past 180 lets one attack roll happen.
        GameCanvas.frameTick = 170;
        Emulator.driveUntil("a roll passed", () -> GameCanvas.frameTick > 180);
        assertEquals("shielded", 3, ((AnimationPlayer) GameCanvas.effectSprites.firstElement()).pivotY);
        assertEquals(0, GameCanvas.currentState);

        // The shield effect is removed and the clock is rewound, so the second roll meets an
        // unshielded car.
        GameCanvas.effectSprites.removeAllElements();
        GameCanvas.frameTick = 170;
        Emulator.driveUntil("attacked", () -> GameCanvas.currentState == 2);
        assertEquals(21, GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence());
        // Effect 7 is the one shown while the attack lasts.
        assertEquals(7, ((AnimationPlayer) GameCanvas.effectSprites.firstElement()).pivotY);
        Emulator.driveUntil("the attack is over", () -> GameCanvas.currentState == 0);
    }
}
