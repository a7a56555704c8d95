package unnamed;

/**
 * One prize of the prize screen.
 */
public final class Prize {
    public byte id;
    public byte state;
    public int price;

    /**
     * Only stores its arguments; nothing is checked.
     */
    public Prize(byte id, byte state, int price) {
        this.id = id;
        this.state = state;
        this.price = price;
    }
}
