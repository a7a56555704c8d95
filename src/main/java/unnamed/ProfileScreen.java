package unnamed;

/**
 * The player's profile: level, points, abilities and experience of TerrainMidlet.myInfo.
 */
public final class ProfileScreen extends Screen {
    /**
     * Not created here; stays null until assigned.
     */
    public static ProfileScreen instance;
}
