package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The material icons received so far, by material id.
 */
public final class MaterialIcons {
    private static final Vector icons = new Vector();

    public static boolean has(int id) {
        return get(id) != null;
    }

    public static Image get(int id) {
        for (int i = 0; i < icons.size(); i++) {
            MaterialIcon icon = (MaterialIcon) icons.elementAt(i);
            if (icon.id == id) {
                return icon.image;
            }
        }
        return null;
    }

    public static void add(MaterialIcon icon) {
        icons.addElement(icon);
    }
}
