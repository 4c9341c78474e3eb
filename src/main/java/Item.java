public final class Item {
    public int intField;
    public short shortField;
    public byte byteField;

    public Item() {
    }
}
