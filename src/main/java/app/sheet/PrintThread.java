/*
 * Builds a temporary PDF of the whole workbook on a worker thread, then opens it in the PrintDAO
 * activity. The tiling matches the PDF export: each sheet's used range is cut into page-sized
 * bands from the row and column offsets, and each band is drawn into a bitmap and added as a PNG
 * image. No metadata is set here. On failure the stack trace is printed and PrintErrorNotifier is
 * posted. On success the progress message is dismissed before the viewer starts.
 */
package app.sheet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;

import pdf.ImagePdfWriter;
import sibling.Office.pro.PrintDAO;

class PrintThread extends Thread {
    final PrintTouchListener printer;

    PrintThread(PrintTouchListener printer) {
        this.printer = printer;
    }

      @Override
      public void run() {
        // Removes the previous print file first; a null field or a failed delete is absorbed by
        // the catch.
        try {
            printer.sheet.tempFile.delete();
        } catch (Throwable th) {
        }
        try {
            // Every print reuses the name temp.pdf in the app's private files directory.
            printer.sheet.tempFile = new File(printer.sheet.context.getFilesDir(), "temp.pdf");
            ImagePdfWriter writer = new ImagePdfWriter(printer.sheet.tempFile, "A4", -1.0F, -1.0F, -1.0F, -1.0F, -1.0F, -1.0F);
            Rect rect = writer.getPageRect();

            for (int t = 0; t < printer.sheet.sheets.size(); t++) {
                writer.addEmptyParagraph();
                SheetGrid sheet1 = (SheetGrid) printer.sheet.sheets.get(t);
                int maxCol = 0;
                int maxRow = 0;
                int sRow = 0, eRow = 0;
                int w = Math.abs(rect.width()), h = Math.abs(rect.height());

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
                    // The row band grows while its height stays under h; e.g. rowOffsets 0, 30,
                    // 60, 90 with h 70 stop at find 3, giving eRow 2, so rows 0 and 1 fill the
                    // page.
                    int find = sRow + 1;
                    while (find <= maxRow && sheet1.rowOffsets[find] - sheet1.rowOffsets[sRow] < h) {
                        eRow = find;
                        find++;
                    }
                    // Past maxRow the band ends at maxRow. A row taller than the page still
                    // advances eRow by one, so the loop ends.
                    if (find > maxRow) {
                        eRow = maxRow;
                    } else if (eRow == sRow) {
                        eRow++;
                    }

                    // Here eCol is the band's first column and sCol one past its last, and the
                    // columns are measured against w.
                    int sCol = 0, eCol = 0;
                    while (sCol < maxCol) {
                        int find2 = eCol + 1;
                        while (find2 <= maxCol && sheet1.colOffsets[find2] - sheet1.colOffsets[eCol] < w) {
                            sCol = find2;
                            find2++;
                        }
                        if (find2 > maxCol) {
                            sCol = maxCol;
                        } else if (sCol == eCol) {
                            sCol++;
                        }

                        ByteArrayOutputStream bm = new ByteArrayOutputStream();
                        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        // drawRegion takes columns, then rows, each as start and exclusive end;
                        // any bytes it returns are added as an extra image after the tile.
                        byte[] png = sheet1.drawRegion(new Canvas(b), eCol, sCol, sRow, eRow);
                        b.compress(Bitmap.CompressFormat.PNG, 100, bm);
                        try {
                            b.recycle();
                        } catch (Throwable t2) {
                        }

                        writer.addImage(bm.toByteArray());

                        if (png != null) {
                            writer.addImage(png);
                        }
                        // The next column band starts at this band's end.
                        eCol = sCol;
                    }
                    sRow = eRow;
                }
            }

            writer.close();
        } catch (Throwable t) {
            t.printStackTrace();
            printer.sheet.post(new PrintErrorNotifier(this));
            return;
        }
        // The message dialog is dismissed from this worker thread, and any failure to dismiss is
        // ignored.
        if (printer.sheet.messageDialog != null) {
            try {
                printer.sheet.messageDialog.dismiss();
            } catch (Throwable th) {
            }
        }
        printer.sheet.messageDialog = null;
        System.gc();
        Intent myIntent = new Intent(printer.sheet.context, PrintDAO.class);
        myIntent.setDataAndType(Uri.fromFile(printer.sheet.tempFile), "application/pdf");
        String str = "title";
        // The title extra is documentProperties[2], trimmed, when present and not blank; otherwise
        // the current file's name; otherwise "Untitled".
        myIntent.putExtra(str, printer.sheet.documentProperties == null || printer.sheet.documentProperties[2] == null || printer.sheet.documentProperties[2].trim().length() == 0 ? printer.sheet.currentFile == null ? "Untitled" : printer.sheet.currentFile.getName() : printer.sheet.documentProperties[2].trim());
        // The viewer is launched with the editor's context from this worker thread.
        printer.sheet.context.startActivity(myIntent);

    }
}
