package unnamed;

import java.util.Vector;

/**
 * Receives decoded server events; each method is one kind of event, and argument order matches
 * what the caller reads.
 */
public interface GameCallback {

    void onReset();

    void onMessage(String message);

    void onClose();

    void onOpen();

    void onTick();

    void onIntBool(int a, boolean b);

    void onStringInt(String string, int id);

    void onIntString(int a, String b);

    void onStringBoolString(String c, boolean a, String b);

    void onStringPair(String left, String right);

    void onList(Vector vector);

    void onByteList(byte b, Vector vector);

    void onListC(Vector vector);

    void onByte(byte b);

    void onMessageObject(Message msg);

    void onListD(Vector vector);

    void onStringC(String string);

    void onStringB(String string);

    void onStringPairB(String left, String right);

    void onStringD(String string);

    void onIntByte(int a, byte b);

    void onStringPairByte(String c, String a, byte b);

    void onBytesListString(byte b, byte c, Vector vector, String d);

}
