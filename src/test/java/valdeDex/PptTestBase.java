/*
 * Shared helpers for presentation-editor tests, built on OfficeTestBase. They start MainOffice,
 * open the editor from its home gallery, and drive it with real touch and key events and by
 * walking dialog view trees. Most helpers find their target in the last dialog or in
 * PptView.instance, so they must run while that dialog or editor is the current one. Many helpers
 * idle afterwards so the UI settles before the next step. saveAndReopen chains the save-as dialog,
 * a wait for the file, a VIEW intent and a wait for the new instance.
 */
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

    /** Leaves the editor the app's own way, so its static state is released as on a device. */
    @org.junit.After
    public void backHome() {
        // Skipped when no editor was opened; the idle lets the return finish before the next test
        // starts.
        if (office != null && PptView.instance != null) {
            office.refreshLayout();
            idle(1000);
        }
    }

    /** Taps the home gallery's PowerPoint item (row id 6) and returns the editor it opens. */
    protected PptView openEditor() {
        start();
        return tapGallery();
    }

    /** Taps the home gallery's PowerPoint item of the running MainOffice. */
    protected PptView tapGallery() {
        AdapterView<?> gallery = find(office.getWindow().getDecorView(), CoverflowGallery.class).get(0);
        // Gallery children cover only the visible items, so the adapter position is offset by the
        // first visible one: with position 4 first, item 6 is child 2.
        View item = gallery.getChildAt(6 - gallery.getFirstVisiblePosition());
        tap(gallery, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        idle(1000);
        // PptView.instance is static, so a null here means the tap did not open the editor.
        assertNotNull("editor opened", PptView.instance);
        return PptView.instance;
    }

    /** A finger down and up at (x, y) in the view's own coordinates. */
    protected static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Down and up share the same down time, and the up event is stamped 50 ms later so the
        // pair reads as a short tap; each event is recycled once it has been dispatched.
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
        // The button row is the root's last child, whatever comes before it.
        android.view.ViewGroup row = (android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1);
        press(row.getChildAt(i));
        idle(1000);
    }

    protected static String label(PptView ppt) {
        return ppt.pageLabel.getText().toString();
    }

    /** Adds a text box with the "type" button, taps it twice (select, edit) and types the text. */
    protected void typeBox(PptView ppt, String text) {
        press(ppt.typeButton);
        tap(ppt.pageView, ppt.pageView.getWidth() / 2f, ppt.pageView.getHeight() / 2f);
        tap(ppt.pageView, ppt.pageView.getWidth() / 2f, ppt.pageView.getHeight() / 2f);
        type(text);
    }

    /** Types the text on the keyboard (MainOffice hands keys to the slide's text editor). */
    protected void type(String text) {
        View root = office.getWindow().getDecorView();
        // The virtual-keyboard map turns each character into its key down and up events, with
        // shift where needed, so capitals and spaces type as they would on a device.
        for (android.view.KeyEvent e : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
                .getEvents(text.toCharArray())) {
            // Events go to MainOffice's decor view, not the slide view, so they follow the app's
            // own key route.
            root.dispatchKeyEvent(e);
        }
        idle();
    }

    /** The text of every text box on the shown slide, one line a box. */
    protected static String slideText(PptView ppt) {
        StringBuilder b = new StringBuilder();
        for (Object o : ppt.pageView.objects) {
            if (o instanceof TextBoxElement) {
                // A box's paragraph layouts are joined with no separator; only the newline after
                // each box splits boxes, and a box with no text still adds its newline.
                for (Object l : ((TextBoxElement) o).text.layouts) {
                    b.append(((android.text.Layout) l).getText());
                }
                b.append('\n');
            }
        }
        return b.toString();
    }

    /** Types the name into the open save dialog and presses its approve button. */
    protected static void saveAs(String name) {
        View root = PptView.instance.pageStore.getWindow().getDecorView();
        find(root, android.widget.EditText.class).get(0).setText(name);
        // The approve button is the third child of the row that holds the Save File label.
        android.view.ViewGroup row = (android.view.ViewGroup) findText(root, "Save File").getParent();
        press(row.getChildAt(2));
        idle(1000);
    }

    /** The spans of the given type on the first paragraph of the shown slide's first box with text. */
    protected static <T> T[] spans(PptView ppt, Class<T> type) {
        for (Object o : ppt.pageView.objects) {
            // Objects that are not text boxes count as empty, so pictures before the first text
            // box are skipped; only the first layout, the first paragraph, is looked at.
            CharSequence t = o instanceof TextBoxElement
                    ? ((android.text.Layout) ((TextBoxElement) o).text.layouts.get(0)).getText() : "";
            if (t.length() > 0) {
                return ((android.text.Spanned) t).getSpans(0, t.length(), type);
            }
        }
        // An empty slide fails here instead of returning an empty array.
        throw new AssertionError("no text box");
    }

    /** Saves as NAME.pptx through the save-as dialog and opens it again with a VIEW intent. */
    protected PptView saveAndReopen(PptView ppt, String name) {
        press(ppt.saveAsButton);
        saveAs(name);
        java.io.File file = new java.io.File(sdcard, name + ".pptx");
        // A non-zero file length together with a closed progress dialog marks a finished save.
        waitFor("saved", () -> file.length() > 0 && ppt.progressDialog == null);
        start(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.fromFile(file)));
        // The instance must differ from ppt, so the wait ends on the editor opened from the file
        // and not on the one that saved it.
        waitFor("opened", () -> PptView.instance != null && PptView.instance != ppt
                && PptView.instance.pageNames != null && PptView.instance.progressDialog == null);
        idle(1000);
        return PptView.instance;
    }

    /** A tool of the open save dialog's toolbar: 1 the lock (password), 3 the new folder. */
    protected static View saveDialogTool(int i) {
        android.view.ViewGroup content = PptView.instance.pageStore.findViewById(android.R.id.content);
        android.view.ViewGroup table = (android.view.ViewGroup) content.getChildAt(0);
        // The header is the first child of the table's third child, and the header's second child
        // holds the tool icons that i indexes.
        android.view.ViewGroup header = (android.view.ViewGroup) ((android.view.ViewGroup) table.getChildAt(2)).getChildAt(0);
        return ((android.view.ViewGroup) header.getChildAt(1)).getChildAt(i);
    }

    /** Types into the last input dialog and presses its OK button. */
    protected static void input(String text) {
        android.widget.EditText field = find(lastDialog().getWindow().getDecorView(), android.widget.EditText.class).get(0);
        field.setText(text);
        android.view.ViewGroup layout = (android.view.ViewGroup) field.getParent();
        // The OK button is the first child of the third child of the field's parent layout.
        press(((android.view.ViewGroup) layout.getChildAt(2)).getChildAt(0));
        idle(1000);
    }

    /** Taps the i-th cell of the last dialog's grid (shape, bullet and colour pickers). */
    protected static void pickGrid(int i) {
        android.widget.GridView grid = find(lastDialog().getWindow().getDecorView(), android.widget.GridView.class).get(0);
        // Grid children cover only the visible cells, so i is offset by the first visible
        // position, as for the home gallery.
        View cell = grid.getChildAt(i - grid.getFirstVisiblePosition());
        tap(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        idle(1000);
    }

    /** Taps the named file in the last dialog's file browser. */
    protected static void pickFile(String name) {
        android.widget.GridView files = find(lastDialog().getWindow().getDecorView(), sibling.Office.pro.FileBrowserView.class).get(0);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // The adapter's items are compared to the name with equals, and the matching cell is
            // found with the same visible-position offset.
            if (name.equals(files.getAdapter().getItem(i))) {
                View cell = files.getChildAt(i - files.getFirstVisiblePosition());
                tap(files, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
                idle(500);
                return;
            }
        }
        // Reached when no adapter item equals the name.
        throw new AssertionError(name + " not listed");
    }
}
