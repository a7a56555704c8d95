package unnamed;

import coreLG.TerrainMidlet;

import java.util.Vector;

/**
 * The bag: the player's equipment items and materials, and the special items.
 */
public final class BagScreen extends ItemListScreen {
    public static BagScreen instance = new BagScreen();

    public Vector specialItems = new Vector();

    /**
     * The bag's list, also the one the equip screen shows.
     */
    public static void setItems(Vector items) {
        // Both screens hold the same vector, so a change through either shows in the other.
        instance.items = items;
        EquipScreen.instance.items = items;
        instance.refresh();
    }

    public static void addItem(Item item) {
        // Adds without refreshing the list.
        instance.items.addElement(item);
    }

    /**
     * A counted special item replaces the one of the same id; any other is added.
     */
    public static void addSpecialItem(Item item, boolean counted) {
        // Only the first item with the same id is replaced.
        Vector special = instance.specialItems;
        if (counted) {
            for (int i = 0; i < special.size(); i++) {
                if (((Item) special.elementAt(i)).id == item.id) {
                    special.setElementAt(item, i);
                    return;
                }
            }
        }
        // Items that are not counted are always appended, even when one with the same id is
        // already listed.
        special.addElement(item);
    }

    /**
     * Replaces the listed item of the same database id, or adds it; an unknown item (null) is
     * left out.
     */
    public final void updateItem(Item item) {
        if (item == null) {
            return;
        }
        Item listed = findItem(item.dbId);
        if (listed != null) {
            // Item keeps Object's equals, so indexOf finds exactly the listed instance.
            items.setElementAt(item, items.indexOf(listed));
        } else {
            items.addElement(item);
        }
        refresh();
    }

    public final void refreshInfo() {
        refresh();
    }

    public final void onSaved() {
        TerrainMidlet.myInfo.refreshEquip();
    }

    public final void onCanceled() {
        TerrainMidlet.myInfo.updateEquips();
    }

    public final void reloadEquips() {
        TerrainMidlet.myInfo.updateEquips();
    }
}
