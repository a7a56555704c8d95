package unnamed;

import java.util.Vector;

/**
 * The boards of a room.
 */
public final class BoardListScreen extends Screen {
    public static BoardListScreen instance;
    public static Vector boards = new Vector();

    public byte kind;

    public static void setBoards(Vector list) {
        // The list is kept as given, not copied.
        boards = list;
    }

    /**
     * Enters the board: the room screen takes its id and name.
     */
    public static void joinBoard(byte boardId, String boardName) {
        // The id and name are set before show, so the room screen has them when it appears.
        RoomScreen.instance.boardId = boardId;
        RoomScreen.instance.boardName = boardName;
        RoomScreen.instance.show();
    }
}
