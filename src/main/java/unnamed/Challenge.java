package unnamed;

/**
 * A challenge placed on the offline map.
 */
public final class Challenge {
    public int index;
    public int x;
    public int y;

    public Challenge(byte index, int x, int y) {
        // The byte index is widened to int; removeChallenge compares it as an int.
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
