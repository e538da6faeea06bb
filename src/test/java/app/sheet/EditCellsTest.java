package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class EditCellsTest extends SheetTestBase {

    private void column(String... values) {
        for (String v : values) {
            type(v);
            key(KeyEvent.KEYCODE_ENTER);
        }
    }

    @Test
    public void copyPasteAndSortCells() throws Exception {
        ExcelEditorView e = openExcel();
        column("pear", "apple", "fig");
        press(e.copyCellButton);
        assertEquals("Please select cells to copy first", lastToast());
        selectRange(0, 0, 2, 0);
        press(e.copyCellButton);
        assertEquals("Copied to clipboard", lastToast());
        selectRange(0, 2, 2, 2);
        press(e.pasteCellButton);
        assertEquals("pear", shown(0, 2));
        assertEquals("fig", shown(2, 2));
        press(e.sortButton);
        choose("Sort ascending");
        assertEquals("apple", shown(0, 2));
        assertEquals("fig", shown(1, 2));
        assertEquals("pear", shown(2, 2));
        assertEquals("pear", shown(0, 0));
    }
}
