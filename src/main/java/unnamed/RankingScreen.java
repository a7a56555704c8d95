package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The screen that lists players: rankings, room and board players, clan members.
 */
public final class RankingScreen extends Screen {
    public static RankingScreen instance = new RankingScreen();

    public Vector players = new Vector();

    /**
     * Keeps the caller's Vector itself; show then also repaints.
     */
    public static void setPlayers(Vector players) {
        instance.players = players;
        instance.show();
    }

    /**
     * Gives the icon to every listed player of this clan.
     */
    public static void setClanIcon(short clanId, Image icon) {
        // Every player of the clan gets the icon, not just the first, with one repaint after the
        // loop.
        for (int i = 0; i < instance.players.size(); i++) {
            PlayerInfo player = (PlayerInfo) instance.players.elementAt(i);
            if (player.clanId == clanId) {
                player.clanIcon = icon;
            }
        }
        instance.refresh();
    }
}
