/*
 * Gives the word tests user-level helpers on top of OfficeTestBase. openWord starts the program,
 * taps the home gallery's child at adapter position 5, which the assertion names the Word item,
 * and waits for the word editor. type, key and tap feed key and touch events to the activity or a
 * view, each followed by idle so the main looper finishes the resulting work. The dialog helpers
 * find a dialog's GridView, look an item up by its text through StringListAdapter and click it.
 * Others fill an EditText, or press a button reached by reflection on a private field.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import org.robolectric.annotation.GraphicsMode;

import sibling.Office.dialog.StringListAdapter;

/** Reaches the word editor from the home gallery and works its dialogs as a person does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WordTestBase extends OfficeTestBase {

    /** Starts the program and opens a new document from the home gallery's "Word" item. */
    protected DocumentView openWord() {
        start();
        Gallery g = find(office.getWindow().getDecorView(), Gallery.class).get(0);
        View item = null;
        // Only laid-out children are searched, so the item at position 5 must be on screen;
        // getPositionForView maps each child to its adapter position.
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getPositionForView(g.getChildAt(i)) == 5) item = g.getChildAt(i);
        }
        assertNotNull("Word item shown", item);
        long t = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // Down and up at the same point 50 ms apart make a tap rather than a fling of the gallery.
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
        // The editor appears only after the tap has been handled; idle runs for 1.5 s, then
        // waitFor waits until office.wordEditor is set.
        waitFor("the word editor", () -> office.wordEditor != null);
        return office.wordEditor;
    }

    protected void type(String s) {
        // Builds the key events the virtual keyboard would send for each character, so typed text
        // goes through the activity's own key handling.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(s.toCharArray())) {
            office.dispatchKeyEvent(e);
        }
        idle();
    }

    protected void key(int code) {
        // A down and up pair with the same code, sent to the activity.
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /** A finger down and up at (x, y) of the view. */
    protected static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up comes 50 ms later, as in a short tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The list of a list dialog (presets, pages, bookmarks, menus). */
    protected static GridView list(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), GridView.class).get(0);
    }

    /** The row of the list that shows the item (laid out, or made by the adapter). */
    protected static View row(GridView g, int i) {
        // getChildAt counts laid-out children only, so the adapter position is shifted by the
        // first visible one; an item off screen gets a fresh row from the adapter.
        View v = g.getChildAt(i - g.getFirstVisiblePosition());
        return v != null ? v : g.getAdapter().getView(i, null, g);
    }

    /** Taps the list item with the given text. */
    protected static void pick(Dialog dialog, String item) {
        GridView g = list(dialog);
        int i = ((StringListAdapter) g.getAdapter()).indexOf(item);
        // A missing item gives a negative index, and the test fails with the item's name.
        assertTrue(item + " offered", i >= 0);
        // Runs the list's item click listener with row, position and id, as a real tap does.
        g.performItemClick(row(g, i), i, i);
        idle();
    }

    /** Types into a text input dialog and presses its approve button. */
    protected static void enter(Dialog dialog, String text) throws Exception {
        find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        // Tries confirmButton, then okButton; the first field the dialog's own class declares is
        // pressed, and a dialog with neither is left unpressed.
        for (String name : new String[] {"confirmButton", "okButton"}) {
            try {
                press((View) field(dialog, name));
                return;
            } catch (NoSuchFieldException e) {
                // the other dialog type
            }
        }
    }

    /** Presses the first (approve) icon of an InfoDialog. */
    protected static void accept(InfoDialog dialog) throws Exception {
        // The approve icon is the first child of the dialog's buttonRow.
        press(((android.view.ViewGroup) field(dialog, "buttonRow")).getChildAt(0));
    }

    protected static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only the object's own class, not its superclasses; setAccessible
        // opens private fields.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
