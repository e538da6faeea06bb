package app.sheet;

/**
 * A cell comment, kept in a sheet's comment table under key; column and row give its cell.
 */
public class CellComment {
    short key;
    short column;
    short row;
    CharSequence text;

    public CellComment(short key, short column, short row) {
        this.key = key;
        this.column = column;
        this.row = row;
    }
}
