/*
 * Serves as the single canvas. Its constructor records itself in instance, restores five version
 * bytes and applies whichever of five stored data blobs exist. start runs the tick loop on its own
 * thread. The dialog is static state: a text plus its commands, and every show variant goes
 * through openDialog. Every persisted blob lives in its own record store named by its key, always
 * as record 1, which saveData writes and loadData reads.
 */
package coreLG;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import unnamed.ClanIcons;
import unnamed.FontSet;
import unnamed.GameConfig;
import unnamed.HomeScreen;
import unnamed.ItemFactory;
import unnamed.ItemType;
import unnamed.LocalStore;
import unnamed.MessageHandler;
import unnamed.RoomScreen;
import unnamed.Screen;
import unnamed.Settings;

/**
 * The game canvas: it shows the open dialog, switches screens, keeps the downloaded data and
 * their versions in record stores, and runs the game loop.
 */
public final class GameCore extends Canvas implements Runnable {

    /**
     * Whether the player's keys are taken.
     */
    public static final class Input {
        public boolean enabled = true;
    }

    /**
     * Set by the constructor; openDialog and closeDialog dereference it, so they throw
     * NullPointerException before a GameCore is built.
     */
    public static GameCore instance;
    public static Screen currentScreen;
    public static int screenWidth;
    public static Input input = new Input();
    public static ClanIcons clanIcons = new ClanIcons();
    public static final int bigImageCount = 10;

    /**
     * Each version is -1 when loadNumber falls back to the default the constructor passes.
     */
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelVersion;
    /**
     * The levels table; nothing reads its fields.
     */
    public static byte[] levelData;

    /**
     * Null means no dialog; paint draws text only when it is non-null.
     */
    public static String dialogText;
    /**
     * Never null: it starts as an empty array and is reset to one, so closeDialog's loop can run
     * before any dialog was opened.
     */
    public static Command[] dialogCommands = new Command[0];

    /**
     * Reads the stored versions and applies the data stored with them.
     */
    public GameCore() {
        instance = this;
        screenWidth = getWidth();
        iconVersion = LocalStore.loadNumber("iconversion2", (byte) -1);
        valuesVersion = LocalStore.loadNumber("valuesversion2", (byte) -1);
        playerVersion = LocalStore.loadNumber("playerVersion2", (byte) -1);
        equipVersion = LocalStore.loadNumber("equipVersion2", (byte) -1);
        levelVersion = LocalStore.loadNumber("levelCVersion2", (byte) -1);
        // loadData returns null for a missing or unreadable store, so each blob is applied only
        // when present and the others keep their defaults.
        byte[] data = loadData("icondata2");
        if (data != null) {
            RoomScreen.loadMapIcons(data);
        }
        data = loadData("valuesdata2");
        if (data != null) {
            loadTable(data, (byte) 0);
        }
        data = loadData("playerdata2");
        if (data != null) {
            Settings.loadData(data);
        }
        data = loadData("equipdata2");
        if (data != null) {
            loadTable(data, (byte) 1);
        }
        data = loadData("levelCData2");
        if (data != null) {
            loadTable(data, (byte) 2);
        }
    }

    /**
     * Starts the game loop.
     */
    public final void start() {
        // Each call starts another loop thread, so two calls would tick twice per period.
        new Thread(this).start();
    }

    /**
     * One tick about every 50 ms. While no action is under way, every thread waiting on
     * MessageHandler.lock is woken.
     */
    public final void run() {
        while (true) {
            // notifyAll needs the monitor of MessageHandler.lock, and holding it across update
            // keeps the tick from interleaving with other code synchronized on that lock.
            synchronized (MessageHandler.lock) {
                if (!GameConfig.update()) {
                    MessageHandler.lock.notifyAll();
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (dialogText != null) {
            g.setColor(0);
            // Lines are wrapped to the canvas width and line i is drawn at y = i times the font
            // height, so with a 16-pixel font the third line starts at y 32.
            String[] lines = FontSet.normal.wrap(dialogText, getWidth());
            for (int i = 0; i < lines.length; i++) {
                g.drawString(lines[i], 0, i * g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    private static void openDialog(String text, Command[] commands) {
        // Removes the previous dialog's commands before the new ones are added, so commands never
        // pile up on the canvas.
        closeDialog();
        System.out.println("[dialog] " + text);
        dialogText = text;
        dialogCommands = commands;
        for (int i = 0; i < commands.length; i++) {
            instance.addCommand(commands[i]);
        }
        instance.repaint();
    }

    public static void showMessage(String text) {
        // Message and loading dialogs attach no commands; they stay up until another dialog
        // replaces them or closeDialog runs.
        openDialog(text, new Command[0]);
    }

    public static void showLoading(String text) {
        openDialog(text, new Command[0]);
    }

    public static void showDialog(String text, Command command) {
        openDialog(text, new Command[] {command});
    }

    public static void showConfirm(String text, Command command) {
        openDialog(text, new Command[] {command});
    }

    public static void showChoice(String text, Command yes, Command no) {
        openDialog(text, new Command[] {yes, no});
    }

    public static void closeDialog() {
        for (int i = 0; i < dialogCommands.length; i++) {
            // Removes only the commands the current dialog added; other commands on the canvas
            // stay.
            instance.removeCommand(dialogCommands[i]);
        }
        dialogText = null;
        dialogCommands = new Command[0];
        instance.repaint();
    }

    /**
     * Logged in: the home screen.
     */
    public static void enterGame() {
        closeDialog();
        HomeScreen.instance.show();
    }

    /**
     * Applies a downloaded table: 0 the values (item type names: a count byte, then UTF strings),
     * 1 the equipment templates, 2 the levels.
     */
    public static void loadTable(byte[] data, byte table) {
        try {
            if (table == 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                // readByte is signed, so a count above 127 is negative and the caught
                // NegativeArraySizeException leaves the old names. A stream shorter than its count
                // leaves the new array partly null, because the array is assigned before the
                // reads.
                ItemType.names = new String[in.readByte()];
                for (int i = 0; i < ItemType.names.length; i++) {
                    ItemType.names[i] = in.readUTF();
                }
            }
            if (table == 1) {
                ItemFactory.loadTemplates(data);
            }
            if (table == 2) {
                levelData = data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveVersion(String key, byte version) {
        LocalStore.saveNumber(key, version);
    }

    public static void saveData(String key, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            // An empty store gets the data as its first record, which a fresh store numbers 1;
            // later saves overwrite record 1, the one loadData reads.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The data stored under key, or null when there is none.
     */
    public static byte[] loadData(String key) {
        try {
            // false means the store is not created, so a missing key throws and yields null like
            // any other failure.
            RecordStore store = RecordStore.openRecordStore(key, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception ex) {
            return null;
        }
    }
}
