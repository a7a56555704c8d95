/*
 * Caches clan icons in a hashtable keyed by the boxed short clan id; add overwrites any earlier
 * icon stored for the same id.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The clan icons received so far, by clan id.
 */
public final class ClanIcons {
    private final Hashtable icons = new Hashtable();

    public final boolean contains(short id) {
        return icons.containsKey(new Short(id));
    }

    public final Image get(short id) {
        return (Image) icons.get(new Short(id));
    }

    public final void add(ClanInfo clan) {
        icons.put(new Short(clan.id), clan.icon);
    }
}
