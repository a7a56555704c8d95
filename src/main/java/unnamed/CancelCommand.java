/*
 * A command of type CANCEL with priority 1, labelled Cancel.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Declines a choice.
 */
public final class CancelCommand extends Command {

    public CancelCommand() {
        super("Cancel", Command.CANCEL, 1);
    }
}
