/*
 * Declares its own start beside Run's and sets both to the same offset. toggled is the only field
 * that can change after construction.
 */
package sibling.Office.dialog;

/**
 * A line break typed in a table cell: the offset it was made at, the cell's row and column,
 * and whether the break is in place (toggled flips on each replay).
 */
public class PositionedNode extends Run implements Tagged {
    public short start;
    public boolean toggled;
    public final short row;
    public final short col;

    public PositionedNode(short line, short layer, short start, boolean toggled, short row, short col, Run next) {
        this.line = line;
        this.layer = layer;
        // Set through super because this class's start field hides Run's, and code reading the
        // node as a Run sees only that one.
        super.start = start;
        this.start = start;
        this.toggled = toggled;
        this.row = row;
        this.col = col;
        this.next = next;
    }
}
