package unnamed;

import coreLG.GameCore;

/**
 * A player of the match. Its actions (walking, flying, a shot, a timer, a look, a selection, a
 * shield) are carried on by the game loop, one step a tick.
 */
public class Player {
    /**
     * The match's slots; each filled one holds a Settings.
     */
    public static Player[] players = new Player[8];
    public static int currentTurn;
    public static byte turnLimit;
    public static byte teamLimit;

    public int index;
    public int userId;
    public String name;
    public int state;
    public int hp;
    public int level;
    public int team;
    public int anger;
    public int reward;
    public short posX;
    public short posY;
    public short targetX;
    public short targetY;
    public short aimX;
    public short aimY;
    public int aimIndex;
    public int viewTarget;
    public boolean facingLeft;
    public int shieldState;
    /**
     * Pixels a tick toward the target while walking or flying, 0 when still.
     */
    public int speed;
    /**
     * Ticks left of a timed action.
     */
    public int ticks;
    public short[][] pathX;
    public short[][] pathY;
    public int shotTick;
    public int shotLength;
    public byte nextTurn;

    /**
     * turnActive is true only when the turn is this device's own index. Input is turned back on
     * for every turn, and the camera moves to the new turn.
     */
    public static void setTurn(byte turn) {
        currentTurn = turn;
        Settings.turnActive = turn == GameConfig.myIndex;
        GameCore.input.enabled = true;
        GameConfig.camera.focus(turn);
    }

    /**
     * Matches the index field, not the array position. Empty slots are skipped, and the result is
     * null when nothing matches.
     */
    public static Player findByIndex(byte index) {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null && players[i].index == index) {
                return players[i];
            }
        }
        return null;
    }

    /**
     * id is the array position and that slot must be filled. Walking covers 5 pixels a tick.
     */
    public static void moveTo(byte id, short x, short y) {
        players[id].goTo(x, y, 5);
    }

    /**
     * Flying covers 15 pixels a tick, three times walking.
     */
    public static void flyTo(byte id, short x, short y) {
        players[id].goTo(x, y, 15);
    }

    public static void setTarget(byte id, short x, short y) {
        players[id].aimX = x;
        players[id].aimY = y;
    }

    private void goTo(short x, short y, int speed) {
        targetX = x;
        targetY = y;
        this.speed = speed;
    }

    /**
     * Moves at most speed pixels and lands exactly on the target once it is within reach, so it
     * never overshoots. Example: from 10 to 22 at speed 5 gives 15, 20, then 22.
     */
    private static short step(short from, short to, int speed) {
        if (Math.abs(to - from) <= speed) {
            return to;
        }
        return (short) (to > from ? from + speed : from - speed);
    }

    /**
     * One tick of this player's actions; true while one is still under way.
     */
    public final boolean update() {
        boolean busy = false;
        // Each axis steps on its own, so the shorter gap closes first. Example: from (10,10) to
        // (30,12) at speed 5, y reaches 12 after one tick while x needs four ticks.
        if (speed > 0) {
            posX = step(posX, targetX, speed);
            posY = step(posY, targetY, speed);
            if (posX == targetX && posY == targetY) {
                speed = 0;
            } else {
                busy = true;
            }
        }
        // The shot lasts until shotTick reaches the longest path's length, and only then does the
        // next turn start. A shot of length 0 ends on the first tick.
        if (pathX != null) {
            shotTick++;
            if (shotTick >= shotLength) {
                pathX = null;
                pathY = null;
                setTurn(nextTurn);
            } else {
                busy = true;
            }
        }
        // The timer and the shield each count down one a tick and keep the player busy while above
        // zero.
        if (ticks > 0) {
            ticks--;
            busy = true;
        }
        if (shieldState > 0) {
            shieldState--;
            busy = true;
        }
        return busy;
    }

    /**
     * Fires: the bullets follow their paths one point a tick, and when the longest path ends
     * the next turn applies.
     */
    public final void shoot(byte weapon, byte shooter, short x, short y, byte weaponId,
            short[][] pathX, short[][] pathY, byte nextTurn, byte team, short bulletTime,
            short[][] hitX, short[][] hitY, short targetX, short targetY) {
        // Only pathX sets the length. An empty pathX gives 0.
        shotLength = 0;
        for (int i = 0; i < pathX.length; i++) {
            shotLength = Math.max(shotLength, pathX[i].length);
        }
        shotTick = 0;
        this.nextTurn = nextTurn;
        this.pathY = pathY;
        // Set last, because update treats a non-null pathX as a shot under way; the counters and
        // next turn are in place first.
        this.pathX = pathX;
    }

    public final void updateTeam(byte team) {
        this.team = team;
    }

    public final void levelUp(byte level, boolean shown, int delay) {
        this.level = level;
    }

    public final void updateHp(int hp, byte pixel) {
        this.hp = hp;
    }

    public final void setTimer(byte seconds) {
        // Counts in ticks: 3 seconds give 60 ticks, which update counts down one a tick.
        ticks = seconds * 20;
    }

    public final void updateReward(int reward) {
        this.reward = reward;
    }

    /**
     * Keeps the player busy for three ticks.
     */
    public final void select() {
        ticks = 3;
    }

    public final void setAnger(byte anger) {
        this.anger = anger;
    }

    public final void setViewTarget(int index) {
        viewTarget = index;
    }

    /**
     * Faces left only when the target is strictly left of this player; an equal x faces right.
     */
    public final void lookAt(short targetX, short ownX) {
        facingLeft = targetX < ownX;
        ticks = 3;
    }
}
