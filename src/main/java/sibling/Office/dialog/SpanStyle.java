/*
 * An unchangeable record kept in a Run chain so that text removed from a cell can be put back with
 * its spans; row and col locate the cell, and start and length mark the range.
 */
package sibling.Office.dialog;

/**
 * A Tagged Run for text removed from a table cell: the removed text with its spans, from start to
 * length, and the cell's row and column.
 */
public class SpanStyle extends Run implements Tagged {
    public final CharSequence text;
    public final short length;
    public final short row;
    public final short col;

    public SpanStyle(short line, short layer, short start, short length, CharSequence text, short row, short col, Run next) {
        this.line = line;
        this.layer = layer;
        this.start = start;
        // length is a short, so it holds ranges of at most 32767 characters.
        this.length = length;
        this.text = text;
        this.row = row;
        this.col = col;
        this.next = next;
    }
}
