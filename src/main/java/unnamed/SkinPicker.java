package unnamed;

/**
 * Chooses among the skin sets the player has.
 */
public final class SkinPicker {
    public int count;
    public int selected;

    public final void setCount(byte count) {
        this.count = count;
    }

    /**
     * Selects the first set and leaves count as it is.
     */
    public final void init() {
        selected = 0;
    }
}
