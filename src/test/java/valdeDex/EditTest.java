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
        press(ppt.copyButton); // ends the selection
        press(ppt.pasteButton);
        assertEquals("Copy meCopy me\n", slideText(ppt));
        press(ppt.selectAllButton);
        press(ppt.cutButton);
        assertEquals("\n", slideText(ppt));
        press(ppt.pasteButton);
        assertEquals("Copy meCopy me\n", slideText(ppt));
    }

    /** A finger drags on the slide from x0 to x1 at y, given in the edited box's text coordinates. */
    private static void drag(PptView ppt, float x0, float x1, float y) {
        TextBoxElement box = (TextBoxElement) ppt.pageView.selectedObject;
        float s = ppt.pageView.scale;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 300 * i, actions[i],
                    (box.bounds.left + (i == 0 ? x0 : x1)) * s, (box.bounds.top + y) * s, 0);
            ppt.pageView.dispatchTouchEvent(e);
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
        press(ppt.boldButton);
        Spanned text = (Spanned) l.getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals("one bold run", 1, bold.length);
        assertEquals("wide", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
    }
}
