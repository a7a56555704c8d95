package unnamed;

import coreLG.GameCore;

/**
 * What every screen shares: it becomes the current screen when shown, remembers the screen it
 * returns to, and asks the canvas to repaint.
 */
public class Screen {
    public Screen parent;

    public void show() {
        // Becomes current before the repaint, so the paint draws this screen.
        GameCore.currentScreen = this;
        System.out.println("[screen] " + getClass().getName());
        refresh();
    }

    /**
     * Only stores the link.
     */
    public final void setParent(Screen parent) {
        this.parent = parent;
    }

    public final void open(Screen parent) {
        setParent(parent);
        show();
    }

    public void refresh() {
        // Before the canvas exists, repaint requests are dropped.
        if (GameCore.instance != null) {
            GameCore.instance.repaint();
        }
    }
}
