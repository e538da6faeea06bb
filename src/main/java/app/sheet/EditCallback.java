package app.sheet;

/**
 * Told by SheetView when the selection moves: simulateTap before it leaves a cell, applyCell with
 * the newly selected cell (null for a whole column or row) and its address.
 */
public abstract class EditCallback {
    public abstract void applyCell(ShapeStyle cell, String label);

    public abstract void simulateTap();
}
