package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A screen that lists items.
 */
public class ItemListScreen extends Screen {
    public Vector items = new Vector();

    /**
     * The item with this database id, or null.
     */
    public final Item findItem(int dbId) {
        // Only the first item with this database id is returned; later ones are not reached.
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            if (item.dbId == dbId) {
                return item;
            }
        }
        return null;
    }

    /**
     * An unknown id changes nothing, and this method never repaints.
     */
    public final void setItemState(int dbId, byte state) {
        Item item = findItem(dbId);
        if (item != null) {
            item.status = state;
        }
    }

    public final void refreshItem() {
        refresh();
    }

    /**
     * Gives the icon to every listed item of this id.
     */
    public final void setIcon(int id, Image icon) {
        // Matches the template id, not dbId, so every copy of the same item gets the icon. The
        // repaint happens even when nothing matched.
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            if (item.id == id) {
                item.icon = icon;
            }
        }
        refresh();
    }
}
