/*
 * Implements GameCallback by mapping each event to a screen action. Most events turn their text
 * into a message dialog that replaces whatever dialog is open. List events refill the ranking
 * screen, and the ready event updates the room. onOpen starts the resource exchange and
 * onResourcesLoaded follows it with the login.
 */
package unnamed;

import coreLG.GameCore;
import coreLG.TerrainMidlet;

import java.util.Vector;

/**
 * What the client does with the events MessageHandler hands on: the connection's life, the
 * resource chain and login, texts shown as messages, and player lists shown on the ranking screen.
 */
public final class GameEvents implements GameCallback {

    public final void onOpen() {
        GameCore.showLoading(Texts.loading());
        // Sends the pair 2 and the stored values version, which is -1 when nothing was stored.
        GameClient.getInstance().sendBytePair((byte) 2, GameCore.valuesVersion);
    }

    public final void onResourcesLoaded() {
        TerrainMidlet midlet = TerrainMidlet.instance;
        // The account, password and MIDlet-Version are read from the application properties on
        // each call; a missing property is passed on as null.
        GameClient.getInstance().sendAuth(midlet.getAppProperty("Account"),
                midlet.getAppProperty("Password"), midlet.getAppProperty("MIDlet-Version"));
    }

    public final void onTick() {
        GameCore.showMessage(Texts.cannotConnect());
    }

    public final void onClose() {
        GameCore.showMessage(Texts.connectionLost());
    }

    public final void onNotice(String message) {
        GameCore.showMessage(message);
    }

    public final void onInfo(String string) {
        GameCore.showMessage(string);
    }

    public final void onAdminChat(String string) {
        GameCore.showMessage(string);
    }

    public final void onChat(String string) {
        GameCore.showMessage(string);
    }

    public final void onTextMessage(String string, int id) {
        GameCore.showMessage(string);
    }

    public final void onBotMessage(int id, String message) {
        GameCore.showMessage(message);
    }

    public final void onNotify(String left, String right) {
        GameCore.showMessage(left + ": " + right);
    }

    public final void onUpdateNotice(String content, boolean update, String sms) {
        GameCore.showMessage(content);
    }

    public final void onStatus(byte status) {
        // The status byte is shown as its decimal number, so 5 shows as "5".
        GameCore.showMessage(String.valueOf(status));
    }

    public final void onPlayerName(String id, String name, byte flag) {
        GameCore.showMessage(name);
    }

    public final void onPlayerFlag(int playerId, byte flag) {
        GameCore.showMessage(playerId + ": " + flag);
    }

    public final void onMessage(Message msg) {
        GameCore.showMessage(msg.title + ": " + msg.content);
    }

    public final void onProviderMessages(Vector vector) {
        // Each content is followed by a newline; an empty vector shows an empty message.
        String text = "";
        for (int i = 0; i < vector.size(); i++) {
            text += ((ProviderMessage) vector.elementAt(i)).content + "\n";
        }
        GameCore.showMessage(text);
    }

    public final void onRoomPlayers(Vector vector) {
        // All four list events replace the same ranking list; their index, board, page and
        // description arguments are ignored.
        RankingScreen.setPlayers(vector);
    }

    public final void onBoardPlayers(byte index, Vector players) {
        RankingScreen.setPlayers(players);
    }

    public final void onPlayerPage(byte board, byte page, Vector players, String description) {
        RankingScreen.setPlayers(players);
    }

    public final void onMemberList(Vector vector) {
        RankingScreen.setPlayers(vector);
    }

    public final void onPlayerReady(int playerId, boolean ready) {
        RoomScreen.instance.setReady(playerId, ready);
    }

    public final void onOpenUrl(String url, String text) {
        // The text is shown first; a failed platformRequest is ignored and leaves the message up.
        GameCore.showMessage(text);
        try {
            TerrainMidlet.instance.platformRequest(url);
        } catch (Exception ex) {
        }
    }
}
