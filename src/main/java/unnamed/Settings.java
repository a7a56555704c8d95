package unnamed;

/**
 * A player slot of the match with its own options, and the options of the whole game.
 */
public final class Settings extends Player {
    public static boolean muted;
    /**
     * Chat is on by default; the other flags start false.
     */
    public static boolean chatEnabled = true;
    public static boolean turnActive;
    public static short[] vipItemIds = new short[0];
    /**
     * The player data table; nothing reads its fields.
     */
    public static byte[] data;

    public boolean autoMove;
    public boolean shielded;
    public boolean guarded;

    /**
     * Keeps the array itself without parsing it.
     */
    public static void loadData(byte[] table) {
        data = table;
    }
}
