package unnamed;

/**
 * The home screen and its menu.
 */
public final class HomeScreen extends Screen {
    public static HomeScreen instance = new HomeScreen();

    public static final int homeIndex = 0;
    public static final int chargeIndex = 1;
    /**
     * Eight menus; each row of menuItems stays null until set.
     */
    public static String[] menuTitles = new String[8];
    public static String[][] menuItems = new String[8][];
    public static int selectedMenu;
    public static String externalImage1;
    public static String externalImage2;
    public static String externalImage3;
    /**
     * Set when the player asks for the profile; the next profile update opens it.
     */
    public static boolean pendingProfile;
    public static short[] offlineExtras;

    public static void selectMenu(int index) {
        selectedMenu = index;
    }

    /**
     * Starts an offline match with the extra values the server sends for it.
     */
    public static void startOffline(byte mapId, short[] x, short[] y, short[] hp, short[] extras) {
        // The extras are stored before the match starts.
        offlineExtras = extras;
        // Needs GameConfig.instance set; release() clears it. An offline match passes a maxHp of
        // 0.
        GameConfig.instance.startMatch(mapId, x, y, hp, 0);
    }
}
