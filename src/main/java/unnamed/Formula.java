package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A crafting formula: what it makes, the equipment it needs and its materials.
 */
public final class Formula {
    public Item product;
    public Item requiredEquip;
    public byte levelRequired;
    public byte groupId;
    /**
     * These arrays stay null until set.
     */
    public Image[] materialIcons;
    public String[] materialCounts;
    public String[] materialNames;
    public int[] materialIds;
    public String[] details;
    public int detailHeight;
    public boolean canLearn;
    public boolean canMake;
}
