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

    @Test
    public void insertAndRemoveRowsAndColumns() throws Exception {
        ExcelEditorView e = openExcel();
        column("a", "b");
        press(e.insertRowButton);
        assertEquals("Please select a row first", lastToast());
        tapRowHeader(0);
        press(e.insertRowButton);
        choose("Insert");
        assertEquals("", shown(0, 0));
        assertEquals("a", shown(1, 0));
        tapRowHeader(0);
        press(e.insertRowButton);
        choose("Remove");
        assertEquals("a", shown(0, 0));
        assertEquals("b", shown(1, 0));
        tapColumnHeader(0);
        press(e.insertColumnButton);
        choose("Insert");
        assertEquals("a", shown(0, 1));
        tapColumnHeader(0);
        press(e.insertColumnButton);
        choose("Remove");
        assertEquals("a", shown(0, 0));
    }

    @Test
    public void textCutCopyPasteInTheFormulaInput() throws Exception {
        ExcelEditorView e = openExcel();
        type("hello");
        press(e.selectAllButton);
        press(e.cutButton);
        assertEquals("", e.formulaInput.text.toString());
        press(e.pasteButton);
        press(e.pasteButton);
        assertEquals("hellohello", e.formulaInput.text.toString());
        press(e.selectAllButton);
        press(e.copyButton);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) office.getSystemService("clipboard");
        assertEquals("hellohello", clip.getPrimaryClip().getItemAt(0).getText().toString());
        press(e.selectAllButton);
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("hellohello", shown(0, 0));
    }
}
