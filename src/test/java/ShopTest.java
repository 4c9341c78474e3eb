/*
 * Walks a new game from the car shop through track and difficulty select to the race start. After
 * each key sequence it asserts money, car counts and alert state. Buying car 0 leaves money at 0.
 * The attempt on car 1 therefore shows the not-enough-money alert, with dialogType 0 instead of
 * the purchase dialog's 2.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Car shop, track and difficulty select, up to the race. */
public class ShopTest {

    @Test
    public void shopSellsACarWhenThereIsMoneyThenTracksAndDifficultyLeadToTheRace() {
        Emulator.mainMenu();
        Emulator.menu(Emulator.NEW_GAME);
        Emulator.press(16, Emulator.FIRE, Emulator.FIRE);
        Emulator.press(16, Emulator.LEFT_SOFT);
        assertTrue("buy this car?", GameCanvas.alertShown);
        assertEquals(2, GameCanvas.dialogType);
        Emulator.paint();
        Emulator.press(16, Emulator.LEFT_SOFT);
        assertEquals(0, GameCanvas.money);
        assertEquals(GameConfig.CAR_USES[0], GameCanvas.cars[0].count);

        Emulator.press(16, Emulator.RIGHT, Emulator.FIRE);
        assertEquals(1, GameCanvas.selectedCarIndex);
        assertTrue("not enough money", GameCanvas.alertShown);
        assertEquals(0, GameCanvas.dialogType);
        Emulator.press(16, Emulator.FIRE);
        assertFalse(GameCanvas.alertShown);
        // The refused purchase leaves car 1 unowned.
        assertEquals(0, GameCanvas.cars[1].count);

        Emulator.press(17, Emulator.LEFT, Emulator.FIRE);
        Emulator.paint();
        Emulator.press(17, Emulator.LEFT);
        assertEquals(1, GameCanvas.levelStage);
        Emulator.press(17, Emulator.RIGHT, Emulator.FIRE);
        // This track is not open, so FIRE raises an alert instead of moving on.
        assertTrue("track not open", GameCanvas.alertShown);
        Emulator.press(17, Emulator.FIRE, Emulator.LEFT);
        Emulator.press(18, Emulator.FIRE);
        Emulator.paint();
        Emulator.press(18, Emulator.DOWN);
        assertEquals(1, GameCanvas.difficulty);
        Emulator.press(Emulator.FIRE);
        // Lets the race begin; nothing is asserted after it.
        Emulator.waitFor(10);
    }
}
