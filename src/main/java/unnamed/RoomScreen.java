package unnamed;

import coreLG.TerrainMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The room (board) the player sits in: its seats, map, item slots and bosses.
 */
public final class RoomScreen extends Screen {
    public static RoomScreen instance = new RoomScreen();

    public static int roomType;
    public static byte roomId;
    public static byte mapId;
    public static byte[] mapIds = new byte[0];
    public static byte[] mapLevels = new byte[0];
    /**
     * Starts empty rather than null, so reading its length works before loadMapIcons runs.
     */
    public static Image[] mapIcons = new Image[0];

    /**
     * The seats in order; an empty seat holds a player with id -1.
     */
    public Vector players = new Vector();
    public Vector bosses = new Vector();
    /**
     * The item chosen for each of the eight slots, -1 for none.
     */
    public short[] itemSlots = {-1, -1, -1, -1, -1, -1, -1, -1};
    public int countdown;
    public int money;
    public int hostId;
    public byte boardId;
    public String boardName;

    /**
     * The map icons: a count byte, then per icon an unsigned-short length and its PNG bytes.
     */
    public static void loadMapIcons(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // The count is a signed byte, so at most 127 icons fit; a byte of 128 or more becomes
            // negative and the load fails.
            Image[] icons = new Image[in.readByte()];
            for (int i = 0; i < icons.length; i++) {
                // The length is unsigned, so one icon may take up to 65535 bytes.
                byte[] png = new byte[in.readUnsignedShort()];
                in.readFully(png);
                icons[i] = Image.createImage(png, 0, png.length);
            }
            // Assigned only after every icon decoded, so any failure keeps the earlier icons.
            mapIcons = icons;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the caller's Vector itself; no repaint here.
     */
    public final void setPlayers(int whoUpdate, int money, Vector players) {
        this.players = players;
        this.money = money;
    }

    public final void addPlayer(byte seat, PlayerInfo player) {
        // A seat inside the list is overwritten, and any seat past the end is appended. Example:
        // with 3 seats, seat 5 lands at index 3.
        if (seat < players.size()) {
            players.setElementAt(player, seat);
        } else {
            players.addElement(player);
        }
        refresh();
    }

    public final void removePlayer(int id) {
        // Every seat holding this id becomes a placeholder with id -1 rather than being removed,
        // so later seats keep their positions.
        for (int i = 0; i < players.size(); i++) {
            if (((PlayerInfo) players.elementAt(i)).id == id) {
                PlayerInfo empty = new PlayerInfo();
                empty.id = -1;
                empty.name = "";
                players.setElementAt(empty, i);
            }
        }
        refresh();
    }

    public final void setHost(int id) {
        hostId = id;
    }

    /**
     * The kicked player leaves the seat; when that is this player, the lobby is shown.
     */
    public final void kickPlayer(int id) {
        removePlayer(id);
        // Only when the kicked player is this one does the lobby open, after the seat is freed.
        if (id == TerrainMidlet.myInfo.id) {
            LobbyScreen.instance.show();
        }
    }

    public final void setReady(int id, boolean ready) {
        // Every seat with the id changes, and the screen repaints even when none matched.
        for (int i = 0; i < players.size(); i++) {
            PlayerInfo player = (PlayerInfo) players.elementAt(i);
            if (player.id == id) {
                player.ready = ready;
            }
        }
        refresh();
    }

    /**
     * No seat is ready any more.
     */
    public final void reset() {
        // Placeholder seats are reset too; nothing is repainted here.
        for (int i = 0; i < players.size(); i++) {
            ((PlayerInfo) players.elementAt(i)).ready = false;
        }
        countdown = 0;
    }
}
