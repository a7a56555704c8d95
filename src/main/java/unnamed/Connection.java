package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. Each frame, both ways, is the type byte, a 4-byte big-endian
 * payload length, then the payload. A reader thread hands every received frame to the handler.
 */
public final class Connection implements Runnable {
    private final PacketHandler handler;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;
    private String url;

    public Connection(PacketHandler handler) {
        this.handler = handler;
    }

    /**
     * Opens socket://host:port on a new thread; the handler hears onStart once connected, onStop
     * when the connection cannot be made, and onReset when an open connection ends.
     */
    public final void connect(String host, int port) {
        url = "socket://" + host + ":" + port;
        new Thread(this).start();
    }

    public final void run() {
        try {
            socket = (StreamConnection) Connector.open(url);
            out = socket.openDataOutputStream();
            in = socket.openDataInputStream();
        } catch (Exception ex) {
            handler.onStop();
            return;
        }
        // onStart comes only after both streams are open, so send can be used from then on.
        handler.onStart();
        try {
            while (true) {
                byte type = in.readByte();
                // The length is a signed int; a negative one throws and ends the connection like a
                // failed read.
                byte[] data = new byte[in.readInt()];
                // Blocks until the whole payload has arrived.
                in.readFully(data);
                handler.onPacket(new Packet(type, data));
            }
        } catch (Exception ex) {
            try {
                socket.close();
            } catch (Exception closing) {
            }
            handler.onReset();
        }
    }

    /**
     * Synchronized so that frames sent from different threads do not interleave.
     */
    public final synchronized void send(Packet p) {
        try {
            byte[] data = p.getData();
            out.writeByte(p.type);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (Exception ex) {
        }
    }
}
