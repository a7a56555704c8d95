package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the protocol: a type byte and its payload. A packet built for sending writes its
 * fields to getStream(); a received one reads them from getInput().
 */
public final class Packet {
    public byte type;

    private ByteArrayOutputStream buffer;
    private DataOutputStream stream;
    private DataInputStream input;

    /**
     * Sending side: input stays null, so getInput returns null.
     */
    public Packet(byte type) {
        this.type = type;
        buffer = new ByteArrayOutputStream();
        stream = new DataOutputStream(buffer);
    }

    /**
     * Receiving side: buffer and stream stay null, so getStream returns null and getData is only
     * for packets built for sending.
     */
    public Packet(byte type, byte[] data) {
        this.type = type;
        input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public final DataOutputStream getStream() {
        return stream;
    }

    public final DataInputStream getInput() {
        return input;
    }

    /**
     * The payload written so far.
     */
    public final byte[] getData() {
        // toByteArray copies, so bytes written after this call are not in the returned array.
        return buffer.toByteArray();
    }

    /**
     * Closes whichever side exists; errors while closing are ignored.
     */
    public final void close() {
        try {
            if (stream != null) {
                stream.close();
            }
            if (input != null) {
                input.close();
            }
        } catch (Exception exception) {
        }
    }
}
