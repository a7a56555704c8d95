/*
 * Decodes server packets into client state. onPacket reads the packet type, then pulls that type's
 * fields from the packet input in a fixed order and writes them into static screen, player and
 * config objects, or hands them to the GameCallback given to setCallback. Several types answer the
 * server straight away, for example to request an icon, the next resource step or a board-ready
 * signal, so one packet can start a chain of requests and replies such as the five-step resource
 * update in type 90. During play some types block the calling thread on the shared lock until it
 * is notified, and types 14, 50 and 83 notify it; pendingReload is set at match start and cleared
 * by the next turn packet. Any exception while reading is caught and printed, which drops the rest
 * of that packet.
 */
package unnamed;

import coreLG.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Receives connection lifecycle events and decoded packets as a PacketHandler; lifecycle events go
 * straight to the callback, and packets are decoded in onPacket.
 */
public final class MessageHandler implements PacketHandler {

    /**
     * Receiver for lifecycle events and for packet types whose display is left to the UI layer. It
     * stays null until setCallback runs, and onReset, onStart, onStop and several packet types
     * dereference it, so it must be set first. A NullPointerException inside onPacket is caught
     * there; in the three lifecycle methods it is not.
     */
    private GameCallback callback;
    /**
     * Created on the first getInstance call; the static fields below are shared no matter which
     * instance handles a packet.
     */
    private static MessageHandler instance;
    /**
     * Set by a match-start packet (type 20) after it puts up the loading message, and cleared by
     * the next turn packet (type 24), which then closes that message. This lets the turn packet
     * tell whether the match-start loading dialog is still open.
     */
    public static boolean pendingReload = false;
    /**
     * Monitor shared with the game code. Packet types that animate play call wait() on it, and
     * types 14 and 50 call notifyAll while 83 calls notify. Code that finishes an animation must
     * notify this same object, or the thread waiting inside onPacket stays blocked.
     */
    public static Object lock = new Object();

    /**
     * Creates the handler on the first call and returns that same object on every later call.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    /**
     * A connection reset is reported to the callback as a close.
     */
    @Override
    public final void onReset() {
        callback.onClose();
    }

    /**
     * A start event is forwarded to callback.onOpen and does nothing else.
     */
    @Override
    public final void onStart() {
        callback.onOpen();
    }

    /**
     * A stop event is forwarded as callback.onTick and does nothing else.
     */
    @Override
    public final void onStop() {
        callback.onTick();
    }

