/*
 * Keeps formulas in insertion order on one shared instance. getFormula reads by position and
 * throws ArrayIndexOutOfBoundsException outside 0 to size-1.
 */
package unnamed;

import java.util.Vector;

/**
 * Crafting: the formulas the player may make.
 */
public final class CraftScreen extends Screen {
    public static CraftScreen instance = new CraftScreen();

    public Vector formulas = new Vector();

    public final void addFormula(Formula formula) {
        formulas.addElement(formula);
    }

    public final Formula getFormula(int index) {
        return (Formula) formulas.elementAt(index);
    }
}
