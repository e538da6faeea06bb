package app.sheet;

/**
 * The frozen columns startCol..endCol and rows startRow..endRow of a sheet; all zero means no
 * freeze.
 */
public class FreezePane {
    short startCol, startRow, endCol, endRow;

    public FreezePane(short startCol, short startRow, short endCol, short endRow) {
        set(startCol, startRow, endCol, endRow);
    }

    public void set(short startCol, short startRow, short endCol, short endRow) {
        this.startCol = startCol;
        this.startRow = startRow;
        this.endCol = endCol;
        this.endRow = endRow;
    }
}
