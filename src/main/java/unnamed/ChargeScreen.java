package unnamed;

/**
 * The charge offer, with the ids the server gives for it.
 */
public final class ChargeScreen extends Screen {
    public static ChargeScreen instance;
    /**
     * Both ids stay null until set.
     */
    public static String simId;
    public static String transactionId;
}
