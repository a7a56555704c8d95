/*
 * Builds and sends outgoing client messages over one shared Connection, reached through a lazily
 * created single instance. Each send method creates a Packet tagged with a fixed opcode byte,
 * writes its arguments to the packet stream in a set order, passes it to connection.send and, in
 * many methods, closes it afterwards. setConnection has to run before any send, since the field
 * starts out null. In most methods an error while writing the payload is swallowed and the packet
 * is still sent with whatever was written before the failure. A few methods are gated on
 * GameConfig.disabled or Settings.muted, or check a local clan icon cache before sending.
 */
package unnamed;

public final class GameClient {
    /**
     * Used by every method that sends; null until setConnection runs, so a send made before then
     * throws NullPointerException from connection.send, except in sendAuth, where the call sits
     * inside the try and the error is swallowed.
     */
    private Connection connection;

    /**
     * Single shared instance, built on the first getInstance call and returned unchanged after
     * that.
     */
    private static GameClient instance;

    /**
     * Can be called again to switch targets; only the latest connection is kept and used by later
     * sends.
     */
    public final void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * The first call constructs the instance with no connection set, so setConnection must follow
     * before any send.
     */
    public static GameClient getInstance() {
        if (instance == null) {
            instance = new GameClient();
        }
        return instance;
    }

