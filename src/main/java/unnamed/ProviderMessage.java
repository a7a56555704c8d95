package unnamed;

/**
 * A message from the network provider, with its link.
 */
public final class ProviderMessage {
    /**
     * The id is text, unlike Message's int id.
     */
    public String id;
    public String content;
    public String url;
}
