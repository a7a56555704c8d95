/*
 * Checks the opcode-90 download chain and its storage. The methods run in name order because each
 * depends on the one before: a_ downloads five tables and ten big images from a fresh start and
 * stores them, b_ clears the in-memory copies and builds a new GameCore that reloads them, c_ uses
 * the templates b_ reloaded, and d_ and e_ route icon replies. Each client request names the next
 * step in its first byte. For steps 2 to 5 the second byte is that step's stored version, or ff
 * before one exists; steps 1 and 6 are asked for with 00.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.TestServer.PNG;
import static unnamed.TestServer.bytes;
import static unnamed.TestServer.expect;
import static unnamed.TestServer.hex;
import static unnamed.TestServer.quiet;
import static unnamed.TestServer.send;
import static unnamed.TestServer.sync;

import coreLG.GameCore;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The resource chain from the start and on a later start, the tables it loads, and the icons.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ResourceTest {
    /**
     * Payloads built once in start and compared in a_ and b_ against what the client stored and
     * reloaded.
     */
    static byte[] values, icons, player = {9, 8}, equip, levels = {7};

    @BeforeClass
    public static void start() throws Exception {
        // Count byte 2, then the names that become ItemType.names.
        values = bytes((byte) 2, "Shield", "Bomb");
        icons = bytes((byte) 1, (short) PNG.length, PNG);
        // Short count 2, then templates with ids 3 and 4.
        equip = bytes((short) 2, tpl(3), tpl(4));
        TestServer.start(true);
        // The first request asks for step 2 with ff, since nothing is stored yet.
        assertEquals("02ff", expect(90));
    }

    /**
     * One equipment template; c_ expects category 1, slot 0, the id, icon 30, price type 1, sprite
     * 10 to 13, offsets -1 and 2, and base stats 1 to 5.
     */
    static byte[] tpl(int id) throws Exception {
        return bytes((byte) 1, (byte) 0, (short) id, (short) 30, (byte) 1, (short) 10, (short) 11,
                (short) 12, (short) 13, (byte) -1, (byte) 2, (short) 1, (short) 2, (short) 3, (short) 4, (short) 5);
    }

    /**
     * The version key must hold the single version byte, and the data key the payload exactly as
     * sent.
     */
    static void stored(String key, int version, String dataKey, byte[] data) {
        assertArrayEquals(key, new byte[] {(byte) version}, GameCore.loadData(key));
        assertArrayEquals(dataKey, data, GameCore.loadData(dataKey));
    }

    static void progress(int from, int to) {
        assertEquals(from, LoadingScreen.progressFrom);
        assertEquals(to, LoadingScreen.progressTo);
    }

    @Test
    public void a_newDataIsAppliedStoredAndTheNextStepRequested() throws Exception {
        // A step frame: step, version, short length, payload; applying the values leads to the
        // request for step 1.
        send(90, (byte) 2, (byte) 3, (short) values.length, values);
        assertEquals("0100", expect(90));
        assertArrayEquals(new String[] {"Shield", "Bomb"}, ItemType.names);
        stored("valuesversion2", 3, "valuesdata2", values);
        // Each step moves the loading bar on: values 15 to 30, icons 45 to 60, player 60 to 75,
        // equipment 75 to 90.
        progress(15, 30);
        assertTrue(LoadingScreen.downloading);
        send(90, (byte) 1, (byte) 4, (short) icons.length, icons);
        assertEquals("03ff", expect(90));
        // The stored PNG is 1x1, so the first map icon is 1 pixel wide.
        assertEquals(1, RoomScreen.mapIcons[0].getWidth());
        stored("iconversion2", 4, "icondata2", icons);
        progress(45, 60);
        send(90, (byte) 3, (byte) 5, (short) 2, player);
        assertEquals("04ff", expect(90));
        assertArrayEquals(player, Settings.data);
        stored("playerVersion2", 5, "playerdata2", player);
        progress(60, 75);
        send(90, (byte) 4, (byte) 6, equip.length, equip);
        assertEquals("05ff", expect(90));
        assertNotNull(ItemFactory.createItem((byte) 1, (byte) 0, (short) 4));
        stored("equipVersion2", 6, "equipdata2", equip);
        progress(75, 90);
        send(90, (byte) 5, (byte) 7, (short) 1, levels);
        // After step 5 the client asks for ten big images, indexes 0 to 9 in order, before any of
        // them is answered.
        for (int i = 0; i < 10; i++) {
            assertEquals(hex(bytes((byte) i)), expect(120));
        }
        assertArrayEquals(levels, GameCore.levelData);
        stored("levelCVersion2", 7, "levelCData2", levels);
        for (int i = 0; i < 10; i++) {
            send(120, (byte) i, (short) PNG.length, PNG);
        }
        // Then come the step-6 request and a frame of opcode 1, which is consumed without checking
        // its payload.
        assertEquals("0600", expect(90));
        expect(1);
        assertEquals(99, LoadingScreen.progressTo);
        assertFalse(LoadingScreen.downloading);
        // Each big image is also stored under bigImage plus its index.
        assertArrayEquals(PNG, GameCore.loadData("bigImage9"));
        assertEquals(1, ItemFactory.bigImages[9].getHeight());
    }

    @Test
    public void b_aLaterStartAppliesStoredDataAndSameVersionsSendNone() throws Exception {
        // Empties every in-memory table so that only storage can fill them again.
        ItemType.names = new String[0];
        RoomScreen.mapIcons = new Image[0];
        Settings.data = null;
        GameCore.levelData = null;
        ItemFactory.loadTemplates(bytes((short) 0));
        ItemFactory.bigImages = new Image[10];
        // Constructing GameCore loads the stored versions and data, as the checks below show.
        new GameCore();
        assertEquals("3 4 5 6 7", GameCore.valuesVersion + " " + GameCore.iconVersion + " "
                + GameCore.playerVersion + " " + GameCore.equipVersion + " " + GameCore.levelVersion);
        assertEquals("Bomb", ItemType.names[1]);
        assertEquals(1, RoomScreen.mapIcons.length);
        assertArrayEquals(player, Settings.data);
        assertArrayEquals(levels, GameCore.levelData);
        assertNotNull(ItemFactory.createItem((byte) 1, (byte) 0, (short) 3));

        // With the version already stored, no payload is sent; the chain still moves on and
        // downloading stays false.
        send(90, (byte) 2, (byte) 3);
        assertEquals("0100", expect(90));
        assertFalse(LoadingScreen.downloading);
        send(90, (byte) 1, (byte) 4);
        assertEquals("0305", expect(90));
        send(90, (byte) 3, (byte) 5);
        assertEquals("0406", expect(90));
        send(90, (byte) 4, (byte) 6);
        assertEquals("0507", expect(90));
        send(90, (byte) 5, (byte) 7);
        assertEquals("0600", expect(90));
        expect(1);
        // All ten big images are 1 pixel wide again, although no image is sent in this test.
        for (int i = 0; i < 10; i++) {
            assertEquals(1, ItemFactory.bigImages[i].getWidth());
        }
        assertNull(GameCore.dialogText);
    }

    @Test
    public void c_equipmentTemplatesGiveFreshItems() throws Exception {
        // Each call gives a new item: changing a's stats leaves b and later items at the
        // template's value 1.
        Item a = ItemFactory.createItem((byte) 1, (byte) 0, (short) 3);
        Item b = ItemFactory.createItem((byte) 1, (byte) 0, (short) 3);
        assertNotSame(a, b);
        assertEquals("1 0 3 30 1 10 11 12 13 -1 2 5", a.category + " " + a.slot + " " + a.id + " " + a.iconId + " "
                + a.priceType + " " + a.spriteX + " " + a.spriteY + " " + a.spriteW + " " + a.spriteH + " "
                + a.offsetX + " " + a.offsetY + " " + a.baseStats[4]);
        a.baseStats[0] = 99;
        assertEquals(1, b.baseStats[0]);
        assertEquals(1, ItemFactory.createItem((byte) 1, (byte) 0, (short) 3).baseStats[0]);
        // Category, slot and id must all match a template; each call here changes one of them and
        // gets null.
        assertNull(ItemFactory.createItem((byte) 2, (byte) 0, (short) 3));
        assertNull(ItemFactory.createItem((byte) 1, (byte) 1, (short) 3));
        assertNull(ItemFactory.createItem((byte) 1, (byte) 0, (short) 5));
    }

    /**
     * Frame 126: kind, index, short length, PNG and any extra bytes; returns the icon then cached
     * for that index.
     */
    static Image icon(int kind, int index, Object... extra) throws Exception {
        send(126, (byte) kind, (byte) index, (short) PNG.length, PNG, bytes(extra));
        sync();
        return MaterialIcons.get(index);
    }

    @Test
    public void d_iconRepliesGoWhereTheHandlerSays() throws Exception {
        Item bag = new Item(), shop = new Item();
        bag.id = 200;
        shop.id = 6;
        BagScreen.instance.items.addElement(bag);
        SupportShopScreen.instance.items.addElement(shop);
        // Kind 0 goes to the bag item with that id, and kind 1 to the support shop's item.
        assertNotNull(icon(0, 200));
        assertSame(MaterialIcons.get(200), bag.icon);
        assertNotNull(icon(1, 6));
        assertSame(MaterialIcons.get(6), shop.icon);
        // Kind 2 is kept in the loader's icon table, not in MaterialIcons.
        assertNull(icon(2, 7));
        assertNotNull(GameConfig.loader.icons.get(new Integer(7)));
        SkinScreen.instance.slots[2] = new SkinSlot();
        // Kind 3's extra byte picks skin slot 2.
        assertNull(icon(3, 8, (byte) 2));
        assertNotNull(SkinScreen.instance.slots[2].icon);

        // A formula's cached material takes its icon; another is asked for and kind 4 fills it.
        send(-18, (byte) 1, (byte) 0, (byte) 1, (byte) 3, "Gun", (byte) 1, (byte) 1, (byte) 0, (byte) 2,
                (byte) 6, "m6", (byte) 5, (byte) 2, (byte) 9, "m9", (byte) 1, (byte) 0,
                (byte) 4, "Old", (byte) 0, true, false, (byte) 0);
        // Material 6 was cached by kind 1 above, so only material 9 is asked for.
        assertEquals("040900", expect(126));
        Formula f = CraftScreen.instance.getFormula(0);
        assertSame(MaterialIcons.get(6), f.materialIcons[0]);
        // The kind-4 reply with extra byte 0 fills formula 0's second material icon.
        assertNull(icon(4, 9, (byte) 0));
        assertNotNull(f.materialIcons[1]);
    }

    @Test
    public void e_clanIconsAreCachedOnceAndAnsweredFromTheCache() throws Exception {
        PlayerInfo p = new PlayerInfo(), other = new PlayerInfo();
        p.clanId = 12;
        other.clanId = 13;
        Vector players = new Vector();
        players.addElement(p);
        players.addElement(other);
        RankingScreen.instance.players = players;
        // Frame 115: short clan id, short length, PNG; only the player of clan 12 gets the icon.
        send(115, (short) 12, (short) PNG.length, PNG);
        sync();
        Image first = GameCore.clanIcons.get((short) 12);
        assertSame(first, p.clanIcon);
        assertNull(other.clanIcon);
        // A second reply keeps the first cached image but still gives the player a new one.
        send(115, (short) 12, (short) PNG.length, PNG);
        sync();
        assertSame(first, GameCore.clanIcons.get((short) 12));
        assertNotSame(first, p.clanIcon);

        GameClient.getInstance().sendShort115((short) 12);
        GameClient.getInstance().sendShort115((short) 0);
        // Clan 12 is cached, and 0 and -1 send nothing either; quiet waits 300 ms to confirm no
        // frame arrives.
        GameClient.getInstance().sendShort115((short) -1);
        assertTrue(quiet());
        assertSame(first, p.clanIcon);
        GameClient.getInstance().sendShort115((short) 13);
        // Clan 13 is not cached, so its id goes out as 000d.
        assertEquals("000d", expect(115));
    }
}
