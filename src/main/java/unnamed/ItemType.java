package unnamed;

/**
 * One of the item types the player holds, with its count and prices.
 */
public final class ItemType {
    /**
     * The item types' names, from the values table.
     */
    public static String[] names = new String[0];

    public byte id;
    public int count;
    public int coinPrice;
    public int goldPrice;

    /**
     * count arrives as a signed byte, so it starts between -128 and 127 although the field is an
     * int.
     */
    public ItemType(byte id, byte count, int coinPrice, int goldPrice) {
        this.id = id;
        this.count = count;
        this.coinPrice = coinPrice;
        this.goldPrice = goldPrice;
    }
}
