/*
 * Declares the notifications an implementing listener receives, from connection open and close
 * through player, chat, status and list updates. The interface holds no state and sets no call
 * order; each method is invoked by whatever code dispatches to it.
 */
package unnamed;

import java.util.Vector;

public interface GameCallback {

    void onResourcesLoaded();

    void onNotice(String message);

    void onClose();

    void onOpen();

    void onTick();

    void onPlayerReady(int playerId, boolean ready);

    void onTextMessage(String string, int id);

    void onBotMessage(int id, String message);

    void onUpdateNotice(String content, boolean update, String sms);

    void onNotify(String left, String right);

    void onRoomPlayers(Vector vector);

    /**
     * The board index is a byte, so it can only span -128 to 127.
     */
    void onBoardPlayers(byte index, Vector players);

    void onMemberList(Vector vector);

    void onStatus(byte status);

    void onMessage(Message msg);

    void onProviderMessages(Vector vector);

    void onAdminChat(String string);

    void onInfo(String string);

    void onOpenUrl(String url, String text);

    void onChat(String string);

    void onPlayerFlag(int playerId, byte flag);

    void onPlayerName(String id, String name, byte flag);

    void onPlayerPage(byte board, byte page, Vector players, String description);

}
