/*
 * Holds a rectangular snapshot of cells from a ShapeStyle grid and writes it back at another
 * position. The constructor either copies each non-null cell or, for a cut, moves the cell
 * references and nulls the source slots. copyTo re-copies each cell for its new coordinates. After
 * clear, copyTo and fitsWithin throw because cells is null.
 */
package app.sheet;

import java.lang.reflect.Array;

public class CellBlock {
    private ShapeStyle[][] cells;

    public CellBlock(ShapeStyle[][] source, short selectionLeft, short selectionTop, short selectionRight, short selectionBottom, boolean isCut) {
        // Right and bottom bounds are exclusive, so left 2, right 5, top 1, bottom 3 give 2 rows
        // of 3 columns. A bound below its partner gives a negative size, and the array creation
        // throws.
        this.cells = (ShapeStyle[][]) Array.newInstance(ShapeStyle.class, new int[]{selectionBottom - selectionTop, selectionRight - selectionLeft});
        short destRow;
        short col;
        short row;
        short destCol;
        if (!isCut) {
            destRow = (short) 0;
            row = selectionTop;
            while (row < selectionBottom) {
                col = selectionLeft;
                destCol = (short) 0;
                while (col < selectionRight) {
                    if (source[row][col] != null) {
                        this.cells[destRow][destCol] = source[row][col].copy((short) 0, (short) 0);
                    }
                    col = (short) (col + 1);
                    destCol = (short) (destCol + 1);
                }
                row = (short) (row + 1);
                destRow = (short) (destRow + 1);
            }
            return;
        }
        destRow = (short) 0;
        row = selectionTop;
        while (row < selectionBottom) {
            col = selectionLeft;
            destCol = (short) 0;
            while (col < selectionRight) {
                this.cells[destRow][destCol] = source[row][col];
                source[row][col] = null;
                col = (short) (col + 1);
                destCol = (short) (destCol + 1);
            }
            row = (short) (row + 1);
            destRow = (short) (destRow + 1);
        }
    }

    public void clear() {
        this.cells = null;
    }

    /**
     * Block row r lands on startRow + r and block column c on startCol + c, and null block cells
     * overwrite the target with null. The target must reach that far in both directions, and
     * ShapeStyle.copy receives the new column and row.
     */
    public void copyTo(ShapeStyle[][] target, short startCol, short startRow, short endCol, short endRow) {
        for (short r = (short) 0; r < this.cells.length; r++) {
            short c = (short) 0;
            for (short i = startCol; c < this.cells[r].length; i = (short) (i + 1)) {
                if (this.cells[r][c] != null) {
                    target[startRow][i] = this.cells[r][c].copy(i, startRow);
                } else {
                    target[startRow][i] = null;
                }
                c = (short) (c + 1);
            }
            startRow = (short) (startRow + 1);
        }
    }

    public boolean fitsWithin(short selectionLeft, short selectionTop, short selectionRight, short selectionBottom) {
        // Returns true only when the selection is strictly smaller than the block in both
        // directions, and a block with no rows throws on cells[0].
        return selectionRight - selectionLeft < this.cells[0].length && selectionBottom - selectionTop < this.cells.length;
    }
}
