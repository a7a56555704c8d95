/*
 * Returns the fixed English strings the client shows; ClientTest compares dialog text against
 * these methods rather than literals.
 */
package unnamed;

/**
 * The texts the client shows.
 */
public final class Texts {

    public static String loading() {
        return "Loading...";
    }

    public static String updating() {
        return "Updating data...";
    }

    public static String clanLabel() {
        return "Clan";
    }

    public static String fundLabel() {
        return "Fund";
    }

    /**
     * The unit strings begin with a space so they can follow a number directly.
     */
    public static String coinUnit() {
        return " coins";
    }

    public static String goldUnit() {
        return " gold";
    }

    public static String noClan() {
        return "You are not in a clan.";
    }

    /**
     * ClientTest expects this after the sender's name in a type 123 message.
     */
    public static String sentSuffix() {
        return "(sent)";
    }

    public static String cannotConnect() {
        return "Cannot connect to the server.";
    }

    public static String connectionLost() {
        return "The connection to the server was lost.";
    }
}
