/*
 * Runs a full cloud round trip for the spreadsheet. A workbook written with Apache POI into the
 * cloud folder is opened through the cloud button's menu, edited, saved back over itself, and then
 * saved as a new .xlsx beside it. useCloud sets up the folder before each test. The list of
 * dialogs captured right after sign-in is the baseline that the shown dialogs must match again
 * after each cloud step.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sibling.Office.dialog.DropboxBrowser;

/** The spreadsheet's cloud button: a workbook opened from the cloud and saved back to it. */
public class SheetCloudTest extends SheetTestBase {
    @Before
    public void cloudFolder() throws Exception {
        useCloud();
    }

    /** The dialogs up on the screen. */
    private static String showing() {
        // Keeps only dialogs still showing and joins their simple class names into one list
        // string, so two moments can be compared with a single equals.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).map(d -> d.getClass().getSimpleName())
                .collect(Collectors.toList()).toString();
    }

    @Test
    public void xlsFromTheCloudOpensAndSavesBack() throws Exception {
        // A one-cell sheet named S, written into the cloud folder, is the file to be opened.
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet("S").createRow(0).createCell(0).setCellValue("from the cloud");
        File book = new File(cloud, "book.xls");
        FileOutputStream out = new FileOutputStream(book);
        wb.write(out);
        out.close();
        ExcelEditorView e = openExcel();
        press(e.dropboxButton); // the first press signs in; the app completes it on coming back
        office.onResume();
        String before = showing();
        // A changed workbook asks to be saved first; "no" opens the cloud folder.
        type("1");
        key(KeyEvent.KEYCODE_ENTER);
        // Menu entry 0 opens a file; icon 1 answers no to the save question that the edit raised.
        cloudMenu(e.dropboxButton, 0);
        pressIcon(1);
        // The listing of the cloud folder appears in the editor's zoomDialog field.
        waitFor("the cloud folder", () -> e.zoomDialog != null && e.zoomDialog.isShowing());
        pickCloudFile(e.zoomDialog, "book.xls");
        waitFor("the cloud workbook", () -> "from the cloud".equals(shown(0, 0)));
        waitThreads(FileLoaderThread.class);
        assertEquals("no cloud dialog left up", before, showing());
        // Save writes the change (typed after A1's text) back over the cloud file.
        type("7");
        key(KeyEvent.KEYCODE_ENTER);
        cloudMenu(e.dropboxButton, 2);
        // The upload counts as done once saveFile is cleared, isSaving is false and the file is
        // not empty; the thread waits then make sure no writer is still busy.
        waitFor("the upload", () -> e.saveFile == null && !e.isSaving && book.length() > 0);
        waitThreads(SaveFileThread.class);
        // The history writer is matched by the simple name of its class, since no class literal is
        // used for it.
        waitFor("the recent cloud files written", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("HistoryWriterThread")));
        // A single file in the folder proves Save overwrote book.xls instead of adding a copy.
        assertEquals(1, cloud.list().length);
        assertEquals("from the cloud7", new HSSFWorkbook(new FileInputStream(book)).getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        // Save As puts a new .xlsx beside it.
        cloudMenu(e.dropboxButton, 1);
        waitFor("the cloud save dialog", () -> e.toolbarDialog != null && e.toolbarDialog.isShowing());
        typeIn(e.toolbarDialog, "copy");
        press(part(e.toolbarDialog, "approveButton"));
        File copy = new File(cloud, "copy.xlsx");
        waitFor("the new upload", () -> copy.length() > 0 && e.saveFile == null);
        waitThreads(SaveFileThread.class);
        assertEquals("no cloud dialog left up", before, showing());
    }
}
