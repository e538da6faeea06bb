package app.sheet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import sibling.Office.pro.MainOffice;

import org.robolectric.annotation.GraphicsMode;

import sibling.Office.pro.OfficeTestBase;

/** Starts MainOffice and reaches the spreadsheet screen as a person would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SheetTestBase extends OfficeTestBase {

    /** Starts the program and taps the home gallery's "Excel" item. */
    protected ExcelEditorView openExcel() {
        start();
        return tapExcel();
    }

    /** Taps the home gallery's "Excel" item. */
    protected ExcelEditorView tapExcel() {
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

    /** Taps the row of the shown file browser that names the file (its folder must be listed). */
    protected void pickInBrowser(String name) {
        // the editor's waiting thread must be waiting before the pick notifies it
        waitFor("the editor waits for the pick", () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof MessageDispatchThread).allMatch(t -> t.getState() == Thread.State.WAITING));
        GridView list = MainOffice.instance.storage;
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                at = i;
            }
        }
        assertTrue(name + " listed", at >= 0);
        list.performItemClick(null, at, at);
        idle();
    }

    /** Presses Open, picks the file in the browser and waits until the workbook is shown. */
    protected void openThroughBrowser(String name) {
        press(editor().openButton);
        pickInBrowser(name);
        waitFor("the workbook loaded", () -> editor().currentFile != null && editor().currentFile.getName().equals(name));
        waitThreads(FileLoaderThread.class);
    }

    /** Waits until no thread of the type runs, running the main looper meanwhile. */
    protected static void waitThreads(Class<? extends Thread> type) {
        waitFor(type.getSimpleName() + " done", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(type::isInstance));
        idle(300);
    }

    /** A field of a dialog or view (the dialogs keep their buttons in package fields). */
    protected static View part(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (View) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no " + name + " in " + owner.getClass());
    }

    /** Types into the first text field of the dialog. */
    protected static void typeIn(Dialog d, String text) {
        find(d.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        idle();
    }

    /** Types the answer into the shown input dialog and presses its OK button. */
    protected static void answer(String text) {
        Dialog d = lastDialog();
        typeIn(d, text);
        press(part(d, "okButton"));
    }

    /** Presses the n-th icon (in the order added: accept, cancel, dismiss) of the shown question. */
    protected static void pressIcon(int n) {
        press(((android.view.ViewGroup) part(lastDialog(), "buttonRow")).getChildAt(n));
    }

    /** Taps the middle of the cell (0-based row and column) on the screen. */
    protected void tapCell(int row, int col) throws InterruptedException {
        // the grid takes two taps within 400 ms (wall clock) as a range selection
        Thread.sleep(450);
        touchCell(row, col);
    }

    /** Selects the range from the first to the second cell: a tap on each, quickly. */
    protected void selectRange(int row1, int col1, int row2, int col2) throws InterruptedException {
        tapCell(row1, col1);
        touchCell(row1, col1);
        // then the finger drags the selection's corner to the last cell's corner
        SheetView g = editor().gridView;
        int[] at = new int[2];
        g.gridScroller.getLocationInWindow(at);
        View root = office.getWindow().getDecorView();
        float x0 = at[0] + g.colEdges[col1 + 1], y0 = at[1] + g.rowEdges[row1 + 1];
        float x1 = at[0] + g.colEdges[col2 + 1], y1 = at[1] + g.rowEdges[row2 + 1] - 2;
        Thread.sleep(450);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
        Thread.sleep(250);
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(300);
    }

    protected void touchCell(int row, int col) {
        SheetView g = editor().gridView;
        int[] at = new int[2];
        g.hScroll.getLocationInWindow(at);
        float x = at[0] + (g.colEdges[col] + g.colEdges[col + 1]) / 2f - g.hScroll.getScrollX();
        at = new int[2];
        g.gridScroller.getLocationInWindow(at);
        float y = at[1] + (g.rowEdges[row] + g.rowEdges[row + 1]) / 2f - g.gridScroller.getScrollY();
        tapAt(office.getWindow().getDecorView(), x, y);
        idle(300);
    }

    /** Picks the entry with the label in the list of the shown dialog. */
    protected static void choose(String label) {
        for (android.widget.AdapterView<?> list : find(lastDialog().getWindow().getDecorView(), android.widget.AdapterView.class)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError(label + " not offered");
    }

    /** Taps the header of the row (0-based) at the grid's left. */
    protected void tapRowHeader(int row) throws InterruptedException {
        SheetView g = editor().gridView;
        int[] at = new int[2];
        g.rowScroller.getLocationInWindow(at);
        Thread.sleep(450);
        tapAt(office.getWindow().getDecorView(), at[0] + g.headerSize / 2f, at[1] + (g.rowEdges[row] + g.rowEdges[row + 1]) / 2f);
        idle(300);
    }

    /** Taps the header of the column (0-based) above the grid. */
    protected void tapColumnHeader(int col) throws InterruptedException {
        SheetView g = editor().gridView;
        int[] at = new int[2];
        g.hScroll.getLocationInWindow(at);
        Thread.sleep(450);
        tapAt(office.getWindow().getDecorView(), at[0] + (g.colEdges[col] + g.colEdges[col + 1]) / 2f, at[1] + g.headerSize / 2f);
        idle(300);
    }

    /** Picks the entry at the position in the list of the shown dialog; gives the entry. */
    protected static Object pickAt(int position) {
        android.widget.AdapterView<?> list = find(lastDialog().getWindow().getDecorView(), android.widget.AdapterView.class).get(0);
        Object item = list.getAdapter().getItem(position);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
        return item;
    }
}
