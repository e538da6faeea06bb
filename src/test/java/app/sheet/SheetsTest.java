/*
 * Exercises the editor's sheet pages: adding sheets, moving with the first, next, last and
 * previous buttons, choosing from the page label's list, and deleting until one sheet is left. The
 * page label reads current/total. Each move waits for the recalculation thread before the grid is
 * checked.
 */
package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class SheetsTest extends SheetTestBase {

    private void go(android.view.View button) {
        // Pressing then waiting for RecalcThread makes sure the shown cells belong to the page
        // just reached.
        press(button);
        waitThreads(RecalcThread.class);
    }

    @Test
    public void addMoveBetweenAndDeleteSheets() throws Exception {
        ExcelEditorView e = openExcel();
        type("one");
        key(KeyEvent.KEYCODE_ENTER);
        // A new sheet becomes the current page and starts empty.
        press(e.newPageButton);
        assertEquals("2/2", e.pageLabel.getText().toString());
        assertEquals("", shown(0, 0));
        type("two");
        key(KeyEvent.KEYCODE_ENTER);
        press(e.newPageButton);
        assertEquals(3, e.workbook.getSheetCount());
        go(e.firstPageButton);
        assertEquals("one", shown(0, 0));
        go(e.nextPageButton);
        assertEquals("two", shown(0, 0));
        go(e.lastPageButton);
        assertEquals("3/3", e.pageLabel.getText().toString());
        go(e.prevPageButton);
        assertEquals("two", shown(0, 0));
        press(e.pageLabel);
        // The label opens a list, and the entry "1 : New Sheet" brings back the first sheet, which
        // holds one.
        choose("1 : New Sheet");
        waitThreads(RecalcThread.class);
        assertEquals("one", shown(0, 0));
        go(e.nextPageButton);
        // Deleting sheet 2 with icon 0 accepting leaves the view on sheet 1 of 2.
        press(e.deletePageButton);
        pressIcon(0);
        idle(500);
        assertEquals("1/2", e.pageLabel.getText().toString());
        assertEquals("one", shown(0, 0));
        assertEquals(2, e.workbook.getSheetCount());
        // A second delete brings the workbook down to one sheet; a third is refused with a toast
        // instead of a question.
        press(e.deletePageButton);
        pressIcon(0);
        idle(500);
        press(e.deletePageButton);
        assertEquals("Cannot delete this sheet", lastToast());
    }
}