    /**
     * Dispatches on p.type. Each case reads its fields in exactly the order the server writes
     * them, so adding, removing or reordering one read shifts every later field of that packet.
     * Cases that loop while available() > 0 read records until the packet's bytes run out; the
     * other cases rely on counts sent inside the packet. Types not listed fall to default and are
     * ignored.
     */
    @Override
    public final void onPacket(Packet p) {
        // A null packet is dropped before any state changes.
        if (p == null) {
            return;
        }
        // This single catch covers read errors, negative array sizes from bad counts, screens that
        // were never created and InterruptedException from lock.wait(). Any of these ends handling
        // of the packet after a stack trace, and fields already assigned by then keep their new
        // values.
        try {
            switch (p.type) {
                // Type -100 reads three strings: a name, a sim id and a transaction id. It
                // switches the home menu to the charge entry, titles that entry with the
                // upper-cased name and opens the charge screen, creating it on first use. The two
                // ids are stored on ChargeScreen before show(), so the screen already has them
                // when it appears.
                case -100: {
                    String name = p.getInput().readUTF();
                    String issimId = p.getInput().readUTF();
                    String tranid = p.getInput().readUTF();
                    HomeScreen.selectMenu(HomeScreen.chargeIndex);
                    HomeScreen.menuTitles[HomeScreen.chargeIndex] = name.toUpperCase();
                    if (ChargeScreen.instance == null) {
                        ChargeScreen.instance = new ChargeScreen();
                    }
                    ChargeScreen.simId = issimId;
                    ChargeScreen.transactionId = tranid;
                    ChargeScreen.instance.show();
                    break;
                }
                // Type -26 stores the agent string and the provider byte both in
                // TerrainMidlet.provider and in LocalStore under the keys "provider" and "agent".
                case -26: {
                    String agent = p.getInput().readUTF();
                    byte provider = p.getInput().readByte();
                    TerrainMidlet.provider = provider;
                    LocalStore.saveNumber("provider", provider);
                    LocalStore.saveText("agent", agent);
                    break;
                }
                // Type -25 shows a confirm dialog titled by the received name; the VIP level read
                // first is passed into the VipCommand attached to that dialog.
                case -25: {
                    int levelVIP = p.getInput().readInt();
                    String nameVip = p.getInput().readUTF();
                    coreLG.GameCore.showConfirm(nameVip, new VipCommand(levelVIP));
                    break;
                }
                // Type -24 always stores the bonus money. The team byte is applied to the local
                // player only while the game screen is current and the slot at myIndex is filled;
                // otherwise it is read and dropped.
                case -24: {
                    byte nMyTeam = p.getInput().readByte();
                    int moneyLD = p.getInput().readInt();
                    TerrainMidlet.myInfo.bonusMoney = moneyLD;
                    if (coreLG.GameCore.currentScreen == GameConfig.instance && Player.players[GameConfig.myIndex] != null) {
                        Player.players[GameConfig.myIndex].updateTeam(nMyTeam);
                    }
                    break;
                }
                // Type -23 closes any open dialog, then reads mission records until the packet
                // ends. Each record has seven fields: two bytes, two strings, two ints and a
                // boolean. The list replaces the mission screen's contents before the screen is
                // shown, so MissionScreen.instance must already exist.
                case -23: {
                    coreLG.GameCore.closeDialog();
                    Vector listdata = new Vector();
                    while (p.getInput().available() > 0) {
                        MissionInfo data = new MissionInfo();
                        data.id = p.getInput().readByte();
                        data.level = p.getInput().readByte();
                        data.name = p.getInput().readUTF();
                        data.reward = p.getInput().readUTF();
                        data.required = p.getInput().readInt();
                        data.progress = p.getInput().readInt();
                        data.completed = p.getInput().readBoolean();
                        listdata.addElement(data);
                    }
                    MissionScreen.instance.setMissions(listdata);
                    MissionScreen.instance.show();
                    break;
                }
                // Type -22 overwrites xp and money on the clan held by the detail screen, so a
                // clan must already be there, such as the one type 117 sets.
                case -22: {
                    ClanScreen.detailScreen.clan.xp = p.getInput().readInt();
                    ClanScreen.detailScreen.clan.money = p.getInput().readInt();
                    break;
                }
                // Type -19 adds each announced server to the lobby under the key ID + vip + 1. For
                // example, ID 2 with vip 1 is added as 4, and ID 0 with vip 0 is added as 1.
                case -19: {
                    byte nServer = p.getInput().readByte();
                    for (int j = 0; j < nServer; j++) {
                        byte ID = p.getInput().readByte();
                        String url = p.getInput().readUTF();
                        byte vip = p.getInput().readByte();
                        LobbyScreen.instance.addServer(ID + vip + 1, url);
                    }
                    break;
                }
                // Type -18 has two subtypes. Subtype 0 shows clan text in a dialog with an
                // InfoCommand. Subtype 1 rebuilds the crafting screen's formula list for one
                // group. Any other subtype value reads nothing more.
                case -18: {
                    byte subtype = p.getInput().readByte();
                    if (subtype == 0) {
                        String clanInfo = p.getInput().readUTF();
                        coreLG.GameCore.showDialog(clanInfo, new InfoCommand());
                    }
                    // Clearing the list first leaves only this packet's group in it. Each formula
                    // then reads its product, required level, materials, required equipment, flags
                    // and detail lines, in that order.
                    if (subtype == 1) {
                        CraftScreen.instance.formulas.removeAllElements();
                        coreLG.GameCore.closeDialog();
                        byte feId = p.getInput().readByte();
                        byte nFomular = p.getInput().readByte();
                        for (int j = 0; j < nFomular; j++) {
                            Formula feItem = new Formula();
                            byte idItemCreate = p.getInput().readByte();
                            String nameItemCreate = p.getInput().readUTF();
                            byte levelRequired = p.getInput().readByte();
                            byte gunId = p.getInput().readByte();
                            byte typeFormular = p.getInput().readByte();
                            // The product and the required equipment are both built from the same
                            // gun id and formula type and differ only in item id. When createItem
                            // returns null, the received name cannot be attached and the formula
                            // keeps a null item.
                            feItem.product = ItemFactory.createItem(gunId, typeFormular, idItemCreate);
                            if (feItem.product != null) {
                                feItem.product.name = nameItemCreate;
                            }
                            feItem.levelRequired = levelRequired;
                            feItem.groupId = feId;
                            // The four material arrays are parallel and sized by this signed
                            // count, so index z means the same material in each of them.
                            byte materialNum = p.getInput().readByte();
                            feItem.materialIcons = new Image[materialNum];
                            feItem.materialCounts = new String[materialNum];
                            feItem.materialNames = new String[materialNum];
                            feItem.materialIds = new int[materialNum];
                            for (int z = 0; z < materialNum; z++) {
                                byte materialId = p.getInput().readByte();
                                String name_material = p.getInput().readUTF();
                                feItem.materialNames[z] = name_material;
                                if (MaterialIcons.has(materialId)) {
                                    feItem.materialIcons[z] = MaterialIcons.get(materialId);
                                } else {
                                    // An icon that is not cached yet is requested with code 4, the
                                    // material id and the formula index j. The reply is type 126
                                    // subtype 4, which finds the formula by that index and fills
                                    // every slot whose material id matches; until then the slot's
                                    // icon stays null.
                                    GameClient.getInstance().sendByteTriple((byte) 4, materialId, (byte) j);
                                }
                                feItem.materialIds[z] = materialId;
                                // Both counts are unsigned, from 0 to 255, and are shown as
                                // have/require, so holding 3 of 5 needed gives "3/5".
                                int require = p.getInput().readUnsignedByte();
                                int have = p.getInput().readUnsignedByte();
                                feItem.materialCounts[z] = have + "/" + require;
                            }
                            byte idEquipNeed = p.getInput().readByte();
                            String equipName = p.getInput().readUTF();
                            byte equipLevel = p.getInput().readByte();
                            // Level 0 leaves the equipment name bare; otherwise the level is
                            // appended after a space, so "Axe" at level 2 becomes "Axe 2".
                            String equipNeedName = equipName + (equipLevel == 0 ? "" : " " + equipLevel);
                            boolean canLearn = p.getInput().readBoolean();
                            boolean canMake = p.getInput().readBoolean();
                            byte maxItem = p.getInput().readByte();
                            // maxItem is a signed byte, so a value above 127 arrives negative; the
                            // allocation then throws and the outer catch drops the rest of the
                            // packet.
                            feItem.details = new String[maxItem];
                            for (int m = 0; m < maxItem; m++) {
                                feItem.details[m] = p.getInput().readUTF();
                            }
                            // Each detail line reserves 18 units of height, so 4 lines give 72.
                            feItem.detailHeight = maxItem * 18;
                            feItem.canLearn = canLearn;
                            feItem.requiredEquip = ItemFactory.createItem(gunId, typeFormular, idEquipNeed);
                            if (feItem.requiredEquip != null) {
                                feItem.requiredEquip.name = equipNeedName;
                            }
                            feItem.canMake = canMake;
                            CraftScreen.instance.addFormula(feItem);
                        }
                        // The crafting screen takes as its parent whichever of the equip or
                        // support-shop screens was current when the list arrived. When any other
                        // screen is current, its parent is left unchanged.
                        if (coreLG.GameCore.currentScreen == EquipScreen.instance) {
                            CraftScreen.instance.setParent(EquipScreen.instance);
                        }
                        if (coreLG.GameCore.currentScreen == SupportShopScreen.instance) {
                            CraftScreen.instance.setParent(SupportShopScreen.instance);
                        }
                    }
                    break;
                }
                // Type -17 drives the skin screen. Subtype -1 sets the screen up, 0 fills one slot
                // and -2 fills all twelve; any other value reads nothing more.
                case -17: {
                    byte subtype = p.getInput().readByte();
                    if (subtype == -1) {
                        byte skinCount = p.getInput().readByte();
                        String description = p.getInput().readUTF();
                        // On screens narrower than 200 the description is also shown as a message.
                        // In every case it is wrapped for the skin screen at screenWidth - 80,
                        // which is 160 on a 240-wide screen.
                        if (coreLG.GameCore.screenWidth < 200) {
                            coreLG.GameCore.showMessage(description);
                        }
                        SkinScreen.descriptionLines = FontSet.normal.wrap(description, coreLG.GameCore.screenWidth - 80);
                        SkinScreen.picker = new SkinPicker();
                        SkinScreen.picker.setCount(skinCount);
                        SkinScreen.picker.init();
                        SkinScreen.instance.show();
                    } else if (subtype == 0) {
                        byte i = p.getInput().readByte();
                        SkinSlot board = new SkinSlot();
                        byte slotType = p.getInput().readByte();
                        byte iconId = p.getInput().readByte();
                        String desc = p.getInput().readUTF();
                        board.index = i;
                        board.type = slotType;
                        board.description = desc;
                        board.iconId = iconId;
                        board.visible = true;
                        board.enabled = true;
                        SkinScreen.instance.slots[i] = board;
                        // A slot of type 2 requests its icon with code 3, the icon id and the slot
                        // index. The reply is type 126 subtype 3, which assigns the image through
                        // getSlot with that index.
                        if (board.type == 2) {
                            GameClient.getInstance().sendByteTriple((byte) 3, (byte) board.iconId, i);
                        }
                    } else if (subtype == -2) {
                        // all 12 slots at once
                        for (int i = 0; i < 12; i++) {
                            SkinSlot board = new SkinSlot();
                            byte slotType = p.getInput().readByte();
                            // A slot type of -1 is the whole record for that slot: nothing more is
                            // read, and the slot keeps its previous object and state.
                            if (slotType != -1) {
                                byte iconId = p.getInput().readByte();
                                String desc = p.getInput().readUTF();
                                board.index = i;
                                board.type = slotType;
                                board.description = desc;
                                board.iconId = iconId;
                                board.enabled = true;
                                board.visible = true;
                                SkinScreen.instance.slots[i] = board;
                                // slotStates is reset to -1 only for slots that arrived with data.
                                SkinScreen.instance.slotStates[i] = -1;
                                if (board.type == 2) {
                                    GameClient.getInstance().sendByteTriple((byte) 3, (byte) board.iconId, (byte) i);
                                }
                            }
                        }
                        // loaded is set and refresh called after the loop, so the screen sees all
                        // twelve slots already updated.
                        SkinScreen.instance.loaded = true;
                        SkinScreen.instance.refresh();
                    }
                    break;
                }
                // Type -14 depends on its first byte. A value of -1 carries menu page strings; any
                // other value carries a page of player records for the callback.
                case -14: {
                    byte byteNewBoard = p.getInput().readByte();
                    // The received strings replace entry 7 of HomeScreen.menuItems, and the page
                    // byte gives their count.
                    if (byteNewBoard == -1) {
                        byte page = p.getInput().readByte();
                        HomeScreen.menuItems[7] = new String[page];
                        for (int i = 0; i < page; i++) {
                            HomeScreen.menuItems[7][i] = p.getInput().readUTF();
                        }
                    } else {
                        byte page = p.getInput().readByte();
                        String des = p.getInput().readUTF();
                        Vector vectorPI = new Vector();
                        // Records run to the end of the packet. The equips are stored under the
                        // player's own character index, which is why the character is read before
                        // the equip loop.
                        while (p.getInput().available() > 0) {
                            PlayerInfo playInfo = new PlayerInfo();
                            playInfo.id = p.getInput().readInt();
                            playInfo.name = p.getInput().readUTF();
                            playInfo.character = p.getInput().readByte();
                            playInfo.clanId = p.getInput().readShort();
                            playInfo.level = p.getInput().readUnsignedByte();
                            playInfo.levelPercent = p.getInput().readByte();
                            // updateLevel runs as soon as level and levelPercent are in, before
                            // rank is read; updateEquips runs only after all five equips are
                            // stored.
                            playInfo.updateLevel();
                            playInfo.rank = p.getInput().readUnsignedByte();
                            for (int i = 0; i < 5; i++) {
                                playInfo.equips[playInfo.character][i] = p.getInput().readShort();
                            }
                            playInfo.statusText = p.getInput().readUTF();
                            playInfo.ready = true;
                            playInfo.updateEquips();
                            vectorPI.addElement(playInfo);
                        }

                        // The board byte is negated for the callback, so 3 arrives as -3. -128
                        // stays -128, because 128 wraps back to -128 in the byte cast.
                        callback.onPlayerPage((byte) -byteNewBoard, page, vectorPI, des);
                    }
                    break;
                }
                // Type -12 reads zone records, each with id, name, player count, capacity, type
                // and state. The zone screen is created if needed, given the list and shown.
                case -12: {
                    if (ZoneScreen.instance == null) {
                        ZoneScreen.instance = new ZoneScreen();
                    }
                    Vector zones = new Vector();

                    byte zoneCount = p.getInput().readByte();
                    for (int i = 0; i < zoneCount; i++) {
                        ZoneInfo zone = new ZoneInfo();
                        zone.id = p.getInput().readByte();
                        zone.name = p.getInput().readUTF();
                        zone.players = p.getInput().readInt();
                        zone.capacity = p.getInput().readInt();
                        zone.type = p.getInput().readByte();
                        zone.state = p.getInput().readByte();
                        zones.addElement(zone);
                    }
                    ZoneScreen.instance.setZones(zones);
                    ZoneScreen.instance.show();
                    break;
                }
                // Type -10 reads exactly 8 bytes into GameConfig.itemCounts, indices 0 to 7.
                case -10: {
                    for (int p_ = 0; p_ < 8; p_++) {
                        GameConfig.itemCounts[p_] = p.getInput().readByte();
                    }
                    break;
                }
                // Type -7 reads five database keys, one per equipment slot. The key for an empty
                // slot is still read and discarded, which keeps the next key aligned.
                case -7: {
                    PlayerInfo me = TerrainMidlet.myInfo;
                    for (int s = 0; s < 5; s++) {
                        int dbKeyEquip = p.getInput().readInt();
                        if (me.equipSet.items[s] != null) {
                            me.equipSet.items[s].dbId = dbKeyEquip;
                        }
                        System.out.println("[ca] dbkey = " + dbKeyEquip);
                    }
                    break;
                }
                // Type -6 shows the loading message and empties GameObjects.list. If the game
                // screen is current, it switches the current screen to the room screen before
                // loading the received level type. System.gc() then asks the VM to reclaim the
                // cleared objects.
                case -6: {
                    byte typeLoading = p.getInput().readByte();
                    coreLG.GameCore.showLoading(Texts.loading());
                    GameObjects.list.removeAllElements();
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        coreLG.GameCore.currentScreen = RoomScreen.instance;
                    }

                    GameConfig.loader.load(typeLoading);
                    System.gc();
                    break;
                }
                // Type -3 reads support-shop items until the packet ends, seven fields each. Every
                // item is marked consumable, the drop byte is stored as buyType, and a material
                // byte of 0 marks the item free.
                case -3: {
                    Vector dataItem = new Vector();
                    while (p.getInput().available() > 0) {
                        byte idItem = p.getInput().readByte();
                        String itemName = p.getInput().readUTF();
                        String detail = p.getInput().readUTF();
                        int coinPrice = p.getInput().readInt();
                        int gold = p.getInput().readInt();
                        byte dropPercen = p.getInput().readByte();
                        byte material = p.getInput().readByte();
                        Item itemGUN = new Item();
                        itemGUN.id = idItem;
                        itemGUN.name = itemName;
                        itemGUN.description = detail;
                        itemGUN.coinPrice = coinPrice;
                        itemGUN.goldPrice = gold;
                        itemGUN.buyType = dropPercen;
                        itemGUN.isConsumable = true;
                        // A missing icon is requested with code 1, the item id and -1. The reply
                        // is type 126 subtype 1, which caches the icon and hands it to the support
                        // shop.
                        if (MaterialIcons.has(idItem)) {
                            itemGUN.icon = MaterialIcons.get(idItem);
                        } else {
                            GameClient.getInstance().sendByteTriple((byte) 1, idItem, (byte) -1);
                        }
                        if (material == 0) {
                            itemGUN.freeItem = true;
                        }
                        dataItem.addElement(itemGUN);
                    }
                    // The shop's items are set before it opens, with HomeScreen as its parent.
                    coreLG.GameCore.closeDialog();
                    if (SupportShopScreen.instance == null) {
                        SupportShopScreen.instance = new SupportShopScreen();
                    }
                    SupportShopScreen.instance.setItems(dataItem);
                    SupportShopScreen.instance.open(HomeScreen.instance);
                    break;
                }
                // Type -2 updates VIP status for the current character. A 0 clears the flag and
                // reads nothing else. Any other value reads five VIP equips into vipEquips for
                // that character, applies them, and only then sets the flag. The bag info is
                // refreshed in both cases.
                case -2: {
                    byte vipStatus = p.getInput().readByte();
                    PlayerInfo me = TerrainMidlet.myInfo;
                    if (vipStatus == 0) {
                        TerrainMidlet.isVip[me.character] = false;
                    } else {
                        for (int l = 0; l < 5; l++) {
                            short equip = p.getInput().readShort();
                            me.vipEquips[me.character][l] = equip;
                        }
                        me.applyVip();
                        TerrainMidlet.isVip[me.character] = true;
                    }
                    BagScreen.instance.refreshInfo();
                    break;
                }
                // Three requests go to the server before anything is read. The fields are then
                // read into a fresh PlayerInfo that replaces TerrainMidlet.myInfo at once, so
                // other code sees the new object while it is still being filled.
                case 3: { // join game
                    GameClient.getInstance().sendPlatform();
                    GameClient.getInstance().sendByteIntAlt((byte) -1, -1);
                    GameClient.getInstance().sendRespawn();
                    System.out.println("Avaible: " + p.getInput().available());
                    PlayerInfo info = new PlayerInfo();
                    TerrainMidlet.myInfo = info;

                    info.id = p.getInput().readInt();
                    System.out.println("[ca] IDDB= " + info.id);
                    info.coins = p.getInput().readInt();
                    info.gold = p.getInput().readInt();
                    info.character = p.getInput().readByte();
                    info.clanId = p.getInput().readShort();
                    System.out.println("[ca] CLAN ID= " + info.clanId);

                    // A byte between the clan id and the per-character block is read and
                    // discarded.
                    p.getInput().readByte();
                    // Ten character records follow. A VIP character carries ten shorts (five VIP
                    // equips, then five normal ones) and any other character carries five, so the
                    // flag must be read first to know the record's length.
                    for (int k = 0; k < 10; k++) {
                        TerrainMidlet.isVip[k] = p.getInput().readBoolean();
                        if (!TerrainMidlet.isVip[k]) {
                            for (int j = 0; j < 5; j++) {
                                short equip = p.getInput().readShort();
                                info.equips[k][j] = equip;
                            }
                        } else {
                            for (int j = 0; j < 5; j++) {
                                short vipEquip = p.getInput().readShort();
                                info.vipEquips[k][j] = vipEquip;
                            }
                            for (int j = 0; j < 5; j++) {
                                short equip = p.getInput().readShort();
                                info.equips[k][j] = equip;
                            }
                        }
                    }

                    // items
                    Vector vectorPI = new Vector();
                    // The 36 item types each carry a count byte and two int prices. They become
                    // ItemType entries 0 to 35 in read order and replace the inventory through
                    // Inventory.setItems.
                    for (int i = 0; i < 36; i++) {
                        byte numI = p.getInput().readByte();
                        int coinPrice = p.getInput().readInt();
                        int goldPrice = p.getInput().readInt();
                        System.out.println("[ca] numI= " + numI + "size= " + 36 + " xu= " + coinPrice + "luong = " + goldPrice);
                        vectorPI.addElement(new ItemType((byte) i, numI, coinPrice, goldPrice));
                    }
                    Inventory.setItems(vectorPI);
                    // characters: the first three are always owned
                    for (int i = 0; i < 10; i++) {
                        // Only characters 3 to 9 appear in the packet, five bytes each: an owned
                        // byte and two shorts. The coin price short is scaled by 1000, so 15
                        // becomes 15000, while the gold price is stored as sent.
                        if (i < 3) {
                            CharacterScreen.owned[i] = 1;
                            CharacterScreen.coinPrice[i] = 0;
                            CharacterScreen.goldPrice[i] = 0;
                        } else {
                            byte owned = p.getInput().readByte();
                            CharacterScreen.owned[i] = owned;
                            CharacterScreen.coinPrice[i] = p.getInput().readShort() * 1000;
                            short goldPrice = p.getInput().readShort();
                            CharacterScreen.goldPrice[i] = goldPrice;
                            System.out.println("[ca] LUONG= " + CharacterScreen.goldPrice[i]);
                        }
                    }
                    // external images
                    HomeScreen.externalImage1 = p.getInput().readUTF();
                    // Only the first external image string is used further, as the title of the
                    // home menu entry; the other two are just stored on HomeScreen.
                    HomeScreen.externalImage2 = p.getInput().readUTF();
                    HomeScreen.externalImage3 = p.getInput().readUTF();
                    HomeScreen.selectMenu(HomeScreen.homeIndex);
                    HomeScreen.menuTitles[HomeScreen.homeIndex] = HomeScreen.externalImage1;
                    // When LoadingScreen.updating is set, the game is not entered. Instead the
                    // handler sends code 5, the same request code that step 4 of type 90 uses,
                    // with 0 in place of a version.
                    if (!LoadingScreen.updating) {
                        coreLG.GameCore.enterGame();
                    } else {
                        GameClient.getInstance().sendBytePair((byte) 5, (byte) 0);
                    }
                    break;
                }
                // Types 4 and 5 forward to the callback, either a notice string or a message built
                // from an int id, a title and a content string.
                case 4:
                    callback.onNotice(p.getInput().readUTF());
                    break;
                case 5: {
                    Message msg = new Message();
                    msg.id = p.getInput().readInt();
                    msg.title = p.getInput().readUTF();
                    msg.content = p.getInput().readUTF();
                    callback.onMessage(msg);
                    break;
                }
                // Type 6 reads room records until the packet ends, four bytes each, with the third
                // byte discarded. After the lobby is shown, any existing GameConfig is released
                // and the server is told the board is ready.
                case 6: {
                    Vector vectorBoard = new Vector();
                    while (p.getInput().available() > 0) {
                        RoomInfo item = new RoomInfo();
                        item.id = p.getInput().readByte();
                        item.state = p.getInput().readByte();
                        p.getInput().readByte();
                        item.type = p.getInput().readByte();
                        vectorBoard.addElement(item);
                    }
                    coreLG.GameCore.closeDialog();
                    if (LobbyScreen.instance == null) {
                        LobbyScreen.instance = new LobbyScreen();
                    }
                    LobbyScreen.instance.setRooms(vectorBoard);
                    LobbyScreen.instance.show();
                    if (GameConfig.instance != null) {
                        GameConfig.release();
                    }
                    GameClient.getInstance().sendBoardReady();
                    break;
                }
                // While the room screen is current, type 7 returns before reading anything.
                // Otherwise a board-kind byte comes first, then board records until the end; each
                // record has a boolean skipped just before the name.
                case 7: {
                    if (coreLG.GameCore.currentScreen == RoomScreen.instance) {
                        return;
                    }
                    Vector boards = new Vector();
                    byte kind = p.getInput().readByte();
                    while (p.getInput().available() > 0) {
                        BoardInfo node = new BoardInfo();
                        node.id = p.getInput().readByte();
                        node.players = p.getInput().readByte();
                        node.maxPlayers = p.getInput().readByte();
                        node.locked = p.getInput().readBoolean();
                        node.money = p.getInput().readInt();
                        p.getInput().readBoolean();
                        node.name = p.getInput().readUTF();

                        node.mode = p.getInput().readByte();
                        boards.addElement(node);
                    }

                    coreLG.GameCore.closeDialog();

                    if (BoardListScreen.instance == null) {
                        BoardListScreen.instance = new BoardListScreen();
                    }
                    BoardListScreen.instance.kind = kind;
                    BoardListScreen.setBoards(boards);
                    BoardListScreen.instance.show();
                    if (GameConfig.instance != null) {
                        GameConfig.release();
                    }
                    break;
                }
                // Type 8 lists room occupants. whoUpdate and money head the packet, followed by
                // two discarded bytes.
                case 8: {
                    Vector vectorInfo = new Vector();
                    int whoUpdate = p.getInput().readInt();
                    int money = p.getInput().readInt();
                    p.getInput().readByte();
                    p.getInput().readByte();

                    while (p.getInput().available() > 0) {
                        PlayerInfo netInfo = new PlayerInfo();
                        netInfo.id = p.getInput().readInt();
                        // An id of -1 marks an empty seat. Its name becomes "" and no more bytes
                        // are read for it.
                        if (netInfo.id == -1) {
                            netInfo.name = "";
                        } else {
                            netInfo.clanId = p.getInput().readShort();
                            netInfo.name = p.getInput().readUTF();
                            netInfo.coins = p.getInput().readInt();
                            netInfo.level = p.getInput().readUnsignedByte();
                            netInfo.updateLevel();
                            netInfo.character = p.getInput().readByte();
                            for (int l = 0; l < 5; l++) {
                                netInfo.equips[netInfo.character][l] = p.getInput().readShort();
                                // updateEquips runs after each of the five stores, so only its
                                // last call sees the full set.
                                netInfo.updateEquips();
                            }
                            netInfo.ready = p.getInput().readBoolean();
                        }
                        vectorInfo.addElement(netInfo);
                    }

                    coreLG.GameCore.closeDialog();
                    GameConfig.offlineMode = false;
                    // setPlayers receives the vector before the loop below sets ready on the
                    // whoUpdate player. A PlayerInfo it keeps sees that change, but anything it
                    // worked out from ready during the call does not.
                    RoomScreen.instance.setPlayers(whoUpdate, money, vectorInfo);
                    for (int k = 0; k < vectorInfo.size(); k++) {
                        PlayerInfo updateInfo = (PlayerInfo) vectorInfo.elementAt(k);
                        if (updateInfo.id == whoUpdate) {
                            updateInfo.ready = true;
                        }
                    }
                    if (RoomScreen.instance == null) {
                        RoomScreen.instance = new RoomScreen();
                    }
                    RoomScreen.instance.show();
                    RoomScreen.instance.refresh();
                    break;
                }
                // Type 9 reads an int, then a text, and passes them to the callback as text first,
                // int second.
                case 9: {
                    int rID = p.getInput().readInt();
                    String text = p.getInput().readUTF();
                    callback.onTextMessage(text, rID);
                    break;
                }
                case 10:
                    callback.onInfo(p.getInput().readUTF());
                    break;
                // Type 11 skips a short, then passes an int and a string to onBotMessage in read
                // order.
                case 11: {
                    p.getInput().readShort();
                    int lengthMess = p.getInput().readInt();
                    String mess = p.getInput().readUTF();
                    callback.onBotMessage(lengthMess, mess);
                    break;
                }
                // Type 12 adds a player to the room at the seat given by the first byte. The
                // player starts not ready, and its clan icon is requested at once with the clan
                // id; type 115 brings the reply.
                case 12: {
                    PlayerInfo photoNetInfo2 = new PlayerInfo();

                    byte intBotID = p.getInput().readByte();
                    photoNetInfo2.id = p.getInput().readInt();
                    photoNetInfo2.clanId = p.getInput().readShort();
                    photoNetInfo2.name = p.getInput().readUTF();
                    photoNetInfo2.level = p.getInput().readUnsignedByte();
                    photoNetInfo2.updateLevel();
                    photoNetInfo2.character = p.getInput().readByte();
                    for (int k = 0; k < 5; k++) {
                        photoNetInfo2.equips[photoNetInfo2.character][k] = p.getInput().readShort();
                        photoNetInfo2.updateEquips();
                    }
                    photoNetInfo2.ready = false;
                    RoomScreen.instance.addPlayer(intBotID, photoNetInfo2);
                    GameClient.getInstance().sendShort115(photoNetInfo2.clanId);
                    break;
                }
                // The host id is applied even outside play. During play, the leaving player's slot
                // is found by userId and the search stops at the first match. Outside room type 7
                // that slot stays with state 5; in type 7 it is emptied.
                case 14: { // a player left the board
                    int userId = p.getInput().readInt();
                    int hostId = p.getInput().readInt();
                    RoomScreen.instance.removePlayer(userId);
                    RoomScreen.instance.setHost(hostId);
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        for (int vv = 0; vv < Player.players.length; vv++) {
                            if (Player.players[vv] != null && userId == Player.players[vv].userId) {
                                if (RoomScreen.roomType != 7) {
                                    Player.players[vv].state = 5;
                                } else {
                                    Player.players[vv] = null;
                                }
                                break;
                            }
                        }
                    }
                    // The camera refocuses on the current turn outside room type 7, whatever
                    // screen is current.
                    if (RoomScreen.roomType != 7) {
                        GameConfig.camera.focus(Player.currentTurn);
                    }
                    // Wakes every thread waiting on lock.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                    break;
                }
                // Type 16 passes a player id and a ready flag to the callback in read order.
                case 16: {
                    int playerId = p.getInput().readInt();
                    boolean ready = p.getInput().readBoolean();
                    callback.onPlayerReady(playerId, ready);
                    break;
                }
                // Type 17 carries text for the equip screen only when its result byte is 0; other
                // values read nothing more.
                case 17: {
                    byte bes = p.getInput().readByte();
                    if (bes == 0) {
                        String output = p.getInput().readUTF();
                        EquipScreen.instance.showText(output);
                    }
                    break;
                }
                // Type 19 skips a short, then reads the id of the player to kick from the room.
                case 19: {
                    p.getInput().readShort();
                    int pID = p.getInput().readInt();
                    RoomScreen.instance.kickPlayer(pID);
                    break;
                }
                // The five shorts for offline play come first and are read only when
                // GameConfig.offlineMode is set. If that flag disagrees with what the server sent,
                // every later field is read from the wrong offset.
                case 20: { // match start
                    RoomScreen.instance.bosses.removeAllElements();
                    short[] xB = new short[5];
                    if (GameConfig.offlineMode) {
                        for (int k = 0; k < 5; k++) {
                            xB[k] = p.getInput().readShort();
                        }
                    }
                    // A byte is discarded before the map id. The next-HP value is unsigned, from 0
                    // to 65535.
                    p.getInput().readByte();
                    byte mapID = p.getInput().readByte();
                    int nextHp = p.getInput().readUnsignedShort();
                    byte boss;
                    // Room type 7 sends its own slot count; every other room type uses 8 fixed
                    // slots.
                    if (RoomScreen.roomType == 7) {
                        boss = p.getInput().readByte();
                    } else {
                        boss = 8;
                    }
                    short[] x = new short[boss];
                    short[] y = new short[boss];
                    short[] hp = new short[boss];
                    // positions and hp; x == -1 marks an empty slot
                    for (int i = 0; i < boss; i++) {
                        x[i] = p.getInput().readShort();
                        // An empty slot costs only its x short, while a filled one adds y and hp.
                        // Two slots with one of them empty therefore take 2 + 6 = 8 bytes.
                        if (x[i] != -1) {
                            y[i] = p.getInput().readShort();
                            hp[i] = p.getInput().readShort();
                        } else {
                            y[i] = -1;
                        }
                    }
                    // GameConfig is created if absent. Online play starts the match and binds the
                    // room screen; offline play goes through HomeScreen.startOffline with the
                    // extra xB positions.
                    if (GameConfig.instance == null) {
                        GameConfig.instance = new GameConfig();
                    }
                    if (!GameConfig.offlineMode) {
                        GameConfig.instance.startMatch(mapID, x, y, hp, nextHp);
                        GameConfig.instance.setRoom(RoomScreen.instance);
                    } else {
                        HomeScreen.startOffline(mapID, x, y, hp, xB);
                    }

                    // Room item slots 4 to 7 map to inventory entries 12 to 15, that is slot + 8.
                    // Each slot holding 0 or more uses up one of its entry's items, so
                    // itemSlots[5] = 2 lowers entry 13 by one.
                    if (RoomScreen.instance.itemSlots[4] >= 0) {
                        Inventory.get(12).count--;
                    }
                    if (RoomScreen.instance.itemSlots[5] >= 0) {
                        Inventory.get(13).count--;
                    }
                    if (RoomScreen.instance.itemSlots[6] >= 0) {
                        Inventory.get(14).count--;
                    }
                    if (RoomScreen.instance.itemSlots[7] >= 0) {
                        Inventory.get(15).count--;
                    }
                    // Input is disabled and projectile state reset before the loading message
                    // appears. pendingReload marks that the next turn packet must close this
                    // message.
                    coreLG.GameCore.closeDialog();
                    coreLG.GameCore.input.enabled = false;
                    Projectile.reset();
                    coreLG.GameCore.showMessage(Texts.loading());
                    MessageHandler.pendingReload = true;
                    break;
                }
                // Type 21 records the target position before the equality check, so even a move to
                // the current spot updates targetX and targetY. Only a real change calls
                // Player.moveTo.
                case 21: {
                    byte playerID = p.getInput().readByte();
                    short x = p.getInput().readShort();
                    short y = p.getInput().readShort();
                    Player.players[playerID].targetX = x;
                    Player.players[playerID].targetY = y;
                    if (Player.players[playerID].posX == x && Player.players[playerID].posY == y) {
                        break;
                    }
                    Player.moveTo(playerID, x, y);
                    // wait for other players' movement to finish
                    if (playerID != GameConfig.myIndex) {
                        // The wait happens only for another player whose autoMove is off: this
                        // call does not return until lock is notified, while the player's own
                        // moves and auto moves return at once. The cast throws unless that slot
                        // holds a Settings instance.
                        if (!((Settings) Player.players[playerID]).autoMove) {
                            synchronized (lock) {
                                lock.wait();
                            }
                        }
                    }
                    break;
                }
                case 22:
                case 84: { // a shot with its bullet paths
                    // Header order is path type, next weapon, shooter, weapon, next position and
                    // bullet time. Extra bytes then depend on weaponID: a team byte for 17 or 19,
                    // an angle plus a discarded byte for 14 or 40, and an angle alone for 44, 45
                    // or 47.
                    byte pathType = p.getInput().readByte();
                    byte nextWeapon = p.getInput().readByte();
                    byte playerIDRec = p.getInput().readByte();
                    byte weaponID = p.getInput().readByte();
                    short nextX = p.getInput().readShort();
                    short nextY = p.getInput().readShort();
                    short bulletTime = p.getInput().readShort();
                    byte teamX = 0;
                    if (weaponID == 17
                           || weaponID == 19) {
                        teamX = p.getInput().readByte();
                    }

                    if (weaponID == 14
                           || weaponID == 40) {
                        Projectile.angle = p.getInput().readByte();
                        p.getInput().readByte();
                    }

                    if (weaponID == 44
                           || weaponID == 45
                           || weaponID == 47) {
                        Projectile.angle = p.getInput().readByte();
                    }
                    // Projectile.pathCount is set to the path count before the paths are read, and
                    // each path gets arrays of its own numBill points.
                    byte nextTurnID = p.getInput().readByte();
                    byte nextPath = p.getInput().readByte();
                    Projectile.pathCount = nextPath;
                    short[][] pathX = new short[nextPath][];
                    short[][] pathY = new short[nextPath][];
                    short[][] hitXs = new short[nextPath][];
                    short[][] hitYs = new short[nextPath][];
                    for (int u = 0; u < nextPath; u++) {
                        short numBill = p.getInput().readShort();

                        short[] x2 = new short[numBill];
                        short[] y2 = new short[numBill];
                        short[] xPaint = new short[numBill];
                        short[] yPaint = new short[numBill];
                        // type 0: first point absolute, then byte offsets
                        if (pathType == 0) {
                            for (int k = 0; k < numBill; k++) {
                                // Offsets are signed bytes added to the previous painted point.
                                // For example, a first point (100, 200) followed by offsets (3,
                                // -2) and (-1, 4) paints (103, 198) and then (102, 202).
                                if (k == 0) {
                                    x2[k] = p.getInput().readShort();
                                    y2[k] = p.getInput().readShort();
                                    xPaint[k] = x2[k];
                                    yPaint[k] = y2[k];
                                } else if ((k == numBill - 1)
                                       && weaponID == 49) {
                                    // For weapon 49 the last point is absolute and carries an
                                    // extra direction pair. addX and addY are doubled together
                                    // until the absolute value of addX reaches 15, so 4 and 1
                                    // become 8 and 2, then 16 and 4. An addX of 0 skips the
                                    // doubling.
                                    try {
                                        xPaint[k] = p.getInput().readShort();
                                        yPaint[k] = p.getInput().readShort();
                                        ShootRules.addX = p.getInput().readByte();
                                        ShootRules.addY = p.getInput().readByte();
                                        if (ShootRules.addX != 0) {
                                            while (Math.abs(ShootRules.addX) < 15) {
                                                ShootRules.addX += ShootRules.addX;
                                                ShootRules.addY += ShootRules.addY;
                                            }
                                        }
                                        // break leaves the point loop. A read failure on this last
                                        // point also just ends the loop rather than dropping the
                                        // whole packet.
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                } else {
                                    x2[k] = p.getInput().readByte();
                                    y2[k] = p.getInput().readByte();
                                    xPaint[k] = (short) (xPaint[k - 1] + x2[k]);
                                    yPaint[k] = (short) (yPaint[k - 1] + y2[k]);
                                }
                            }
                        }
                        // type 1: all points absolute
                        if (pathType == 1) {
                            // Type 1 fills only the paint arrays, leaving x2 and y2 at zero. Any
                            // other path type reads no points and leaves the path all zeros.
                            for (int k = 0; k < numBill; k++) {
                                xPaint[k] = p.getInput().readShort();
                                yPaint[k] = p.getInput().readShort();
                            }
                        }

                        pathX[u] = xPaint;
                        pathY[u] = yPaint;
                        // Weapon 48 appends a list of hit points to each path. For other weapons
                        // the entries of hitXs and hitYs stay null.
                        if (weaponID == 48) {
                            byte event = p.getInput().readByte();
                            short[] hitX = new short[event];
                            short[] hitY = new short[event];
                            for (int z = 0; z < event; z++) {
                                hitX[z] = p.getInput().readShort();
                                hitY[z] = p.getInput().readShort();
                            }
                            hitXs[u] = hitX;
                            hitYs[u] = hitY;
                        }
                    }
                    // An ability of 1 or 2 adds a position pair; otherwise both coordinates stay
                    // -1.
                    byte useAbility = p.getInput().readByte();
                    short xsuper = -1;
                    short ysuper = -1;
                    if (useAbility == 1
                           || useAbility == 2) {
                        xsuper = p.getInput().readShort();
                        ysuper = p.getInput().readShort();
                    }
                    // The shooter index comes from the packet, and that slot must be filled. After
                    // the shot starts, this call waits on lock while the game screen is current
                    // and does not return until it is notified.
                    Player.players[playerIDRec].shoot(nextWeapon, playerIDRec, nextX, nextY, weaponID, pathX, pathY, nextTurnID, teamX, bulletTime, hitXs, hitYs, xsuper, ysuper);
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        synchronized (lock) {
                            lock.wait();
                        }
                    }
                    break;
                }
                // Type 24 clears the active-turn flag, hands the turn to the received index and
                // restarts the turn timer. On the first turn after a match start it also closes
                // the loading message.
                case 24: {
                    byte nextTurn = p.getInput().readByte();
                    Settings.turnActive = false;
                    Player.setTurn(nextTurn);
                    GameConfig.turnTimer.elapsed = 0;
                    if (MessageHandler.pendingReload) {
                        MessageHandler.pendingReload = false;
                        coreLG.GameCore.closeDialog();
                    }
                    break;
                }
                // Type 25 passes two wind bytes to GameConfig.setWind in read order.
                case 25: {
                    byte di = p.getInput().readByte();
                    byte dw = p.getInput().readByte();
                    GameConfig.setWind(di, dw);
                    break;
                }
                // Type 26 levels up the player at index rr, calling levelUp with the fixed
                // arguments true and 0.
                case 26: {
                    byte rr = p.getInput().readByte();
                    byte level = p.getInput().readByte();
                    Player.players[rr].levelUp(level, true, 0);
                    break;
                }
                // Each of the count entries starts with a kind byte: 0 is an item state, 1 a
                // special item, 2 full item stats and 3 a special item with a count. A kind
                // outside 0 to 3 has no body read.
                case 27: {
                    byte count = p.getInput().readByte();
                    for (int k = 0; k < count; k++) {
                        byte kind = p.getInput().readByte();
                        // The state of a kind 0 entry goes to both the bag and the equip screens,
                        // so both must exist.
                        if (kind == 0) {
                            int bb = p.getInput().readInt();
                            byte pv = p.getInput().readByte();
                            BagScreen.instance.setItemState(bb, pv);
                            EquipScreen.instance.setItemState(bb, pv);
                        } else if (kind != 2) {
                            if (kind == 1) {
                                byte itemType = p.getInput().readByte();
                                String itemName = p.getInput().readUTF();
                                String itemDesc = p.getInput().readUTF();

                                Item itemGun = new Item();
                                itemGun.id = itemType;
                                itemGun.name = itemName;
                                itemGun.description = itemDesc;
                                itemGun.isConsumable = true;

                                BagScreen.addSpecialItem(itemGun, false);
                            } else if (kind == 3) {
                                byte id = p.getInput().readByte();
                                byte itemCount = p.getInput().readByte();
                                String name2 = p.getInput().readUTF();
                                String desc2 = p.getInput().readUTF();
                                Item special = new Item();
                                special.id = id;
                                special.count = itemCount;
                                special.name = name2;
                                special.description = desc2;
                                special.isConsumable = true;
                                BagScreen.addSpecialItem(special, true);
                            }
                        } else {
                            // A kind 2 entry carries the item's database id, a signed-byte count
                            // of stat bytes with the stats, then status and buy type.
                            int idT = p.getInput().readInt();
                            int[] itemList = new int[p.getInput().readByte()];
                            for (int z = 0; z < itemList.length; z++) {
                                itemList[z] = p.getInput().readByte();
                            }

                            byte status = p.getInput().readByte();
                            byte buyType = p.getInput().readByte();

                            byte extraPercent = 0;
                            boolean premium = false;
                            String promotion = "";
                            // If any bytes remain after the buy type, the extra percent, premium
                            // flag, promotion and the same number of stats as ints are read. The
                            // ints overwrite the byte stats, which gives the stats the full int
                            // range instead of -128 to 127.
                            if (p.getInput().available() > 0) {
                                extraPercent = p.getInput().readByte();
                                premium = p.getInput().readBoolean();
                                promotion = p.getInput().readUTF();

                                for (int z = 0; z < itemList.length; z++) {
                                    itemList[z] = p.getInput().readInt();
                                }
                            }
                            // The item is looked up in the bag, which the equip screen shares,
                            // whatever screen is current. An item not listed there is skipped.
                            Item item = BagScreen.instance.findItem(idT);
                            if (coreLG.GameCore.currentScreen == EquipScreen.instance) {
                                item = EquipScreen.instance.findItem(idT);
                            }
                            if (coreLG.GameCore.currentScreen == BagScreen.instance) {
                                item = BagScreen.instance.findItem(idT);
                            }

                            // Every field of this entry has been read by now, so continue moves
                            // straight to the next entry without upsetting the offsets.
                            if (item == null) {
                                continue;
                            }
                            item.setStats(itemList);
                            item.status = status;
                            item.buyType = buyType;
                            item.extraPercent = extraPercent;
                            item.premium = premium;
                            item.promotion = promotion;
                            if (coreLG.GameCore.currentScreen == EquipScreen.instance) {
                                EquipScreen.instance.refreshItem();
                            }
                            if (coreLG.GameCore.currentScreen == BagScreen.instance) {
                                BagScreen.instance.refreshItem();
                            }
                            // update the item if the player is wearing it
                            PlayerInfo playerNet = TerrainMidlet.myInfo;
                            if (playerNet.equipSet.items[item.slot] != null
                                   && playerNet.equipSet.items[item.slot].dbId == item.dbId) {
                                // The worn copy is matched by slot and database id. It takes the
                                // updated fields through copyFrom, and then the player's equipment
                                // is recalculated.
                                playerNet.equipSet.items[item.slot].copyFrom(item);
                                playerNet.refreshEquip();
                            }
                            BagScreen.instance.refreshInfo();
                        }
                    }
                    // EquipScreen.refresh runs once, after all entries, so the equip screen must
                    // exist even when no entry touched it.
                    EquipScreen.instance.refresh();
                    break;
                }
                // Type 29 reads room players until the packet ends. Any nonzero ready byte means
                // ready, and the equips are stored under the character read earlier in the same
                // record.
                case 29: {
                    Vector roomInfo = new Vector();
                    while (p.getInput().available() > 0) {
                        PlayerInfo playerNetInfo = new PlayerInfo();
                        playerNetInfo.id = p.getInput().readInt();
                        playerNetInfo.name = p.getInput().readUTF();
                        playerNetInfo.coins = p.getInput().readInt();
                        playerNetInfo.character = p.getInput().readByte();
                        playerNetInfo.clanId = p.getInput().readShort();
                        playerNetInfo.ready = p.getInput().readByte() != 0;
                        playerNetInfo.level = p.getInput().readUnsignedByte();
                        playerNetInfo.levelPercent = p.getInput().readByte();
                        playerNetInfo.updateLevel();
                        short[] equips = new short[5];
                        for (int k = 0; k < 5; k++) {
                            equips[k] = p.getInput().readShort();
                            playerNetInfo.equips[playerNetInfo.character][k] = equips[k];
                            playerNetInfo.updateEquips();
                        }
                        roomInfo.addElement(playerNetInfo);
                    }
                    callback.onRoomPlayers(roomInfo);
                    break;
                }
                // Types 32 and 33 are handled the same way: one byte goes to callback.onStatus.
                case 32:
                    callback.onStatus(p.getInput().readByte());
                    break;
                case 33:
                    callback.onStatus(p.getInput().readByte());
                    break;
                // An int of -1 means no clan, and only the no-clan message is shown. Any other
                // value is followed by the clan details.
                case 34: {
                    if (p.getInput().readInt() != -1) {
                        String clanName = p.getInput().readUTF();
                        int coins = p.getInput().readInt();
                        byte level = p.getInput().readByte();
                        byte percent = p.getInput().readByte();
                        int gold = p.getInput().readInt();
                        int members = p.getInput().readInt();
                        int maxMembers = p.getInput().readInt();
                        int cups = p.getInput().readInt();
                        ClanInfoScreen.instance.level = level;
                        ClanInfoScreen.instance.percent = percent;
                        ClanInfoScreen.instance.coins = coins;
                        ClanInfoScreen.instance.gold = gold;
                        ClanInfoScreen.instance.members = members;
                        ClanInfoScreen.instance.maxMembers = maxMembers;
                        ClanInfoScreen.instance.cups = cups;
                        ClanInfoScreen.instance.description = p.getInput().readUTF();
                        // The icon is looked up in the clanIcons cache by the player's own clan
                        // id, not by the int read above. When it is missing, it is requested and
                        // arrives later as type 115.
                        if (coreLG.GameCore.clanIcons.contains(TerrainMidlet.myInfo.clanId)) {
                            ClanInfoScreen.instance.icon = coreLG.GameCore.clanIcons.get(TerrainMidlet.myInfo.clanId);
                        } else {
                            GameClient.getInstance().sendShort115(TerrainMidlet.myInfo.clanId);
                        }

                        // For a clan "Alpha" with 500 coins, 20 gold and level 3 at 40%, this
                        // gives "<clan label>: Alpha. <fund label>: 500<coin unit>-20<gold unit>.
                        // Level:3+40%".
                        String s = Texts.clanLabel() + ": " + clanName + ". " + Texts.fundLabel() + ": " + coins + Texts.coinUnit() + "-" + gold + Texts.goldUnit() + ". Level:" + level + "+" + percent + "%";
                        // On the room screen the summary appears as a message; on any other screen
                        // the dialog is closed and the full clan info screen opens.
                        if (coreLG.GameCore.currentScreen == RoomScreen.instance) {
                            coreLG.GameCore.showMessage(s);
                        } else {
                            coreLG.GameCore.closeDialog();
                            ClanInfoScreen.instance.show();
                        }
                    } else {
                        coreLG.GameCore.showMessage(Texts.noClan());
                    }
                    break;
                }
                // Type 36 reads id and name pairs until the packet ends and forwards them as a
                // member list.
                case 36: {
                    Vector vectorMem = new Vector();
                    while (p.getInput().available() > 0) {
                        PlayerInfo playerString = new PlayerInfo();
                        playerString.id = p.getInput().readInt();
                        playerString.name = p.getInput().readUTF();
                        vectorMem.addElement(playerString);
                    }
                    callback.onMemberList(vectorMem);
                    break;
                }
                // Type 45 forwards one string as admin chat.
                case 45:
                    callback.onAdminChat(p.getInput().readUTF());
                    break;
                // Type 46 reads its string only when chat is enabled; when disabled, the string is
                // left unread and the packet simply ends.
                case 46:
                    if (Settings.chatEnabled) {
                        callback.onChat(p.getInput().readUTF());
                    }
                    break;
                // Type 47 reads a string and drops it.
                case 47:
                    p.getInput().readUTF();
                    break;
                // Type 48 passes two strings, evaluated left to right, so the first string read is
                // the first argument.
                case 48:
                    callback.onNotify(p.getInput().readUTF(), p.getInput().readUTF());
                    break;
                case 50: { // match end
                    byte result = p.getInput().readByte();
                    p.getInput().readByte();
                    int prize = p.getInput().readInt();
                    // The result byte and prize are read, with a byte discarded between them, and
                    // go to GameConfig.endMatch, which needs GameConfig.instance to exist.
                    GameConfig.instance.endMatch(result, prize);

                    RoomScreen.instance.reset();
                    // The room is reset with a countdown of 5, then every thread waiting on lock
                    // is woken.
                    RoomScreen.instance.countdown = 5;
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                    break;
                }
                // Type 51 updates HP, which is read unsigned. Outside room type 7 the index is a
                // slot in Player.players; in type 7 it is looked up through Player.findByIndex. In
                // both cases an index that finds no player is ignored.
                case 51: {
                    byte tankIndex = p.getInput().readByte();
                    int nextHP = p.getInput().readUnsignedShort();
                    byte pixel = p.getInput().readByte();
                    if (RoomScreen.roomType != 7) {
                        if (Player.players[tankIndex] != null) {
                            Player.players[tankIndex].updateHp(nextHP, pixel);
                        }
                    } else {
                        if (Player.findByIndex(tankIndex) != null) {
                            Player.findByIndex(tankIndex).updateHp(nextHP, pixel);
                        }
                    }
                    break;
                }
                case 52: { // item use or bonus money
                    int whoBonus = p.getInput().readInt();
                    int money = p.getInput().readInt();
                    int coins = p.getInput().readInt();
                    // Own coins are replaced by the sent total, not increased. The bonus itself
                    // shows only on the game screen.
                    if (whoBonus == TerrainMidlet.myInfo.id) {
                        TerrainMidlet.myInfo.coins = coins;
                    }
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        GameConfig.instance.addBonus(money, whoBonus);
                    }
                    break;
                }
                // Type 53 sets the aim target of the given player and resets its aimIndex to -1.
                case 53: {
                    byte pid = p.getInput().readByte();
                    short targetX = p.getInput().readShort();
                    short targetY = p.getInput().readShort();
                    Player.setTarget(pid, targetX, targetY);
                    Player.players[pid].aimIndex = -1;
                    break;
                }
                // Type 59 passes one event byte to GameConfig.applyEvent.
                case 59:
                    GameConfig.applyEvent(p.getInput().readByte());
                    break;
                // Type 63 shows a confirm dialog with the first string; its LinkCommand carries
                // the other two strings.
                case 63: {
                    String text_63 = p.getInput().readUTF();
                    String player = p.getInput().readUTF();
                    String type = p.getInput().readUTF();
                    coreLG.GameCore.showConfirm(text_63, new LinkCommand(player, type));
                    break;
                }
                // Type 64 carries game tables as count-prefixed lists: weapon ids, VIP item ids as
                // shorts, character buy types and character items. These are followed by the turn
                // limit, map ids and map levels (two parallel arrays sharing one count) and the
                // team limit.
                case 64: {
                    byte nEquip = p.getInput().readByte();
                    byte[] listEquip = new byte[nEquip];
                    for (int i = 0; i < nEquip; i++) {
                        listEquip[i] = p.getInput().readByte();
                    }
                    byte noVipI = p.getInput().readByte();
                    short[] boolVip = new short[noVipI];
                    for (int i = 0; i < noVipI; i++) {
                        boolVip[i] = p.getInput().readShort();
                    }
                    byte nV = p.getInput().readByte();
                    byte[] listBuyType = new byte[nV];
                    for (int i = 0; i < nV; i++) {
                        listBuyType[i] = p.getInput().readByte();
                    }
                    byte nItem2 = p.getInput().readByte();
                    byte[] listItem2 = new byte[nItem2];
                    for (int i = 0; i < nItem2; i++) {
                        listItem2[i] = p.getInput().readByte();
                    }
                    Player.turnLimit = p.getInput().readByte();
                    byte mapInfoLoad = p.getInput().readByte();
                    RoomScreen.mapIds = new byte[mapInfoLoad];
                    for (int i = 0; i < mapInfoLoad; i++) {
                        RoomScreen.mapIds[i] = p.getInput().readByte();
                    }
                    RoomScreen.mapLevels = new byte[mapInfoLoad];
                    for (int i = 0; i < mapInfoLoad; i++) {
                        RoomScreen.mapLevels[i] = p.getInput().readByte();
                    }
                    Player.teamLimit = p.getInput().readByte();

                    // The tables are assigned before CharacterScreen and LobbyScreen are replaced
                    // by new objects, so the new screens are constructed after the data is in
                    // place.
                    ShootRules.weaponList = listEquip;
                    Settings.vipItemIds = boolVip;
                    CharacterScreen.buyTypes = listBuyType;
                    CharacterScreen.itemList = listItem2;
                    CharacterScreen.instance = new CharacterScreen();
                    LobbyScreen.instance = new LobbyScreen();
                    break;
                }
                // Only the local player's own change updates myInfo.character, but the character
                // screen is refreshed for any player's change.
                case 69: { // character change
                    int playerId = p.getInput().readInt();
                    byte character = p.getInput().readByte();
                    coreLG.GameCore.closeDialog();
                    if (playerId == TerrainMidlet.myInfo.id) {
                        TerrainMidlet.myInfo.character = character;
                    }
                    CharacterScreen.instance.refresh();
                    System.out.println("[ca] << change player " + character);
                    break;
                }
                // Type 71 evaluates its arguments left to right, so the int is read before the
                // byte.
                case 71:
                    callback.onPlayerFlag(p.getInput().readInt(), p.getInput().readByte());
                    break;
                // Type 72 reads a count, then two bytes per player into two parallel arrays, then
                // two ints that are passed in read order.
                case 72: {
                    byte numPlayer = p.getInput().readByte();
                    byte[] spaded = new byte[numPlayer];
                    byte[] coxed = new byte[numPlayer];
                    for (int cr = 0; cr < numPlayer; cr++) {
                        spaded[cr] = p.getInput().readByte();
                        coxed[cr] = p.getInput().readByte();
                    }
                    Inventory.showMatchResult(numPlayer, spaded, coxed, p.getInput().readInt(), p.getInput().readInt());
                    break;
                }
                case 74: {
                    byte p_id = p.getInput().readByte();
                    // The unlocked character's index is firstIndex plus the received byte, so
                    // firstIndex 3 and byte 2 mark character 5 as owned.
                    CharacterScreen.owned[CharacterScreen.firstIndex + p_id] = 1;
                    CharacterScreen.instance.onUnlocked();
                    coreLG.GameCore.closeDialog();
                    break;
                }
                // Type 75 switches to the room screen, resets it and stores the map id. Maps 27
                // and 100 skip loading and the clearing of game objects.
                case 75: {
                    byte MapID = p.getInput().readByte();
                    coreLG.GameCore.currentScreen = RoomScreen.instance;
                    RoomScreen.instance.reset();
                    RoomScreen.mapId = MapID;
                    if (MapID != 27 && MapID != 100) {
                        coreLG.GameCore.showLoading(Texts.loading());
                        GameObjects.list.removeAllElements();
                        GameConfig.loader.load(MapID);
                    }
                    // A non-empty pendingRoomKey triggers a rejoin request with -3 after the map
                    // change.
                    if (GameConfig.pendingRoomKey.length() > 0) {
                        GameClient.getInstance().sendRejoin((byte) -3);
                    }
                    break;
                }
                // The room id and room type are stored on RoomScreen before joinBoard receives the
                // board id and name.
                case 76: {
                    RoomScreen.roomId = p.getInput().readByte();
                    byte boardID = p.getInput().readByte();
                    String boardName = p.getInput().readUTF();
                    RoomScreen.roomType = p.getInput().readByte();
                    BoardListScreen.joinBoard(boardID, boardName);
                    break;
                }
                case 78: {
                    boolean ranking = p.getInput().readBoolean();
                    // When the flag is false, the packet carries a lucky-item offer, shown as a
                    // choice dialog, and handling returns at once. When it is true, the packet
                    // carries ranking players.
                    if (!ranking) {
                        String text = p.getInput().readUTF();
                        byte multiTemp = p.getInput().readByte();
                        byte idItems = p.getInput().readByte();
                        String itemsLuckyName = p.getInput().readUTF();
                        coreLG.GameCore.showChoice(text, new LuckyCommand(multiTemp, idItems, itemsLuckyName), new CancelCommand());
                        return;
                    }

                    // Unlike other player records, levelPercent is read unsigned here, and
                    // updateLevel runs only after the five equips. Ranking players are marked
                    // ready.
                    byte nPlayer = p.getInput().readByte();
                    Vector vectorPIBoss = new Vector();
                    for (int i = 0; i < nPlayer; i++) {
                        PlayerInfo playInfo = new PlayerInfo();
                        playInfo.name = p.getInput().readUTF();
                        playInfo.id = p.getInput().readInt();
                        playInfo.character = p.getInput().readByte();
                        playInfo.coins = p.getInput().readInt();

                        playInfo.level = p.getInput().readUnsignedByte();
                        playInfo.levelPercent = p.getInput().readUnsignedByte();
                        for (int k = 0; k < 5; k++) {
                            playInfo.equips[playInfo.character][k] = p.getInput().readShort();
                        }
                        playInfo.updateLevel();
                        playInfo.updateEquips();
                        playInfo.ready = true;
                        vectorPIBoss.addElement(playInfo);
                    }
                    coreLG.GameCore.closeDialog();
                    RankingScreen.setPlayers(vectorPIBoss);
                    break;
                }
                // Type 80 passes one map byte to GameConfig.chooseMap.
                case 80:
                    GameConfig.chooseMap(p.getInput().readByte());
                    break;
                // Type 83 shows the home screen and releases GameConfig. It then wakes a single
                // waiting thread with notify, not notifyAll.
                case 83:
                    HomeScreen.instance.show();
                    GameConfig.release();
                    synchronized (lock) {
                        lock.notify();
                    }
                    break;
                // Type 86 passes an id string, a name and a byte to the callback in read order.
                case 86: {
                    String idPlayer = p.getInput().readUTF();
                    String namePlayer = p.getInput().readUTF();
                    byte pName = p.getInput().readByte();
                    callback.onPlayerName(idPlayer, namePlayer, pName);
                    break;
                }
                // Type 87 replaces the local player's name.
                case 87: {
                    String myName = p.getInput().readUTF();
                    TerrainMidlet.myInfo.name = myName;
                    break;
                }
                // Type 88 reads zone name pairs; the second string of each pair is discarded.
                case 88: {
                    byte zoneCount = p.getInput().readByte();
                    LobbyScreen.zoneNames = new String[zoneCount];
                    for (int cv = 0; cv < zoneCount; cv++) {
                        String zoneName = p.getInput().readUTF();
                        p.getInput().readUTF();
                        LobbyScreen.zoneNames[cv] = zoneName;
                    }
                    break;
                }
                // Type 89 adds boss records to the room's boss list; room type 7 adds a boss index
                // byte to each record. nextIndex ends up holding the last boss's character. If
                // that is 23 or 24, this call waits on lock; with no bosses it stays -1 and there
                // is no wait.
                case 89: {
                    byte numberBoss = p.getInput().readByte();
                    byte nextIndex = -1;
                    short[] bossX = new short[numberBoss];
                    short[] bossY = new short[numberBoss];
                    for (int c = 0; c < numberBoss; c++) {
                        PlayerInfo mtBoss = new PlayerInfo();
                        mtBoss.id = p.getInput().readInt();
                        mtBoss.name = p.getInput().readUTF();
                        mtBoss.bossHp = p.getInput().readInt();
                        mtBoss.character = p.getInput().readByte();
                        nextIndex = mtBoss.character;
                        mtBoss.isBoss = true;
                        bossX[c] = p.getInput().readShort();
                        bossY[c] = p.getInput().readShort();
                        if (RoomScreen.roomType == 7) {
                            mtBoss.bossIndex = p.getInput().readByte();
                        }
                        RoomScreen.instance.bosses.addElement(mtBoss);
                    }
                    // All positions go to bossLayer together, after every record has been read.
                    GameConfig.bossLayer.placeBosses(bossX, bossY);
                    if (nextIndex == 23
                           || nextIndex == 24) {
                        synchronized (lock) {
                            lock.wait();
                        }
                    }
                    break;
                }
                case 90: {
                    // resource update steps: map icons, values, player data, equipment, level images
                    switch (p.getInput().readByte()) {
                        // Each step ends by sending a code plus a local version, and the codes
                        // match the step numbers handled here: step 2 sends 1, step 1 sends 3,
                        // step 3 sends 4 and step 4 sends 5. The progress ranges follow the same
                        // order: 15–30, 45–60, 60–75, 75–90.
                        case 1: {
                            byte conversionIconMap = p.getInput().readByte();
                            // A data block is read only when the received version differs from the
                            // local one. The new bytes are then applied, and the version and data
                            // are saved so they can be compared and reused later. Steps 2 to 5
                            // follow the same rule.
                            if (conversionIconMap != coreLG.GameCore.iconVersion) {
                                int bytesDataMapIcon = p.getInput().readUnsignedShort();
                                byte[] dataMapIcon = new byte[bytesDataMapIcon];
                                p.getInput().read(dataMapIcon, 0, bytesDataMapIcon);
                                RoomScreen.loadMapIcons(dataMapIcon);
                                coreLG.GameCore.saveVersion("iconversion2", conversionIconMap);
                                coreLG.GameCore.saveData("icondata2", dataMapIcon);
                            }

                            LoadingScreen.progressFrom = 45;
                            LoadingScreen.progressTo = 60;
                            GameClient.getInstance().sendBytePair((byte) 3, coreLG.GameCore.playerVersion);
                            break;
                        }
                        case 2: {
                            // downloading is cleared again when the values version matches, so it
                            // stays true only while new values data arrive.
                            LoadingScreen.downloading = true;
                            byte conversionData = p.getInput().readByte();
                            if (conversionData != coreLG.GameCore.valuesVersion) {
                                coreLG.GameCore.showLoading(Texts.updating());
                                byte[] valuesData = new byte[p.getInput().readUnsignedShort()];
                                p.getInput().read(valuesData, 0, valuesData.length);
                                coreLG.GameCore.loadTable(valuesData, (byte) 0);
                                coreLG.GameCore.saveData("valuesdata2", valuesData);
                                coreLG.GameCore.saveVersion("valuesversion2", conversionData);

                            } else {
                                coreLG.GameCore.showLoading(Texts.loading());
                                LoadingScreen.downloading = false;
                            }
                            LoadingScreen.progressFrom = 15;
                            LoadingScreen.progressTo = 30;
                            GameClient.getInstance().sendBytePair((byte) 1, (byte) 0);
                            break;
                        }
                        case 3: {
                            byte versionGamePlay = p.getInput().readByte();
                            if (versionGamePlay != coreLG.GameCore.playerVersion) {

                                byte[] dataGamePlay = new byte[p.getInput().readUnsignedShort()];
                                p.getInput().read(dataGamePlay, 0, dataGamePlay.length);
                                Settings.loadData(dataGamePlay);
                                coreLG.GameCore.saveVersion("playerVersion2", versionGamePlay);
                                coreLG.GameCore.saveData("playerdata2", dataGamePlay);
                            }
                            LoadingScreen.progressFrom = 60;
                            LoadingScreen.progressTo = 75;
                            GameClient.getInstance().sendBytePair((byte) 4, coreLG.GameCore.equipVersion);
                            break;
                        }
                        case 4: {
                            byte equipVersion = p.getInput().readByte();
                            if (equipVersion != coreLG.GameCore.equipVersion) {
                                // This step's block length is an int, while the other steps use
                                // unsigned shorts, which allow at most 65535 bytes.
                                byte[] equipData = new byte[p.getInput().readInt()];
                                p.getInput().read(equipData, 0, equipData.length);
                                coreLG.GameCore.loadTable(equipData, (byte) 1);
                                coreLG.GameCore.saveVersion("equipVersion2", equipVersion);
                                coreLG.GameCore.saveData("equipdata2", equipData);
                            }
                            LoadingScreen.progressFrom = 75;
                            LoadingScreen.progressTo = 90;
                            GameClient.getInstance().sendBytePair((byte) 5, coreLG.GameCore.levelVersion);
                            break;
                        }
                        case 5: {
                            byte levelVersion = p.getInput().readByte();
                            // With a matching level version, every big image is rebuilt from saved
                            // data and the sequence finishes at once with code 6. Otherwise the
                            // new level table is saved, and one sendByte120 request goes out per
                            // image index; each is answered by type 120.
                            if (levelVersion == coreLG.GameCore.levelVersion) {
                                for (int i = 0; i < coreLG.GameCore.bigImageCount; i++) {
                                    final byte[] data = coreLG.GameCore.loadData("bigImage" + i);
                                    ItemFactory.bigImages[i] = Image.createImage(data, 0, data.length);
                                }
                                GameClient.getInstance().sendBytePair((byte) 6, (byte) 0);
                                coreLG.GameCore.closeDialog();
                                callback.onResourcesLoaded();
                            } else {
                                byte[] levelData = new byte[p.getInput().readUnsignedShort()];
                                p.getInput().read(levelData, 0, levelData.length);
                                coreLG.GameCore.loadTable(levelData, (byte) 2);
                                coreLG.GameCore.saveVersion("levelCVersion2", levelVersion);
                                coreLG.GameCore.saveData("levelCData2", levelData);
                                for (int i = 0; i < coreLG.GameCore.bigImageCount; i++) {
                                    GameClient.getInstance().sendByte120((byte) i);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                // Type 92 reads a short count, then that many shorts that replace
                // GameObjects.priceTable. A negative count throws and ends the packet.
                case 92: {
                    int coinBuy = p.getInput().readShort();
                    GameObjects.priceTable = new short[coinBuy];
                    for (int i = 0; i < coinBuy; i++) {
                        GameObjects.priceTable[i] = p.getInput().readShort();
                    }
                    break;
                }
                // Type 93 flies a player to a position, focuses the camera on it, then waits on
                // lock while the game screen is current.
                case 93: {
                    byte pIDFly = p.getInput().readByte();
                    short getX = p.getInput().readShort();
                    short getY = p.getInput().readShort();
                    Player.flyTo(pIDFly, getX, getY);
                    GameConfig.camera.focus(pIDFly);
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        synchronized (lock) {
                            lock.wait();
                        }
                    }
                    break;
                }
                // Type 94 reads nothing and answers with the room's item slots.
                case 94:
                    GameClient.getInstance().sendShorts(RoomScreen.instance.itemSlots);
                    break;
                // Type 95 sets a timer on a player, then waits on lock while the game screen is
                // current.
                case 95: {
                    byte index2 = p.getInput().readByte();
                    byte time2 = p.getInput().readByte();
                    Player.players[index2].setTimer(time2);
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        synchronized (lock) {
                            lock.wait();
                        }
                    }
                    break;
                }
                // Whatever the packet's intent, the target gets shielded and guarded set to true
                // and the owner's shieldState becomes 3. Both indices must be filled slots, and
                // the target must be a Settings instance.
                case 96: { // defend on/off
                    byte owner = p.getInput().readByte();
                    byte target = p.getInput().readByte();
                    Settings defended = (Settings) Player.players[target];
                    defended.shielded = true;
                    defended.guarded = true;
                    Player.players[owner].shieldState = 3;
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        synchronized (lock) {
                            lock.wait();
                        }
                    }
                    break;
                }
                // Type 97 always replaces exp and expMax. End status 0 adds a level-percent byte
                // before updateReward runs. Status 1 adds level, percent and points after
                // updateReward has run with the first int.
                case 97: {
                    int id = p.getInput().readInt();

                    TerrainMidlet.myInfo.exp = p.getInput().readInt();
                    TerrainMidlet.myInfo.expMax = p.getInput().readInt();
                    byte endstatus = p.getInput().readByte();
                    // Any end status other than 0 or 1 reads nothing after the status byte.
                    if (endstatus == 0) {
                        TerrainMidlet.myInfo.levelPercent = p.getInput().readByte();
                    }
                    if (coreLG.GameCore.currentScreen == GameConfig.instance && Player.players[GameConfig.myIndex] != null) {
                        Player.players[GameConfig.myIndex].updateReward(id);
                    }

                    if (endstatus == 1) {
                        int currLevel = p.getInput().readUnsignedByte();
                        byte currPercen = p.getInput().readByte();
                        short currXu = p.getInput().readShort();
                        TerrainMidlet.myInfo.points = currXu;
                        TerrainMidlet.myInfo.level = currLevel;
                        TerrainMidlet.myInfo.levelPercent = currPercen;
                    }
                    break;
                }
                // Type 99 replaces the local player's full stats. updateLevel runs as soon as
                // level and percent are in, and updateAbilities runs after everything. A pending
                // profile request then opens the profile screen with home as its parent.
                case 99: {
                    TerrainMidlet.myInfo.level = p.getInput().readUnsignedByte();
                    TerrainMidlet.myInfo.levelPercent = p.getInput().readByte();
                    TerrainMidlet.myInfo.updateLevel();
                    TerrainMidlet.myInfo.points = p.getInput().readShort();
                    for (int l = 0; l < 5; l++) {
                        TerrainMidlet.myInfo.abilities[l] = p.getInput().readShort();
                    }
                    TerrainMidlet.myInfo.exp = p.getInput().readInt();
                    TerrainMidlet.myInfo.expMax = p.getInput().readInt();
                    TerrainMidlet.myInfo.bonusMoney = p.getInput().readInt();
                    TerrainMidlet.myInfo.updateAbilities();
                    if (HomeScreen.pendingProfile) {
                        HomeScreen.pendingProfile = false;
                        coreLG.GameCore.closeDialog();
                        if (ProfileScreen.instance == null) {
                            ProfileScreen.instance = new ProfileScreen();
                        }
                        ProfileScreen.instance.open(HomeScreen.instance);
                    }
                    break;
                }
                // Type 100 selects a player and waits on lock whatever screen is current, unlike
                // the other waiting types.
                case 100: {
                    byte index = p.getInput().readByte();
                    Player.players[index].select();
                    synchronized (lock) {
                        lock.wait();
                    }
                    break;
                }
                // A fresh EquipScreen replaces the old one before the bag contents are read.
                case 101: {
                    EquipScreen.instance = new EquipScreen();

                    Vector vip_g = new Vector();
                    PlayerInfo user = TerrainMidlet.myInfo;
                    byte numVip = p.getInput().readByte();
                    // Each record holds a database id, category, slot, material id, name, a
                    // count-prefixed list of stat bytes, buy type, status, VIP index and an
                    // unsigned level.
                    for (int z = 0; z < numVip; z++) {
                        int item_id = p.getInput().readInt();
                        byte category = p.getInput().readByte();
                        byte slot = p.getInput().readByte();
                        short materialID = p.getInput().readShort();
                        String ba = p.getInput().readUTF();

                        int[] _has = new int[p.getInput().readByte()];
                        for (int n = 0; n < _has.length; n++) {
                            _has[n] = p.getInput().readByte();
                        }
                        byte ben = p.getInput().readByte();
                        byte ce = p.getInput().readByte();
                        byte tm = p.getInput().readByte();
                        int level = p.getInput().readUnsignedByte();
                        // An item unknown to the factory is read and skipped.
                        Item material = ItemFactory.createItem(category, slot, materialID);
                        Item itc = new Item();
                        if (material != null) {
                            material.level = level;
                            material.buyType = ben;
                            material.name = ba;
                            itc.id = material.id;
                            itc.slot = material.slot;
                            itc.spriteX = material.spriteX;
                            itc.spriteY = material.spriteY;
                            itc.spriteW = material.spriteW;
                            itc.spriteH = material.spriteH;
                            itc.offsetX = material.offsetX;
                            itc.offsetY = material.offsetY;
                            itc.iconId = material.iconId;
                            itc.slot = material.slot;
                            itc.category = category;
                            itc.buyType = material.buyType;
                            // Level 0 keeps the bare name; otherwise the level is appended, so
                            // "Helmet" at level 2 becomes "Helmet 2".
                            if (material.level == 0) {
                                itc.name = material.name;
                            } else {
                                itc.name = material.name + " " + material.level;
                            }
                            itc.dbId = item_id;
                            itc.priceType = material.priceType;
                            itc.status = ce;
                            itc.vipIndex = tm;
                            user.updateEquips();
                            itc.updateStats();
                            itc.setStats(_has);
                            vip_g.addElement(itc);
                        }
                    }
                    // Five ints give the database ids of the worn items. For a filled slot the id
                    // goes into both the item and equipIds; for an empty slot it is read and
                    // dropped.
                    for (int zz = 0; zz < 5; zz++) {
                        int drR = p.getInput().readInt();
                        if (user.equipSet.items[zz] != null) {
                            user.equipSet.items[zz].dbId = drR;
                            user.equipIds[zz] = drR;
                        }
                    }

                    // The tail, read only if bytes remain, has one record per item kept in vip_g,
                    // not per record read above. Each holds extra percent, premium flag, promotion
                    // and a count-prefixed list of int stats.
                    if (p.getInput().available() > 0) {
                        for (int xxx = 0; xxx < vip_g.size(); xxx++) {
                            Item vfg = (Item) vip_g.elementAt(xxx);
                            byte lll = p.getInput().readByte();
                            boolean gdt = p.getInput().readBoolean();
                            String cc = p.getInput().readUTF();
                            int[] _balance = new int[p.getInput().readByte()];
                            for (int jk = 0; jk < _balance.length; jk++) {
                                _balance[jk] = p.getInput().readInt();
                            }
                            vfg.extraPercent = lll;
                            vfg.premium = gdt;
                            vfg.promotion = cc;
                            vfg.setStats(_balance);
                        }
                    }
                    // BagScreen is created if needed before its items are set.
                    if (BagScreen.instance == null) {
                        BagScreen.instance = new BagScreen();
                    }
                    BagScreen.setItems(vip_g);
                    break;
                }
                // Type 102 reports a save result. 0 saves and 1 cancels; both return home and
                // close the dialog. 2 carries equip ids for 10 characters × 5 slots = 50 shorts
                // and reopens the bag, unless the equip screen is current.
                case 102: {
                    byte result = p.getInput().readByte();
                    if (result == 0) {
                        coreLG.GameCore.closeDialog();
                        BagScreen.instance.onSaved();
                        HomeScreen.instance.show();
                    }
                    if (result == 1) {
                        BagScreen.instance.onCanceled();
                        HomeScreen.instance.show();
                        coreLG.GameCore.closeDialog();
                    }
                    if (result == 2) {
                        PlayerInfo feyB = TerrainMidlet.myInfo;
                        for (int m = 0; m < 10; m++) {
                            for (int n = 0; n < 5; n++) {
                                feyB.equips[m][n] = p.getInput().readShort();
                            }
                        }
                        if (coreLG.GameCore.currentScreen != EquipScreen.instance) {
                            BagScreen.instance.reloadEquips();
                            BagScreen.instance.open(HomeScreen.instance);
                        }
                    }
                    break;
                }
                // Type 103 fills the VIP shop and is counted by a short. listIndex is the record's
                // position including skipped records, so when record 1 is unknown to the factory,
                // the kept items get indices 0 and 2.
                case 103: {
                    Vector vect103 = new Vector();
                    short sman2 = p.getInput().readShort();
                    for (int i = 0; i < sman2; i++) {
                        byte category = p.getInput().readByte();
                        byte slot = p.getInput().readByte();
                        short materialID1 = p.getInput().readShort();
                        String string1 = p.getInput().readUTF();
                        int coinPrice = p.getInput().readInt();
                        int goldPrice = p.getInput().readInt();
                        byte number1 = p.getInput().readByte();
                        byte price1 = p.getInput().readByte();
                        Item materialX = ItemFactory.createItem(category, slot, materialID1);
                        if (materialX != null) {
                            materialX.name = string1;
                            materialX.buyType = number1;
                            materialX.coinPrice = coinPrice;
                            materialX.goldPrice = goldPrice;
                            materialX.priceType = price1;
                            materialX.category = category;
                            materialX.selected = false;
                            materialX.listIndex = i;
                            vect103.addElement(materialX);
                        }
                    }
                    if (VipShopScreen.instance == null) {
                        VipShopScreen.instance = new VipShopScreen();
                    }

                    VipShopScreen.instance.setItems(vect103);

                    HomeScreen.instance.refresh();
                    coreLG.GameCore.closeDialog();
                    break;
                }
                // Type 104 has three subtypes: 0 updates one item, 1 is a result text for the
                // equip screen and 2 carries all 50 equip ids.
                case 104: {
                    byte type101 = p.getInput().readByte();
                    if (type101 == 0) {
                        int item_id2 = p.getInput().readInt();
                        byte category = p.getInput().readByte();
                        byte slot = p.getInput().readByte();
                        short materialID2 = p.getInput().readShort();
                        String ba2 = p.getInput().readUTF();
                        int[] _has2 = new int[p.getInput().readByte()];
                        for (int n = 0; n < _has2.length; n++) {
                            _has2[n] = p.getInput().readByte();
                        }
                        byte ben2 = p.getInput().readByte();
                        byte ce2 = p.getInput().readByte();
                        int level = p.getInput().readUnsignedByte();

                        byte additionOfMatrial = 0;
                        boolean Premium = false;
                        String promotion = "";

                        // If bytes remain, the extra percent, premium flag, promotion and the
                        // stats as ints are read; the ints overwrite the byte stats before
                        // setStats uses them.
                        if (p.getInput().available() > 0) {
                            additionOfMatrial = p.getInput().readByte();
                            Premium = p.getInput().readBoolean();
                            promotion = p.getInput().readUTF();

                            for (int jk = 0; jk < _has2.length; jk++) {
                                _has2[jk] = p.getInput().readInt();
                            }
                        }
                        Item material2 = ItemFactory.createItem(category, slot, materialID2);
                        // An item unknown to the factory is read and skipped.
                        Item itc2 = null;
                        if (material2 != null) {
                            material2.setStats(_has2);

                            // The new item copies sprite data and the stats from the factory item
                            // after setStats has run on it. Its name is built from the received
                            // name and level, and its status is fixed at 3.
                            itc2 = new Item();

                            PlayerInfo user2 = TerrainMidlet.myInfo;

                            itc2.id = material2.id;
                            itc2.slot = material2.slot;
                            itc2.iconId = material2.iconId;
                            itc2.category = material2.category;
                            itc2.spriteX = material2.spriteX;
                            itc2.spriteY = material2.spriteY;
                            itc2.spriteW = material2.spriteW;
                            itc2.spriteH = material2.spriteH;
                            itc2.offsetX = material2.offsetX;
                            itc2.offsetY = material2.offsetY;

                            itc2.buyType = ben2;
                            itc2.name = ba2 + (level == 0 ? "" : " " + level);
                            itc2.dbId = item_id2;
                            itc2.priceType = material2.priceType;
                            itc2.vipIndex = ce2;
                            itc2.status = 3;
                            itc2.extraPercent = additionOfMatrial;
                            itc2.premium = Premium;
                            itc2.promotion = promotion;

                            for (int i = 0; i < 5; i++) {
                                itc2.baseStats[i] = material2.baseStats[i];
                                itc2.bonusStats[i] = material2.bonusStats[i];
                                itc2.extraStats[i] = material2.extraStats[i];
                            }

                            // The worn item in that slot takes the new database id only if its
                            // item id matches.
                            if (user2.equipSet.items[itc2.slot] != null
                                   && user2.equipSet.items[itc2.slot].id == itc2.id) {
                                user2.equipSet.items[itc2.slot].dbId = item_id2;
                            }
                        }

                        // When the factory did not know the item, itc2 is still null and is passed
                        // on as is.
                        BagScreen.instance.updateItem(itc2);
                    }

                    if (type101 == 1) {
                        String mm = p.getInput().readUTF();
                        EquipScreen.instance.showResult(mm);
                    }

                    if (type101 == 2) {
                        PlayerInfo user3 = TerrainMidlet.myInfo;
                        for (int zz = 0; zz < 10; zz++) {
                            for (int xxx = 0; xxx < 5; xxx++) {
                                user3.equips[zz][xxx] = p.getInput().readShort();
                            }
                        }
                    }
                    break;
                }
                // Type 105 replaces both coins and gold with the sent totals.
                case 105: {
                    int money1 = p.getInput().readInt();
                    int money2 = p.getInput().readInt();
                    TerrainMidlet.myInfo.coins = money1;
                    TerrainMidlet.myInfo.gold = money2;
                    break;
                }
                // Type 106 passes the first byte read as the second argument, so setChatState gets
                // the second byte first; type 107 does the same with setCounter.
                case 106: {
                    byte chatAcc = p.getInput().readByte();
                    GameConfig.setChatState(p.getInput().readByte(), chatAcc);
                    break;
                }
                case 107: {
                    byte numC = p.getInput().readByte();
                    GameConfig.setCounter(p.getInput().readByte(), numC);
                    break;
                }
                // Type 108 passes one index byte to GameConfig.loadOfflineMap.
                case 108: {
                    byte index108 = p.getInput().readByte();
                    GameConfig.loadOfflineMap(index108);
                    break;
                }
                // In type 109, subtype 0 adds a challenge at the int position and subtype 1
                // removes the challenge at the index. Any other subtype only consumes the two
                // bytes.
                case 109: {
                    byte type109 = p.getInput().readByte();
                    byte index109 = p.getInput().readByte();
                    if (type109 == 0) {
                        int xx109 = p.getInput().readInt();
                        int yy109 = p.getInput().readInt();
                        GameConfig.addChallenge(new Challenge(index109, xx109, yy109));
                    }
                    if (type109 == 1) {
                        GameConfig.removeChallenge(index109);
                    }
                    break;
                }
                // Type 110 reads exactly 10 prizes, then a chances byte. After the prize screen is
                // updated, this call waits on lock whatever the screen.
                case 110: {
                    Vector vOjX = new Vector();
                    for (int n = 0; n < 10; n++) {
                        byte id = p.getInput().readByte();
                        byte state = p.getInput().readByte();
                        int price110 = p.getInput().readInt();
                        Prize prize = new Prize(id, state, price110);
                        vOjX.addElement(prize);
                    }
                    byte chances = p.getInput().readByte();
                    coreLG.GameCore.closeDialog();
                    PrizeScreen.instance.setPrizes(vOjX, chances);
                    synchronized (lock) {
                        lock.wait();
                    }
                    break;
                }
                // Type 112 sets the counts of inventory entries 12 to 15, the same entries that
                // match start decrements.
                case 112:
                    Inventory.get(12).count = p.getInput().readByte();
                    Inventory.get(13).count = p.getInput().readByte();
                    Inventory.get(14).count = p.getInput().readByte();
                    Inventory.get(15).count = p.getInput().readByte();
                    break;
                // Type 113 sets the anger value of the player at the given index.
                case 113: {
                    byte index113 = p.getInput().readByte();
                    byte n113 = p.getInput().readByte();
                    Player.players[index113].setAnger(n113);
                    break;
                }
                case 115: { // clan icon
                    short ids = p.getInput().readShort();
                    short sz_n = p.getInput().readShort();
                    byte[] n_n = new byte[sz_n];
                    p.getInput().read(n_n, 0, sz_n);
                    Image image_ic = Image.createImage(n_n, 0, sz_n);
                    ClanInfo item = new ClanInfo();
                    item.id = ids;
                    item.icon = image_ic;
                    // The icon is cached only if its id is new, while the ranking screen receives
                    // it in every case. Its size is a signed short, so at most 32767 bytes.
                    if (!coreLG.GameCore.clanIcons.contains(item.id)) {
                        coreLG.GameCore.clanIcons.add(item);
                    }
                    RankingScreen.setClanIcon(ids, image_ic);
                    break;
                }
                // Type 116 reads clans until the packet ends. Level and percent are read unsigned
                // and then cast back to byte, so 200 is stored as -56. The list screen's parent is
                // set before the list.
                case 116: {
                    coreLG.GameCore.closeDialog();
                    byte typeW = p.getInput().readByte();
                    Vector serverIn = new Vector();

                    while (p.getInput().available() > 0) {
                        ClanInfo clan = new ClanInfo();
                        clan.id = p.getInput().readShort();
                        clan.name = p.getInput().readUTF();
                        clan.level = (byte) p.getInput().readUnsignedByte();
                        clan.levelPercent = (byte) p.getInput().readUnsignedByte();
                        clan.leader = p.getInput().readUTF();
                        clan.xp = p.getInput().readInt();
                        clan.money = p.getInput().readInt();
                        clan.cups = p.getInput().readInt();
                        clan.rank = p.getInput().readByte();
                        clan.type = p.getInput().readByte();
                        clan.description = p.getInput().readUTF();
                        serverIn.addElement(clan);
                    }
                    ClanScreen.listScreen.setParent(coreLG.GameCore.currentScreen);
                    ClanScreen.listScreen.setClans(typeW, serverIn);
                    break;
                }
                // Type 117 reads one clan's full detail; the monthly winners fill two parallel
                // arrays of names and counts.
                case 117: {
                    coreLG.GameCore.closeDialog();
                    ClanInfo var = new ClanInfo();
                    var.id = p.getInput().readShort();
                    var.name = p.getInput().readUTF();
                    var.level = (byte) p.getInput().readUnsignedByte();
                    var.levelPercent = (byte) p.getInput().readUnsignedByte();
                    var.leader = p.getInput().readUTF();
                    var.xp = p.getInput().readInt();
                    var.money = p.getInput().readInt();
                    var.cups = p.getInput().readInt();
                    var.members = p.getInput().readInt();
                    var.maxMembers = p.getInput().readInt();
                    var.rank = p.getInput().readByte();
                    var.type = p.getInput().readByte();
                    var.description = p.getInput().readUTF();
                    var.note = p.getInput().readUTF();
                    // This count is a signed byte, so more than 127 winners would arrive negative
                    // and make the allocation throw.
                    byte numWinByMonth = p.getInput().readByte();
                    var.winnerNames = new String[numWinByMonth];
                    var.winCounts = new int[numWinByMonth];
                    for (int i = 0; i < numWinByMonth; i++) {
                        var.winnerNames[i] = p.getInput().readUTF();
                        var.winCounts[i] = p.getInput().readInt();
                    }
                    ClanScreen.detailScreen.clan = var;
                    ClanScreen.detailScreen.setParent(coreLG.GameCore.currentScreen);
                    break;
                }
                // Type 118 reads a board index byte and discards one string, then reads players
                // until the packet ends; each record ends with a clan name and a note.
                case 118: {
                    byte nIndex = p.getInput().readByte();
                    Vector vector118 = new Vector();
                    p.getInput().readUTF();
                    while (p.getInput().available() > 0) {
                        PlayerInfo netBoard = new PlayerInfo();
                        netBoard.id = p.getInput().readInt();

                        netBoard.name = p.getInput().readUTF();
                        netBoard.coins = p.getInput().readInt();
                        netBoard.character = p.getInput().readByte();
                        netBoard.ready = p.getInput().readByte() != 0;
                        netBoard.level = p.getInput().readUnsignedByte();
                        netBoard.levelPercent = p.getInput().readByte();
                        netBoard.rank = p.getInput().readUnsignedByte();
                        netBoard.bonusMoney = p.getInput().readInt();
                        netBoard.updateLevel();
                        short[] equipments118 = new short[5];
                        for (int k = 0; k < 5; k++) {
                            equipments118[k] = p.getInput().readShort();
                            netBoard.equips[netBoard.character][k] = equipments118[k];

                            netBoard.updateEquips();
                        }
                        netBoard.clanName = p.getInput().readUTF();
                        netBoard.note = p.getInput().readUTF();
                        vector118.addElement(netBoard);
                    }
                    callback.onBoardPlayers(nIndex, vector118);
                    break;
                }
                case 119: { // reward lines shown after a match
                    p.getInput().readByte();
                    byte front_pos = p.getInput().readByte();
                    byte statusPoint = p.getInput().readByte();
                    // The second byte chooses the player whose name starts the line, and that slot
                    // must be filled. The status byte then selects the reward kind: 0 coins
                    // (unsigned short), 1 an item type and count, 2 equipment with its item icon,
                    // 3 xp, 4 a bare item name.
                    String namec = Player.players[front_pos].name;
                    String stringPoint;
                    if (statusPoint == 0) {
                        int pointC = p.getInput().readUnsignedShort();
                        stringPoint = namec + ": +" + pointC + Texts.coinUnit();
                        GameConfig.instance.rewardLines.addElement(new RewardLine(stringPoint, null));
                    }
                    if (statusPoint == 1) {
                        byte typeId = p.getInput().readByte();
                        byte count = p.getInput().readByte();
                        // typeId indexes ItemType.names directly.
                        stringPoint = namec + " : +" + count + "x " + ItemType.names[typeId];
                        GameConfig.instance.rewardLines.addElement(new RewardLine(stringPoint, null));
                    }
                    if (statusPoint == 2) {
                        byte category = p.getInput().readByte();
                        byte slot = p.getInput().readByte();
                        short materialID = p.getInput().readShort();
                        Item item = ItemFactory.createItem(category, slot, materialID);
                        stringPoint = namec + " : +" + p.getInput().readUTF();
                        GameConfig.instance.rewardLines.addElement(new RewardLine(stringPoint, item));
                    }
                    if (statusPoint == 3) {
                        byte count = p.getInput().readByte();
                        stringPoint = namec + " : +" + count + "xp";
                        GameConfig.instance.rewardLines.addElement(new RewardLine(stringPoint, null));
                    }
                    if (statusPoint == 4) {
                        String itemName = p.getInput().readUTF();
                        stringPoint = "+ " + itemName;
                        GameConfig.instance.rewardLines.addElement(new RewardLine(stringPoint, null));
                    }
                    break;
                }
                case 120: { // level background image
                    byte idImg = p.getInput().readByte();
                    int szImage = p.getInput().readUnsignedShort();
                    byte[] imgBackgroundData = new byte[szImage];
                    p.getInput().read(imgBackgroundData, 0, szImage);
                    coreLG.GameCore.saveData("bigImage" + idImg, imgBackgroundData);
                    ItemFactory.bigImages[idImg] = Image.createImage(imgBackgroundData, 0, szImage);
                    // Progress becomes 90 plus the image index, so image 4 gives 94. Image 9 ends
                    // the download the same way as a cached step 5: code 6 is sent, the dialog
                    // closed and the callback told.
                    LoadingScreen.progressTo = idImg + 90;
                    if (idImg == 9) {
                        LoadingScreen.downloading = false;
                        GameClient.getInstance().sendBytePair((byte) 6, (byte) 0);
                        coreLG.GameCore.closeDialog();
                        callback.onResourcesLoaded();
                    }
                    break;
                }
                // Type 121 reads the update flag first but passes it to the callback as the second
                // argument.
                case 121: {
                    boolean update = p.getInput().readBoolean();
                    String content = p.getInput().readUTF();
                    String strSMS = p.getInput().readUTF();
                    callback.onUpdateNotice(content, update, strSMS);
                    break;
                }
                // Type 122 has two handled subtypes. Subtype 0 reads provider messages until the
                // packet ends; subtype 2 reads a url and a message. Any other value reads nothing
                // more.
                case 122: {
                    Vector serverData = new Vector();
                    byte type = p.getInput().readByte();
                    if (type == 0) {
                        while (p.getInput().available() > 0) {
                            ProviderMessage data2 = new ProviderMessage();
                            data2.id = p.getInput().readUTF();
                            data2.content = p.getInput().readUTF();
                            data2.url = p.getInput().readUTF();
                            serverData.addElement(data2);
                        }
                        callback.onProviderMessages(serverData);
                    }
                    if (type == 2) {
                        String url = p.getInput().readUTF();
                        String mess2 = p.getInput().readUTF();
                        callback.onOpenUrl(url, mess2);
                    }
                    break;
                }
                // Type 123 adds a suffix to the title; the message id is left unset.
                case 123: {
                    Message mess123 = new Message();
                    mess123.title = p.getInput().readUTF() + " " + Texts.sentSuffix();
                    mess123.content = p.getInput().readUTF();
                    callback.onMessage(mess123);
                    break;
                }
                // Type 124 sets the view target, then calls lookAt with the target's posX and the
                // player's own posX. It waits on lock while the game screen is current.
                case 124: {
                    byte myTurn = p.getInput().readByte();
                    byte indexFound = p.getInput().readByte();
                    Player.players[myTurn].setViewTarget(indexFound);
                    Player.players[myTurn].lookAt(Player.players[indexFound].posX, Player.players[myTurn].posX);
                    if (coreLG.GameCore.currentScreen == GameConfig.instance) {
                        synchronized (lock) {
                            lock.wait();
                        }
                    }
                    break;
                }
                // For subtype 0, type 125 adds each counted item to the bag as a consumable,
                // taking its icon from the cache when one is there.
                case 125: {
                    byte subType125 = p.getInput().readByte();
                    if (subType125 == 0) {
                        byte sumItem = p.getInput().readByte();
                        for (int npt = 0; npt < sumItem; npt++) {
                            byte typeItem = p.getInput().readByte();
                            short numberItem = p.getInput().readShort();

                            String name125 = p.getInput().readUTF();
                            String desc125 = p.getInput().readUTF();
                            Item item125 = new Item();
                            item125.id = typeItem;
                            item125.name = name125;
                            item125.description = desc125;
                            item125.isConsumable = true;
                            item125.iconId = typeItem;
                            item125.count = numberItem;
                            if (item125.icon == null && MaterialIcons.has(typeItem)) {
                                item125.icon = MaterialIcons.get(typeItem);
                            }
                            BagScreen.addItem(item125);
                        }
                    }
                    break;
                }
                case 126: { // material icon
                    byte type126 = p.getInput().readByte();
                    int index126 = p.getInput().readUnsignedByte();
                    short lengh126 = p.getInput().readShort();
                    byte[] datas126 = new byte[lengh126];
                    p.getInput().read(datas126, 0, lengh126);
                    Image icon = Image.createImage(datas126, 0, lengh126);
                    // Subtypes 0 and 1 cache the icon and pass it to the bag or the support shop.
                    // Subtype 2 hands it to the loader without caching. Subtype 3 reads one more
                    // byte for the skin slot. Subtype 4 reads a formula index and fills every
                    // material slot whose id matches.
                    if (type126 == 0) {
                        MaterialIcons.add(new MaterialIcon(index126, icon));
                        BagScreen.instance.setIcon(index126, icon);
                    }
                    if (type126 == 1) {
                        MaterialIcons.add(new MaterialIcon(index126, icon));
                        SupportShopScreen.instance.setIcon(index126, icon);
                    }
                    if (type126 == 2) {
                        GameConfig.loader.setIcon(index126, icon);
                    }
                    if (type126 == 3) {
                        byte idskin = p.getInput().readByte();
                        SkinScreen.instance.getSlot(idskin).icon = icon;
                    }
                    if (type126 == 4) {
                        byte idEquipment = p.getInput().readByte();
                        // The formula index is the one sent with the type -18 icon request.
                        Formula equi_image = CraftScreen.instance.getFormula(idEquipment);
                        for (int q = 0; q < equi_image.materialIcons.length; q++) {
                            if (equi_image.materialIds[q] == index126) {
                                equi_image.materialIcons[q] = icon;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Replaces the receiver, which must be set before the first lifecycle event or packet that
     * uses it.
     */
    public final void setCallback(GameCallback callback) {
        this.callback = callback;
    }
}
