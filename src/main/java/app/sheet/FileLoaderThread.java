/*
 * Loads the file in MainOffice.instance.storage.previousDir into the sheet view on a worker
 * thread. Names ending in ".xlsx" are read through XlsxWorkbook, and any other file through
 * WorkbookEditor's own loader. Sheet 0 goes into the grid first and LoadCleanupRunnable is posted.
 * The thread then reads the remaining sheets, defined names and charts into sheet.sheets, pushes
 * cell texts into the grid and posts InitialCellRunnable. Any failure posts LoadFailureRunnable
 * instead, which swaps in a blank sheet. The thread reads and writes ExcelEditorView fields such
 * as busy, workbook, currentSheet, sheets and isSaving directly.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.Hashtable;

import util.FileUtils;
import sibling.Office.pro.MainOffice;

class FileLoaderThread extends Thread
{
    final ExcelEditorView sheet;

    FileLoaderThread(ExcelEditorView sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void run()
    {
        try
        {
            // A protected file is not loaded here: scheduleRedraw is called and the message dialog
            // is dismissed. If the check itself throws, loading goes ahead anyway.
            if (FileUtils.isPasswordProtected(MainOffice.instance.storage.previousDir))
            {
                sheet.scheduleRedraw();
                sheet.messageDialog.dismiss();
                sheet.messageDialog = null;
                return;
            }
        } catch (Throwable ignored)
        {
        }
        try
        {
            // The previous workbook is released before a new one is built. Errors from
            // collectGarbage are ignored so that they cannot stop the load.
            if (sheet.workbook != null)
            {
                try
                {
                    sheet.workbook.collectGarbage();
                } catch (Throwable ignored)
                {
                }
                sheet.workbook = null;
                System.gc();
            }
            // pendingFileName gets the bare file name. busy becomes true only for names longer
            // than five characters that end in ".xlsx" in any case. For example, "Book.XLSX" (9
            // chars) gives true, while ".xlsx" alone (5 chars) and "Book.xls" give false.
            sheet.pendingFileName = (sheet.currentFile = MainOffice.instance.storage.previousDir).getName();

            // check the file extension
            if (sheet.pendingFileName.length() > 5 && sheet.pendingFileName.substring(sheet.pendingFileName.length() - 5).toLowerCase().equals(".xlsx"))
            {
                sheet.busy = true;
            } else
            {
                sheet.busy = false;
            }
            sheet.documentProperties = null;
            sheet.gridView.autoScroll = true;
            sheet.formulaInput.untouched = true;
            // xlsx stays null on the non-xlsx path, and every later use of it is guarded by busy.
            XlsxWorkbook xlsx = null;
            if (sheet.busy)
            {
                sheet.workbook = new WorkbookEditor();
                xlsx = new XlsxWorkbook(sheet.currentFile, sheet.gridView);
                System.gc();

                // Each sheet is read into a fresh SheetGrid built from int arrays of 53 and 256, a
                // 255 by 52 style table and the counts 255 and 52. The same shape is repeated in
                // every read below.
                sheet.currentSheet = xlsx.readSheet((short) 0, new SheetGrid(new int[53], new int[256], new ShapeStyle[255][52],
                        new ArrayList<>(),
                        new ArrayList<>(),
                        new Hashtable<>(),
                        new ArrayList<>(), (short) 255, (short) 52));

                sheet.workbook.createSheet(sheet.currentSheet.title);
                sheet.sheetCount = (short) xlsx.getSheetCount();
                // Pictures of xlsx sheets are scaled to the sheet's column and row offsets after
                // reading.
                for (BitmapRegion region : sheet.currentSheet.pictures)
                {
                    region.scaleTo(sheet.currentSheet.colOffsets, sheet.currentSheet.rowOffsets);
                }
                // names of the first sheet now, those of the other sheets once all sheets are loaded
                ArrayList<CellReference> definedNames = xlsx.readDefinedNames();
                if (definedNames != null)
                {
                    for (CellReference definedName : definedNames)
                    {
                        if (definedName.sheetIndex == 0)
                            sheet.workbook.defineName(definedName.name, definedName.sheetName, definedName.sheetIndex, definedName.formula);
                    }
                }
                sheet.gridView.reloadSheet(sheet.currentSheet.sheetIndex, sheet.currentSheet.title, sheet.currentSheet.colOffsets, sheet.currentSheet.rowOffsets, sheet.currentSheet.cells, sheet.currentSheet.pictures, sheet.currentSheet.ranges, sheet.currentSheet.styleCache, sheet.currentSheet.ready, sheet.currentSheet.showGridLines, sheet.currentSheet.margin, sheet.workbook, sheet.currentSheet.notes, sheet.currentSheet.rowCount, sheet.currentSheet.columnCount, sheet.currentSheet.shapes);
                sheet.documentProperties = xlsx.readDocumentProperties();
            } else
            {
                // Here WorkbookEditor reads the file itself, and the grid is filled with loadSheet
                // rather than reloadSheet.
                sheet.workbook = new WorkbookEditor(sheet.currentFile = MainOffice.instance.storage.previousDir, sheet.gridView);
                System.gc();
                sheet.currentSheet = sheet.workbook.loadSheet((short) 0, new SheetGrid(new int[53], new int[256], new ShapeStyle[255][52],
                        new ArrayList<>(),
                        new ArrayList<>(),
                        new Hashtable<>(),
                        new ArrayList<>(), (short) 255, (short) 52));
                sheet.sheetCount = (short) sheet.workbook.getSheetCount();
                sheet.gridView.loadSheet(sheet.currentSheet.sheetIndex, sheet.currentSheet.title, sheet.currentSheet.colOffsets, sheet.currentSheet.rowOffsets, sheet.currentSheet.cells, sheet.currentSheet.pictures, sheet.currentSheet.ranges, sheet.currentSheet.styleCache, sheet.currentSheet.ready, sheet.currentSheet.showGridLines, sheet.currentSheet.margin, sheet.workbook, sheet.currentSheet.notes, sheet.currentSheet.rowCount, sheet.currentSheet.columnCount, sheet.currentSheet.shapes);
            }
            // When the active flag is set, the file is deleted right after it has been read and
            // both previousDir and currentFile are cleared, so the next block is skipped too.
            if (MainOffice.instance.active)
            {
                MainOffice.instance.active = false;
                MainOffice.instance.storage.previousDir.delete();
                MainOffice.instance.storage.previousDir = sheet.currentFile = null;
            }
            // After a password load, sheetSource holds the password and previousDir is the
            // decrypted copy written by PasswordEntryListener. That copy is deleted, and
            // previousDir and currentFile go back to the encrypted original kept in tempFile.
            if (sheet.sheetSource != null && MainOffice.instance.storage.previousDir != null)
            {
                MainOffice.instance.storage.previousDir.delete();
                MainOffice.instance.storage.previousDir = sheet.currentFile = sheet.tempFile;
                sheet.tempFile = null;
            }
            // Posted as soon as sheet 0 is in the grid, while this thread goes on loading the
            // rest.
            sheet.post(new LoadCleanupRunnable(this));
            // Sheets of the previous file are released and the map is rebuilt. The loop assumes
            // keys 0 to size-1, which is how this method fills the map.
            for (int i = 0; i < sheet.sheets.size(); i++)
            {
                sheet.sheets.get(i).release();
            }
            sheet.sheets.clear();
            sheet.sheets.put(0, sheet.currentSheet);

            // Starts at 1 because sheet 0 is already loaded, so with a sheetCount of 1 or less the
            // body never runs. Each xlsx sheet is also passed to gridView.exportToWorkbook, and
            // its pictures are scaled like sheet 0.
            for (int i = 1; i < sheet.sheetCount; i++)
            {
                if (sheet.busy)
                {
                    SheetGrid xlsxSheet = xlsx.readSheet((short) i, new SheetGrid(new int[53], new int[256], new ShapeStyle[255][52],
                            new ArrayList<>(),
                            new ArrayList<>(),
                            new Hashtable<>(),
                            new ArrayList<>(), (short) 255, (short) 52));
                    sheet.sheets.put(i, xlsxSheet);
                    sheet.gridView.exportToWorkbook(xlsxSheet);
                    for (BitmapRegion xlsxImage : xlsxSheet.pictures)
                    {
                        xlsxImage.scaleTo(xlsxSheet.colOffsets, xlsxSheet.rowOffsets);
                    }
                } else
                {
                    sheet.sheets.put(i, sheet.workbook.loadSheet((short) i, new SheetGrid(new int[53], new int[256], new ShapeStyle[255][52],
                            new ArrayList<>(),
                            new ArrayList<>(),
                            new Hashtable<>(),
                            new ArrayList<>(), (short) 255, (short) 52)));
                }
            }
            // Failures here are ignored, so the load still completes without the names of the
            // other sheets.
            if (sheet.busy)
            {
                try
                {
                    ArrayList<CellReference> definedNames = xlsx.readDefinedNames();
                    if (definedNames != null)
                    {
                        for (CellReference definedName : definedNames)
                        {
                            if (definedName.sheetIndex != 0)
                                sheet.workbook.defineName(definedName.name, definedName.sheetName, definedName.sheetIndex, definedName.formula);
                        }
                    }
                } catch (Throwable ignored)
                {
                }
            }
            try
            {
                if (sheet.busy)
                {
                    // Charts are attached across the whole sheet map. If the sheet the grid shows
                    // has shapes, they also become gridView.validations. Errors are printed and
                    // the load continues.
                    xlsx.attachCharts(sheet.sheets);
                    if (sheet.sheets.get((int) sheet.gridView.sheetIndex).shapes != null)
                    {
                        sheet.gridView.validations = sheet.sheets.get((int) sheet.gridView.sheetIndex).shapes;
                    }
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
            }

            if (sheet.busy)
            {
                try
                {
                    // xlsx is not read after this point, so it is released here.
                    xlsx.release();
                    System.gc();
                } catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }

            // Every non-null cell that has a label is written back through setCellText with its
            // strokeColor, over maxRows by maxCols, before recalculate runs.
            for (short row = 0; row < sheet.gridView.maxRows; row++)
                for (short col = 0; col < sheet.gridView.maxCols; col++)
                {
                    if (sheet.gridView.cells[row][col] != null)
                    {
                        if (sheet.gridView.cells[row][col].label != null)
                        {
                            sheet.gridView.setCellText(sheet.gridView.cells[row][col].label, sheet.gridView.cells[row][col].strokeColor, row, col);
                        }
                    }
                }
            sheet.gridView.recalculate();
            System.gc();
            sheet.post(new InitialCellRunnable(this));
            // isSaving is cleared only on success; the failure path leaves it unchanged.
            sheet.isSaving = false;
        } catch (Throwable t)
        {
            // On any failure currentFile is cleared, and LoadFailureRunnable replaces the sheet
            // with a blank one.
            t.printStackTrace();
            sheet.currentFile = null;
            sheet.post(new LoadFailureRunnable(this));
        }
    }
}
