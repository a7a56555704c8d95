/*
 * Checks the exact bytes each GameClient sender puts on the wire, using frames that TestServer
 * captures and that expect(opcode) returns as a hex payload. All tests share one client and one
 * connection. The start-up frame is therefore consumed first, and reset() clears the static flags
 * and unread frames that another test could otherwise see. The tests cover senders with no fields,
 * with byte, number and string fields, with fields written only under some condition, and calls
 * that send nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestServer.bytes;
import static unnamed.TestServer.expect;
import static unnamed.TestServer.hex;
import static unnamed.TestServer.quiet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each sender puts one frame on the wire: its opcode, then its fields in the order written.
 * In the hex below, "0001xx" is a UTF string of one character.
 */
public class GameClientTest {
    /**
     * Shared client singleton; every sender in every test writes to the one connection that
     * TestServer.start opened.
     */
    private static GameClient c;

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start(true);
        // The client sends one opcode 90 frame with payload 02ff on start; reading it here keeps
        // it from being taken by the opcode 90 check in byteSenders.
        assertEquals("02ff", expect(90));
        c = GameClient.getInstance();
    }

    /** A failed test leaves no flag set and no frame unread for the next one. */
    @After
    public void reset() throws Exception {
        GameConfig.disabled = false;
        Settings.muted = false;
        ShootRules.weaponList = new byte[0];
        // Calls quiet() until it returns true, so a frame left unread by a failed assertion cannot
        // be matched by the next test's expect.
        while (!quiet()) {
        }
    }

    /**
     * Reads the next frame for the opcode and compares its hex payload, naming the opcode in the
     * failure message.
     */
    private static void is(int opcode, String hex) throws Exception {
        assertEquals("opcode " + opcode, hex, expect(opcode));
    }

    @Test
    public void sendersWithoutFields() throws Exception {
        c.sendKeepAlive(); is(6, "");
        c.sendLeaveRoom(); is(15, "");
        c.sendReady(); is(29, "");
        c.sendQuit(); is(20, "");
        c.sendEmpty(); is(-6, "");
        c.sendType71(); is(71, "");
        c.sendType4(); is(-4, "");
        c.sendType4Alt(); is(-4, "");
        c.sendType26(); is(-26, "");
        c.sendType103(); is(103, "");
        c.sendType99(); is(99, "");
        c.sendType19(); is(-19, "");
        c.sendBoardReady(); is(13, "");
        c.sendSimple(); is(23, "");
        c.sendType49(); is(49, "");
        // sendRespawn takes no argument yet still writes four zero bytes.
        c.sendRespawn(); is(42, "00000000");
    }

    @Test
    public void byteSenders() throws Exception {
        c.sendStatusByte((byte) 7); is(7, "07");
        c.sendActionByte((byte) -2); is(28, "fe");
        // Only the low byte of an int argument goes on the wire: 0x1ab gives ab and 0x1234 gives
        // 34. In sendGunChange each element is cut the same way, so 0x102 gives 02 and -1 gives
        // ff.
        c.sendMode(0x1ab); is(30, "ab");
        c.sendCode((byte) 5); is(58, "05");
        c.sendOption((byte) 6); is(83, "06");
        c.sendSlot((byte) 9); is(75, "09");
        c.sendType69((byte) 10); is(69, "0a");
        c.sendByteType26((byte) 11); is(26, "0b");
        c.sendIntType56(0x1234); is(56, "34");
        c.sendByte110((byte) 12); is(110, "0c");
        c.sendByte116((byte) 13); is(116, "0d");
        c.sendByte120((byte) 14); is(120, "0e");
        c.sendByte17((byte) 15); is(-17, "0f");
        c.sendRejoin((byte) 16); is(14, "10");
        c.sendToggle(true); is(16, "01");
        c.sendBytes72((byte) 1, (byte) 2, (byte) 3); is(72, "010203");
        c.sendBytes74((byte) 4, (byte) 5); is(74, "0405");
        c.sendBytePair((byte) 6, (byte) 7); is(90, "0607");
        c.sendByteIntAlt((byte) 1, 0x1ff); is(-14, "01ff");
        c.sendGunChange(new int[] {1, 0x102, -1}); is(68, "0102ff");
    }

    @Test
    public void numberSenders() throws Exception {
        // Ints are four bytes and shorts two, high byte first: 1000 becomes 000003e8 and 300
        // becomes 012c.
        c.sendScore(0x01020304); is(19, "01020304");
        c.sendSelectItem(-1); is(11, "ffffffff");
        c.sendLevel(256); is(32, "00000100");
        c.sendCount(17); is(33, "00000011");
        c.sendIntType34(65536); is(34, "00010000");
        c.sendFlagValue(true, 2); is(78, "0100000002");
        c.sendByteInt((byte) 3, 4); is(-2, "0300000004");
        c.sendMoney((byte) 1, 1000); is(-21, "01000003e8");
        c.sendByteIntPair((byte) 2, -2); is(-25, "02fffffffe");
        c.sendShort117((short) 0x0102); is(117, "0102");
        c.sendByteShort((byte) 3, (short) 0x0405); is(118, "030405");
        c.sendCoords((short) 1, (short) -1); is(21, "0001ffff");
        c.sendCoordsAlt((short) 2, (short) 3); is(53, "00020003");
        c.sendShort115((short) 300); is(115, "012c");
        // Six shorts go in but only the first five are written, ten bytes in all.
        c.sendShorts(new short[] {1, 2, 3, 4, 5, 6}); is(98, "00010002000300040005");
        c.sendInts(new int[] {1, 2}); is(102, "0000000100000002");
        // Writes the count byte, then for each index the element of the first array followed by
        // that of the second: 1 and 3, then 2 and 4.
        c.sendPositions((byte) 2, new int[] {1, 2}, new int[] {3, 4});
        is(79, "02" + "0000000100000003" + "0000000200000004");
    }

    @Test
    public void stringSenders() throws Exception {
        c.sendAuth("a", "b", "c"); is(1, "000161000162000163");
        c.sendByteByteString((byte) 1, (byte) 2, "a"); is(8, "0102000161");
        c.sendNameRequest("a"); is(54, "000161");
        c.sendChat("b"); is(18, "000162");
        c.sendJoinRoom("c"); is(9, "000163");
        c.sendPair("a", "b"); is(121, "000161000162");
        c.sendNick("c"); is(36, "000163");
        c.sendIdName(5, "a"); is(5, "00000005000161");
        c.sendTripleAlt("a", "b", "c"); is(77, "000161000162000163");
        c.sendStringPair("b", "c"); is(81, "000162000163");
        c.sendString127("a"); is(127, "000161");
        // The expected payload is the microedition.platform system property, encoded by the same
        // bytes() helper used for comparison.
        c.sendPlatform(); is(114, hex(bytes(System.getProperty("microedition.platform"))));
    }

    @Test
    public void conditionalFieldsArePresentExactlyWhenTheCodeSays() throws Exception {
        // With weapon 5 in ShootRules.weaponList, both fire senders write the sixth argument. For
        // weapon 8, which is not in the list, that byte (06) is left out while the bytes around it
        // stay.
        ShootRules.weaponList = new byte[] {5};
        c.sendFire((byte) 5, (short) 1, (short) 2, (short) 3, (byte) 4, (byte) 6, (byte) 7);
        is(84, "05000100020003" + "04" + "06" + "07");
        c.sendFire((byte) 8, (short) 1, (short) 2, (short) 3, (byte) 4, (byte) 6, (byte) 7);
        is(84, "08000100020003" + "04" + "07");
        c.sendFireDetailed((byte) 5, (short) 1, (short) 2, (short) 3, (byte) 4, (byte) 6, (byte) 7);
        is(22, "05000100020003" + "04" + "06" + "07");
        c.sendFireDetailed((byte) 8, (short) 1, (short) 2, (short) 3, (byte) 4, (byte) 6, (byte) 7);
        is(22, "08000100020003" + "04" + "07");
        ShootRules.weaponList = new byte[0];

        c.sendOptionalName((byte) 1, "a"); is(122, "01000161");
        // A null name drops the string field entirely; no length prefix is written either.
        c.sendOptionalName((byte) 2, null); is(122, "02");
        // sendConditional picks its fields from the first byte: 1 writes a count and the int
        // array, 0 writes the short and the last byte, and 2 writes nothing after itself.
        c.sendConditional((byte) 1, new int[] {1, 2}, (short) 3, (byte) 4); is(104, "01020000000100000002");
        c.sendConditional((byte) 0, new int[] {1, 2}, (short) 3, (byte) 4); is(104, "00000304");
        c.sendConditional((byte) 2, new int[] {1, 2}, (short) 3, (byte) 4); is(104, "02");
        // For type 0 the ids and bytes are interleaved, each int followed by its byte; type 1
        // writes only itself.
        c.sendIdList((byte) 0, (byte) 2, new int[] {1, 2}, new byte[] {3, 4}); is(17, "0002" + "0000000103" + "0000000204");
        c.sendIdList((byte) 1, (byte) 2, new int[] {1, 2}, new byte[] {3, 4}); is(17, "01");
        c.sendFourBytes((byte) 1, (byte) 2, (byte) 3, (byte) 4); is(-3, "01020304");
        c.sendFourBytes((byte) 0, (byte) 2, (byte) 3, (byte) 4); is(-3, "00");
        c.sendDualBytes((byte) 1, (byte) 2, (byte) 3); is(-12, "010203");
        c.sendDualBytes((byte) 0, (byte) 2, (byte) 3); is(-12, "00");
        c.sendBytePairCond((byte) 1, (byte) 2); is(-23, "0102");
        c.sendBytePairCond((byte) 0, (byte) 2); is(-23, "00");
        // sendByteTriple keeps its last byte for types 3 and 4 but not for 5; sendByteTripleCond
        // drops the third byte when the second is 5.
        c.sendByteTriple((byte) 3, (byte) 1, (byte) 2); is(126, "030102");
        c.sendByteTriple((byte) 4, (byte) 1, (byte) 2); is(126, "040102");
        c.sendByteTriple((byte) 5, (byte) 1, (byte) 2); is(126, "0501");
        c.sendByteTripleCond((byte) 1, (byte) 2, (byte) 3); is(-18, "010203");
        c.sendByteTripleCond((byte) 1, (byte) 5, (byte) 3); is(-18, "0105");
    }

    @Test
    public void skippedSendsPutNothingOnTheWire() throws Exception {
        // A value of zero or minus one makes sendShort115 write no frame at all, which quiet()
        // then confirms.
        c.sendShort115((short) 0);
        c.sendShort115((short) -1);
        assertTrue(quiet());

        // GameConfig.disabled blocks these five senders, and Settings.muted alone blocks
        // sendCoordsAlt; each flag is cleared here as well as in reset().
        GameConfig.disabled = true;
        c.sendCoords((short) 1, (short) 2);
        c.sendSimple();
        c.sendType49();
        c.sendByteType26((byte) 1);
        c.sendCoordsAlt((short) 1, (short) 2);
        assertTrue(quiet());
        GameConfig.disabled = false;

        Settings.muted = true;
        c.sendCoordsAlt((short) 1, (short) 2);
        assertTrue(quiet());
        Settings.muted = false;
    }
}
