/*
 * A static map from material id to image, shared by all callers; add replaces any image already
 * stored under the same id.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The material icons received so far, by material id.
 */
public final class MaterialIcons {
    /**
     * Keys are Integer boxes of the id, so each lookup boxes the id the same way.
     */
    private static final Hashtable icons = new Hashtable();

    public static boolean has(int id) {
        return icons.containsKey(new Integer(id));
    }

    public static Image get(int id) {
        return (Image) icons.get(new Integer(id));
    }

    public static void add(MaterialIcon icon) {
        icons.put(new Integer(icon.id), icon.image);
    }
}
