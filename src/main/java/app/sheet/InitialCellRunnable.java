/*
 * Posted after a load finishes. It moves the selection to row 0, column 0 and passes that cell
 * with its label to the grid listener.
 */
package app.sheet;

class InitialCellRunnable implements Runnable
{
    final FileLoaderThread loader;

    InitialCellRunnable(FileLoaderThread loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        try
        {
            // curCol and curRow are reset inside the argument list, so the label is built from the
            // new positions.
            loader.sheet.gridView.listener.applyCell(loader.sheet.gridView.cells[0][0], loader.sheet.gridView.columnLabel(loader.sheet.gridView.curCol = 0) + loader.sheet.gridView.rowLabel(loader.sheet.gridView.curRow = 0));
            // Errors from the selection or scroll reset are ignored.
            loader.sheet.gridView.resetScroll();
        } catch (Throwable ignored)
        {
        }
    }
}
