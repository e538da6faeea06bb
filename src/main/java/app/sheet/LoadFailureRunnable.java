/*
 * Posted when a load fails. It tells the user, then replaces whatever was loaded with one blank
 * sheet named "New Sheet" in a fresh workbook, so the editor stays usable.
 */
package app.sheet;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

class LoadFailureRunnable implements Runnable
{
    final FileLoaderThread loader;

    LoadFailureRunnable(FileLoaderThread loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        try
        {
            // Dismiss errors are ignored, including when no dialog is showing.
            loader.sheet.messageDialog.dismiss();
        } catch (Throwable ignored)
        {
        }
        loader.sheet.messageDialog = null;
        Toast.makeText(loader.sheet.context, "Couldn't open the requested file please contact support or try again", Toast.LENGTH_LONG).show();
        // Built from the same array sizes that the loader uses, with title and index given
        // directly, then filled with default sizes.
        loader.sheet.currentSheet = new SheetGrid("New Sheet", (short) 0, new int[53], new int[256], new ShapeStyle[255][52], new ArrayList<>(), new ArrayList<>(), new Hashtable<>(), new ArrayList<>(), (short) 255, (short) 52);
        loader.sheet.currentSheet.initDefaultSizes();

        if (loader.sheet.workbook != null)
        {
            try
            {
                // The old workbook is released and errors ignored, as in the loader.
                loader.sheet.workbook.collectGarbage();
            } catch (Throwable ignored)
            {
            }
            loader.sheet.workbook = null;
            System.gc();
        }

        try
        {
            loader.sheet.workbook = new WorkbookEditor();
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
        // The workbook sheet gets the same title as the blank grid.
        loader.sheet.workbook.createSheet("New Sheet");
        loader.sheet.sheetCount = 1;
        // The map is cleared and then holds only the blank sheet at key 0, which matches
        // sheetCount 1.
        loader.sheet.sheets.clear();

        loader.sheet.gridView.loadSheet(loader.sheet.currentSheet.sheetIndex, loader.sheet.currentSheet.title, loader.sheet.currentSheet.colOffsets, loader.sheet.currentSheet.rowOffsets, loader.sheet.currentSheet.cells, loader.sheet.currentSheet.pictures, loader.sheet.currentSheet.ranges, loader.sheet.currentSheet.styleCache, loader.sheet.currentSheet.ready, loader.sheet.currentSheet.showGridLines, loader.sheet.currentSheet.margin, loader.sheet.workbook, loader.sheet.currentSheet.notes, loader.sheet.currentSheet.rowCount, loader.sheet.currentSheet.columnCount, loader.sheet.currentSheet.shapes);
        loader.sheet.sheets.put(0, loader.sheet.currentSheet);
        loader.sheet.updatePageLabel();
        System.gc();
        System.gc();
    }
}