    /**
     * Writes the account, password and caption as three UTF strings under opcode 1. Unlike the
     * other senders, connection.send and close sit inside the try, so any failure, including a
     * null connection, ends the method quietly and nothing is sent.
     */
    public final void sendAuth(String account, String password, String caption) {
        Packet p = new Packet((byte) 1);
        try {
            p.getStream().writeUTF(account);
            p.getStream().writeUTF(password);
            p.getStream().writeUTF(caption);
            connection.send(p);
            p.close();
            return;
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Opcode 6 with an empty payload.
     */
    public final void sendKeepAlive() {
        Packet p = new Packet((byte) 6);
        connection.send(p);
        p.close();
    }

    public final void sendStatusByte(byte b) {
        Packet p = new Packet((byte) 7);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Layout is two bytes followed by a UTF string under opcode 8, in exactly this order.
     */
    public final void sendByteByteString(byte b, byte b2, String s) {
        Packet p = new Packet((byte) 8);
        try {
            p.getStream().writeByte(b);
            p.getStream().writeByte(b2);
            p.getStream().writeUTF(s);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * One UTF string under opcode 54.
     */
    public final void sendNameRequest(String name) {
        Packet p = new Packet((byte) 54);
        try {
            p.getStream().writeUTF(name);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Opcode 15 with an empty payload.
     */
    public final void sendLeaveRoom() {
        Packet p = new Packet((byte) 15);
        connection.send(p);
        p.close();
    }

    /**
     * One boolean under opcode 16.
     */
    public final void sendToggle(boolean b) {
        Packet p = new Packet((byte) 16);
        try {
            p.getStream().writeBoolean(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Writes the full 4-byte score under opcode 19.
     */
    public final void sendScore(int score) {
        Packet p = new Packet((byte) 19);
        try {
            p.getStream().writeInt(score);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendChat(String message) {
        Packet p = new Packet((byte) 18);
        try {
            p.getStream().writeUTF(message);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendJoinRoom(String roomid) {
        Packet p = new Packet((byte) 9);
        try {
            p.getStream().writeUTF(roomid);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendSelectItem(int i) {
        Packet p = new Packet((byte) 11);
        try {
            p.getStream().writeInt(i);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendActionByte(byte b) {
        Packet p = new Packet((byte) 28);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * The int parameter goes through writeByte, which keeps only its low 8 bits: a mode of 300
     * goes out as 44, and 255 as the byte -1.
     */
    public final void sendMode(int mode) {
        Packet p = new Packet((byte) 30);
        try {
            p.getStream().writeByte(mode);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Key first, then value, both as UTF strings under opcode 121.
     */
    public final void sendPair(String key, String val) {
        Packet p = new Packet((byte) 121);
        try {
            p.getStream().writeUTF(key);
            p.getStream().writeUTF(val);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Opcode 29 with an empty payload.
     */
    public final void sendReady() {
        Packet p = new Packet((byte) 29);
        connection.send(p);
        p.close();
    }

    public final void sendNick(String nick) {
        Packet p = new Packet((byte) 36);
        try {
            p.getStream().writeUTF(nick);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendLevel(int level) {
        Packet p = new Packet((byte) 32);
        try {
            p.getStream().writeInt(level);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendCount(int count) {
        Packet p = new Packet((byte) 33);
        try {
            p.getStream().writeInt(count);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * A 4-byte id followed by a UTF name, under opcode 5.
     */
    public final void sendIdName(int id, String name) {
        Packet p = new Packet((byte) 5);
        try {
            p.getStream().writeInt(id);
            p.getStream().writeUTF(name);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * The payload is always the int 0, four zero bytes, regardless of state.
     */
    public final void sendRespawn() {
        Packet p = new Packet((byte) 42);
        try {
            p.getStream().writeInt(0);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * One byte under opcode 58.
     */
    public final void sendCode(byte val) {
        Packet p = new Packet((byte) 58);
        try {
            p.getStream().writeByte(val);
        } catch (Exception ex) {
        }
        connection.send(p);
    }

    /**
     * The name is written only when flag is 1; any other flag sends just the flag byte and ignores
     * name, so name may be null in that case.
     */
    public final void sendOptionalName(byte flag, String name) {
        Packet p = new Packet((byte) 122);
        try {
            p.getStream().writeByte(flag);
            if (flag == 1) {
                p.getStream().writeUTF(name);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendOption(byte b) {
        Packet p = new Packet((byte) 83);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Three UTF strings in argument order under opcode 77.
     */
    public final void sendTripleAlt(String s, String s1, String s2) {
        Packet p = new Packet((byte) 77);
        try {
            p.getStream().writeUTF(s);
            p.getStream().writeUTF(s1);
            p.getStream().writeUTF(s2);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendQuit() {
        Packet p = new Packet((byte) 20);
        connection.send(p);
        p.close();
    }

    public final void sendSlot(byte slot) {
        Packet p = new Packet((byte) 75);
        try {
            p.getStream().writeByte(slot);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Opcode -6 with an empty payload.
     */
    public final void sendEmpty() {
        Packet p = new Packet((byte) -6);
        connection.send(p);
        p.close();
    }

    /**
     * Writes the count b and then b pairs of ints (s[i], s2[i]); b = 2 gives 1 + 16 = 17 payload
     * bytes. A count of zero or less writes no pairs. If either array holds fewer than b entries,
     * the index exception is caught and the packet goes out with only the pairs written so far.
     */
    public final void sendPositions(byte b, int[] s, int[] s2) {
        Packet p = new Packet((byte) 79);
        try {
            p.getStream().writeByte(b);
            for (int i = 0; i < b; i++) {
                p.getStream().writeInt(s[i]);
                p.getStream().writeInt(s2[i]);
            }

        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Does nothing while GameConfig.disabled is true; otherwise it sends two shorts under opcode
     * 21.
     */
    public final void sendCoords(short a, short b) {
        if (!GameConfig.disabled) {
            Packet p = new Packet((byte) 21);
            try {
                p.getStream().writeShort(a);
                p.getStream().writeShort(b);
            } catch (Exception exception) {
            }
            connection.send(p);
            p.close();
        }
    }

    /**
     * Payload is the bullet byte, then x, y and windx as shorts, the angle byte, an optional force
     * byte and the shot count byte: 10 bytes when BulletType.needsForce(bull) is true and 9
     * otherwise. Unlike sendCoords, it is not gated on GameConfig.disabled.
     */
    public final void sendFire(byte bull, short x, short y, short windx, byte angle,
            byte force, byte nShoot) {

        Packet p = new Packet((byte) 84);
        try {
            p.getStream().writeByte(bull);
            p.getStream().writeShort(x);
            p.getStream().writeShort(y);
            p.getStream().writeShort(windx);
            p.getStream().writeByte(angle);
            // Whoever reads this packet has to apply the same needsForce rule to tell whether a
            // force byte comes before nShoot.
            if (BulletType.needsForce(bull)) {
                p.getStream().writeByte(force);
            }
            p.getStream().writeByte(nShoot);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Same layout and force rule as sendFire, sent under opcode 22 instead of 84.
     */
    public final void sendFireDetailed(byte bull, short x, short y, short windx, byte angle,
            byte force, byte nShoot) {
        Packet p = new Packet((byte) 22);
        try {
            p.getStream().writeByte(bull);
            p.getStream().writeShort(x);
            p.getStream().writeShort(y);
            p.getStream().writeShort(windx);
            p.getStream().writeByte(angle);
            if (BulletType.needsForce(bull)) {
                p.getStream().writeByte(force);
            }
            p.getStream().writeByte(nShoot);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Sends an empty opcode 23 only when GameConfig.disabled is false.
     */
    public final void sendSimple() {
        if (!GameConfig.disabled) {
            Packet p = new Packet((byte) 23);
            connection.send(p);
            p.close();
        }
    }

    /**
     * Sends only when GameConfig.disabled and Settings.muted are both false; it uses the same
     * two-short layout as sendCoords but under opcode 53.
     */
    public final void sendCoordsAlt(short a, short b) {
        if (!GameConfig.disabled && !Settings.muted) {
            Packet p = new Packet((byte) 53);
            try {
                p.getStream().writeShort(a);
                p.getStream().writeShort(b);
            } catch (Exception exception) {
            }
            connection.send(p);
            p.close();
        }
    }

    /**
     * A boolean followed by a 4-byte int, under opcode 78.
     */
    public final void sendFlagValue(boolean flag, int val) {
        Packet p = new Packet((byte) 78);
        try {
            p.getStream().writeBoolean(flag);
            p.getStream().writeInt(val);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Sends an empty opcode 49 only when GameConfig.disabled is false.
     */
    public final void sendType49() {
        if (!GameConfig.disabled) {
            Packet p = new Packet((byte) 49);
            connection.send(p);
            p.close();
        }
    }

    /**
     * Gated on GameConfig.disabled. It uses opcode 26, which is separate from the -26 sent by
     * sendType26.
     */
    public final void sendByteType26(byte b) {
        if (!GameConfig.disabled) {
            Packet p = new Packet((byte) 26);
            try {
                p.getStream().writeByte(b);
            } catch (Exception exception) {
            }
            connection.send(p);
            p.close();
        }
    }

    /**
     * Each int is narrowed to its low byte and no length is written, so the payload length alone
     * gives the count: an empty array sends opcode 68 with no payload. After the send, the values
     * are echoed to standard output.
     */
    public final void sendGunChange(int[] banClient) {
        Packet p = new Packet((byte) 68);
        try {
            for (int i = 0; i < banClient.length; i++) {
                p.getStream().writeByte(banClient[i]);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
        // The log runs after send and close and prints the input array, not the bytes that reached
        // the stream.
        System.out.print("[bv] SendM changeGun lent=" + banClient.length + " data=");
        for (int i = 0; i < banClient.length; i++) {
            System.out.print(" " + banClient[i] + ",");
        }
        System.out.println();
    }

    public final void sendType69(byte b) {
        Packet p = new Packet((byte) 69);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendType71() {
        Packet p = new Packet((byte) 71);
        connection.send(p);
        p.close();
    }

    /**
     * Opcode -4 with an empty payload; sendType4Alt sends the same opcode.
     */
    public final void sendType4() {
        Packet p = new Packet((byte) -4);
        connection.send(p);
        p.close();
    }

    /**
     * The int is written with writeByte, so only its low 8 bits go out: 257 is sent as 1.
     */
    public final void sendIntType56(int i) {
        Packet p = new Packet((byte) 56);
        try {
            p.getStream().writeByte(i);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Writes the full 4-byte int, unlike sendIntType56.
     */
    public final void sendIntType34(int i) {
        Packet p = new Packet((byte) 34);
        try {
            p.getStream().writeInt(i);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Two UTF strings in argument order under opcode 81.
     */
    public final void sendStringPair(String s, String s1) {
        Packet p = new Packet((byte) 81);
        try {
            p.getStream().writeUTF(s);
            p.getStream().writeUTF(s1);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Three bytes in argument order under opcode 72.
     */
    public final void sendBytes72(byte b, byte b1, byte b2) {
        Packet p = new Packet((byte) 72);
        try {
            p.getStream().writeByte(b);
            p.getStream().writeByte(b1);
            p.getStream().writeByte(b2);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    public final void sendBytes74(byte b, byte b1) {
        Packet p = new Packet((byte) 74);
        try {
            p.getStream().writeByte(b);
            p.getStream().writeByte(b1);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    public final void sendString127(String s) {
        Packet p = new Packet((byte) 127);
        try {
            p.getStream().writeUTF(s);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Opcode -26 with an empty payload, separate from the opcode 26 used by sendByteType26.
     */
    public final void sendType26() {
        Packet p = new Packet((byte) -26);
        connection.send(p);
    }

    /**
     * Two bytes in argument order under opcode 90.
     */
    public final void sendBytePair(byte a, byte b) {
        Packet p = new Packet((byte) 90);
        try {
            p.getStream().writeByte(a);
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Writes exactly the first five shorts, 10 bytes in all, and ignores any further elements. An
     * array shorter than five stops at the missing index, and the packet is still sent with the
     * shorts written so far.
     */
    public final void sendShorts(short[] s) {
        Packet p = new Packet((byte) 98);
        try {
            p.getStream().writeShort(s[0]);
            p.getStream().writeShort(s[1]);
            p.getStream().writeShort(s[2]);
            p.getStream().writeShort(s[3]);
            p.getStream().writeShort(s[4]);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Writes every element as a 4-byte int with no count prefix: three ints give 12 bytes, and an
     * empty array gives an empty payload.
     */
    public final void sendInts(int[] i) {
        Packet p = new Packet((byte) 102);
        try {
            for (int j = 0; j < i.length; j++) {
                p.getStream().writeInt(i[j]);
            }

        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Opcode 103 with an empty payload.
     */
    public final void sendType103() {
        Packet p = new Packet((byte) 103);
        connection.send(p);
    }

    /**
     * The first byte picks the layout. Type 1 adds a count byte and that many ints, type 0 adds
     * the short b and the byte b1, and any other type sends only the type byte and leaves arr, b
     * and b1 unused.
     */
    public final void sendConditional(byte type, int[] arr, short b, byte b1) {
        Packet p = new Packet((byte) 104);
        try {
            p.getStream().writeByte(type);
            if (type == 1) {
                // The length is narrowed to a byte, so an array of 256 ints is announced as 0
                // while all 256 ints are still written.
                p.getStream().writeByte(arr.length);
                for (int i = 0; i < arr.length; i++) {
                    p.getStream().writeInt(arr[i]);
                }
            }
            if (type == 0) {
                p.getStream().writeShort(b);
                p.getStream().writeByte(b1);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    public final void sendByte110(byte b) {
        Packet p = new Packet((byte) 110);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    public final void sendType99() {
        Packet p = new Packet((byte) 99);
        connection.send(p);
    }

    /**
     * Sends the microedition.platform system property as a UTF string under opcode 114.
     */
    public final void sendPlatform() {
        Packet p = new Packet((byte) 114);
        try {
            p.getStream().writeUTF(System.getProperty("microedition.platform"));
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * A byte followed by a 4-byte int under opcode -2; sendMoney (-21) and sendByteIntPair (-25)
     * use the same layout under other opcodes.
     */
    public final void sendByteInt(byte b, int i) {
        Packet p = new Packet((byte) -2);
        try {
            p.getStream().writeByte(b);
            p.getStream().writeInt(i);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    public final void sendByte116(byte b) {
        Packet p = new Packet((byte) 116);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Ids 0 and -1 are ignored. A known clan icon is shown locally from the cached copy instead of
     * being requested, so the server is asked only for icons missing from GameCore.clanIcons.
     */
    public final void sendShort115(short clanId) {
        if (clanId != 0 && clanId != -1) {
            if (coreLG.GameCore.clanIcons.contains(clanId)) {
                RankingScreen.setClanIcon(clanId, coreLG.GameCore.clanIcons.get(clanId));
            } else {
                Packet p = new Packet((byte) 115);
                try {
                    p.getStream().writeShort(clanId);
                } catch (Exception exception) {
                }
                connection.send(p);
            }
        }
    }

    /**
     * Unlike sendShort115, this always sends, with no sentinel check and no cache lookup.
     */
    public final void sendShort117(short clanId) {
        Packet p = new Packet((byte) 117);
        try {
            p.getStream().writeShort(clanId);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * A byte followed by a short under opcode 118.
     */
    public final void sendByteShort(byte a, short b) {
        Packet p = new Packet((byte) 118);
        try {
            p.getStream().writeByte(a);
            p.getStream().writeShort(b);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    public final void sendByte120(byte b) {
        Packet p = new Packet((byte) 120);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * b1 is written only when type is 3 or 4; any other type sends just the two bytes type and b.
     */
    public final void sendByteTriple(byte type, byte b, byte b1) {
        Packet p = new Packet((byte) 126);
        try {
            p.getStream().writeByte(type);
            p.getStream().writeByte(b);
            if (type == 3) {
                p.getStream().writeByte(b1);
            }
            if (type == 4) {
                p.getStream().writeByte(b1);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * The condition tests the second byte b, not type: g is appended only when b is 2.
     */
    public final void sendByteTripleCond(byte type, byte b, byte g) {
        Packet p = new Packet((byte) -18);
        try {
            p.getStream().writeByte(type);
            p.getStream().writeByte(b);
            if (b == 2) {
                p.getStream().writeByte(g);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Type 0 adds the count nB and then nB pairs of an int from s and a byte from s2, so nB = 3
     * gives 2 + 15 = 17 payload bytes. Other types send only the type byte and ignore the arrays,
     * which may then be null.
     */
    public final void sendIdList(byte type, byte nB, int[] s, byte[] s2) {
        Packet p = new Packet((byte) 17);
        try {
            p.getStream().writeByte(type);
            if (type == 0) {
                p.getStream().writeByte(nB);
                for (int i = 0; i < nB; i++) {
                    p.getStream().writeInt(s[i]);
                    p.getStream().writeByte(s2[i]);
                }

            }
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Only type 1 appends a, b and c; any other type sends the type byte alone.
     */
    public final void sendFourBytes(byte type, byte a, byte b, byte c) {
        Packet p = new Packet((byte) -3);
        try {
            p.getStream().writeByte(type);
            if (type == 1) {
                p.getStream().writeByte(a);
                p.getStream().writeByte(b);
                p.getStream().writeByte(c);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * Same empty opcode -4 as sendType4.
     */
    public final void sendType4Alt() {
        Packet p = new Packet((byte) -4);
        connection.send(p);
    }

    /**
     * Opcode -19 with an empty payload.
     */
    public final void sendType19() {
        Packet p = new Packet((byte) -19);
        connection.send(p);
    }

    /**
     * Only type 1 appends b and b1; any other type sends the type byte alone.
     */
    public final void sendDualBytes(byte type, byte b, byte b1) {
        Packet p = new Packet((byte) -12);
        try {
            p.getStream().writeByte(type);
            if (type == 1) {
                p.getStream().writeByte(b);
                p.getStream().writeByte(b1);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
    }

    /**
     * i is written with writeByte, so only its low 8 bits go out and the payload is always two
     * bytes: 513 is sent as 1.
     */
    public final void sendByteIntAlt(byte b, int i) {
        Packet p = new Packet((byte) -14);
        try {
            p.getStream().writeByte(b);
            p.getStream().writeByte(i);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    public final void sendByte17(byte a) {
        Packet p = new Packet((byte) -17);
        try {
            p.getStream().writeByte(a);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Only type 1 appends b; any other type sends the type byte alone.
     */
    public final void sendBytePairCond(byte type, byte b) {
        Packet p = new Packet((byte) -23);
        try {
            p.getStream().writeByte(type);
            if (type == 1) {
                p.getStream().writeByte(b);
            }
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * The where byte followed by the full 4-byte amount, under opcode -21.
     */
    public final void sendMoney(byte where, int amount) {
        Packet p = new Packet((byte) -21);
        try {
            p.getStream().writeByte(where);
            p.getStream().writeInt(amount);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * Opcode 13 with an empty payload.
     */
    public final void sendBoardReady() {
        Packet p = new Packet((byte) 13);
        connection.send(p);
        p.close();
    }

    public final void sendRejoin(byte b) {
        Packet p = new Packet((byte) 14);
        try {
            p.getStream().writeByte(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

    /**
     * A byte followed by a 4-byte int under opcode -25, the same layout as sendByteInt.
     */
    public final void sendByteIntPair(byte a, int b) {
        Packet p = new Packet((byte) -25);
        try {
            p.getStream().writeByte(a);
            p.getStream().writeInt(b);
        } catch (Exception exception) {
        }
        connection.send(p);
        p.close();
    }

}
