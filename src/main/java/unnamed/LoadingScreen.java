package unnamed;

/**
 * The progress of the resource chain.
 */
public final class LoadingScreen {
    /**
     * All fields are static, so every user shares one progress state.
     */
    public static int progressFrom;
    public static int progressTo;
    public static boolean downloading;
    public static boolean updating;
}
