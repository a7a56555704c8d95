package unnamed;

import coreLG.GameCore;

import java.util.Vector;

/**
 * The item types the player holds, by index.
 */
public final class Inventory {
    private static Vector items = new Vector();

    public static void setItems(Vector list) {
        items = list;
    }

    public static ItemType get(int index) {
        return (ItemType) items.elementAt(index);
    }

    /**
     * The items won in a match, as pairs of item type and count, are added to the inventory and
     * shown with the coins and gold won.
     */
    public static void showMatchResult(byte count, byte[] types, byte[] counts, int coins, int gold) {
        // With 50 coins and 2 gold, the text starts "+50" and the coin unit, then " +2" and the
        // gold unit.
        String text = "+" + coins + Texts.coinUnit() + " +" + gold + Texts.goldUnit();
        // count is a signed byte; types and counts need at least count entries. Each type indexes
        // both the inventory and ItemType.names.
        for (int i = 0; i < count; i++) {
            get(types[i]).count += counts[i];
            text += "\n+" + counts[i] + "x " + ItemType.names[types[i]];
        }
        GameCore.showMessage(text);
    }
}
