/*
 * Shared steps for paint-editor tests: start the office, tap the home gallery's paint item, wait
 * for the canvas, then drive the editor with synthetic taps, dialog button presses, file saving
 * and opening, and typed keys. Each helper idles afterward so the next step sees its result.
 */
package jalraBex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.After;
import org.robolectric.annotation.GraphicsMode;

import sibling.Office.dialog.CoverflowGallery;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.OfficeTestBase;

/** Reaches the paint editor from MainOffice's home screen, as a person would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PaintTestBase extends OfficeTestBase {

    /** Leaves the editor the way the program does going home, which releases its shared state. */
    @After
    public void leavePaint() {
        // Skipped when the office never started or no editor is open, so a test that failed early
        // does not fail again here.
        if (office != null && PaintView2.instance != null) {
            office.refreshLayout();
            idle();
        }
    }

    /** Taps the home gallery's paint item (row id 7) and returns the editor once its canvas is shown. */
    protected PaintView2 openPaint() {
        start();
        AdapterView<?> gallery = find(office.getWindow().getDecorView(), CoverflowGallery.class).get(0);
        // Gallery children cover only the visible rows, so the row id becomes a child index by
        // subtracting the first visible position.
        View item = gallery.getChildAt(7 - gallery.getFirstVisiblePosition());
        tap(gallery, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        idle(1000);
        assertNotNull("paint editor opened", PaintView2.instance);
        // The instance can exist before its canvas is in a view tree, so the test polls for a
        // parent instead of returning at once.
        waitFor("the canvas attached", () -> PaintView2.instance.dialogHost.getParent() != null);
        return PaintView2.instance;
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, recycles each event after dispatch,
     * then idles.
     */
    protected static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        e = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** Presses the i-th icon of the last dialog's button row (InfoDialog: in the order added). */
    protected static void answer(int i) {
        ViewGroup content = lastDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        // The button row is the last child of the dialog's root layout.
        ViewGroup row = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        press(row.getChildAt(i));
        idle(1000);
    }

    /** Types the name into the open save dialog and presses its approve button. */
    protected static void saveAs(String name) {
        View root = lastDialog().getWindow().getDecorView();
        find(root, EditText.class).get(0).setText(name);
        // The approve button is the third child of the row that holds the "Save File" label.
        ViewGroup row = (ViewGroup) findText(root, "Save File").getParent();
        press(row.getChildAt(2));
        idle(1000);
    }

    /** Waits for the save thread's "Saved" toast, posted after the file is closed. */
    protected static void waitSaved(java.io.File file) {
        waitFor(file.getName() + " saved", () -> file.length() > 0 && "Saved".equals(lastToast()));
    }

    /** Presses Open and picks the file in the home browser. */
    protected void openThroughBrowser(PaintView2 paint, String name) {
        press(paint.openButton);
        pickInBrowser(name);
    }

    /** Taps the named file in the shown file browser. */
    protected static void pickInBrowser(String name) {
        AdapterView<?> list = MainOffice.instance.storage;
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item is compared as a string and the loop does not stop, so if the name
            // appears twice the last match wins.
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) at = i;
        }
        assertTrue(name + " listed", at >= 0);
        SystemClock.sleep(100); // lets the editor's waiting thread reach its wait
        // No item view is passed; position and id are both the found index.
        list.performItemClick(null, at, at);
        idle();
    }

    /** Adds a text box, taps it twice (select, edit) and types the text on the hardware keys. */
    protected PaintView2 typeBox(String typed) {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        PaintText text = (PaintText) paint.dialogHost.selected;
        // The centre of the new box's bounds, where both taps land.
        float x = (text.bounds.left + text.bounds.right) / 2f, y = (text.bounds.top + text.bounds.bottom) / 2f;
        tap(paint.dialogHost, x, y);
        tap(paint.dialogHost, x, y);
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(typed.toCharArray())) {
            paint.dispatchKeyEvent(e);
        }
        idle();
        return paint;
    }
}
