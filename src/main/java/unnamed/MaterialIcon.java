/*
 * Pairs a material id with its image, the unit MaterialIcons.add stores.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A material's icon.
 */
public final class MaterialIcon {
    public int id;
    public Image image;

    public MaterialIcon(int id, Image image) {
        this.id = id;
        this.image = image;
    }
}
