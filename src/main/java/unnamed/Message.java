package unnamed;

/**
 * A message from the server or another player.
 */
public final class Message {
    /**
     * There is no constructor; fields stay 0 and null until set.
     */
    public int id;
    public String title;
    public String content;
}
