package unnamed;

/**
 * The shot being fired: its angle and number of bullet paths.
 */
public final class Projectile {
    public static byte angle;
    public static byte pathCount;

    /**
     * Sets both fields back to 0.
     */
    public static void reset() {
        angle = 0;
        pathCount = 0;
    }
}
