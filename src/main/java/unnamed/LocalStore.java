package unnamed;

import coreLG.GameCore;

/**
 * Small values kept across restarts, each in the record store named by its key.
 */
public final class LocalStore {

    public static void saveNumber(String key, byte value) {
        GameCore.saveData(key, new byte[] {value});
    }

    /**
     * Any exception is swallowed, so a failed save passes silently.
     */
    public static void saveText(String key, String value) {
        try {
            GameCore.saveData(key, value.getBytes("UTF-8"));
        } catch (Exception ex) {
        }
    }

    /**
     * The stored number, or fallback when none is stored.
     */
    public static byte loadNumber(String key, byte fallback) {
        byte[] data = GameCore.loadData(key);
        // A missing record and an empty record both yield fallback. Only the first byte is ever
        // read.
        return data == null || data.length == 0 ? fallback : data[0];
    }
}
