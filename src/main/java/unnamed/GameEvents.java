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
        GameClient.getInstance().sendBytePair((byte) 2, GameCore.valuesVersion);
    }

    public final void onResourcesLoaded() {
        TerrainMidlet midlet = TerrainMidlet.instance;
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

    public final void onBotMessage(int a, String b) {
        GameCore.showMessage(b);
    }

    public final void onNotify(String left, String right) {
        GameCore.showMessage(left + ": " + right);
    }

    public final void onUpdateNotice(String c, boolean a, String b) {
        GameCore.showMessage(c);
    }

    public final void onStatus(byte b) {
        GameCore.showMessage(String.valueOf(b));
    }

    public final void onPlayerName(String c, String a, byte b) {
        GameCore.showMessage(a);
    }

    public final void onPlayerFlag(int a, byte b) {
        GameCore.showMessage(a + ": " + b);
    }

    public final void onMessage(Message msg) {
        GameCore.showMessage(msg.title + ": " + msg.content);
    }

    public final void onProviderMessages(Vector vector) {
        String text = "";
        for (int i = 0; i < vector.size(); i++) {
            text += ((ProviderMessage) vector.elementAt(i)).content + "\n";
        }
        GameCore.showMessage(text);
    }

    public final void onRoomPlayers(Vector vector) {
        RankingScreen.setPlayers(vector);
    }

    public final void onBoardPlayers(byte b, Vector vector) {
        RankingScreen.setPlayers(vector);
    }

    public final void onPlayerPage(byte b, byte c, Vector vector, String d) {
        RankingScreen.setPlayers(vector);
    }

    public final void onMemberList(Vector vector) {
        RankingScreen.setPlayers(vector);
    }

    public final void onPlayerReady(int a, boolean b) {
        RoomScreen.instance.setReady(a, b);
    }

    public final void onOpenUrl(String left, String right) {
        GameCore.showMessage(right);
        try {
            TerrainMidlet.instance.platformRequest(left);
        } catch (Exception ex) {
        }
    }
}
