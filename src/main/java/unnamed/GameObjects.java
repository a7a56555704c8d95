package unnamed;

import java.util.Vector;

/**
 * The objects on the map, and the price table.
 */
public final class GameObjects {
    public static Vector list = new Vector();
    /**
     * Empty until set.
     */
    public static short[] priceTable = new short[0];
}
