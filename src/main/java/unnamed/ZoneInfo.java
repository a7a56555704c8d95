package unnamed;

/**
 * One zone of the game's servers.
 */
public final class ZoneInfo {
    public byte id;
    public String name;
    /**
     * players and capacity are separate counts, and nothing here checks one against the other.
     */
    public int players;
    public int capacity;
    public byte type;
    public byte state;
}
