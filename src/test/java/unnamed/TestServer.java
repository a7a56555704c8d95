package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.microemu.app.Headless;

/**
 * A loopback game server for the tests. start() runs the MIDlet in MicroEmulator, in this JVM,
 * with its settings pointed at this server; the test then sends frames and reads the client's.
 */
public final class TestServer {
    private static Socket socket;
    private static DataOutputStream out;
    private static final LinkedBlockingQueue frames = new LinkedBlockingQueue();

    /**
     * Starts the MIDlet; when listen is false nothing listens at its address.
     */
    public static void start(boolean listen) throws Exception {
        // Port 0 picks any free port. It is the backlog of 1 that limits queued connections, on
        // loopback only.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        File jad = File.createTempFile("terrain", ".jad");
        String settings = new String(Files.readAllBytes(new File("src/main/resources/TerrainMidlet.jad").toPath()), "UTF-8");
        // A temporary copy of the JAD gets this server's port, and the source file is left as it
        // was.
        Files.write(jad.toPath(), settings.replaceAll("Server-Port: \\d+", "Server-Port: " + server.getLocalPort()).getBytes("UTF-8"));
        // The port is closed before the MIDlet starts, so its connection is refused.
        if (!listen) {
            server.close();
        }
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jad.getPath(), "coreLG.TerrainMidlet"});
        if (listen) {
            // This blocks until the MIDlet connects.
            socket = server.accept();
            out = new DataOutputStream(socket.getOutputStream());
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            // Frames are queued as they come. The loop ends without a word when the socket closes.
            new Thread() {
                public void run() {
                    try {
                        while (true) {
                            byte type = in.readByte();
                            byte[] data = new byte[in.readInt()];
                            in.readFully(data);
                            frames.put(new Packet(type, data));
                        }
                    } catch (Exception ex) {
                    }
                }
            }.start();
        }
    }

    public static void stop() throws Exception {
        socket.close();
    }

    /**
     * The fields in order: Byte, Short, Integer, Boolean, String (UTF) or byte[].
     */
    public static byte[] bytes(Object... fields) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(buffer);
        // An Integer is written as 4 bytes, so one-byte and two-byte fields must be cast to Byte
        // or Short. Any other type must be a byte[].
        for (Object f : fields) {
            if (f instanceof Byte) {
                data.writeByte((Byte) f);
            } else if (f instanceof Short) {
                data.writeShort((Short) f);
            } else if (f instanceof Integer) {
                data.writeInt((Integer) f);
            } else if (f instanceof Boolean) {
                data.writeBoolean((Boolean) f);
            } else if (f instanceof String) {
                data.writeUTF((String) f);
            } else {
                data.write((byte[]) f);
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Synchronized, so frames sent from two threads never interleave.
     */
    public static synchronized void send(int type, Object... fields) throws Exception {
        byte[] data = bytes(fields);
        out.writeByte(type);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    /**
     * The client's next frame, which must have this opcode; its payload in hex.
     */
    public static String expect(int opcode) throws Exception {
        // Up to 10 seconds. No frame gives -999, so the test fails on the opcode rather than on a
        // null.
        Packet p = (Packet) frames.poll(10, TimeUnit.SECONDS);
        assertEquals("opcode", opcode, p == null ? -999 : p.type);
        byte[] data = new byte[p.getInput().available()];
        p.getInput().readFully(data);
        return hex(data);
    }

    /**
     * True when the client has sent nothing more.
     */
    public static boolean quiet() throws Exception {
        // The client counts as quiet if nothing comes within 300 ms.
        return frames.poll(300, TimeUnit.MILLISECONDS) == null;
    }

    /**
     * Returns once the client has handled every frame sent before: type 94 is answered with 98.
     */
    public static void sync() throws Exception {
        // This relies on the client handling frames in the order they were sent.
        send(94);
        expect(98);
    }

    public static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    /**
     * A 1x1 PNG image.
     */
    public static final byte[] PNG = parse("89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de"
            + "0000000c49444154789c6360686000000104008170f6c7a50000000049454e44ae426082");

    private static byte[] parse(String hex) {
        // Two hex digits make one byte.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
