/*
 * Two shared instances serve as the clan list and the clan detail. setClans stores the list with
 * its kind, then shows that instance.
 */
package unnamed;

import java.util.Vector;

/**
 * The clan list and the clan detail.
 */
public final class ClanScreen extends Screen {
    public static ClanScreen listScreen = new ClanScreen();
    public static ClanScreen detailScreen = new ClanScreen();

    public ClanInfo clan = new ClanInfo();
    public byte kind;
    public Vector clans = new Vector();

    public final void setClans(byte kind, Vector clans) {
        this.kind = kind;
        this.clans = clans;
        show();
    }
}
