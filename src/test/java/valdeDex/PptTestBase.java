package valdeDex;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import sibling.Office.dialog.CoverflowGallery;
import sibling.Office.pro.OfficeTestBase;

/** Reaches the presentation editor from MainOffice's home screen, as a person would. */
public abstract class PptTestBase extends OfficeTestBase {

    /** Taps the home gallery's PowerPoint item (row id 6) and returns the editor it opens. */
    protected PptView openEditor() {
        start();
        AdapterView<?> gallery = find(office.getWindow().getDecorView(), CoverflowGallery.class).get(0);
        View item = gallery.getChildAt(6 - gallery.getFirstVisiblePosition());
        tap(gallery, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        idle(1000);
        assertNotNull("editor opened", PptView.instance);
        return PptView.instance;
    }

    /** A finger down and up at (x, y) in the view's own coordinates. */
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
        android.view.ViewGroup content = lastDialog().findViewById(android.R.id.content);
        android.view.ViewGroup root = (android.view.ViewGroup) content.getChildAt(0);
        android.view.ViewGroup row = (android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1);
        press(row.getChildAt(i));
        idle(1000);
    }

    protected static String label(PptView ppt) {
        return ppt.pageLabel.getText().toString();
    }
}
