package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The word editor's page: typing, deleting, Enter, arrows, undo/redo, find and drop cap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageViewEditingTest extends OfficeTestBase {

    /** Starts the program and opens a new document from the home gallery's "Word" item. */
    private PageView openWord() {
        start();
        Gallery g = find(office.getWindow().getDecorView(), Gallery.class).get(0);
        View item = null;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getPositionForView(g.getChildAt(i)) == 5) item = g.getChildAt(i);
        }
        assertNotNull("Word item shown", item);
        long t = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
        waitFor("the word editor", () -> office.wordEditor != null);
        return office.wordEditor.pageView;
    }

    private void type(String s) {
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(s.toCharArray())) {
            office.dispatchKeyEvent(e);
        }
        idle();
    }

    private void key(int code) {
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    @Test
    public void typingDeletingEnterAndArrows() throws Exception {
        PageView pv = openWord();
        type("Hello");
        assertEquals("Hello", pv.text.toString());
        key(KeyEvent.KEYCODE_DEL);
        key(KeyEvent.KEYCODE_ENTER);
        type("x");
        assertEquals("Hell\nx", pv.text.toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        type("y");
        assertEquals("Helly\nx", pv.text.toString());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        type("z");
        assertEquals("Helly\nxz", pv.text.toString());
        shot("word-typing");
    }

    @Test
    public void undoRevertsTypingAndDeletingAndRedoReappliesThem() {
        PageView pv = openWord();
        type("abc");
        key(KeyEvent.KEYCODE_DEL);
        assertEquals("ab", pv.text.toString());
        pv.redoNext();   // undo of the deletion puts "c" back
        assertEquals("abc", pv.text.toString());
        pv.redoNext();   // undo of typing "c"
        assertEquals("ab", pv.text.toString());
        pv.undo();       // redo typing "c"
        assertEquals("abc", pv.text.toString());
        pv.undo();       // redo the deletion
        assertEquals("ab", pv.text.toString());
        pv.undo();       // nothing newer to redo
        assertEquals("ab", pv.text.toString());
    }

    @Test
    public void findStepsThroughMatchesThenSaysItReachedTheEnd() {
        PageView pv = openWord();
        type("lo and lo");
        pv.findText("lo");
        assertTrue(pv.selecting);
        assertEquals(0, pv.startOffset);
        pv.findText("lo");
        assertEquals(7, pv.startOffset);
        assertEquals(9, pv.endOffset);
        pv.findText("lo");
        assertEquals("Reach the end of page", lastToast());
    }

    @Test
    public void dropCapTakesTheFirstLetterAndGivesItBack() {
        PageView pv = openWord();
        type("Word");
        pv.applyDropCap(3, 10, (byte) 2, false);
        assertEquals("ord", pv.text.toString());
        MarkerSpan[] caps = pv.text.getSpans(0, pv.text.length(), MarkerSpan.class);
        assertEquals(1, caps.length);
        assertEquals("W", caps[0].text);
        pv.restorePendingSpan();
        assertEquals("Word", pv.text.toString());
        assertEquals(0, pv.text.getSpans(0, pv.text.length(), MarkerSpan.class).length);
    }
}
