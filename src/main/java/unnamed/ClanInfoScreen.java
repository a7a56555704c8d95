/*
 * Holds the player's clan figures as public fields on one shared instance and adds no behaviour to
 * Screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The player's own clan.
 */
public final class ClanInfoScreen extends Screen {
    public static ClanInfoScreen instance = new ClanInfoScreen();

    public byte level;
    public byte percent;
    public int coins;
    public int gold;
    public int members;
    public int maxMembers;
    public int cups;
    public String description;
    public Image icon;
}
