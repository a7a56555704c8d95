/*
 * Drives the client end to end against TestServer: send feeds it frames, expect reads its replies,
 * and sync lets it settle before the shared static state is checked. Name order matters because
 * each test builds on the last: a checks the first request, b walks the resource chain and login,
 * c feeds single events, and d stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.TestServer.PNG;
import static unnamed.TestServer.bytes;
import static unnamed.TestServer.expect;
import static unnamed.TestServer.hex;
import static unnamed.TestServer.send;
import static unnamed.TestServer.sync;

import coreLG.GameCore;
import coreLG.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program from its start: connecting, the resource chain, the login, the events handed to
 * the callback, and a server that goes away.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientTest {

    /**
     * Starts the server once, so the client's static state carries over from test to test.
     */
    @BeforeClass
    public static void start() throws Exception {
        TestServer.start(true);
    }

    @Test
    public void a_startConnectsShowsTheCanvasAndAsksForTheValues() throws Exception {
        // The client's first frame is a type 90 request, compared in hex form.
        assertEquals("02ff", expect(90));
        assertSame(GameCore.instance, Display.getDisplay(TerrainMidlet.instance).getCurrent());
        assertEquals(Texts.loading(), GameCore.dialogText);
    }

    @Test
    public void b_loginAfterTheResourceChainEntersTheHomeScreen() throws Exception {
        // Each answer on type 90 is followed by the client's next type 90 request, so the chain
        // advances one step per reply.
        send(90, (byte) 2, (byte) 1, (short) 8, bytes((byte) 1, "Shield"));
        assertEquals("0100", expect(90));
        send(90, (byte) 1, (byte) 1, (short) 1, bytes((byte) 0));
        assertEquals("03ff", expect(90));
        send(90, (byte) 3, (byte) 1, (short) 1, bytes((byte) 0));
        assertEquals("04ff", expect(90));
        send(90, (byte) 4, (byte) 1, 2, bytes((short) 0));
        assertEquals("05ff", expect(90));
        send(90, (byte) 5, (byte) 1, (short) 1, bytes((byte) 0));
        // After the last step the client asks for ten images on type 120, indexes 0 to 9, and each
        // gets the same PNG.
        for (int i = 0; i < 10; i++) {
            assertEquals(hex(bytes((byte) i)), expect(120));
        }
        for (int i = 0; i < 10; i++) {
            send(120, (byte) i, (short) PNG.length, PNG);
        }
        // Only after all ten images arrive does the chain end and the type 1 login go out.
        assertEquals("0600", expect(90));
        assertEquals(hex(bytes("player", "secret", "1.0.0")), expect(1));

        Vector f = new Vector();
        f.add(7);
        f.add(1000);
        f.add(50);
        f.add((byte) 1);
        f.add((short) 12);
        f.add((byte) 0);
        // Per character a VIP flag then item ids, ten for VIP character 1 and five otherwise: for
        // k = 1 the ids 10 to 19 give vipEquips[1][0] = 10 and equips[1][0] = 15; for k = 9 the
        // ids 90 to 94 give equips[9][4] = 94.
        for (int k = 0; k < 10; k++) {
            f.add(k == 1);
            for (int j = 0; j < (k == 1 ? 10 : 5); j++) {
                f.add((short) (k * 10 + j));
            }
        }
        // Thirty-six entries of an id byte and two ints; the checks below read entry 35 back as
        // count 35 and gold price 235.
        for (int i = 0; i < 36; i++) {
            f.add((byte) i);
            f.add(100 + i);
            f.add(200 + i);
        }
        // Entries for characters 3 to 9; the checks expect character 3 not owned and character 9
        // priced at 9000 coins and 29 gold.
        for (int i = 3; i < 10; i++) {
            f.add((byte) 0);
            f.add((short) i);
            f.add((short) (i + 20));
        }
        f.add("a.png");
        f.add("b.png");
        f.add("c.png");
        send(3, f.toArray());
        // The login reply is answered by three client frames in this order: on 114, then -14, then
        // 42.
        assertEquals(hex(bytes(System.getProperty("microedition.platform"))), expect(114));
        assertEquals("ffff", expect(-14));
        assertEquals("00000000", expect(42));
        sync();

        PlayerInfo me = TerrainMidlet.myInfo;
        assertEquals(7, me.id);
        assertEquals(1000, me.coins);
        assertEquals(50, me.gold);
        assertEquals(1, me.character);
        assertEquals(12, me.clanId);
        assertTrue(TerrainMidlet.isVip[1]);
        assertFalse(TerrainMidlet.isVip[2]);
        assertEquals(10, me.vipEquips[1][0]);
        assertEquals(15, me.equips[1][0]);
        assertEquals(94, me.equips[9][4]);
        assertEquals(35, Inventory.get(35).count);
        assertEquals(235, Inventory.get(35).goldPrice);
        assertEquals(1, CharacterScreen.owned[2]);
        assertEquals(0, CharacterScreen.owned[3]);
        assertEquals(9000, CharacterScreen.coinPrice[9]);
        assertEquals(29, CharacterScreen.goldPrice[9]);
        assertEquals("a.png", HomeScreen.menuTitles[HomeScreen.homeIndex]);
        assertEquals("c.png", HomeScreen.externalImage3);
        assertSame(HomeScreen.instance, GameCore.currentScreen);
    }

    /**
     * Sends one frame, waits with sync, and checks the dialog now holds the expected text.
     */
    private static void shows(String text, int type, Object... fields) throws Exception {
        send(type, fields);
        sync();
        assertEquals(text, GameCore.dialogText);
    }

    @Test
    public void c_serverEventsReachTheCallback() throws Exception {
        shows("notice", 4, "notice");
        shows("title: body", 5, 1, "title", "body");
        shows("text", 9, 3, "text");
        shows("info", 10, "info");
        shows("bot", 11, (short) 0, 4, "bot");
        shows("32", 32, (byte) 32);
        shows("33", 33, (byte) 33);
        shows("admin", 45, "admin");
        shows("chat", 46, "chat");
        // With chat off the type 46 frame leaves the dialog unchanged, so it still reads the
        // previous chat text.
        Settings.chatEnabled = false;
        shows("chat", 46, "muted");
        Settings.chatEnabled = true;
        shows("left: right", 48, "left", "right");
        shows("5: 2", 71, 5, (byte) 2);
        shows("Ann", 86, "id", "Ann", (byte) 1);
        shows("update", 121, true, "update", "sms");
        // Mode 0 gives id, text and url triples and shows the texts one per line; mode 2 shows
        // only the text after the url.
        shows("one\ntwo\n", 122, (byte) 0, "1", "one", "u1", "2", "two", "u2");
        shows("visit", 122, (byte) 2, "http://localhost/", "visit");
        shows("from " + Texts.sentSuffix() + ": hi", 123, "from", "hi");

        // A type 29 list fills RankingScreen and makes it current.
        send(29, 4, "Bo", 10, (byte) 0, (short) 0, (byte) 1, (byte) 3, (byte) 40,
                (short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
        sync();
        PlayerInfo bo = (PlayerInfo) RankingScreen.instance.players.elementAt(0);
        assertEquals("Bo", bo.name);
        assertTrue(bo.ready);
        assertSame(RankingScreen.instance, GameCore.currentScreen);
        send(36, 5, "Cy", 6, "Di");
        sync();
        assertEquals("Di", ((PlayerInfo) RankingScreen.instance.players.elementAt(1)).name);
        send(118, (byte) 1, "head", 8, "Ed", 9, (byte) 2, (byte) 1, (byte) 4, (byte) 5, (byte) 6, 7,
                (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, "clan", "note");
        sync();
        assertEquals("clan", ((PlayerInfo) RankingScreen.instance.players.elementAt(0)).clanName);
        send(-14, (byte) -3, (byte) 1, "page", 9, "Fay", (byte) 0, (short) 0, (byte) 2, (byte) 3, (byte) 4,
                (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, "status");
        sync();
        assertEquals("status", ((PlayerInfo) RankingScreen.instance.players.elementAt(0)).statusText);

        // The seat is added directly so the type 16 ready update has a player with id 21 to find.
        PlayerInfo seat = new PlayerInfo();
        seat.id = 21;
        RoomScreen.instance.players.addElement(seat);
        send(16, 21, true);
        sync();
        assertTrue(seat.ready);
    }

    @Test
    public void d_aServerThatGoesAwayShowsConnectionLost() throws Exception {
        TestServer.stop();
        // Polls every 50 ms for up to five seconds until the lost-connection text appears.
        long end = System.currentTimeMillis() + 5000;
        while (!Texts.connectionLost().equals(GameCore.dialogText) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(Texts.connectionLost(), GameCore.dialogText);
    }
}
