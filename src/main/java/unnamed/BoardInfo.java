package unnamed;

/**
 * One board (table) of a room.
 */
public final class BoardInfo {
    public byte id;
    /**
     * Counts and sizes are bytes, so each is at most 127.
     */
    public byte players;
    public byte maxPlayers;
    public boolean locked;
    public int money;
    public String name;
    public byte mode;
}
