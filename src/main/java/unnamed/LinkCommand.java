package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Accepts the link offer for this player and type.
 */
public final class LinkCommand extends Command {
    public String player;
    public String type;

    /**
     * The label is always "OK" with priority 1; player and type travel with the command.
     */
    public LinkCommand(String player, String type) {
        super("OK", Command.OK, 1);
        this.player = player;
        this.type = type;
    }
}
