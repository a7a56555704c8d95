package unnamed;

/**
 * The server's rules for shots: the weapons that take a force, and weapon 49's last step.
 */
public final class ShootRules {
    /**
     * Signed bytes, so each value ranges from -128 to 127.
     */
    public static byte addX;
    public static byte addY;
    /**
     * The weapons whose shots carry a force, sent by the server (type 64).
     */
    public static byte[] weaponList = new byte[0];
}
