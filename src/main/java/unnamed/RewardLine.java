package unnamed;

/**
 * One line of the rewards shown after a match, with the item it names, if any.
 */
public final class RewardLine {
    public String text;
    public Item item;

    /**
     * item is null when the line names no item.
     */
    public RewardLine(String text, Item item) {
        this.text = text;
        this.item = item;
    }
}
