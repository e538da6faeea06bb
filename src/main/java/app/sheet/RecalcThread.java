/*
 * Switches the editor to another sheet on a background thread. It first turns the grid's zoomed
 * column and row edges back into unzoomed sizes, then stores the grid's whole state into the
 * SheetGrid of the sheet being left. Next it loads the SheetGrid at view.pendingSheetIndex into
 * gridView, so pendingSheetIndex must be set before the thread starts. Whether this succeeds or
 * throws, it posts a RecalcFinishedTask, which redraws and releases view.isSaving on the UI
 * thread.
 */
package app.sheet;

class RecalcThread extends Thread
{
    final ExcelEditorView view;

    RecalcThread(ExcelEditorView editor)
    {
        super();

        view = editor;
    }

    @Override
    public void run()
    {
        try
        {
            // undo the zoom factor before the sizes are stored back into the sheet
            if (view.gridView.zoomScale != 1.0f)
            {
                // Each edge is multiplied by 1/zoomScale and truncated by the int cast: at zoom
                // 2.0 an edge of 101 becomes 50. Index 0 is never changed. This loop covers
                // indices 1 through maxCols for both arrays.
                for (short i = 1; i < view.gridView.maxCols + 1; i++)
                {
                    view.gridView.colEdges[i] = (int) (view.gridView.colEdges[i] * (1.0f / view.gridView.zoomScale));
                    view.gridView.rowEdges[i] = (int) (view.gridView.rowEdges[i] * (1.0f / view.gridView.zoomScale));
                }

                // The columns stop at maxCols, so row edges from maxCols + 1 through maxRows are
                // scaled here alone.
                for (short i = (short) (view.gridView.maxCols + 1); i < view.gridView.maxRows + 1; i++)
                {
                    view.gridView.rowEdges[i] = (int) (view.gridView.rowEdges[i] * (1.0f / view.gridView.zoomScale));
                }
            }

            // update current sheet
            ((SheetGrid) view.sheets.get((int) view.gridView.sheetIndex)).configure(view.gridView.colEdges,
                                                                                view.gridView.rowEdges,
                                                                                view.gridView.cells,
                                                                                view.gridView.imageList,
                                                                                view.gridView.mergedRanges,
                                                                                view.gridView.styleTable,
                                                                                view.gridView.frozenColumns,
                                                                                view.gridView.frozenRows,
                                                                                view.gridView.frozenBoth,
                                                                                view.gridView.showHeaders,
                                                                                view.gridView.showGridLines,
                                                                                view.gridView.paneInfo,
                                                                                view.gridView.formulaCells,
                                                                                view.gridView.maxRows,
                                                                                view.gridView.maxCols);

            // The target SheetGrid becomes view.currentSheet before its fields, from index and
            // title to shapes, are handed to gridView.loadSheet.
            view.currentSheet = (SheetGrid) view.sheets.get(view.pendingSheetIndex);

            view.gridView.loadSheet(view.currentSheet.sheetIndex,
                                    view.currentSheet.title,
                                    view.currentSheet.colOffsets,
                                    view.currentSheet.rowOffsets,
                                    view.currentSheet.cells,
                                    view.currentSheet.pictures,
                                    view.currentSheet.ranges,
                                    view.currentSheet.styleCache,
                                    view.currentSheet.ready,
                                    view.currentSheet.showGridLines,
                                    view.currentSheet.margin,
                                    view.workbook,
                                    view.currentSheet.notes,
                                    view.currentSheet.rowCount,
                                    view.currentSheet.columnCount,
                                    view.currentSheet.shapes);
        }
        catch (Throwable ex)
        {
            // An exception skips every later step and is only printed. The finish task below still
            // runs, so isSaving is always released.
            ex.printStackTrace();
        }

        // view.post queues the finish task on the UI thread, because this thread must not redraw
        // views itself.
        view.post(new RecalcFinishedTask(this));
        System.gc();
    }
}
