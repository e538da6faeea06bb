/*
 * Checks the FileBrowserView that the editors use to pick files. It covers what is listed for the
 * open editor's type, moving between folders, search, and the long-press menu's copy, cut, paste,
 * rename and delete. row gives a name's adapter position, or -1 when the name is absent; position
 * 0 is the up entry, so a listed file is always above 0. Menu entries are chosen by their exact
 * text, leading spaces included, through the same listener chain a long press builds.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class FileBrowserTest extends OfficeTestBase {

    private FileBrowserView browser;

    private int row(String name) {
        for (int i = 0; i < browser.adapter.getCount(); i++) {
            if (name.equals(browser.adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Long-presses the row of name and picks the menu entry. */
    private void menu(String name, String entry) {
        int row = row(name);
        // The row is passed as both position and id, as a list click would pass them.
        new FileMenuListener(new PageItemLongClickListener(browser), row, row).onText(entry);
        idle();
    }

    private File file(String path) throws Exception {
        File f = new File(sdcard, path);
        // mkdirs lets nested paths such as docs/three.csv and dir/b.csv be written.
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write("a,b\n");
        }
        return f;
    }

    @Test
    public void listsTheOpenEditorsTypesAndFolders() throws Exception {
        file("one.csv");
        file("other.csv");
        file("two.xlsx");
        file("docs/three.csv");
        start();
        office.pageGallery.performItemClick(null, 3, 3); // CSV editor
        idle();
        browser = office.storage;
        // The refresh after opening the CSV editor makes the listing follow that editor's type, so
        // .xlsx files are hidden.
        browser.refresh();
        assertTrue(row("one.csv") > 0);
        assertEquals(-1, row("two.xlsx"));
        browser.performItemClick(null, row("docs"), 0);
        assertTrue(row("three.csv") > 0);
        browser.performItemClick(null, 0, 0); // up
        assertEquals(sdcard, browser.currentDir);
        // The search ignores case: "ONE" keeps one.csv and drops other.csv.
        browser.setSearchQuery("ONE");
        assertTrue(row("one.csv") > 0);
        assertEquals(-1, row("other.csv"));

        press(office.colorSettings.backView);
        office.pageGallery.performItemClick(null, 4, 4); // spreadsheet
        idle();
        browser.refresh();
        // Opening the spreadsheet editor switches the browser to mode 4, which lists .xlsx files
        // and hides .csv ones.
        assertEquals(4, browser.fileTypeMode);
        assertTrue(row("two.xlsx") > 0);
        assertEquals(-1, row("one.csv"));
    }

    @Test
    public void longPressCopyCutPasteRenameDelete() throws Exception {
        file("a.csv");
        file("dir/b.csv");
        start();
        browser = office.storage;
        browser.browseCsv();

        // Copying a folder is refused, and pasting before anything has been copied only warns.
        menu("dir", "  Copy");
        assertEquals("You can copy files only", lastToast());
        menu("a.csv", "  Paste");
        assertEquals("Nothing to paste !", lastToast());
        menu("a.csv", "  Copy");
        // Pasting on a folder's row puts the copy inside that folder, and the original stays where
        // it was.
        menu("dir", "  Paste");
        assertEquals("Paste Successful", lastToast());
        assertTrue(new File(sdcard, "dir/a.csv").exists());
        assertTrue(new File(sdcard, "a.csv").exists());

        // cut dir/b.csv and paste it here: moved
        browser.performItemClick(null, row("dir"), 0);
        menu("b.csv", "  Cut");
        browser.performItemClick(null, 0, 0);
        // Pasting on a file's row targets the folder being shown, so the cut b.csv moves out of
        // dir.
        menu("a.csv", "  Paste");
        assertTrue(new File(sdcard, "b.csv").exists());
        assertFalse(new File(sdcard, "dir/b.csv").exists());

        // a name clash in another folder asks before overwriting
        menu("b.csv", "  Copy");
        browser.performItemClick(null, row("dir"), 0);
        // b.csv is created in dir only after the copy, so pasting into dir clashes and leaves the
        // overwrite prompt open in callback.
        file("dir/b.csv");
        browser.performItemClick(null, 0, 0);
        browser.performItemClick(null, row("dir"), 0);
        menu("a.csv", "  Paste");
        assertNotNull(browser.callback);

        menu("a.csv", "  Rename");
        // Building the view for editIndex creates the name editor. The typed name keeps the .csv
        // extension, and clicking another row commits the rename and resets editIndex to -1.
        browser.adapter.getView(browser.adapter.editIndex, null, browser);
        browser.adapter.nameEditor.setText("renamed");
        browser.performItemClick(null, 0, 0);
        assertTrue(new File(sdcard, "dir/renamed.csv").exists());
        assertEquals(-1, browser.adapter.editIndex);

        menu("renamed.csv", "  Delete");
        // The last child of the prompt's root holds the buttons, and its first child is the
        // confirm, which is touched with a down and an up.
        android.view.ViewGroup buttons = (android.view.ViewGroup) browser.callback.rootLayout
                .getChildAt(browser.callback.rootLayout.getChildCount() - 1);
        android.view.View yes = buttons.getChildAt(0);
        yes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        yes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("File Deleted", lastToast());
        assertFalse(new File(sdcard, "dir/renamed.csv").exists());
    }
}
