package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An item: a piece of equipment made from a template of the equipment table, or a consumable
 * or material of the bag and shops.
 */
public final class Item {
    public short id;
    public String name;
    public String description;
    public boolean isConsumable;
    public boolean freeItem;
    public int count;
    public int coinPrice;
    public int goldPrice;
    public byte priceType;
    public byte buyType;
    public Image icon;
    public short iconId;
    /**
     * The character the equipment belongs to.
     */
    public byte category;
    public int slot;
    public int level;
    public int dbId;
    public byte status;
    public byte vipIndex;
    public short spriteX;
    public short spriteY;
    public short spriteW;
    public short spriteH;
    public byte offsetX;
    public byte offsetY;
    /**
     * The stat arrays are fixed at five entries; the copies below move exactly five.
     */
    public int[] baseStats = new int[5];
    public int[] bonusStats = new int[5];
    public int[] extraStats = new int[5];
    public byte extraPercent;
    public boolean premium;
    public String promotion;
    public boolean selected;
    public int listIndex;

    /**
     * Takes the base stats of this item's template.
     */
    public final void updateStats() {
        // slot is cast to byte; with no template, the stats are left unchanged.
        Item template = ItemFactory.createItem(category, (byte) slot, id);
        if (template != null) {
            System.arraycopy(template.baseStats, 0, baseStats, 0, 5);
        }
    }

    /**
     * The first five values are the bonus stats, the next five the extra stats.
     */
    public final void setStats(int[] stats) {
        // At most ten values are taken. With 7 values, all five bonus stats and the first two
        // extra stats are set, and the rest keep their values.
        for (int i = 0; i < stats.length && i < 10; i++) {
            if (i < 5) {
                bonusStats[i] = stats[i];
            } else {
                extraStats[i - 5] = stats[i];
            }
        }
    }

    /**
     * Takes another copy's state and stats.
     */
    public final void copyFrom(Item other) {
        // The id, name, counts and prices are left unchanged.
        status = other.status;
        buyType = other.buyType;
        extraPercent = other.extraPercent;
        premium = other.premium;
        promotion = other.promotion;
        // Contents are copied element by element, so this item keeps its own arrays.
        System.arraycopy(other.baseStats, 0, baseStats, 0, 5);
        System.arraycopy(other.bonusStats, 0, bonusStats, 0, 5);
        System.arraycopy(other.extraStats, 0, extraStats, 0, 5);
    }
}
