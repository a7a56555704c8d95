package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A player as the server describes it: account, money, level, clan and the equipment of each of
 * the ten characters.
 */
public final class PlayerInfo {

    /**
     * The five items worn, one per slot.
     */
    public static final class EquipSet {
        /**
         * Indexed by slot 0 to 4. A slot whose template is not found stays null.
         */
        public Item[] items = new Item[5];
    }

    public int id;
    public String name;
    public int coins;
    public int gold;
    public byte character;
    public short clanId;
    public String clanName;
    public Image clanIcon;
    public boolean ready;
    public int level;
    public int levelPercent;
    public String levelText;
    public int rank;
    public String statusText;
    public String note;
    public int bonusMoney;
    public int exp;
    public int expMax;
    public int points;
    public short[] abilities = new short[5];
    public int[] equipStats = new int[5];
    public int[] totalStats = new int[5];
    public int bossHp;
    public boolean isBoss;
    public byte bossIndex;
    /**
     * Ten characters by five slots of template ids, used for ItemFactory.createItem.
     */
    public short[][] equips = new short[10][5];
    public short[][] vipEquips = new short[10][5];
    public EquipSet equipSet = new EquipSet();
    public int[] equipIds = new int[5];

    public final void updateLevel() {
        // Example: level 5 at 40 percent gives "5+40%".
        levelText = level + "+" + levelPercent + "%";
    }

    /**
     * Wears the current character's equipment.
     */
    public final void updateEquips() {
        // character must be 0 to 9 or the array index throws.
        wear(equips[character]);
    }

    /**
     * Wears the current character's VIP equipment.
     */
    public final void applyVip() {
        wear(vipEquips[character]);
    }

    private void wear(short[] ids) {
        for (int s = 0; s < 5; s++) {
            // A missing template leaves the slot null, which refreshEquip skips.
            equipSet.items[s] = ItemFactory.createItem(character, (byte) s, ids[s]);
        }
        refreshEquip();
    }

    /**
     * Sums the stats of the items worn.
     */
    public final void refreshEquip() {
        // Each stat starts again from zero, so repeated calls do not pile up.
        for (int i = 0; i < 5; i++) {
            equipStats[i] = 0;
            for (int s = 0; s < 5; s++) {
                Item item = equipSet.items[s];
                if (item != null) {
                    equipStats[i] += item.baseStats[i] + item.bonusStats[i] + item.extraStats[i];
                }
            }
        }
        updateAbilities();
    }

    /**
     * Each stat is the ability points given to it plus what the equipment adds.
     */
    public final void updateAbilities() {
        for (int i = 0; i < 5; i++) {
            // Example: 3 ability points plus 12 from equipment gives 15.
            totalStats[i] = abilities[i] + equipStats[i];
        }
    }
}
