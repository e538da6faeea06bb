package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class CellInputTest extends SheetTestBase {

    @Test
    public void typedValuesAndFormulasAreComputed() throws Exception {
        ExcelEditorView e = openExcel();
        type("21");
        key(KeyEvent.KEYCODE_ENTER);
        type("=A1*2");
        key(KeyEvent.KEYCODE_ENTER);
        waitFor("the formula computed", () -> "42".equals(shown(1, 0)));
        shot("sheet-typed");
        assertEquals("21.00", shown(0, 0));
        assertEquals("A3", e.cellAddressLabel.getText().toString());
    }
}
