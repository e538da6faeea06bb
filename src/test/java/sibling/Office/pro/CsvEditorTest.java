/*
 * Drives the CSV editor through its open, paging, sort, edit, append, sum, save, save-as and
 * colour flows. The editor is gallery item 3 and is held in office.colorSettings as a PagedTable.
 * Test files are written into sdcard and picked from the FileBrowserView that the editor's dialogs
 * show. Loads and saves are awaited by polling the table's fields. Alerts are read as the latest
 * ShadowAlertDialog, so each step must open its alert before lastAlert is used. InfoDialog prompts
 * are answered with a real touch through clickTextButton.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CsvEditorTest extends OfficeTestBase {

    /**
     * Set by openEditor; each test must call openEditor after start before touching it.
     */
    private PagedTable table;

    /**
     * Writes the text into sdcard, replacing any file of that name, and returns the file so later
     * reads can compare its contents.
     */
    private File csv(String name, String text) throws Exception {
        File f = new File(sdcard, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    /** Opens the CSV editor from its gallery item. */
    private void openEditor() {
        // Gallery position 3 is the CSV editor; the editor registers itself in
        // office.colorSettings, which is why that field is read as the table.
        office.pageGallery.performItemClick(null, 3, 3);
        idle();
        table = office.colorSettings;
        assertNotNull(table);
    }

    /** Taps the named file in the file browser the open/add/save-as dialog shows. */
    private void pick(String name) {
        FileBrowserView b = office.storage;
        // Matching is on the exact adapter item, so a name that is not listed fails the test
        // instead of silently clicking nothing.
        for (int i = 0; i < b.adapter.getCount(); i++) {
            if (name.equals(b.adapter.getItem(i))) {
                // The pause comes before the click, so the pick arrives after the dialog's thread
                // has begun to wait for it.
                settle();
                b.performItemClick(null, i, i);
                return;
            }
        }
        fail(name + " not listed");
    }

    private static void settle() {
        android.os.SystemClock.sleep(300); // lets the dialog's waiting thread reach its wait
    }

    private static AlertDialog lastAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText alertField(AlertDialog d) {
        // The alert's custom view is the edit field itself, so this cast holds only for prompts
        // built around a single EditText, such as the cell editor and the folder-name prompt.
        return (EditText) ((ShadowAlertDialog) Shadow.extract(d)).getView();
    }

    @Test
    public void openPageSortEditAppend() throws Exception {
        StringBuilder big = new StringBuilder("name,amount\n");
        // Row 0 is "b", row 1 is "A" and rows 2 to 199 are "c2" to "c199"; at 100 rows a page,
        // that is exactly two pages.
        for (int i = 0; i < 200; i++) { // exactly two pages
            big.append(i == 0 ? "b" : i == 1 ? "A" : "c" + i).append(',').append(i).append('\n');
        }
        csv("big.csv", big.toString());
        csv("more.csv", "Name,Amount\nz,1\ny,2\n");
        csv("skip.txt", "not listed");
        start();
        openEditor();
        table.openButton.performClick();
        idle();
        // Mode 0 is the mode the CSV editor's browser is asserted to use, and the absence of
        // skip.txt shows that it filters by type.
        assertEquals(0, office.storage.fileTypeMode);
        assertEquals(-1, indexOf("skip.txt"));
        pick("big.csv");
        waitFor("the csv to load", () -> table.rows != null);
        assertEquals("amount", table.headers[1]);
        assertEquals(200, table.rows.length);
        assertTrue(table.recordLabel.getText().toString().endsWith("200"));
        assertEquals("1/2", table.pageLabel.getText().toString());

        table.nextButton.performClick();
        assertEquals("2/2", table.pageLabel.getText().toString());
        // The first cell on page 2 must be rows[100]: page two starts at index 100 because 2 × 100
        // rows fill two pages.
        assertEquals(table.rows[100][0], table.cellViews[0][0].getText().toString());
        table.prevButton.performClick();
        assertEquals(0, table.pageIndex);
        table.lastButton.performClick();
        assertEquals(1, table.pageIndex);
        table.firstButton.performClick();
        assertEquals(0, table.pageIndex);
        table.pageLabel.performClick(); // the page list
        idle();
        // The page list has one entry per page; tapping entry 1 jumps to the second page.
        assertEquals(2, lastAlert().getListView().getCount());
        lastAlert().getListView().performItemClick(null, 1, 1);
        assertEquals("2/2", table.pageLabel.getText().toString());
        table.firstButton.performClick();

        // The first header tap sorts column 0 ascending as strings, giving "A", then "b", then the
        // c rows. The second tap reverses the order, and "c99" leads because as strings it
        // compares above both "c98" and "c199".
        table.headerViews[0].performClick();
        assertEquals("A", table.rows[0][0]);
        assertEquals("b", table.rows[1][0]);
        table.headerViews[0].performClick();
        assertEquals("c99", table.rows[0][0]);

        // an edit on page 2 changes that page's row, not the first page's
        table.nextButton.performClick();
        // On page 2, cellViews[1][1] is rows[100 + 1] in the amount column; accepting the
        // long-press prompt writes "42" there and sets pendingSave.
        table.cellViews[1][1].performLongClick();
        idle();
        alertField(lastAlert()).setText("42");
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("42", table.rows[101][1]);
        assertTrue(table.pendingSave);

        // unsaved: opening asks first; "Don't save" goes on to the browser
        table.openButton.performClick();
        idle();
        // While pendingSave is set, Open first shows the InfoDialog held in sheetHolder. Choosing
        // "Don't save" continues to the browser, and reloading big.csv drops the unsaved 42.
        assertNotNull(table.sheetHolder);
        clickTextButton(table.sheetHolder, office.resources.getString(R.string.DontSave));
        pick("big.csv");
        waitFor("the reload", () -> !"42".equals(table.rows[101][1]));

        // newPageButton appends another file's rows. more.csv's header differs only in case and is
        // accepted, so its 2 rows raise 200 to 202, with "z" landing at index 200.
        table.newPageButton.performClick();
        idle();
        pick("more.csv");
        waitFor("the append", () -> table.rows.length == 202);
        assertEquals("z", table.rows[200][0]);
    }

    /** A quoted header cell stays one column; an empty file or another header gives the error toast. */
    @Test
    public void quotedHeaderAndBadFiles() throws Exception {
        csv("empty.csv", "");
        // Quotes are kept in the header text, and the comma inside them does not split the column.
        // same.csv's header differs only in case and appends, while other.csv's header differs and
        // is refused.
        csv("quoted.csv", "\"last, first\",age\n\"Doe, J\",30\n");
        csv("same.csv", "\"LAST, FIRST\",Age\n\"Roe, R\",40\n");
        csv("other.csv", "name,amount\nz,1\n");
        start();
        String problem = office.resources.getString(R.string.Therewasaproblemopeningthisfilepleasetryagain);
        openEditor();
        table.openButton.performClick();
        idle();
        pick("empty.csv");
        waitFor("the error toast", () -> lastToast() != null);
        assertEquals(problem, lastToast());
        // A failed load must also clear progressDialog, or the table would be left showing
        // progress.
        assertNull(table.progressDialog);

        table.openButton.performClick();
        idle();
        pick("quoted.csv");
        waitFor("the csv to load", () -> table.rows != null);
        assertEquals("\"last, first\"", table.headers[0]);
        assertEquals("age", table.headers[1]);
        assertEquals("30", table.rows[0][1]);

        table.newPageButton.performClick();
        idle();
        pick("same.csv");
        waitFor("the append", () -> table.rows.length == 2);
        assertEquals("40", table.rows[1][1]);

        // The toast count is taken first, because lastToast alone would still show the identical
        // message from the empty-file failure.
        int toasts = ShadowToast.shownToastCount();
        table.newPageButton.performClick();
        idle();
        pick("other.csv");
        waitFor("the error toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(problem, lastToast());
        assertNull(table.progressDialog);
        assertEquals(2, table.rows.length);
    }

    private int indexOf(String name) {
        for (int i = 0; i < office.storage.adapter.getCount(); i++) {
            if (name.equals(office.storage.adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the middle of the labelled button's place in the prompt's window, as a finger does. */
    private static void clickTextButton(InfoDialog d, String label) {
        idle();
        for (Button b : find(d.rootLayout, Button.class)) {
            if (label.contentEquals(b.getText())) {
                int[] at = new int[2];
                b.getLocationInWindow(at);
                // The tap lands at the button's centre in window coordinates; a button at (100,
                // 800) that is 200 × 80 is tapped at (200, 840).
                float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
                long down = android.os.SystemClock.uptimeMillis();
                View window = d.getWindow().getDecorView();
                window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 50 ms after the down at the same point, so it reads as a short tap
                // rather than a long press.
                window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        fail("no button " + label);
    }

    @Test
    public void sumSaveAndSaveAs() throws Exception {
        // The price column sums to 6.5 (1.50 + 2 + 3), so "$" and "kg" around the numbers must be
        // ignored; the all-text item column gives the error toast instead.
        File f = csv("sum.csv", "item,price\npen,$1.50\nink,2\nbox,3kg\n");
        start();
        openEditor();
        table.openButton.performClick();
        idle();
        pick("sum.csv");
        waitFor("the csv to load", () -> table.rows != null);

        table.functionButton.performClick();
        idle();
        android.view.View sumView = ((ShadowAlertDialog) Shadow.extract(lastAlert())).getView();
        Button equal = find(sumView, Button.class).get(0);
        android.widget.Spinner column = find(sumView, android.widget.Spinner.class).get(0);
        column.setSelection(1);
        equal.performClick();
        java.util.List<TextView> texts = find(sumView, TextView.class);
        // The result is shown in the last TextView of the sum view.
        TextView total = texts.get(texts.size() - 1);
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("6.5"));
        column.setSelection(0);
        equal.performClick();
        assertEquals(office.resources.getString(R.string.Errorsummingthisfield), lastToast());
        lastAlert().dismiss();

        table.cellViews[0][0].performLongClick();
        idle();
        alertField(lastAlert()).setText("pencil");
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        table.saveButton.performClick();
        waitFor("the save", () -> !table.busy);
        // Only the edited cell changes on save; the other cells, "$1.50" and "3kg" included, are
        // written back exactly as read.
        String saved = "item,price\npencil,$1.50\nink,2\nbox,3kg\n";
        assertEquals(saved, new String(Files.readAllBytes(f.toPath())));

        // Save As into a new folder; a second Save As to the same name asks to overwrite
        table.saveAsButton.performClick();
        idle();
        // The neutral button of the save-as alert asks for a new folder name; accepting creates
        // "out" and moves the browser into it.
        lastAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        alertField(lastAlert()).setText("out");
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(new File(sdcard, "out"), office.storage.currentDir);
        table.nameField.setText("copy");
        settle();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File copy = new File(sdcard, "out/copy.csv");
        waitFor("the save as", () -> copy.exists() && !table.busy && table.progressDialog == null);
        assertEquals(saved, new String(Files.readAllBytes(copy.toPath())));

        // Creating out/old first makes the request for folder "old" fail with the directory error.
        // The following save as "copy" then finds the existing copy.csv and asks whether to
        // overwrite it.
        new File(sdcard, "out/old").mkdir();
        table.saveAsButton.performClick();
        idle();
        lastAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        alertField(lastAlert()).setText("old");
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(office.resources.getString(R.string.AnErroroccuredwhilecreatingtherequsestedDirectory), lastToast());
        table.nameField.setText("copy");
        settle();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(table.sheetHolder);
        assertEquals(office.resources.getString(R.string.OverWrite), table.sheetHolder.messageView.getText().toString());
        // copy.csv is rewritten before No is tapped, so finding "old\n" afterwards proves that No
        // wrote nothing.
        Files.write(copy.toPath(), "old\n".getBytes());
        InfoDialog no = table.sheetHolder;
        clickTextButton(no, office.resources.getString(R.string.No));
        waitFor("the prompt to close", () -> !no.isShowing());
        assertEquals("old\n", new String(Files.readAllBytes(copy.toPath())));

        table.saveAsButton.performClick();
        idle();
        table.nameField.setText("copy");
        settle();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        InfoDialog yes = table.sheetHolder;
        // Yes must overwrite, bringing copy.csv back to the saved contents.
        clickTextButton(yes, office.resources.getString(R.string.Yes));
        waitFor("the overwrite", () -> !yes.isShowing() && !table.busy && table.progressDialog == null);
        assertEquals(saved, new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void coloursAndCellSizeAndBackHome() throws Exception {
        csv("c.csv", "a,b\n1,2\n");
        start();
        openEditor();
        office.openOptionsMenu();
        // The options menu stays empty until a table is loaded.
        assertEquals("no table yet, nothing to colour", 0, shadowOf(office).getOptionsMenu().size());
        office.closeOptionsMenu();
        table.openButton.performClick();
        idle();
        pick("c.csv");
        waitFor("the csv to load", () -> table.rows != null);

        // The colour choice chains three lists through the neutral button: text colour, then
        // background, then mark-up. CvsColor.pref records the three picked indices in the format
        // asserted below.
        menu(R.string.SelectTextColor);
        lastAlert().getListView().performItemClick(null, 3, 3); // red text
        lastAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // on to the background
        idle();
        lastAlert().getListView().performItemClick(null, 2, 2); // blue background
        lastAlert().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // on to the mark-up
        idle();
        lastAlert().getListView().performItemClick(null, 4, 4); // yellow mark-up
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFFFF0000, table.cellViews[0][0].getCurrentTextColor());
        // Header text is drawn in the colour picked as background, which is why it is blue while
        // the cells are red.
        assertEquals(0xFF0000FF, table.headerViews[0].getCurrentTextColor());
        assertEquals("text= 3 $ bg= 2 $$ row= 4 $$$",
                new String(Files.readAllBytes(new File(office.getFilesDir(), "CvsColor.pref").toPath())));

        menu(R.string.Setcellsize);
        // A seek bar progress of 25 gives cellWidth 250, and each cell's layout width follows it.
        find(((ShadowAlertDialog) Shadow.extract(lastAlert())).getView(), android.widget.SeekBar.class).get(0).setProgress(25);
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(250, table.cellWidth);
        assertEquals(table.cellWidth, table.cellViews[0][0].getLayoutParams().width);

        // Back clears colorSettings, and the reopened editor reads the saved colours from the
        // pref, so text and mark-up come back without a new choice.
        press(table.backView);
        assertNull(office.colorSettings);
        openEditor();
        assertEquals(0xFFFF0000, table.lightColor);
        assertEquals(0xFFFFFF00, table.highlightColor);
        table.openButton.performClick();
        idle();
        pick("c.csv");
        waitFor("the csv to load", () -> table.rows != null);
        assertEquals(0xFFFF0000, table.cellViews[0][0].getCurrentTextColor());
    }

    /** Picks the options-menu item with that title, as the menu key shows it. */
    private void menu(int title) {
        office.openOptionsMenu();
        idle();
        Menu m = shadowOf(office).getOptionsMenu();
        for (int i = 0; i < m.size(); i++) {
            // contentEquals compares the String against the CharSequence title, and the menu is
            // closed after the selection so the next call can open it again.
            if (office.getString(title).contentEquals(m.getItem(i).getTitle())) {
                office.onOptionsItemSelected(m.getItem(i));
                office.closeOptionsMenu();
                idle();
                return;
            }
        }
        fail("no menu item " + office.getString(title));
    }
}
