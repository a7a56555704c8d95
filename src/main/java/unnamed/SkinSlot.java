package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One slot of the skin screen.
 */
public final class SkinSlot {
    /**
     * Fields stay 0, false and null until filled.
     */
    public int index;
    public byte type;
    public int iconId;
    public String description;
    public boolean visible;
    public boolean enabled;
    public Image icon;
}
