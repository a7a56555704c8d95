// A stand-in for the game server, which is not rebuilt here: it lets the client run. Run as
//   java stubs/GameServer.java PORT SCRIPT
// It accepts clients on loopback, prints each frame it receives (opcode, length, payload in hex)
// and sends the frames its script names. A frame, both ways, is the type byte, a 4-byte
// big-endian payload length, then the payload.
//
// Script: one frame a line, "WHEN TYPE FIELD...", # starts a comment. WHEN is "open" (on
// connecting) or a client opcode, optionally with "/HEX" that the request's payload must start
// with. A field is b:BYTE, z:BOOLEAN, s:SHORT, i:INT, u:UTF (double quotes keep spaces), x:HEX
// or f:FILE (the file's bytes, relative to the script).

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GameServer {
    static List<String[]> lines = new ArrayList<>();
    static File base;

    public static void main(String[] args) throws Exception {
        File script = new File(args[1]);
        base = script.getAbsoluteFile().getParentFile();
        for (String line : Files.readAllLines(script.toPath())) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(split(line));
            }
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
        System.out.println("listening on " + server.getLocalSocketAddress());
        while (true) {
            try (Socket client = server.accept()) {
                System.out.println("client connected");
                serve(client);
            } catch (Exception ex) {
                System.out.println("client gone: " + ex);
            }
        }
    }

    static void serve(Socket client) throws Exception {
        DataInputStream in = new DataInputStream(client.getInputStream());
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        reply(out, "open", new byte[0]);
        while (true) {
            byte type = in.readByte();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            System.out.println("<< " + type + " len=" + data.length + " " + hex(data));
            reply(out, String.valueOf(type), data);
        }
    }

    static void reply(DataOutputStream out, String opcode, byte[] request) throws Exception {
        String prefix = hex(request);
        for (String[] line : lines) {
            String[] when = line[0].split("/");
            if (when[0].equals(opcode) && (when.length == 1 || prefix.startsWith(when[1].toLowerCase()))) {
                byte[] payload = fields(line);
                out.writeByte(Integer.parseInt(line[1]));
                out.writeInt(payload.length);
                out.write(payload);
                out.flush();
                System.out.println(">> " + line[1] + " len=" + payload.length);
            }
        }
    }

    static byte[] fields(String[] line) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int k = 2; k < line.length; k++) {
            String kind = line[k].substring(0, line[k].indexOf(':'));
            String value = line[k].substring(kind.length() + 1);
            switch (kind) {
                case "b": out.writeByte(Integer.parseInt(value)); break;
                case "z": out.writeBoolean(Boolean.parseBoolean(value)); break;
                case "s": out.writeShort(Integer.parseInt(value)); break;
                case "i": out.writeInt(Integer.parseInt(value)); break;
                case "u": out.writeUTF(value); break;
                case "x":
                    for (int i = 0; i < value.length(); i += 2) {
                        out.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
                    }
                    break;
                case "f": out.write(Files.readAllBytes(new File(base, value).toPath())); break;
                default: throw new IllegalArgumentException("unknown field " + line[k]);
            }
        }
        return bytes.toByteArray();
    }

    static String[] split(String line) {
        List<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                if (token.length() > 0) {
                    tokens.add(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(c);
            }
        }
        if (token.length() > 0) {
            tokens.add(token.toString());
        }
        return tokens.toArray(new String[0]);
    }

    static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
