package unnamed;

import java.util.Vector;

/**
 * The shop of VIP equipment.
 */
public final class VipShopScreen extends ItemListScreen {
    /**
     * Not created here; stays null until assigned.
     */
    public static VipShopScreen instance;

    public final void setItems(Vector items) {
        this.items = items;
    }
}
