/*
 * Drives an item-mode race, using drop to place pick-ups under the player's car so that the game's
 * own frame code takes them. A box, rolled with a fixed random, gives one held item and sets off
 * effect 1 once. Item 5, fired from sixth place, spins and hits the car just ahead. A shield
 * (effect 3) absorbs a bomb and is used up, so a road block that follows still spins the car to
 * sequence 21. A red pick-up then starts a boost.
 */
import java.util.Random;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Item mode: pick-ups on the road, the held item used by FIRE, hazards and the shield. */
public class ItemTest {

    /** Puts a pick-up of the kind given where the player's car is. */
    private static AnimationPlayer drop(int kind) {
        // The pick-up is built on the canvas's private pickupActor and is given the car's screen
        // position. The next frames then find it under the car without the car having to move.
        AnimationPlayer car = GameCanvas.cars[GameCanvas.selectedCarIndex];
        AnimationPlayer item = new AnimationPlayer((Actor) Emulator.field("pickupActor"));
        item.itemKind = kind;
        item.depthOffset = 1000; // out of the road's depth: the road drawing leaves it where it is
        item.screenX = car.screenX;
        item.screenY = car.screenY;
        GameCanvas.pickups.addElement(item);
        return item;
    }

    @Test
    public void pickUpsAreHeldAndUsedAndHazardsSpinTheCarUnlessShielded() {
        TrackRenderer world = Emulator.race(false);
        // Every rival is put 20000 ahead so that none takes the planted pick-ups and the player
        // drops to sixth, which the item 5 step waits for.
        for (int i = 0; i < GameCanvas.rivals.size(); i++) {
            ((AnimationPlayer) GameCanvas.rivals.elementAt(i)).trackPosition = world.distance + 20000;
        }
        GameCanvas.pickups.removeAllElements(); // the pick-ups already on the road
        // The game's own random is kept so it can be put back once the box is taken. Without that,
        // every later roll in the race would be 0.
        Random dice = GameCanvas.random;
        GameCanvas.random = new Random() {
            public int nextInt() {
                return 0; // the box gives item 1, which sets off at once
            }
        };
        // Effects 3 and 5 are already showing, so the count below shows that the box adds only one
        // effect 1 and leaves these as they are.
        for (int pivotY = 3; pivotY <= 5; pivotY += 2) { // two set off before, of other kinds
            AnimationPlayer other = new AnimationPlayer((Actor) Emulator.field("pickupActor"));
            other.pivotY = pivotY;
            GameCanvas.effectSprites.addElement(other);
        }
        AnimationPlayer box = drop(1);
        Emulator.driveUntil("box picked up", () -> !GameCanvas.pickups.contains(box));
        GameCanvas.random = dice;
        // Counts the effects with pivotY 1. For example, effects 3, 5 and 1 give a count of 1.
        int setOff = 0;
        for (int i = 0; i < GameCanvas.effectSprites.size(); i++) {
            setOff += ((AnimationPlayer) GameCanvas.effectSprites.elementAt(i)).pivotY == 1 ? 1 : 0;
        }
        assertEquals("item 1 set off once", 1, setOff);
        GameCanvas.effectSprites.removeAllElements();
        assertEquals(1, GameCanvas.heldItems.size());
        int held = ((Action) GameCanvas.heldItems.firstElement()).id;
        assertTrue(held >= 1 && held <= 6);
        Emulator.paint();

        // The random item from the box is replaced by item 5, whose effect on the car ahead is
        // what the next steps check.
        GameCanvas.heldItems.removeAllElements();
        Emulator.hold(5);
        Emulator.waitUntil("behind the rivals", () -> GameCanvas.racePosition == 6);
        Emulator.press(Emulator.FIRE);
        assertTrue("item used", GameCanvas.heldItems.isEmpty());
        // When the player is sixth, rival 4 is taken as the car just ahead. Sequences 11 to 13
        // count as spinning, and timesHit goes up once the hit lands.
        AnimationPlayer hit = (AnimationPlayer) GameCanvas.rivals.elementAt(4);
        assertTrue("the car ahead spins", hit.getSequence() >= 11 && hit.getSequence() <= 13);
        Emulator.driveUntil("the car ahead is hit", () -> hit.timesHit == 1);

        // Effects are cleared so that firstElement below is the shield's effect.
        GameCanvas.effectSprites.removeAllElements(); // what other pick-ups may have set going
        Emulator.hold(3);
        Emulator.press(Emulator.FIRE);
        assertEquals("shield up", 3, ((AnimationPlayer) GameCanvas.effectSprites.firstElement()).pivotY);
        // The bomb is taken while the shield is up. That leaves no effect and does not put the car
        // into spin sequence 21.
        AnimationPlayer bomb = drop(2);
        Emulator.driveUntil("bomb taken by the shield", () -> !GameCanvas.pickups.contains(bomb));
        assertTrue(GameCanvas.effectSprites.isEmpty());
        assertFalse(GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence() == 21);
        // Because the bomb used up the shield, the road block meets an unshielded car and spins
        // it.
        AnimationPlayer block = drop(4);
        Emulator.driveUntil("road block hit", () -> !GameCanvas.pickups.contains(block));
        assertEquals("spins", 21, GameCanvas.cars[GameCanvas.selectedCarIndex].getSequence());

        // The car is set back to sequence 0 so that the red pick-up is taken by a car that is not
        // spinning; boostState 2 is the same boost that BoostTest fires.
        GameCanvas.cars[GameCanvas.selectedCarIndex].setSequence(0);
        AnimationPlayer red = drop(3);
        Emulator.driveUntil("red taken", () -> !GameCanvas.pickups.contains(red));
        assertEquals("boost", 2, GameCanvas.boostState);
    }
}
