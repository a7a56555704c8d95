package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The clan icons received so far, by clan id.
 */
public final class ClanIcons {
    private final Vector clans = new Vector();

    public final boolean contains(short id) {
        return get(id) != null;
    }

    public final Image get(short id) {
        for (int i = 0; i < clans.size(); i++) {
            ClanInfo clan = (ClanInfo) clans.elementAt(i);
            if (clan.id == id) {
                return clan.icon;
            }
        }
        return null;
    }

    public final void add(ClanInfo clan) {
        clans.addElement(clan);
    }
}
