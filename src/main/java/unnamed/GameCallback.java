package unnamed;

import java.util.Vector;

/**
 * Receives decoded server events; each method is one kind of event, and argument order matches
 * what the caller reads.
 */
public interface GameCallback {

    void onResourcesLoaded();

    void onNotice(String message);

    void onClose();

    void onOpen();

    void onTick();

    void onPlayerReady(int a, boolean b);

    void onTextMessage(String string, int id);

    void onBotMessage(int a, String b);

    void onUpdateNotice(String c, boolean a, String b);

    void onNotify(String left, String right);

    void onRoomPlayers(Vector vector);

    void onBoardPlayers(byte b, Vector vector);

    void onMemberList(Vector vector);

    void onStatus(byte b);

    void onMessage(Message msg);

    void onProviderMessages(Vector vector);

    void onAdminChat(String string);

    void onInfo(String string);

    void onOpenUrl(String left, String right);

    void onChat(String string);

    void onPlayerFlag(int a, byte b);

    void onPlayerName(String c, String a, byte b);

    void onPlayerPage(byte b, byte c, Vector vector, String d);

}
