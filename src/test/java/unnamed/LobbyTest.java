/*
 * Feeds the client lobby, room, home, clan, mission and ranking packets through TestServer, then
 * checks which screen is shown and what static and player state each packet leaves. in() sends a
 * frame and waits on sync() before any assertion. Frames the client sends in reply are read with
 * expect() before the sync. Tests run in name order because later ones build on the room, seats
 * and screens left by earlier ones. The player's own id is fixed at 11, so seat and character
 * packets can tell that player from others.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.TestServer.PNG;
import static unnamed.TestServer.expect;
import static unnamed.TestServer.send;
import static unnamed.TestServer.sync;

import coreLG.GameCore;
import coreLG.TerrainMidlet;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From the program's start: lobby, room, home and account, clan, missions and ranking.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTest {
    private static final PlayerInfo me = TerrainMidlet.myInfo;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start(true);
        // The start-up opcode 90 frame is consumed without checking its payload; id 11 is the one
        // the room packets below use for the player's own seat.
        expect(90);
        me.id = 11;
    }

    private static void in(int type, Object... fields) throws Exception {
        send(type, fields);
        sync();
    }

    private static void shown(Screen s) {
        assertSame(s, GameCore.currentScreen);
    }

    private static PlayerInfo seat(int i) {
        return (PlayerInfo) RoomScreen.instance.players.elementAt(i);
    }

    @Test
    public void a_lobbyListsZonesServersRoomsAndBoards() throws Exception {
        in(-12, (byte) 1, (byte) 3, "North", 10, 20, (byte) 1, (byte) 0);
        shown(ZoneScreen.instance);
        assertEquals("North", ((ZoneInfo) ZoneScreen.instance.zones.elementAt(0)).name);
        in(-19, (byte) 1, (byte) 2, "host:1", (byte) 1);
        assertEquals("host:1", LobbyScreen.instance.servers.get(4));
        // With a count of 1 only Z1 is kept; the second string never becomes a zone name.
        in(88, (byte) 1, "Z1", "dropped");
        assertArrayEquals(new String[] {"Z1"}, LobbyScreen.zoneNames);

        GameConfig.instance = new GameConfig();
        // Receiving the room list makes the client answer with an empty opcode 13 frame and clears
        // GameConfig.instance.
        send(6, (byte) 1, (byte) 2, (byte) 9, (byte) 3);
        assertEquals("", expect(13));
        sync();
        shown(LobbyScreen.instance);
        assertEquals(3, ((RoomInfo) LobbyScreen.instance.rooms.elementAt(0)).type);
        assertNull(GameConfig.instance);

        in(7, (byte) 2, (byte) 5, (byte) 1, (byte) 4, false, 100, true, "Table", (byte) 1);
        shown(BoardListScreen.instance);
        assertEquals(2, BoardListScreen.instance.kind);
        assertEquals("Table", ((BoardInfo) BoardListScreen.boards.elementAt(0)).name);

        in(76, (byte) 4, (byte) 6, "Table 6", (byte) 2);
        shown(RoomScreen.instance);
        RoomScreen r = RoomScreen.instance;
        assertEquals("4 2 6 Table 6", RoomScreen.roomId + " " + RoomScreen.roomType + " " + r.boardId + " " + r.boardName);
        // A board list of kind 3 arriving here neither leaves the room nor changes the kind set
        // earlier.
        in(7, (byte) 3);
        shown(RoomScreen.instance);
        assertEquals(2, BoardListScreen.instance.kind);
    }

    @Test
    public void b_roomSeatsJoinLeaveAndKick() throws Exception {
        GameConfig.offlineMode = true;
        // Joining a room turns offlineMode off; id 11 fills seat 0, and seat 1 stays empty with id
        // -1.
        in(8, 11, 500, (byte) 0, (byte) 0, 11, (short) 0, "Al", 100, (byte) 200, (byte) 1, new byte[10], false, -1);
        shown(RoomScreen.instance);
        assertEquals(500, RoomScreen.instance.money);
        assertFalse(GameConfig.offlineMode);
        assertEquals("Al 200 true -1", seat(0).name + " " + seat(0).level + " " + seat(0).ready + " " + seat(1).id);

        // A new seat with clan id 9 makes the client request that id with opcode 115. The clan id
        // 0 in the join frame sent nothing, since sendShort115 skips 0.
        send(12, (byte) 1, 22, (short) 9, "Bo", (byte) 3, (byte) 2, (short) 7, new byte[8]);
        assertEquals("0009", expect(115));
        sync();
        assertEquals("Bo 7 false", seat(1).name + " " + seat(1).equips[2][0] + " " + seat(1).ready);

        // Player 22 leaves and 33 becomes host; when the player removed is id 11 itself, the
        // client returns to the lobby.
        in(14, 22, 33);
        assertEquals(-1, seat(1).id);
        assertEquals(33, RoomScreen.instance.hostId);
        in(19, (short) 0, 11);
        assertEquals(-1, seat(0).id);
        shown(LobbyScreen.instance);
    }

    @Test
    public void c_aChosenMapLoadsExceptMaps27And100AndRejoinsAPendingRoom() throws Exception {
        seat(0).ready = true;
        GameConfig.pendingRoomKey = "";
        // Choosing map 5 clears the ready flag, starts the loader on it and shows the loading
        // dialog.
        in(75, (byte) 5);
        shown(RoomScreen.instance);
        assertFalse(seat(0).ready);
        assertEquals(5, RoomScreen.mapId);
        assertEquals(5, GameConfig.loader.mapId);
        assertEquals(Texts.loading(), GameCore.dialogText);

        GameCore.closeDialog();
        GameConfig.pendingRoomKey = "key";
        // Map 27 leaves the loader on map 5 and shows no dialog; with a room key pending, the
        // client sends one opcode 14 frame.
        send(75, (byte) 27);
        assertEquals("fd", expect(14));
        sync();
        GameConfig.pendingRoomKey = "";
        assertEquals(27, RoomScreen.mapId);
        assertEquals(5, GameConfig.loader.mapId);
        assertNull(GameCore.dialogText);

        RoomScreen.instance.itemSlots = new short[] {1, 2, 3, 4, 5, -1, -1, -1};
        // Opcode 94 makes the client send its item slots; sendShorts writes only the first five,
        // so the -1 entries never go out.
        send(94);
        assertEquals("00010002000300040005", expect(98));
    }

    @Test
    public void d_roomListsItemCountsAndCharacters() throws Exception {
        CharacterScreen chars = CharacterScreen.instance;
        LobbyScreen lobby = LobbyScreen.instance;
        // One frame fills the weapon list, VIP item ids, buy types, item list, turn limit, map ids
        // and levels, and team limit, and it replaces both the character and lobby screen
        // instances.
        in(64, (byte) 2, (byte) 1, (byte) 2, (byte) 1, (short) 300, (byte) 1, (byte) 4, (byte) 2, (byte) 5, (byte) 6,
                (byte) 9, (byte) 2, (byte) 10, (byte) 11, (byte) 1, (byte) 2, (byte) 4);
        assertArrayEquals(new byte[] {1, 2}, ShootRules.weaponList);
        assertArrayEquals(new short[] {300}, Settings.vipItemIds);
        assertArrayEquals(new byte[] {4}, CharacterScreen.buyTypes);
        assertArrayEquals(new byte[] {5, 6}, CharacterScreen.itemList);
        assertEquals(9, Player.turnLimit);
        assertArrayEquals(new byte[] {10, 11}, RoomScreen.mapIds);
        assertArrayEquals(new byte[] {1, 2}, RoomScreen.mapLevels);
        assertEquals(4, Player.teamLimit);
        assertNotSame(chars, CharacterScreen.instance);
        assertNotSame(lobby, LobbyScreen.instance);

        byte[] counts = {1, 2, 3, 4, 5, 6, 7, 8};
        in(-10, counts);
        assertArrayEquals(counts, GameConfig.itemCounts);
        Vector items = new Vector();
        for (int i = 0; i < 16; i++) {
            items.addElement(new ItemType((byte) i, (byte) 0, 0, 0));
        }
        Inventory.setItems(items);
        // The four counts go to the last items of the sixteen: index 12 gets 1 and index 15 gets
        // 4.
        in(112, new byte[] {1, 2, 3, 4});
        assertEquals("1 4", Inventory.get(12).count + " " + Inventory.get(15).count);

        // Only the frame for the player's own id 11 changes me.character; the choice for id 99
        // leaves it at 4.
        in(69, 11, (byte) 4);
        in(69, 99, (byte) 6);
        assertEquals(4, me.character);
        CharacterScreen.firstIndex = 2;
        // The index is offset by firstIndex, so 2 plus 3 marks owned[5].
        in(74, (byte) 3);
        assertEquals(1, CharacterScreen.owned[5]);
    }

    @Test
    public void e_chargeProviderAndOffers() throws Exception {
        // The charge packet selects menu 1, stores its title upper-cased in the charge menu entry
        // and opens the charge screen.
        in(-100, "Top up", "sim", "tr");
        assertEquals(1, HomeScreen.selectedMenu);
        assertEquals("TOP UP", HomeScreen.menuTitles[HomeScreen.chargeIndex]);
        shown(ChargeScreen.instance);
        assertEquals("sim tr", ChargeScreen.simId + " " + ChargeScreen.transactionId);

        TerrainMidlet.provider = 0;
        LocalStore.saveNumber("provider", (byte) 0);
        // The provider is kept both in TerrainMidlet and in LocalStore, and the agent string is
        // saved as data under the key agent.
        in(-26, "agent", (byte) 3);
        assertEquals(3, TerrainMidlet.provider);
        assertEquals(3, LocalStore.loadNumber("provider", (byte) 0));
        assertEquals("agent", new String(GameCore.loadData("agent"), "UTF-8"));

        in(-25, 2, "Be VIP");
        assertEquals("Be VIP", GameCore.dialogText);
        assertEquals(2, ((VipCommand) GameCore.dialogCommands[0]).level);
        in(63, "Link?", "pl", "web");
        LinkCommand link = (LinkCommand) GameCore.dialogCommands[0];
        assertEquals("Link? pl web", GameCore.dialogText + " " + link.player + " " + link.type);
        // Opcode 78 with false opens a dialog whose first command is a LuckyCommand and whose
        // second is a cancel; with true, in h_, it fills the ranking.
        in(78, false, "Lucky?", (byte) 2, (byte) 7, "Sword");
        LuckyCommand lucky = (LuckyCommand) GameCore.dialogCommands[0];
        assertEquals("Lucky? 2 7 Sword", GameCore.dialogText + " " + lucky.multiplier + " " + lucky.itemId + " " + lucky.itemName);
        assertTrue(GameCore.dialogCommands[1] instanceof CancelCommand);
    }

    @Test
    public void f_profileOpensOnlyWhenAskedNameMoneyAndMenuPages() throws Exception {
        Object[] profile = {(byte) 200, (byte) 40, (short) 3, new byte[10], 50, 90, 7};
        // The profile screen opens only while pendingProfile is set, and the flag is then cleared,
        // so the same frame sent again from the home screen leaves home in view.
        HomeScreen.pendingProfile = true;
        in(99, profile);
        shown(ProfileScreen.instance);
        assertSame(HomeScreen.instance, ProfileScreen.instance.parent);
        assertFalse(HomeScreen.pendingProfile);
        assertEquals("200 90 7", me.level + " " + me.expMax + " " + me.bonusMoney);
        HomeScreen.instance.show();
        in(99, profile);
        shown(HomeScreen.instance);

        in(87, "Neo");
        assertEquals("Neo", me.name);
        in(105, 10, 20);
        assertEquals("10 20", me.coins + " " + me.gold);
        in(-14, (byte) -1, (byte) 2, "p1", "p2");
        assertArrayEquals(new String[] {"p1", "p2"}, HomeScreen.menuItems[7]);
    }

    @Test
    public void g_myClanListDetailFundsAndDialog() throws Exception {
        me.clanId = 12;
        Object[] clan = {1, "Reds", 100, (byte) 3, (byte) 40, 200, 5, 10, 7, "desc"};
        GameCore.showMessage("old");
        // The client requests clan 12's icon with opcode 115 before showing the clan screen, which
        // also closes the old dialog.
        send(34, clan);
        assertEquals("000c", expect(115));
        sync();
        shown(ClanInfoScreen.instance);
        assertNull(GameCore.dialogText);
        assertEquals("desc", ClanInfoScreen.instance.description);

        // Opcode 115 delivers the PNG for clan 12; it is stored in GameCore.clanIcons, and the
        // info screen uses that same image.
        in(115, (short) 12, (short) PNG.length, PNG);
        RoomScreen.instance.show();
        // From the room screen, the same clan packet shows a summary dialog instead of switching
        // screens; clan id -1 shows the no-clan text.
        in(34, clan);
        shown(RoomScreen.instance);
        assertEquals("Clan: Reds. Fund: 100 coins-200 gold. Level:3+40%", GameCore.dialogText);
        assertSame(GameCore.clanIcons.get((short) 12), ClanInfoScreen.instance.icon);
        in(34, -1);
        assertEquals(Texts.noClan(), GameCore.dialogText);

        in(116, (byte) 1, (short) 3, "Reds", (byte) 2, (byte) 50, "Al", 1, 2, 3, (byte) 1, (byte) 0, "d");
        shown(ClanScreen.listScreen);
        assertSame(RoomScreen.instance, ClanScreen.listScreen.parent);
        assertEquals("1 Reds", ClanScreen.listScreen.kind + " " + ((ClanInfo) ClanScreen.listScreen.clans.elementAt(0)).name);
        // Opening a clan detail makes the list screen its parent; the funds packet -22 then
        // updates that detail's clan.
        in(117, (short) 3, "Reds", (byte) 1, (byte) 2, "Al", 1, 2, 3, 4, 5, (byte) 1, (byte) 0, "d", "note", (byte) 1, "Bo", 9);
        assertSame(ClanScreen.listScreen, ClanScreen.detailScreen.parent);
        ClanInfo c = ClanScreen.detailScreen.clan;
        assertEquals("note Bo 9", c.note + " " + c.winnerNames[0] + " " + c.winCounts[0]);
        in(-22, 50, 60);
        assertEquals("50 60", c.xp + " " + c.money);
        in(-18, (byte) 0, "About");
        assertEquals("About", GameCore.dialogText);
        assertTrue(GameCore.dialogCommands[0] instanceof InfoCommand);
    }

    @Test
    public void h_missionsAndRanking() throws Exception {
        // One mission is listed with its reward text, required and progress counts, and completed
        // flag.
        in(-23, (byte) 1, (byte) 2, "Win", "10 gold", 5, 3, true);
        shown(MissionScreen.instance);
        MissionInfo m = (MissionInfo) MissionScreen.instance.missions.elementAt(0);
        assertEquals("Win 10 gold 5 3 true", m.name + " " + m.reward + " " + m.required + " " + m.progress + " " + m.completed);

        in(78, true, (byte) 1, "Top", 5, (byte) 2, 1000, (byte) 200, (byte) 50, (short) 8, new byte[8]);
        shown(RankingScreen.instance);
        PlayerInfo p = (PlayerInfo) RankingScreen.instance.players.elementAt(0);
        assertEquals("Top 200 8", p.name + " " + p.level + " " + p.equips[2][0]);
    }
}
