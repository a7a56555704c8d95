/*
 * Plain data holder with public fields and no methods; every field keeps its Java default, null or
 * zero, until other code assigns it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A clan, its standing and its icon.
 */
public final class ClanInfo {
    public short id;
    public Image icon;
    public String name;
    public byte level;
    public byte levelPercent;
    public String leader;
    public int xp;
    public int money;
    public int cups;
    public int members;
    public int maxMembers;
    public byte rank;
    public byte type;
    public String description;
    public String note;
    public String[] winnerNames;
    public int[] winCounts;
}
