/*
 * Drives the client's item packets from TestServer and checks the screens and player data they
 * fill. start loads a three-entry equipment table and registers one material icon under id 5.
 * Shop, bag and update entries whose ids are missing from that table are skipped, formulas keep
 * such entries with null fields, and ids without a registered icon get a null icon. Tests run in
 * name order because each builds on the bag, worn set and screens the previous one left behind.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.TestServer.*;

import coreLG.GameCore;
import coreLG.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.junit.*;
import org.junit.runners.MethodSorters;

/**
 * Shops, bag and equipment, crafting and skins, from the program's start. The equipment table
 * holds character 0's items 1 and 3 in slot 0, item 2 in slot 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ItemTest {
    private static final ByteArrayOutputStream errors = new ByteArrayOutputStream();
    private static Image icon;
    private static PlayerInfo me;
    private static BagScreen bag;

    /**
     * Boxes the value as a Byte (and s() as a Short), so bytes() and send() receive that type
     * rather than the Integer a literal would give them.
     */
    private static Byte b(int v) {
        return (byte) v;
    }

    private static Short s(int v) {
        return (short) v;
    }

    /**
     * Joins the values with single spaces; a null prints as null, and several expected strings
     * rely on that.
     */
    private static String of(Object... values) {
        String text = "";
        for (Object v : values) {
            text += " " + v;
        }
        return text.substring(1);
    }

    private static Item at(ItemListScreen screen, int i) {
        return (Item) screen.items.elementAt(i);
    }

    /** Icon id: id + 10; base stats 10, 20, 30, 40, 50. */
    private static byte[] template(int slot, int id) throws Exception {
        // For template(1, 2) the id field is 2 and the icon field 12; the slot byte places the
        // entry in that equipment slot.
        return bytes(b(0), b(slot), s(id), s(id + 10), b(2), s(1), s(2), s(3), s(4), b(5), b(6),
                s(10), s(20), s(30), s(40), s(50));
    }

    /** Ten characters' 50 equipment ids, counting from base. */
    private static byte[] sets(int base) throws Exception {
        // Entry i is base + i, so with five ids per character, character 9's last id sits at index
        // 49: sets(1) puts 50 there and sets(100) puts 149.
        Object[] f = new Object[50];
        for (int i = 0; i < 50; i++) {
            f[i] = s(base + i);
        }
        return bytes(f);
    }

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start(true);
        assertEquals("02ff", expect(90));
        GameCore.loadTable(bytes(s(3), template(0, 1), template(1, 2), template(0, 3)), b(1));
        // The PNG becomes the only registered material icon, under id 5; ids 6 and 7 used later
        // have none.
        icon = Image.createImage(PNG, 0, PNG.length);
        MaterialIcons.add(new MaterialIcon(5, icon));
        me = TerrainMidlet.myInfo;
        bag = BagScreen.instance;
        // Autoflush is on, so each printed stack trace reaches the buffer before noPacketAborted
        // reads it.
        System.setErr(new PrintStream(errors, true));
    }

    /** A packet that throws is aborted and its stack trace printed. */
    @After
    public void noPacketAborted() {
        String printed = errors.toString();
        // The buffer is cleared before the assertion, so a failure's text cannot also fail the
        // test after it.
        errors.reset();
        assertEquals("", printed);
    }

    @Test
    public void a_shopsAndMaterials() throws Exception {
        SupportShopScreen shop = SupportShopScreen.instance;
        // One opcode 126 frame, 0106, follows this list; its last byte matches the rope, the one
        // entry here whose id has no registered icon.
        send(-3, b(5), "Bomb", "boom", 100, 200, b(1), b(0), b(6), "Rope", "r", 300, 400, b(2), b(1));
        assertEquals("0106", expect(126));
        sync();
        Item bomb = at(shop, 0), rope = at(shop, 1);
        assertEquals("Bomb boom 100 200 1 true false null", of(bomb.name, bomb.description, bomb.coinPrice,
                bomb.goldPrice, bomb.buyType, bomb.freeItem, rope.freeItem, rope.icon));
        assertSame(icon, bomb.icon);
        assertSame(shop, GameCore.currentScreen);
        assertSame(HomeScreen.instance, shop.parent);

        // Entry id 99 is not in the table and is skipped, so the VIP shop holds only the axe. Its
        // listIndex 1 is its position in the frame, and its iconId 11 is template id 1 plus 10.
        send(103, s(2), b(0), b(0), s(99), "Nope", 1, 2, b(3), b(4), b(0), b(0), s(1), "Axe", 100, 200, b(3), b(4));
        send(92, s(2), s(7), s(-9));
        int n = bag.items.size();
        // The two materials are appended after the n items already in the bag; iron's id 5
        // resolves to the registered icon and gem's id 6 to null.
        send(125, b(0), b(2), b(5), s(300), "Iron", "i", b(6), s(1), "Gem", "g");
        sync();
        Item axe = at(VipShopScreen.instance, 0);
        assertEquals("1 Axe 100 200 3 4 1 11", of(VipShopScreen.instance.items.size(), axe.name, axe.coinPrice,
                axe.goldPrice, axe.buyType, axe.priceType, axe.listIndex, axe.iconId));
        assertArrayEquals(new short[] {7, -9}, GameObjects.priceTable);
        Item iron = at(bag, n), gem = at(bag, n + 1);
        assertEquals("Iron 300 5 null", of(iron.name, iron.count, iron.iconId, gem.icon));
        assertSame(icon, iron.icon);
    }

    @Test
    public void b_equipmentSetsSavedAndCancelled() throws Exception {
        send(102, b(2), sets(1));
        sync();
        // Character 0's ids under sets(1) are 1 to 5. Id 1 fits slot 0 and id 2 fits slot 1, but
        // id 3 is a slot-0 item, so slot 2 stays null.
        assertEquals("50 2 null", of(me.equips[9][4], me.equipSet.items[1].id, me.equipSet.items[2]));
        assertSame(bag, GameCore.currentScreen);
        assertSame(HomeScreen.instance, bag.parent);
        // When the equipment screen is already open, the same packet leaves it in view instead of
        // switching to the bag.
        EquipScreen.instance.show();
        send(102, b(2), sets(1));
        sync();
        assertSame(EquipScreen.instance, GameCore.currentScreen);

        // Type 0 counts the bonus: base 10 from item 1, plus bonus 5, plus base 10 from item 2,
        // gives 25. Type 1 yields 20, with the bonus no longer counted. Both close the open
        // dialog.
        me.equipSet.items[0].bonusStats[0] = 5;
        GameCore.showMessage("x");
        send(102, b(0));
        sync();
        assertEquals("25 null", of(me.equipStats[0], GameCore.dialogText));
        assertSame(HomeScreen.instance, GameCore.currentScreen);
        GameCore.showMessage("x");
        send(102, b(1));
        sync();
        assertEquals("20 null", of(me.equipStats[0], GameCore.dialogText));
    }

    @Test
    public void c_bagListSkipsUnknownItemsAndKeysTheWornSlots() throws Exception {
        EquipScreen old = EquipScreen.instance;
        // Entry id 99 is skipped, so only the axe lands in the bag; the new EquipScreen shares the
        // bag's item vector instead of holding its own.
        send(101, b(2), 400, b(0), b(0), s(99), "Nope", b(1), b(7), b(1), b(2), b(3), b(0),
                500, b(0), b(0), s(1), "Axe", b(2), b(4), b(5), b(6), b(7), b(8), b(3),
                500, 501, 502, 503, 504, b(9), true, "promo", b(2), 11, 12);
        sync();
        assertNotSame(old, EquipScreen.instance);
        assertSame(bag.items, EquipScreen.instance.items);
        Item axe = at(bag, 0);
        assertEquals("1 Axe 3 500 6 7 8 11 10 11 12 9 true promo", of(bag.items.size(), axe.name, axe.dbId,
                axe.buyType, axe.status, axe.vipIndex, axe.iconId, axe.baseStats[0], axe.bonusStats[0],
                axe.bonusStats[1], axe.extraPercent, axe.premium, axe.promotion));
        assertEquals(501, me.equipSet.items[1].dbId);
        // The expected ids keep 500 and 501 for the two slots b_ filled, and 0 for the three it
        // left null.
        assertArrayEquals(new int[] {500, 501, 0, 0, 0}, me.equipIds);

        send(101, b(1), 501, b(0), b(1), s(2), "Bow", b(1), b(4), b(0), b(0), b(0), b(0), 500, 501, 0, 0, 0);
        sync();
        assertEquals("Bow 4", of(at(bag, 0).name, at(bag, 0).bonusStats[0]));
    }

    @Test
    public void d_itemUpdateSkipsUnknownItems() throws Exception {
        // Updates append: the unknown id 99 is dropped, the bow becomes bag item 1, and the worn
        // slot-1 copy takes its database id 701.
        send(104, b(0), 600, b(0), b(0), s(99), "Nope", b(0), b(1), b(1), b(0));
        send(104, b(0), 701, b(0), b(1), s(2), "Bow", b(1), b(3), b(4), b(5), b(2), b(6), true, "p", 8);
        sync();
        Item bow = at(bag, 1);
        assertEquals("2 Bow 2 701 3 5 4 6 true p 10 8 701", of(bag.items.size(), bow.name, bow.dbId, bow.status,
                bow.vipIndex, bow.buyType, bow.extraPercent, bow.premium, bow.promotion, bow.baseStats[0],
                bow.bonusStats[0], me.equipSet.items[1].dbId));

        send(104, b(1), "done");
        sync();
        assertEquals("done", GameCore.dialogText);
        send(104, b(2), sets(100));
        send(17, b(0), "stats");
        sync();
        assertEquals("149 stats", of(me.equips[9][4], GameCore.dialogText));
    }

    @Test
    public void e_itemStatesAndStatsUpdateTheWornCopy() throws Exception {
        EquipScreen.instance.show();
        // The item under the open equipment screen gets status 9, and the worn copy of 701 takes
        // the new fields; with its first bonus at 21, the first equipStats total reaches 41.
        send(27, b(4), b(0), 501, b(9), b(1), b(3), "S", "d", b(3), b(3), b(4), "S2", "d2",
                b(2), 701, b(2), b(1), b(2), b(6), b(7), b(8), true, "q", 21, 22);
        sync();
        assertEquals(9, EquipScreen.instance.findItem(501).status);
        Item special = (Item) bag.specialItems.elementAt(0), worn = me.equipSet.items[1];
        assertEquals("1 S2 4", of(bag.specialItems.size(), special.name, special.count));
        assertEquals("6 7 8 true q 21 22 41", of(worn.status, worn.buyType, worn.extraPercent, worn.premium,
                worn.promotion, worn.bonusStats[0], worn.bonusStats[1], me.equipStats[0]));

        bag.show();
        // With the bag in view, the status change reaches the bag's copy of 501 but not the worn
        // item's status.
        send(27, b(1), b(2), 501, b(0), b(1), b(1));
        sync();
        assertEquals("1 6", of(bag.findItem(501).status, worn.status));

        HomeScreen.instance.show();
        // Unknown database id 999 is skipped without aborting the packet, and the update for 701
        // still reaches both the bag copy and the worn copy.
        send(27, b(2), b(2), 999, b(0), b(0), b(0), b(0), false, "", b(2), 701, b(1), b(4), b(5), b(6));
        sync();
        assertEquals("5 5 4", of(bag.findItem(701).status, worn.status, worn.bonusStats[0]));
    }

    @Test
    public void f_databaseKeysAndVipEquipment() throws Exception {
        // Five database ids map onto the five worn slots in order, so slot 1 gets 801.
        send(-7, 800, 801, 802, 803, 804);
        sync();
        assertEquals(801, me.equipSet.items[1].dbId);
        // VIP ids are looked up in the table: id 3 is a slot-0 item for character 0, so it becomes
        // the worn slot-0 item.
        send(-2, b(1), s(3), s(2), s(0), s(0), s(0));
        sync();
        assertEquals("true 3 3", of(TerrainMidlet.isVip[0], me.vipEquips[0][0], me.equipSet.items[0].id));
        send(-2, b(0));
        sync();
        assertFalse(TerrainMidlet.isVip[0]);
    }

    @Test
    public void g_craftingFormulas() throws Exception {
        CraftScreen craft = CraftScreen.instance;
        EquipScreen.instance.show();
        send(-18, b(1), b(9), b(2), b(1), "Sword", b(4), b(0), b(0), b(2), b(5), "Iron", b(5), b(2),
                b(7), "Gem", b(200), b(0), b(3), "Old", b(2), true, false, b(3), "x", "y", "z",
                b(3), "Mace", b(0), b(0), b(0), b(1), b(7), "Gem", b(1), b(0), b(1), "Axe", b(0), false, true, b(0));
        assertEquals("040700", expect(126));
        assertEquals("040701", expect(126));
        sync();
        Formula f = craft.getFormula(0);
        assertEquals("Sword 1 4 9 Old 2 3 54 true false Axe", of(f.product.name, f.product.id, f.levelRequired,
                f.groupId, f.requiredEquip.name, f.requiredEquip.id, f.detailHeight, f.canLearn, f.canMake,
                craft.getFormula(1).requiredEquip.name));
        // Iron's id 5 has the registered icon and Gem's id 7 has none, hence the null.
        assertArrayEquals(new String[] {"2/5", "0/200"}, f.materialCounts);
        assertArrayEquals(new Image[] {icon, null}, f.materialIcons);
        // The formula screen's parent is whichever screen was showing when the packet arrived.
        assertSame(EquipScreen.instance, craft.parent);

        SupportShopScreen.instance.show();
        // Unknown product and required ids leave those fields null instead of dropping the
        // formula, and the new one-formula list replaces the old two.
        send(-18, b(1), b(9), b(1), b(99), "Nope", b(0), b(0), b(0), b(0), b(98), "Nope", b(0), false, true, b(0));
        sync();
        assertEquals("1 null null", of(craft.formulas.size(), craft.getFormula(0).product,
                craft.getFormula(0).requiredEquip));
        assertSame(SupportShopScreen.instance, craft.parent);
    }

    @Test
    public void h_skins() throws Exception {
        SkinScreen skins = SkinScreen.instance;
        String text = "a text long enough to wrap";
        // Both wrap widths are the screen width less 80: 150 gives 70 and 240 gives 160. Only the
        // narrow screen also puts the text in a dialog.
        GameCore.screenWidth = 150;
        send(-17, b(-1), b(3), text);
        sync();
        assertEquals(text, GameCore.dialogText);
        assertArrayEquals(FontSet.normal.wrap(text, 70), SkinScreen.descriptionLines);
        assertSame(skins, GameCore.currentScreen);
        GameCore.closeDialog();
        GameCore.screenWidth = 240;
        send(-17, b(-1), b(3), text);
        sync();
        assertNull(GameCore.dialogText);
        assertArrayEquals(FontSet.normal.wrap(text, 160), SkinScreen.descriptionLines);

        send(-17, b(0), b(4), b(2), b(9), "four");
        assertEquals("030904", expect(126));
        sync();
        SkinSlot four = skins.slots[4];
        assertEquals("4 2 9 four true", of(four.index, four.type, four.iconId, four.description, four.visible));
        send(-17, b(-2), b(1), b(0), "a", b(2), b(8), "b", new byte[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        assertEquals("030801", expect(126));
        sync();
        assertEquals("1 b -1 0 true", of(skins.slots[0].type, skins.slots[1].description, skins.slotStates[1],
                skins.slotStates[4], skins.loaded));
        // The full list leaves the slot 4 object created earlier in place rather than replacing
        // it.
        assertSame(four, skins.slots[4]);
    }
}
