import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class RaceLossTest {

    @Test
    public void aRaceWhereTheRivalsFinishFirstIsLostAndPaysNothingAndSoIsTheNext() {
        for (int race = 0; race < 2; race++) {
            Emulator.race(true);
            Emulator.nearFinish(5);
            Emulator.waitUntil("lost", () -> GameCanvas.defeated);
            assertFalse(GameCanvas.inBattle);
            assertEquals(6, GameCanvas.actionPoints);
            Emulator.collectResult();
            assertEquals(0, GameCanvas.money);
            assertFalse(GameCanvas.unlocked[1][0]);
        }
    }
}
