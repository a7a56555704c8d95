/*
 * showText and showResult both open GameCore's command-less message dialog, replacing any dialog
 * already open.
 */
package unnamed;

import coreLG.GameCore;

/**
 * Equipping the bag's items.
 */
public final class EquipScreen extends ItemListScreen {
    public static EquipScreen instance = new EquipScreen();

    public final void showText(String text) {
        GameCore.showMessage(text);
    }

    public final void showResult(String text) {
        GameCore.showMessage(text);
    }
}
