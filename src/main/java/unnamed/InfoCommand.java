package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Closes an information dialog.
 */
public final class InfoCommand extends Command {

    public InfoCommand() {
        // The OK type lets the device put this on its own accept key.
        super("OK", Command.OK, 1);
    }
}
