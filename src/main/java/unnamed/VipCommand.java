package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Accepts the VIP offer of this level.
 */
public final class VipCommand extends Command {
    public int level;

    /**
     * The label is always "OK"; level tells which offer was accepted.
     */
    public VipCommand(int level) {
        super("OK", Command.OK, 1);
        this.level = level;
    }
}
