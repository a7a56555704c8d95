package unnamed;

import java.util.Vector;

/**
 * The prizes shown after a match.
 */
public final class PrizeScreen extends Screen {
    public static PrizeScreen instance = new PrizeScreen();

    public Vector prizes = new Vector();
    public byte chances;

    /**
     * Shows the prizes; the game loop lets them stand a few ticks.
     */
    public final void setPrizes(Vector prizes, byte chances) {
        this.prizes = prizes;
        this.chances = chances;
        // Three ticks for the game loop to count down while the prizes stand.
        GameConfig.effectTicks = 3;
        show();
    }
}
