package unnamed;

/**
 * The ten characters: which are owned and what the others cost.
 */
public final class CharacterScreen extends Screen {
    public static CharacterScreen instance = new CharacterScreen();

    /**
     * Each array has one entry per character, by index.
     */
    public static byte[] owned = new byte[10];
    public static int[] coinPrice = new int[10];
    public static int[] goldPrice = new int[10];
    /**
     * Empty until set.
     */
    public static byte[] buyTypes = new byte[0];
    public static byte[] itemList = new byte[0];
    /**
     * The first character the screen lists.
     */
    public static int firstIndex;

    public final void onUnlocked() {
        refresh();
    }
}
