/*
 * startApp does the whole setup once: it builds and displays the canvas, restores the provider
 * byte and starts the tick loop. It then installs GameEvents as the handler's callback and opens
 * the connection.
 */
package coreLG;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Connection;
import unnamed.GameClient;
import unnamed.GameEvents;
import unnamed.LocalStore;
import unnamed.MessageHandler;
import unnamed.PlayerInfo;

/**
 * The MIDlet: shows the game canvas and connects to the server named by the app properties
 * Server-Host and Server-Port.
 */
public class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static PlayerInfo myInfo = new PlayerInfo();
    public static byte provider;
    public static boolean[] isVip = new boolean[10];

    protected void startApp() {
        // The guard keeps a second startApp call, such as one after a pause, from repeating the
        // setup.
        if (instance != null) {
            return;
        }
        instance = this;
        GameCore core = new GameCore();
        Display.getDisplay(this).setCurrent(core);
        provider = LocalStore.loadNumber("provider", provider);
        core.start();
        // The callback is set before connecting so that events from the connection thread find it.
        MessageHandler.getInstance().setCallback(new GameEvents());
        Connection connection = new Connection(MessageHandler.getInstance());
        GameClient.getInstance().setConnection(connection);
        connection.connect(getAppProperty("Server-Host"), Integer.parseInt(getAppProperty("Server-Port")));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
