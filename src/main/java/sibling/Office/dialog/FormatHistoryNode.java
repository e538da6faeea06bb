/*
 * An unchangeable record of one typed character and every formatting attribute it had when typed,
 * linked into a Run chain through next. All of its own fields are final, so a node never changes
 * once it is in the chain.
 */
package sibling.Office.dialog;

/**
 * A Run for one typed character with the formatting in effect when it was typed. flags 0 means the
 * character is to be put back, any other value that it is to be deleted at start.
 */
public class FormatHistoryNode extends Run {
    public final char text;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final boolean strike;
    public final boolean subscript;
    public final boolean superscript;
    public final int textColor;
    public final int bgColor;
    public final short fontSize;
    public final String fontName;

    public FormatHistoryNode(short line, short layer, short start, byte flags, char text, boolean bold, boolean italic,
            boolean underline, boolean strike, boolean subscript, boolean superscript, int textColor, int bgColor,
            short fontSize, String fontName, Run next) {
        // line, layer, start, flags and next belong to Run, and the remaining fields belong to
        // this class.
        this.line = line;
        this.layer = layer;
        this.start = start;
        this.flags = flags;
        // Puts this node in front of the given Run in the chain.
        this.next = next;
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strike = strike;
        this.subscript = subscript;
        this.superscript = superscript;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.fontSize = fontSize;
        this.fontName = fontName;
    }
}
