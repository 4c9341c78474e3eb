/**
 * Plain holder of three public fields, color, position and kind, with an empty constructor.
 */
public final class Item {
    public int color;
    public short position;
    public byte kind;

    public Item() {
    }
}
