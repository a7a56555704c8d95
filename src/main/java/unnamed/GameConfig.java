/*
 * Keeps match state mostly in statics, plus one instance for the current match. update is the
 * per-tick step the game loop calls: it counts down effectTicks, updates each non-null player and
 * advances turnTimer. Its result decides whether waiting threads are woken. startMatch builds
 * Player.players from the server's positions, and setRoom must follow it because it writes names
 * into those slots and finds myIndex. Most other methods only record server values.
 */
package unnamed;

import coreLG.TerrainMidlet;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The match screen: the map, the players, the wind, the rewards, and the game loop's tick.
 */
public final class GameConfig extends Screen {

    /**
     * Loads a map and keeps the icons it asked for.
     */
    public static final class MapLoader {
        public int mapId;
        public Hashtable icons = new Hashtable();

        public final void load(int mapId) {
            this.mapId = mapId;
        }

        public final void setIcon(int id, Image icon) {
            icons.put(new Integer(id), icon);
        }
    }

    /**
     * Follows one player.
     */
    public static final class Camera {
        public int target;

        public final void focus(int index) {
            target = index;
        }
    }

    /**
     * Where the bosses stand; placing them is an action of a few ticks.
     */
    public static final class BossLayer {
        public short[] x = new short[0];
        public short[] y = new short[0];

        public final void placeBosses(short[] x, short[] y) {
            this.x = x;
            this.y = y;
            // Setting 3 makes update report busy on its next three calls (3, 2, 1, then 0), about
            // 150 ms of ticks; any count still left is overwritten, not added to.
            effectTicks = 3;
        }
    }

    /**
     * Ticks since the turn began.
     */
    public static final class TurnTimer {
        /**
         * update increments it on every call, busy or not.
         */
        public int elapsed;
    }

    public static GameConfig instance;
    public static boolean disabled;
    public static boolean offlineMode;
    /**
     * Written by setRoom; it keeps its old value when no seat matches this player's id.
     */
    public static int myIndex;
    public static byte[] itemCounts = new byte[8];
    public static MapLoader loader = new MapLoader();
    public static Camera camera = new Camera();
    public static BossLayer bossLayer = new BossLayer();
    public static TurnTimer turnTimer = new TurnTimer();
    public static String pendingRoomKey = "";
    public static int windDirection;
    public static int windPower;
    public static byte event;
    public static byte chosenMap;
    public static byte chatState;
    public static byte chatAccount;
    public static byte counter;
    public static byte counterCount;
    public static Vector challenges = new Vector();
    /**
     * Ticks left of a match-wide action (bosses, prizes).
     */
    public static int effectTicks;

    public Vector rewardLines = new Vector();
    public byte mapId;
    public int maxHp;
    public boolean ended;
    public byte result;
    public int prize;
    public int bonus;
    public int bonusPlayer;

    /**
     * One tick of every action under way; true while one still is.
     */
    public static boolean update() {
        boolean busy = false;
        if (effectTicks > 0) {
            effectTicks--;
            busy = true;
        }
        // Every non-null player is updated even after an earlier one reported busy, because the
        // busy test comes after the call.
        for (int i = 0; i < Player.players.length; i++) {
            if (Player.players[i] != null && Player.players[i].update()) {
                busy = true;
            }
        }
        turnTimer.elapsed++;
        return busy;
    }

    /**
     * Places the players (x -1: an empty slot) and shows the match.
     */
    public final void startMatch(byte mapId, short[] x, short[] y, short[] hp, int maxHp) {
        this.mapId = mapId;
        this.maxHp = maxHp;
        ended = false;
        rewardLines.removeAllElements();
        // Slots are sized by x, and y and hp are read with the same index, so they must be at
        // least as long as x.
        Player[] slots = new Player[x.length];
        for (int i = 0; i < x.length; i++) {
            // An x of -1 leaves a null slot, which update and setRoom skip.
            if (x[i] != -1) {
                Settings player = new Settings();
                player.index = i;
                player.posX = player.targetX = x[i];
                player.posY = player.targetY = y[i];
                player.hp = hp[i];
                slots[i] = player;
            }
        }
        // The array is published only after it is filled.
        Player.players = slots;
        show();
    }

    /**
     * The room's seats name the players; this player's seat is myIndex.
     */
    public final void setRoom(RoomScreen room) {
        // Seat i names slot i, up to the shorter of the two lists; with four slots and two seats,
        // only slots 0 and 1 get names.
        for (int i = 0; i < Player.players.length && i < room.players.size(); i++) {
            PlayerInfo seat = (PlayerInfo) room.players.elementAt(i);
            if (Player.players[i] != null) {
                Player.players[i].name = seat.name;
                Player.players[i].userId = seat.id;
            }
            // myIndex is set even when that slot is empty.
            if (seat.id == TerrainMidlet.myInfo.id) {
                myIndex = i;
            }
        }
    }

    public static void release() {
        instance = null;
    }

    public final void endMatch(byte result, int prize) {
        ended = true;
        this.result = result;
        this.prize = prize;
    }

    public final void addBonus(int money, int player) {
        bonus = money;
        bonusPlayer = player;
    }

    public static void setWind(int direction, int power) {
        windDirection = direction;
        windPower = power;
    }

    public static void applyEvent(byte e) {
        event = e;
    }

    public static void chooseMap(byte map) {
        chosenMap = map;
    }

    public static void setChatState(byte state, byte account) {
        chatState = state;
        chatAccount = account;
    }

    public static void setCounter(byte value, byte count) {
        counter = value;
        counterCount = count;
    }

    public static void loadOfflineMap(byte index) {
        loader.load(index);
    }

    public static void addChallenge(Challenge challenge) {
        challenges.addElement(challenge);
    }

    public static void removeChallenge(int index) {
        // Walking backwards keeps each removal from shifting the next element to check, so every
        // challenge with that index goes, duplicates included.
        for (int i = challenges.size() - 1; i >= 0; i--) {
            if (((Challenge) challenges.elementAt(i)).index == index) {
                challenges.removeElementAt(i);
            }
        }
    }
}
