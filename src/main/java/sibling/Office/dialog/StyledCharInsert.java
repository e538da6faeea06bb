/*
 * Holds one formatted character typed into a table cell, with every formatting value and the
 * following Run passed unchanged to the FormatHistoryNode constructor; row and col are then stored
 * once, as final fields, and read directly.
 */
package sibling.Office.dialog;

/**
 * A FormatHistoryNode typed into a table cell: it also keeps the cell's row and column.
 */
public class StyledCharInsert extends FormatHistoryNode implements Tagged {
    public final short row;
    public final short col;

    public StyledCharInsert(short line, short layer, short start, byte flags, char text, boolean bold, boolean italic,
            boolean underline, boolean strike, boolean subscript, boolean superscript, int textColor, int bgColor,
            short fontSize, String fontName, short row, short col, Run next) {
        super(line, layer, start, flags, text, bold, italic, underline, strike, subscript, superscript, textColor,
                bgColor, fontSize, fontName, next);
        this.row = row;
        this.col = col;
    }
}
