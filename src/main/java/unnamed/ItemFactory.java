package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The equipment templates of the equipment table, looked up by character, slot and id, and the
 * big images of the resource chain.
 */
public final class ItemFactory {
    /**
     * One slot per big image, sized once from coreLG.GameCore.bigImageCount when the class loads.
     */
    public static Image[] bigImages = new Image[coreLG.GameCore.bigImageCount];

    /**
     * Only ever replaced whole by loadTemplates, so a lookup sees either the old table or the new
     * one, never a mix.
     */
    private static Vector templates = new Vector();

    /**
     * The equipment table: a short count, then per template the character, slot, id, icon id,
     * price type, sprite x, y, width and height, offset x and y, and five base stats.
     */
    public static void loadTemplates(byte[] data) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        Vector loaded = new Vector();
        // A count of zero or less gives an empty table. If the data runs short, the read throws
        // and the earlier table stays, because templates is assigned only after the loop.
        for (int n = in.readShort(); n > 0; n--) {
            Item item = new Item();
            item.category = in.readByte();
            item.slot = in.readByte();
            item.id = in.readShort();
            item.iconId = in.readShort();
            item.priceType = in.readByte();
            item.spriteX = in.readShort();
            item.spriteY = in.readShort();
            item.spriteW = in.readShort();
            item.spriteH = in.readShort();
            item.offsetX = in.readByte();
            item.offsetY = in.readByte();
            for (int i = 0; i < 5; i++) {
                item.baseStats[i] = in.readShort();
            }
            loaded.addElement(item);
        }
        templates = loaded;
    }

    /**
     * A new item made from the template of this character, slot and id, or null when there is
     * none.
     */
    public static Item createItem(byte character, byte slot, short id) {
        // The first template matching all three keys wins, so a later duplicate is never returned.
        for (int i = 0; i < templates.size(); i++) {
            Item t = (Item) templates.elementAt(i);
            if (t.category == character && t.slot == slot && t.id == id) {
                // A new Item each call, so the caller never receives the template object itself.
                Item item = new Item();
                item.category = t.category;
                item.slot = t.slot;
                item.id = t.id;
                item.iconId = t.iconId;
                item.priceType = t.priceType;
                item.spriteX = t.spriteX;
                item.spriteY = t.spriteY;
                item.spriteW = t.spriteW;
                item.spriteH = t.spriteH;
                item.offsetX = t.offsetX;
                item.offsetY = t.offsetY;
                item.copyFrom(t);
                return item;
            }
        }
        return null;
    }
}
