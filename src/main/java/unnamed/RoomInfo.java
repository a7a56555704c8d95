package unnamed;

/**
 * One room of the lobby.
 */
public final class RoomInfo {
    /**
     * Fields stay 0 until set.
     */
    public byte id;
    public byte state;
    public byte type;
}
