/*
 * The shared support shop; setItems replaces the inherited list, so findItem and setIcon then
 * search the new one.
 */
package unnamed;

import java.util.Vector;

/**
 * The shop of support items.
 */
public final class SupportShopScreen extends ItemListScreen {
    public static SupportShopScreen instance = new SupportShopScreen();

    public final void setItems(Vector items) {
        this.items = items;
    }
}
