package app.sheet;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.robolectric.annotation.GraphicsMode;

import sibling.Office.pro.OfficeTestBase;

/** Starts MainOffice and reaches the spreadsheet screen as a person would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SheetTestBase extends OfficeTestBase {

    /** Starts the program and taps the home gallery's "Excel" item. */
    protected ExcelEditorView openExcel() {
        start();
        Gallery g = find(office.getWindow().getDecorView(), Gallery.class).get(0);
        View item = null;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getPositionForView(g.getChildAt(i)) == 4) {
                item = g.getChildAt(i);
            }
        }
        assertNotNull("Excel item shown", item);
        tapAt(g, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        idle(1500);
        waitFor("the spreadsheet screen", () -> editor() != null);
        return editor();
    }

    protected ExcelEditorView editor() {
        View v = office.findViewById(32325);
        return v instanceof ExcelEditorView ? (ExcelEditorView) v : null;
    }

    protected static void tapAt(View v, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        e = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** Types the text on the hardware keyboard into the focused formula input. */
    protected void type(String text) {
        for (KeyEvent k : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            editor().formulaInput.dispatchKeyEvent(k);
        }
        idle();
    }

    protected void key(int code) {
        editor().formulaInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        editor().formulaInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /** The text the grid shows in the cell (0-based row and column), "" when empty. */
    protected String shown(int row, int col) {
        ShapeStyle c = editor().gridView.cells[row][col];
        return c == null || c.text == null ? "" : c.text.toString();
    }
}
