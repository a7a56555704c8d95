/*
 * Plays matches against the loopback TestServer. launch starts the client once and seeds sixteen
 * item types and one equipment template; start seats three players and opens a match with frame
 * 20; each test then sends server frames and checks the client's static state. Frames are handled
 * on the client's own thread, so handled and shot end with TestServer.sync, whose 94/98 round trip
 * returns only after every earlier frame is handled. All tests share one client, so each rebuilds
 * the match with start or match. reset puts back the room type, offline flag and item slots that
 * tests change.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Player.players;
import static unnamed.TestServer.bytes;
import static unnamed.TestServer.send;
import static unnamed.TestServer.sync;

import coreLG.GameCore;
import coreLG.TerrainMidlet;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** A match through the program: its start, turns, actions, end and results. */
public class MatchTest {
    /**
     * Player 0's path arrays as shot finds them while the shot is held, kept for the path
     * assertions.
     */
    static short[][] shotX, shotY;

    /**
     * Keeps the low 8 bits of each value, so b(-1) writes 0xff and b(200) writes the byte -56.
     */
    static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            r[i] = (byte) v[i];
        }
        return r;
    }

    /**
     * Writes each value as a big-endian 16-bit short; s(40000) wraps to the bits 0x9c40, which the
     * tests expect read back as max HP 40000.
     */
    static byte[] s(int... v) {
        ByteBuffer r = ByteBuffer.allocate(2 * v.length);
        for (int x : v) {
            r.putShort((short) x);
        }
        return r.array();
    }

    @BeforeClass
    public static void launch() throws Exception {
        // Listens, launches the client and consumes its first opcode-90 request, so later expect
        // calls start after it.
        TestServer.start(true);
        TestServer.expect(90);
        // Id 7 is the second seat that start sends, which is why the tests expect myIndex 1 and
        // treat players[1] as this client.
        TerrainMidlet.myInfo.id = 7;
        Vector items = new Vector();
        // Sixteen types, each with count 5 and named t0 to t15; the reward test expects these
        // names and these counts, for example 5 + 3 = 8 for item 2.
        ItemType.names = new String[16];
        for (int i = 0; i < 16; i++) {
            items.add(new ItemType((byte) i, (byte) 5, 0, 0));
            ItemType.names[i] = "t" + i;
        }
        Inventory.setItems(items);
        // a template: character 0, slot 1, id 4
        ItemFactory.loadTemplates(bytes(s(1), b(0, 1), s(4), new byte[23]));
    }

    @After
    public void reset() {
        // start reads roomType and offlineMode, and a test sets item slots, so each is restored to
        // keep the tests independent of their order.
        RoomScreen.roomType = 0;
        GameConfig.offlineMode = false;
        Arrays.fill(RoomScreen.instance.itemSlots, (short) -1);
    }

    /**
     * A seat record: the int id, a zero short, the UTF name, int 0, bytes 1 and 0, ten zero bytes
     * and false.
     */
    static byte[] seat(int id, String name) throws Exception {
        return bytes(id, s(0), name, 0, b(1, 0), new byte[10], false);
    }

    /**
     * Reads the room's seat i back, unlike the overload above, which builds a seat's bytes.
     */
    static PlayerInfo seat(int i) {
        return (PlayerInfo) RoomScreen.instance.players.elementAt(i);
    }

    /** Seats Bo (8), me (7), Cy (9), then an empty seat; their slots are at x 100, 200, 300. */
    static void start(boolean offline) throws Exception {
        // The trailing int -1 fills the fourth seat, which the tests expect to leave players[3]
        // null.
        handled(8, 0, 0, b(0, 0), seat(8, "Bo"), seat(7, "Me"), seat(9, "Cy"), -1);
        GameConfig.offlineMode = offline;
        boolean r7 = RoomScreen.roomType == 7;
        // Frame 20: offline play adds five shorts, kept as HomeScreen.offlineExtras; map 3 and max
        // HP 40000 follow; room type 7 adds a byte and drops the last four -1 shorts. Positions
        // come as x, y, hp triples ended by -1, so Cy gets 300, 70, 60.
        handled(20, offline ? s(1, 2, 3, 4, 5) : b(), b(0, 3), s(40000), r7 ? b(4) : b(),
                s(100, 50, 90, 200, 60, 80, 300, 70, 60, -1), r7 ? b() : s(-1, -1, -1, -1));
    }

    /** Sends a frame; returns once it is handled. */
    static void handled(int type, Object... f) throws Exception {
        send(type, f);
        // Without this, the assertions could run before the client's thread has handled the frame.
        sync();
    }

    static void match() throws Exception {
        start(false);
        // Frame 24 names who moves first: 0 gives Bo the turn, while startWaitsForTheFirstTurn
        // sends 1 to give it to this client.
        handled(24, b(0));
    }

    /** Sends player 0's shot while the game loop is held, keeps its paths, lets it end. */
    static void shot(int type, Object... f) throws Exception {
        Player shooter = players[0];
        // Holding the lock keeps the game loop from advancing the shot, so its paths can be read
        // before the shot finishes and the next turn starts.
        synchronized (MessageHandler.lock) {
            send(type, f);
            // Polls at most 400 times at 5 ms, about 2 s; if no path appears by then, shotX and
            // shotY are set to null.
            for (int i = 0; i < 400 && shooter.pathX == null; i++) {
                Thread.sleep(5);
            }
            shotX = shooter.pathX;
            shotY = shooter.pathY;
        }
        // Runs outside the lock, so the shot can reach its end before the assertions.
        sync();
    }

    static byte[] boss(int character, int x) throws Exception {
        // A boss record: int 1, the name, int 500, the character byte, then x and 5 as shorts; the
        // tests read x back from bossLayer.
        return bytes(1, "Boss", 500, b(character), s(x, 5));
    }

    @Test
    public void startWaitsForTheFirstTurn() throws Exception {
        RoomScreen.instance.itemSlots[4] = 1;
        RoomScreen.instance.itemSlots[6] = 2;
        start(false);
        assertEquals("3 40000", GameConfig.instance.mapId + " " + GameConfig.instance.maxHp);
        assertNull(players[3]);
        Player cy = players[2];
        assertEquals("300 70 60 Cy 9", cy.posX + " " + cy.posY + " " + cy.hp + " " + cy.name + " " + cy.userId);
        assertEquals(1, GameConfig.myIndex);
        for (int i = 0; i < 4; i++) {
            // Every type started at count 5; after this start, items 12 and 14 are expected at 4
            // and items 13 and 15 at 5.
            assertEquals(i % 2 == 0 ? 4 : 5, Inventory.get(12 + i).count);
        }
        // Until the first-turn frame arrives, the client shows the loading text and takes no
        // input.
        assertFalse(GameCore.input.enabled);
        assertEquals(Texts.loading(), GameCore.dialogText);
        handled(24, b(1));
        // Turn 1 is this client's index, so input and turnActive come on and the dialog is
        // cleared.
        assertEquals("null true 1 true", GameCore.dialogText + " " + GameCore.input.enabled + " " + Player.currentTurn + " " + Settings.turnActive);
    }

    @Test
    public void roomType7SlotCountAndOfflineExtras() throws Exception {
        RoomScreen.roomType = 7;
        start(false);
        assertEquals(4, players.length);
        // Frame 51 sets player 2's HP, here to 40000 from a wrapped short.
        handled(51, b(2), s(40000), b(0));
        assertEquals(40000, players[2].hp);
        RoomScreen.roomType = 0;
        start(true);
        assertArrayEquals(new short[] {1, 2, 3, 4, 5}, HomeScreen.offlineExtras);
    }

    @Test
    public void turnsAndWorldApply() throws Exception {
        match();
        Player cy = players[2];
        cy.aimIndex = 3;
        // These frames are sent without syncing: frames are handled in order, so the single
        // handled call at the end waits for all of them.
        send(25, b(-1, 4));
        send(26, b(2, 9));
        // Of the two frame-52s, coins take 555 from the one carrying this client's id 7, not 666,
        // while bonus and bonusPlayer take 40 and 8 from the last.
        send(52, 7, 30, 555);
        send(52, 8, 40, 666);
        // aimIndex is 3 before this frame and is expected to be -1 after it.
        send(53, b(2), s(11, 12));
        send(59, b(4));
        send(113, b(0, 6));
        send(-24, b(2), 77);
        send(106, b(1, 2));
        send(107, b(3, 4));
        send(108, b(5));
        // Two additions with indexes 6 and 8, then a removal of 6, leave one challenge with index
        // 8.
        send(109, b(0, 6), 10, 20);
        send(109, b(0, 8), 1, 2);
        send(109, b(1, 6));
        handled(80, b(9));
        assertEquals("-1 4", GameConfig.windDirection + " " + GameConfig.windPower);
        assertEquals(9, cy.level);
        assertEquals("555 40 8", TerrainMidlet.myInfo.coins + " " + GameConfig.instance.bonus + " " + GameConfig.instance.bonusPlayer);
        assertEquals("11 12 -1", cy.aimX + " " + cy.aimY + " " + cy.aimIndex);
        assertEquals(4, GameConfig.event);
        assertEquals(6, players[0].anger);
        assertEquals("2 77", players[1].team + " " + TerrainMidlet.myInfo.bonusMoney);
        assertEquals("1 2", GameConfig.chatAccount + " " + GameConfig.chatState);
        assertEquals("3 4", GameConfig.counterCount + " " + GameConfig.counter);
        assertEquals(5, GameConfig.loader.mapId);
        assertEquals("1 8", GameConfig.challenges.size() + " " + ((Challenge) GameConfig.challenges.elementAt(0)).index);
        assertEquals(9, GameConfig.chosenMap);
        // Frame -6 leaves the match for the room screen, shows the loading text and sets the
        // loader's map to 2.
        handled(-6, b(2));
        assertEquals(Texts.loading(), GameCore.dialogText);
        assertSame(RoomScreen.instance, GameCore.currentScreen);
        assertEquals(2, GameConfig.loader.mapId);
    }

    @Test
    public void walkWaitsForOthersUnlessAutoMove() throws Exception {
        match();
        // Another player's move puts that player at the target at once.
        handled(21, b(0), s(160, 40));
        assertEquals(160, players[0].posX);
        handled(21, b(1), s(400, 60));
        // This client's own player is not placed at once, so after the frame it is still short of
        // 400.
        assertTrue("mine walks on", players[1].posX < 400);
        ((Settings) players[0]).autoMove = true;
        // With autoMove set, player 0 too is left walking rather than being placed at 0.
        handled(21, b(0), s(0, 40));
        assertTrue("auto walks on", players[0].posX > 0);
    }

    @Test
    public void shotsEndWithTheNextTurn() throws Exception {
        match();
        // type 0: byte offsets; weapon 49's last point and step (3,-1), doubled
        shot(22, b(0, 2, 0, 49), s(0, 0, 0), b(1, 2),
                s(3, 100, 50), b(5, -2), s(300, 40), b(3, -1), s(1, 7, 8), b(1), s(10, 20));
        // The path has count 3 from (100, 50): the byte step (5, -2) gives (105, 48), then comes
        // the last point (300, 40).
        assertArrayEquals(new short[] {100, 105, 300}, shotX[0]);
        assertArrayEquals(new short[] {50, 48, 40}, shotY[0]);
        assertEquals(1, Player.currentTurn);
        assertEquals("24 -8", ShootRules.addX + " " + ShootRules.addY);
        // a zero step is kept as sent
        shot(22, b(0, 2, 0, 49), s(0, 0, 0), b(0, 1), s(2, 1, 1, 2, 2), b(0, 7, 0));
        assertEquals(0, Player.currentTurn);
        assertEquals("0 7", ShootRules.addX + " " + ShootRules.addY);
        // type 1: absolute points; weapon 48's hit points per path
        shot(84, b(1, 2, 0, 48), s(0, 0, 0), b(2, 2),
                s(2, 1, 2, 3, 4), b(1), s(9, 9, 1, 5, 6), b(0, 0));
        // Type 1 points are kept as sent: path 0 has x values 1 and 3, and path 1 has the y value
        // 6.
        assertArrayEquals(new short[] {1, 3}, shotX[0]);
        assertArrayEquals(new short[] {6}, shotY[1]);
        assertEquals(2, Player.currentTurn);
        // a team byte, an angle and a skipped byte, or an angle
        int[] weapon = {17, 19, 14, 40, 44, 45, 47};
        byte[][] extra = {{5}, {5}, {14, 6}, {40, 6}, {44}, {45}, {47}};
        for (int i = 0; i < weapon.length; i++) {
            int w = weapon[i];
            // Reset so that an angle left by the previous weapon cannot make a check pass.
            Projectile.angle = 0;
            // b(i % 2, 1) names the next turn, alternating 0 and 1; for weapons 17 and 19 the
            // angle stays 0, and for the rest it takes the first extra byte, which equals the
            // weapon number.
            handled(22, b(1, 0, 0, w), s(0, 0, 0), extra[i], b(i % 2, 1), s(1, 1, 1), b(2), s(0, 0));
            assertEquals("weapon " + w, (i % 2) + " " + (i < 2 ? 0 : w), Player.currentTurn + " " + Projectile.angle);
        }
    }

    @Test
    public void actionsEndBeforeTheNextFrame() throws Exception {
        match();
        handled(124, b(2, 1));
        assertEquals("1 true", players[2].viewTarget + " " + players[2].facingLeft);
        handled(93, b(1), s(500, 0));
        // Frame 93 moves player 1 to x 500 and points the camera at it.
        assertEquals("500 1", players[1].posX + " " + GameConfig.camera.target);
        handled(95, b(0, 1));
        assertEquals(0, players[0].ticks);
        handled(96, b(1, 0));
        Settings guarded = (Settings) players[0];
        assertEquals("true true 0", guarded.shielded + " " + guarded.guarded + " " + players[1].shieldState);
        handled(100, b(2));
        assertEquals(0, players[2].ticks);
        // Ten prize records of two bytes and an int price (6 bytes each, 60 in all) plus a
        // trailing byte 3 make 61 bytes; prize 9 costs 90.
        ByteBuffer prizes = ByteBuffer.allocate(61);
        for (int i = 0; i < 10; i++) {
            prizes.put(b(i, 0)).putInt(i * 10);
        }
        handled(110, prizes.put((byte) 3).array());
        assertEquals(90, ((Prize) PrizeScreen.instance.prizes.elementAt(9)).price);
        // effectTicks is zero before any boss frame, so the checks below see only what frame 89
        // sets.
        assertEquals(0, GameConfig.effectTicks);
        // bosses: a wait only if the last is character 23 or 24
        handled(89, b(2), boss(23, 10), boss(5, 20));
        // The last boss is character 5, so effectTicks is above zero; the second boss's x, 20,
        // lands in bossLayer.x[1].
        assertTrue("no wait", GameConfig.effectTicks > 0);
        assertEquals(20, GameConfig.bossLayer.x[1]);
        for (int c = 23; c <= 24; c++) {
            // A lone boss of character 23 or 24 leaves effectTicks at 0.
            handled(89, b(1), boss(c, 30));
            assertEquals("character " + c, 0, GameConfig.effectTicks);
        }
    }

    @Test
    public void endAndLeaving() throws Exception {
        match();
        seat(0).ready = true;
        // Frame 50 ends the match with result 1 and prize 500, clears the seat's ready flag and
        // sets the countdown to 5.
        handled(50, b(1, 0), 500);
        GameConfig g = GameConfig.instance;
        assertEquals("true 1 500", g.ended + " " + g.result + " " + g.prize);
        assertEquals("false 5", seat(0).ready + " " + RoomScreen.instance.countdown);
        // Frame 83 goes to the home screen and drops the match config.
        handled(83);
        assertSame(HomeScreen.instance, GameCore.currentScreen);
        assertNull(GameConfig.instance);
    }

    @Test
    public void aPlayerLeavingMidMatch() throws Exception {
        match();
        GameConfig.camera.focus(3);
        // Cy (id 9) leaves and the host passes to 8; in a normal room the player stays with state
        // 5, the seat id becomes -1 and the camera target, focused on 3, is expected to end at 0.
        handled(14, 9, 8);
        assertEquals(5, players[2].state);
        assertEquals("-1 8", seat(2).id + " " + RoomScreen.instance.hostId);
        assertEquals(0, GameConfig.camera.target);
        RoomScreen.roomType = 7;
        start(false);
        handled(14, 9, 8);
        // In room type 7, the leaving player's slot is cleared instead.
        assertNull(players[2]);
    }

    @Test
    public void rewardsResultAndExperience() throws Exception {
        match();
        // Six reward frames, of which only the last is synced; frames are handled in order.
        send(119, b(0, 0, 0), s(40000));
        send(119, b(0, 1, 1, 3, 2));
        send(119, b(0, 2, 2, 0, 1), s(4), "Helm");
        // Template id 99 is not loaded, so this line gets no item, unlike id 4 in the frame
        // before.
        send(119, b(0, 2, 2, 0, 1), s(99), "X");
        send(119, b(0, 0, 3, 5));
        handled(119, b(0, 0, 4), "Gift");
        String got = "";
        for (Object line : GameConfig.instance.rewardLines) {
            got += ((RewardLine) line).text + (((RewardLine) line).item == null ? "|" : " item|");
        }
        assertEquals("Bo: +40000 coins|Me : +2x t3|Cy : +Helm item|Cy : +X|Bo : +5xp|+ Gift|", got);
        // Two entries, item 2 +3 and item 5 +1, on counts of 5 give 8 and 6; 100 coins and 20 gold
        // head the dialog.
        handled(72, b(2, 2, 3, 5, 1), 100, 20);
        assertEquals("8 6", Inventory.get(2).count + " " + Inventory.get(5).count);
        assertEquals("+100 coins +20 gold\n+3x t2\n+1x t5", GameCore.dialogText);
        PlayerInfo me = TerrainMidlet.myInfo;
        // Frame 97 with level-up flag 0 sets exp 300 and 40 percent, and sets this client's
        // players[1].reward to 12.
        handled(97, 12, 300, 900, b(0, 40));
        assertEquals("300 40", me.exp + " " + me.levelPercent);
        assertEquals(12, players[1].reward);
        // With flag 1, the frame also carries level 200, 55 percent and 7 points.
        handled(97, 13, 301, 901, b(1, 200, 55), s(7));
        assertEquals("200 55 7", me.level + " " + me.levelPercent + " " + me.points);
    }
}
