/*
 * One shared skin screen with twelve slots and a state byte per slot; a slot stays null until
 * something stores it.
 */
package unnamed;

/**
 * The skin screen: its description and twelve slots.
 */
public final class SkinScreen extends Screen {
    public static SkinScreen instance = new SkinScreen();
    public static String[] descriptionLines = new String[0];
    public static SkinPicker picker;

    public SkinSlot[] slots = new SkinSlot[12];
    public byte[] slotStates = new byte[12];
    public boolean loaded;

    /**
     * The index must be 0 to 11, or the array access throws.
     */
    public final SkinSlot getSlot(int index) {
        return slots[index];
    }
}
