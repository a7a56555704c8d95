package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The lobby: the game's servers, the zone names and the rooms.
 */
public final class LobbyScreen extends Screen {
    public static LobbyScreen instance = new LobbyScreen();
    public static String[] zoneNames = new String[0];

    public Hashtable servers = new Hashtable();
    public Vector rooms = new Vector();

    /**
     * Keyed by a boxed Integer; a repeated key replaces the earlier URL.
     */
    public final void addServer(int key, String url) {
        servers.put(new Integer(key), url);
    }

    /**
     * Keeps the caller's Vector itself and does not repaint.
     */
    public final void setRooms(Vector rooms) {
        this.rooms = rooms;
    }
}
