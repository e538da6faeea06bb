/*
 * Renders every sheet of the workbook into a PDF on a worker thread started by
 * ExportTouchListener.startExport. Each sheet's used range is cut into page-sized tiles from the
 * row and column offset arrays. Each tile is drawn into a bitmap and added to the PDF as a PNG
 * image. The editor's document properties become the metadata before the writer closes. On success
 * the worker dismisses the progress message itself; on any failure the stack trace is printed and
 * ExportErrorNotifier is posted to the view instead.
 */
package app.sheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;

import pdf.ImagePdfWriter;
import sibling.Office.pro.MainOffice;

class ExportThread extends Thread {

    /**
     * Leads back to the editor view whose sheets, message dialog and post method the export uses.
     */
    final ExportTouchListener exporter;
    private final String fileName;

    ExportThread(ExportTouchListener exporter, String fileName) {
        this.exporter = exporter;
        this.fileName = fileName;
    }

      @Override
      public void run() {

        try {
            // ".pdf" is appended unless it occurs after the first character, so "report" becomes
            // "report.pdf" while "report.pdf" is kept; the file goes in the storage's current
            // directory.
            ImagePdfWriter writer = new ImagePdfWriter(new File(MainOffice.instance.storage.currentDir, (fileName.indexOf(".pdf") > 0 ? fileName : fileName + ".pdf")), "A4", -1.0F, -1.0F, -1.0F, -1.0F, -1.0F, -1.0F);
            Rect rect = writer.getPageRect();

            for (int t = 0; t < exporter.sheet.sheets.size(); t++) {
                writer.addEmptyParagraph();
                SheetGrid sheet1 = (SheetGrid) exporter.sheet.sheets.get(t);
                int maxCol = 0;
                int maxRow = 0;
                int sRow = 0, eRow = 0;
                // Absolute values keep the tile size positive whatever the sign of the page
                // rectangle's width and height.
                int w = Math.abs(rect.width()), h = Math.abs(rect.height());

                // Finds one past the highest row and column holding a non-null cell, the
                // exclusive ends drawRegion takes. Tiles cover rows and columns from 0 up to these.
                for (int r = 0; r < sheet1.cells.length; r++) {
                    for (int c = 0; c < sheet1.cells[r].length; c++) {
                        if (sheet1.cells[r][c] != null) {
                            if (maxCol <= c) {
                                maxCol = c + 1;
                            }
                            if (maxRow <= r) {
                                maxRow = r + 1;
                            }
                        }
                    }
                }

                // split the used range into page-sized tiles, one image per tile
                while (eRow < maxRow) {
                    // The row band grows from sRow while the height from rowOffsets[sRow] to
                    // rowOffsets[find] stays under h; e.g. offsets 0, 20, 40, 60 with h 50 stop at
                    // find 3, giving eRow 2, so rows 0 and 1 fill the page. Offsets are read up to
                    // index maxRow.
                    int find = sRow + 1;
                    while (find <= maxRow && sheet1.rowOffsets[find] - sheet1.rowOffsets[sRow] < h) {
                        eRow = find;
                        find++;
                    }
                    // Running past maxRow takes all remaining rows. A single row taller than the
                    // page leaves eRow equal to sRow, so it is pushed forward by one to keep the
                    // loop moving.
                    if (find > maxRow) {
                        eRow = maxRow;
                    } else if (eRow == sRow) {
                        eRow++;
                    }

                    // In the column pass the roles swap: eCol holds the tile's first column and
                    // sCol one past its last, and the band grows from eCol against w the same way
                    // rows do against h.
                    int sCol = 0, eCol = 0;
                    while (sCol < maxCol) {
                        int find2 = eCol + 1;
                        while (find2 <= maxCol && sheet1.colOffsets[find2] - sheet1.colOffsets[eCol] < w) {
                            sCol = find2;
                            find2++;
                        }
                        // Same two cases as for rows: the last band ends at maxCol, and a column
                        // wider than the page still advances by one.
                        if (find2 > maxCol) {
                            sCol = maxCol;
                        } else if (sCol == eCol) {
                            sCol++;
                        }

                        ByteArrayOutputStream bm = new ByteArrayOutputStream();
                        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        // drawRegion gets the column range first, then the row range, each as
                        // start and exclusive end. Besides drawing into the bitmap it can return
                        // bytes, which are added as a second image after the tile.
                        byte[] png = sheet1.drawRegion(new Canvas(b), eCol, sCol, sRow, eRow);
                        // The bitmap is compressed before it is recycled, since its pixels are
                        // unusable after recycle.
                        b.compress(Bitmap.CompressFormat.PNG, 100, bm);
                        try {
                            b.recycle();
                        } catch (Throwable t2) {
                        }

                        writer.addImage(bm.toByteArray());

                        if (png != null) {
                            writer.addImage(png);
                        }
                        // The next column band starts where this one ended; the row band does
                        // likewise once its columns are done.
                        eCol = sCol;
                    }
                    sRow = eRow;
                }
            }

            // Metadata is read from the editor's static instance rather than through
            // exporter.sheet.
            writer.setMetadata(ExcelEditorView.instance.documentProperties);
            writer.close();
        } catch (Throwable t) {
            // Any Throwable, errors included, ends the export here; the notifier then shows the
            // toast and clears the message dialog on the view's thread.
            t.printStackTrace();
            exporter.sheet.post(new ExportErrorNotifier(this));
            return;
        }
        // On success the progress message is dismissed from this worker thread, and any failure to
        // dismiss is ignored.
        if (ExportThread.this.exporter.sheet.messageDialog != null) {
            try {
                ExportThread.this.exporter.sheet.messageDialog.dismiss();
            } catch (Throwable th2) {
            }
        }
        ExportThread.this.exporter.sheet.messageDialog = null;
        System.gc();

    }
}
