package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

import sibling.Office.pro.InfoDialog;

public class NewWorkbookTest extends SheetTestBase {

    @Test
    public void newAsksToSaveWhenChanged() throws Exception {
        ExcelEditorView e = openExcel();
        assertEquals(1, e.workbook.getSheetCount());
        press(e.newFileButton);
        assertFalse("unchanged: no question", lastDialog() instanceof InfoDialog && lastDialog().isShowing());
        type("abc");
        key(KeyEvent.KEYCODE_ENTER);
        press(e.newFileButton);
        assertTrue(lastDialog() instanceof InfoDialog && lastDialog().isShowing());
        pressIcon(1);
        idle(500);
        assertEquals("", shown(0, 0));
        assertTrue(e.formulaInput.untouched);
    }
}
