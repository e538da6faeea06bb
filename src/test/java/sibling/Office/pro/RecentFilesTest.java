/*
 * Builds small .xls workbooks with POI and opens them through VIEW intents so the app records
 * them, then drives the spreadsheet's recent-files list at side-list position 4. The newest file
 * is on top, clicking an entry reopens it, the long-press callback removes one entry or clears
 * them all, and a missing file shows a toast. A second test pauses the activity with a new sheet
 * open and checks that a temp file is written and then used up on the next start.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import sibling.Office.dialog.TextListAdapter;

public class RecentFilesTest extends OfficeTestBase {

    private File book(String name) throws Exception {
        // One sheet named "S" is enough for the loader to accept the file.
        File f = new File(sdcard, name);
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet("S");
        try (FileOutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }
        return f;
    }

    // a sheet's load ends before the test opens another or goes home (the loader's last post reads the sheet's views)
    private void waitForLoad(File f) {
        // Threads are matched by class simple name; the wait ends once the editor's current file
        // is f and no loader thread is alive.
        waitFor("the load to end", () -> f.equals(office.sheetEditor.currentFile) && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("FileLoaderThread")));
        // Then gives the posted UI work 300 ms of fake time.
        idle(300);
    }

    @Test
    public void openedFilesListedOpenableAndRemovable() throws Exception {
        File a = book("a.xls"), b = book("b.xls");
        for (File f : new File[] { a, b }) {
            start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(f)));
            waitFor("the sheet", () -> office.sheetEditor != null);
            waitForLoad(f);
        }
        office.refreshLayout();
        new ListModeHandler(office).onIndex(4); // the spreadsheet's side list
        // Polled because the list fills in the background; exactly two entries shows each open was
        // recorded once.
        waitFor("two entries", () -> office.gridView.getAdapter() != null && office.gridView.getAdapter().getCount() == 2);
        TextListAdapter list = (TextListAdapter) office.gridView.getAdapter();
        assertEquals(b.getPath(), list.itemText(0)); // latest on top

        office.gridView.performItemClick(null, 1, 1);
        waitFor("the sheet from the list", () -> office.sheetEditor != null);
        // Opening from the list sets storage.previousDir to the opened file.
        assertEquals(a, office.storage.previousDir);
        waitForLoad(a);

        office.refreshLayout();
        new ListModeHandler(office).onIndex(4);
        // Index 0 is the top entry, and after reopening that is a, so removing it leaves only b.
        new HistoryExcelCallback(new HistoryLongClickListener(office), 0).onText("  Remove from list"); // a, reopened, was on top
        assertEquals(1, office.gridView.getAdapter().getCount());
        assertEquals(b.getPath(), ((TextListAdapter) office.gridView.getAdapter()).itemText(0));
        b.delete(); // a missing file gives its toast
        office.gridView.performItemClick(null, 0, 0);
        waitFor("the toast", () -> "Couldn't open the requested file please contact support or try again".equals(lastToast()));
        office.refreshLayout();
        new ListModeHandler(office).onIndex(4);
        new HistoryExcelCallback(new HistoryLongClickListener(office), 0).onText("  Clear this list");
        // Clearing leaves the grid with no adapter at all rather than an empty one.
        assertNull(office.gridView.getAdapter());
    }

    @Test
    public void pausedSheetIsSavedAndReopenedAtTheNextStart() throws Exception {
        start();
        office.pageGallery.performItemClick(null, 4, 4);
        idle();
        File temp = new File(office.getFilesDir(), "temp.xlsx");
        // onPause is called directly; with a new sheet open it writes temp.xlsx into the app's
        // files directory.
        office.onPause();
        assertTrue(temp.exists());

        start();
        // The second start reopens the sheet and deletes the temp file, so the test waits for
        // both.
        waitFor("the sheet to reopen", () -> office.sheetEditor != null && !temp.exists());
    }
}
