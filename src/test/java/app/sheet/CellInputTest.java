package app.sheet;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowInputMethodManager;

import sibling.Office.dialog.CalcDialog;
import sibling.Office.pro.MainOffice;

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

    /** Taps the keypad's key in the row and column (each key is buttonScale pixels square). */
    private static void tapKey(CalcDialog pad, int row, int col) {
        float s = MainOffice.instance.buttonScale, x = (col + 0.5f) * s, y = (row + 0.5f) * s;
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void keyboardToggleAndCalculatorKeypad() throws Exception {
        ExcelEditorView e = openExcel();
        // the host gives the shown window the focus (the soft keyboard serves the focused input)
        Object root = office.getWindow().getDecorView().getParent();
        root.getClass().getMethod("windowFocusChanged", boolean.class).invoke(root, true);
        idle();
        ShadowInputMethodManager ime = Shadows.shadowOf((InputMethodManager) office.getSystemService("input_method"));
        press(e.keyboardButton);
        assertTrue("soft keyboard shown", ime.isSoftInputVisible());
        press(e.keyboardButton);
        assertFalse("soft keyboard hidden", ime.isSoftInputVisible());

        press(e.keyboardOffButton);
        CalcDialog pad = e.exporter;
        assertTrue("keypad shown", pad != null && pad.isShowing());
        tapKey(pad, 2, 4); // =
        tapKey(pad, 0, 1); // 2
        tapKey(pad, 1, 3); // *
        tapKey(pad, 0, 2); // 3
        assertEquals("=2*3", e.formulaInput.text.toString());
        key(KeyEvent.KEYCODE_ENTER);
        waitFor("the formula computed", () -> "6".equals(shown(0, 0)));
        // "C" turns the keys into a calculator: 1 2 + 3 = shows 15.0, the input stays empty
        tapKey(pad, 3, 4);
        tapKey(pad, 0, 0);
        tapKey(pad, 0, 1);
        tapKey(pad, 3, 3);
        tapKey(pad, 0, 2);
        tapKey(pad, 2, 4);
        java.lang.reflect.Field display = CalcDialog.class.getDeclaredField("display");
        display.setAccessible(true);
        assertEquals("15.0", display.get(pad));
        assertEquals("", e.formulaInput.text.toString());
        press(e.keyboardOffButton);
        assertNull(e.exporter);
        idle(1000);
        assertFalse("keypad closed", pad.isShowing());
    }
}
