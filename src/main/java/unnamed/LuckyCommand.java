/*
 * An OK command that carries one lucky draw's multiplier, item id and item name to the code that
 * handles the command.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Takes the lucky draw of this item.
 */
public final class LuckyCommand extends Command {
    public byte multiplier;
    public byte itemId;
    public String itemName;

    public LuckyCommand(byte multiplier, byte itemId, String itemName) {
        super("OK", Command.OK, 1);
        this.multiplier = multiplier;
        this.itemId = itemId;
        this.itemName = itemName;
    }
}
