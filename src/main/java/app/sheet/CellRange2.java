package app.sheet;

/**
 * A cell range such as a merged region. Ends are exclusive: endCol and endRow are one past the
 * last column and row.
 */
public class CellRange2 {
    public short startCol, startRow, endCol, endRow;
    boolean fullColumn, fullRow;

    public CellRange2(short startCol, short startRow, short endCol, short endRow, boolean fullColumn, boolean fullRow) {
        this.startCol = startCol;
        this.startRow = startRow;
        this.endCol = endCol;
        this.endRow = endRow;
        this.fullColumn = fullColumn;
        this.fullRow = fullRow;
    }
}
