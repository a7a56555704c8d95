package unnamed;

/**
 * One mission and the player's progress in it.
 */
public final class MissionInfo {
    public byte id;
    public byte level;
    public String name;
    public String reward;
    /**
     * completed is its own flag and is not worked out from required and progress.
     */
    public int required;
    public int progress;
    public boolean completed;
}
