package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A font used to measure text, with word wrapping.
 */
public final class FontSet {
    public static final FontSet normal = new FontSet(Font.getDefaultFont());

    private final Font font;

    private FontSet(Font font) {
        this.font = font;
    }

    /**
     * Splits text at spaces into lines no wider than width; a single word wider than width
     * stands on a line of its own.
     */
    public final String[] wrap(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // The <= lets the text after the last space be taken. Empty text gives one empty line, and
        // a trailing space adds an empty word.
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // Consecutive spaces give empty words, which keep the extra spaces in the joined line.
            String joined = line.length() == 0 ? word : line + " " + word;
            // The line.length() check puts a first word wider than width on a line alone instead
            // of leaving an empty line.
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        // The last line is always added, so the result has at least one line.
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
