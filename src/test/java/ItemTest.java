import java.util.Random;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Item mode: pick-ups on the road, the held item used by FIRE, hazards and the shield. */
public class ItemTest {

    /** Puts a pick-up of the kind given where the player's car is. */
    private static AnimationPlayer drop(int kind) {
        AnimationPlayer car = GameCanvas.cars[GameCanvas.activeSlot];
        AnimationPlayer item = new AnimationPlayer((Actor) Emulator.field("currentData"));
        item.delay = kind;
        item.offsetY = 1000; // out of the road's depth: the road drawing leaves it where it is
        item.timer = car.timer;
        item.repeat = car.repeat;
        GameCanvas.effects2.addElement(item);
        return item;
    }

    @Test
    public void pickUpsAreHeldAndUsedAndHazardsSpinTheCarUnlessShielded() {
        TrackRenderer world = Emulator.race(false);
        for (int i = 0; i < GameCanvas.effects.size(); i++) {
            ((AnimationPlayer) GameCanvas.effects.elementAt(i)).speed = world.distance + 20000;
        }
        GameCanvas.effects2.removeAllElements(); // the pick-ups already on the road
        Random dice = GameCanvas.random;
        GameCanvas.random = new Random() {
            public int nextInt() {
                return 0; // the box gives item 1, which sets off at once
            }
        };
        for (int pivotY = 3; pivotY <= 5; pivotY += 2) { // two set off before, of other kinds
            AnimationPlayer other = new AnimationPlayer((Actor) Emulator.field("currentData"));
            other.pivotY = pivotY;
            GameCanvas.actionQueue.addElement(other);
        }
        AnimationPlayer box = drop(1);
        Emulator.driveUntil("box picked up", () -> !GameCanvas.effects2.contains(box));
        GameCanvas.random = dice;
        int setOff = 0;
        for (int i = 0; i < GameCanvas.actionQueue.size(); i++) {
            setOff += ((AnimationPlayer) GameCanvas.actionQueue.elementAt(i)).pivotY == 1 ? 1 : 0;
        }
        assertEquals("item 1 set off once", 1, setOff);
        GameCanvas.actionQueue.removeAllElements();
        assertEquals(1, GameCanvas.enemies.size());
        int held = ((Action) GameCanvas.enemies.firstElement()).id;
        assertTrue(held >= 1 && held <= 6);
        Emulator.paint();

        GameCanvas.enemies.removeAllElements();
        Emulator.hold(5);
        Emulator.waitUntil("behind the rivals", () -> GameCanvas.actionPoints == 6);
        Emulator.press(Emulator.FIRE);
        assertTrue("item used", GameCanvas.enemies.isEmpty());
        AnimationPlayer hit = (AnimationPlayer) GameCanvas.effects.elementAt(4);
        assertTrue("the car ahead spins", hit.getSequence() >= 11 && hit.getSequence() <= 13);
        Emulator.driveUntil("the car ahead is hit", () -> hit.width == 1);

        GameCanvas.actionQueue.removeAllElements(); // what other pick-ups may have set going
        Emulator.hold(3);
        Emulator.press(Emulator.FIRE);
        assertEquals("shield up", 3, ((AnimationPlayer) GameCanvas.actionQueue.firstElement()).pivotY);
        AnimationPlayer bomb = drop(2);
        Emulator.driveUntil("bomb taken by the shield", () -> !GameCanvas.effects2.contains(bomb));
        assertTrue(GameCanvas.actionQueue.isEmpty());
        assertFalse(GameCanvas.cars[GameCanvas.activeSlot].getSequence() == 21);
        AnimationPlayer block = drop(4);
        Emulator.driveUntil("road block hit", () -> !GameCanvas.effects2.contains(block));
        assertEquals("spins", 21, GameCanvas.cars[GameCanvas.activeSlot].getSequence());

        GameCanvas.cars[GameCanvas.activeSlot].setSequence(0);
        AnimationPlayer red = drop(3);
        Emulator.driveUntil("red taken", () -> !GameCanvas.effects2.contains(red));
        assertEquals("boost", 2, GameCanvas.battleMode);
    }
}
