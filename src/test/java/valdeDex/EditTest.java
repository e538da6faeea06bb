/*
 * Tests text editing in a slide text box: clipboard buttons, dragging the selection and caret
 * handles, and keys that produce no character. The drag helper converts positions measured on the
 * box's text Layout into view pixels through the box bounds and the page view scale. The handle
 * tests therefore run in native graphics mode, where those widths match the drawn text.
 */
package valdeDex;

import static org.junit.Assert.assertEquals;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;

import org.junit.Test;

public class EditTest extends PptTestBase {

    @Test
    public void copyCutPasteSelectAll() {
        PptView ppt = openEditor();
        typeBox(ppt, "Copy me");
        press(ppt.selectAllButton);
        // Because copy ends the selection, the paste inserts after the text instead of replacing
        // it; the trailing newline is the paragraph's end.
        press(ppt.copyButton); // ends the selection
        press(ppt.pasteButton);
        assertEquals("Copy meCopy me\n", slideText(ppt));
        press(ppt.selectAllButton);
        press(ppt.cutButton);
        // Cutting everything leaves only the paragraph's closing newline.
        assertEquals("\n", slideText(ppt));
        press(ppt.pasteButton);
        assertEquals("Copy meCopy me\n", slideText(ppt));
    }

    /**
     * A finger drags on the slide from x0 to x1 at y, given in the edited box's text coordinates,
     * moving at most 20 px an event.
     */
    private static void drag(PptView ppt, float x0, float x1, float y) {
        TextBoxElement box = (TextBoxElement) ppt.pageView.selectedObject;
        float s = ppt.pageView.scale;
        long t = android.os.SystemClock.uptimeMillis();
        // Keeps each move within 20 text units: a 55-unit drag gives ceil(2.75)+1 = 4, so events 0
        // to 4 are a down, three moves of about 18.3 and an up.
        int steps = (int) Math.ceil(Math.abs(x1 - x0) / 20) + 1;
        for (int i = 0; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // min caps i at steps-1, so the last move already reaches x1 and the up repeats that
            // point.
            float x = x0 + (x1 - x0) * Math.min(i, steps - 1) / (steps - 1);
            // Text coordinates are offset by the box's bounds and multiplied by scale; event times
            // are 50 ms apart.
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, action, (box.bounds.left + x) * s, (box.bounds.top + y) * s, 0);
            ppt.pageView.dispatchTouchEvent(e);
            // Returns the event to MotionEvent's pool once dispatched.
            e.recycle();
        }
        idle();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void selectionHandlesDraggedThenBold() {
        PptView ppt = openEditor();
        typeBox(ppt, "Hello wide world, and more text");
        press(ppt.selectionButton); // the handles stand at the paragraph's start and at the caret
        RichTextEditor ed = ppt.pageView.keyDispatcher;
        Layout l = (Layout) ed.layouts.get(0);
        float y = l.getLineBottom(0) + 5; // on the handles, which hang below the line
        drag(ppt, l.getPrimaryHorizontal(31), l.getPrimaryHorizontal(10), y); // end handle, away from the start's
        drag(ppt, l.getPrimaryHorizontal(0), l.getPrimaryHorizontal(6), y); // start handle
        // After both drags the selection runs from offset 6 to 10, "wide", so only that word turns
        // bold.
        press(ppt.boldButton);
        Spanned text = (Spanned) l.getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals("one bold run", 1, bold.length);
        assertEquals("wide", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void caretHandleDraggedThenTyped() {
        PptView ppt = openEditor();
        typeBox(ppt, "Hello wide world");
        press(ppt.pointerButton); // the caret handle stands below the caret, at the text's end
        Layout l = (Layout) ppt.pageView.keyDispatcher.layouts.get(0);
        // From the end at offset 16 to offset 5, just after "Hello", so X goes in before the
        // space.
        drag(ppt, l.getPrimaryHorizontal(16), l.getPrimaryHorizontal(5), l.getLineBottom(0) + 5);
        type("X");
        assertEquals("HelloX wide world\n", slideText(ppt));
    }

    @Test
    public void keyWithoutCharacterInsertsNothing() {
        PptView ppt = openEditor();
        typeBox(ppt, "a");
        android.view.View root = office.getWindow().getDecorView();
        // Ctrl and Escape produce no character, so the next typed b must follow a directly.
        for (int key : new int[] {android.view.KeyEvent.KEYCODE_CTRL_LEFT, android.view.KeyEvent.KEYCODE_ESCAPE}) {
            root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
        }
        type("b");
        assertEquals("ab\n", slideText(ppt));
    }
}
