/*
 * Opens the word editor through WordTestBase and presses toolbar buttons, found by the raw
 * resource their background was created from. Each dialog is taken from lastDialog() right after
 * its button press and is worked by setting its fields or pressing its button fields directly. The
 * tests then check the first layout's text and spans, the page view's offsets and sizes, toasts or
 * stored presets. idle(1000) is run after a dialog closes and before the next toolbar press. A
 * content provider serving one generated picture acts as the device gallery for the picture test.
 */
package sibling.Office.dialog;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TabStopSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import sibling.Office.pro.BorderDynamicLayout;
import sibling.Office.pro.DocumentView;
import sibling.Office.pro.Grid;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.MarkerSpan;
import sibling.Office.pro.SectionMarkerSpan;
import sibling.Office.pro.referenceSpan;
import sibling.Office.pro.OfficeTestBase;
import sibling.Office.pro.WordTestBase;
import sibling.Office.pro.R;

/**
 * The word editor's dialogs, opened from its toolbar: page setup, tab width, date and time, border,
 * drop cap, cross reference, table size, picture gallery and scale, and the copy/cut/paste bar.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordDialogsTest extends WordTestBase {

    /** The toolbar button that shows the given icon. */
    private static View button(View root, int icon) {
        // Robolectric's shadow records the resource id each drawable was made from. The first view
        // whose background came from the icon wins, and a missing icon fails the test.
        for (View v : find(root, View.class)) {
            if (v.getBackground() != null && Shadows.shadowOf(v.getBackground()).getCreatedFromResId() == icon) return v;
        }
        throw new AssertionError("no button with icon " + icon);
    }

    private static void choose(String item) {
        // Items are located by label through the dialog's adapter and clicked with no child view.
        // The longer idle gives the menu time to close.
        PresetListDialog menu = (PresetListDialog) lastDialog();
        int at = menu.adapter.indexOf(item);
        assertTrue(item, at >= 0);
        menu.grid.performItemClick(null, at, at);
        idle(1000);
    }

    @Test
    public void pageSetupRefusesWrongEntriesAndKeepsNamedPresets() {
        DocumentView d = openWord();
        press(button(d, R.raw.settings));
        PageSettingsDialog page = (PageSettingsDialog) lastDialog();
        // A width of 60 is above the allowed page width, so OK is refused with a toast.
        page.rowEdits[0].setText("60");
        press(page.okButton);
        assertEquals("Wrong Entry, Width is out of the limit", lastToast());
        // Margins of 5 and 4 add up to 9, more than the 8.3 width, which gives the second refusal.
        page.rowEdits[0].setText("8.3");
        page.rowEdits[3].setText("5");
        page.rowEdits[5].setText("4");
        press(page.okButton);
        assertEquals("Wrong Entry, Right and left margins are too big for this width", lastToast());
        // After both refusals the dialog is not dismissing, so its fields can still be edited
        // below.
        assertFalse(page.dismissing);

        // A field left empty is refused when a preset is named, and nothing is stored.
        page.rowEdits[2].setText("");
        press(page.presetLabel);
        choose("Add setting to pressets");
        InputDialog empty = (InputDialog) lastDialog();
        empty.input.setText("Empty");
        press(empty.okButton);
        assertEquals("Invalid value, please try again.", lastToast());
        // A fresh PagePresetStore reads what is stored, proving nothing was saved under that name.
        assertNull(new PagePresetStore(office).presets.get("Empty"));
        idle(1000);
        page.rowEdits[2].setText("1.0");

        page.rowEdits[3].setText("1.5");
        page.rowEdits[5].setText("1.0");
        press(page.presetLabel);
        choose("Add setting to pressets");
        InputDialog name = (InputDialog) lastDialog();
        // An empty name is refused with its own toast before any value is checked.
        press(name.okButton);
        assertEquals("Please provide an input or cancel", lastToast());
        name.input.setText("Wide");
        press(name.okButton);
        // The margin typed into rowEdits[3] is stored in the preset's value3.
        assertEquals(1.5f, new PagePresetStore(office).presets.get("Wide").value3, 0f);

        page.rowEdits[3].setText("3");
        press(page.presetLabel);
        // Choosing the preset writes its 1.5 back over the 3 just typed.
        choose("Wide");
        assertEquals("1.5", page.rowEdits[3].getText().toString());
        press(page.presetLabel);
        choose("Reset to default");
        assertEquals("1.0", page.rowEdits[3].getText().toString());
        press(page.paperSizeLabel);
        // A5 fills width 5.8 and height 8.3 in the first two fields.
        choose("A5");
        assertEquals("5.8", page.rowEdits[0].getText().toString());
        assertEquals("8.3", page.rowEdits[1].getText().toString());
    }

    @Test
    public void pageSetupLaysTheTextOutAtTheNewWidth() {
        DocumentView d = openWord();
        type("one");
        press(button(d, R.raw.newpage));
        idle(1500);
        type("hello");
        press(button(d, R.raw.settings));
        PageSettingsDialog page = (PageSettingsDialog) lastDialog();
        page.rowEdits[0].setText("6.0");
        press(page.okButton);
        idle(1000);
        // Typing after the relayout checks that the text still takes edits at the new width.
        type(" world");
        // 6 inches less the two 1 inch margins, at 480 dots an inch.
        assertEquals(1920, d.pageView.layouts.get(0).getWidth());
        assertEquals("hello world", text(d).toString());
    }

    @Test
    public void tabWidthPreviewsAndResets() {
        DocumentView d = openWord();
        press(button(d, R.raw.tab));
        TabSpaceDialog tab = (TabSpaceDialog) lastDialog();
        // The seek bar applies at once as a TabStopSpan at offset 0, before any apply button is
        // pressed.
        tab.tabSeekBar.setProgress(200);
        assertEquals(200, text(d).getSpans(0, 0, TabStopSpan.class)[0].getTabStop());
        press(tab.resetButton);
        // Reset restores a tab space of 300 on the page view.
        assertEquals(300, d.pageView.getTabSpace());
    }
    @Test
    public void tabWidthReopensShowingTheWidthInPixels() {
        DocumentView d = openWord();
        press(button(d, R.raw.tab));
        TabSpaceDialog tab = (TabSpaceDialog) lastDialog();
        tab.tabSeekBar.setProgress(300);
        press(tab.applyButton);
        idle(1000);
        press(button(d, R.raw.tab));
        tab = (TabSpaceDialog) lastDialog();
        // After apply, reopening shows the same 300 both on the seek bar and in the label.
        assertEquals(300, tab.tabSeekBar.getProgress());
        assertEquals("Tab space in pixels : 300", tab.spaceLabel.getText().toString());
    }
    @Test
    public void dateAndTimeAreTypedAtTheCaret() {
        DocumentView d = openWord();
        View dateButton = button(d, R.raw.date);
        press(dateButton);
        DateTimeDialog date = (DateTimeDialog) lastDialog();
        // DatePicker months count from zero, so month 0 is January in the inserted text.
        date.datePicker.updateDate(2024, 0, 5);
        press(date.okButton);
        assertEquals("5, Jan, 2024 ", d.pageView.layouts.get(0).getText().toString());
        idle(1000);
        press(dateButton);
        DateTimeDialog time = (DateTimeDialog) lastDialog();
        // The toggle switches the dialog to its time picker. Hour 9 and minute 5 are inserted
        // zero-padded as 09:05 after the date, each entry followed by a space.
        press(time.toggleButton);
        time.timePicker.setCurrentHour(9);
        time.timePicker.setCurrentMinute(5);
        press(time.okButton);
        assertEquals("5, Jan, 2024 09:05 ", d.pageView.layouts.get(0).getText().toString());
        idle(1000);
        press(dateButton);
        // Cancel inserts nothing, so the text stays as it was.
        press(((DateTimeDialog) lastDialog()).cancelButton);
        assertEquals("5, Jan, 2024 09:05 ", d.pageView.layouts.get(0).getText().toString());
    }

    private static Spanned text(DocumentView d) {
        // The document's text is the first layout's text, read as Spanned for span queries.
        return (Spanned) d.pageView.layouts.get(0).getText();
    }

    private static Paint side(DocumentView d, int side) throws Exception {
        // borderPaints is private to BorderDynamicLayout, so it is read by reflection. Index 0 is
        // the left side and 1 the top, and null means that side has no border.
        Field f = BorderDynamicLayout.class.getDeclaredField("borderPaints");
        f.setAccessible(true);
        return ((Paint[]) f.get(d.pageView.layouts.get(0)))[side];
    }

    @Test
    public void borderDialogSetsTheChosenSideStyleAndWidth() throws Exception {
        DocumentView d = openWord();
        press(button(d, R.raw.border));
        BorderDialog b = (BorderDialog) lastDialog();
        findText(b.root, "Left Border").performClick();
        idle();
        // Clicking the dashed sample sets only the chosen left side; the top stays null.
        find(b.root, DashedLine.class).get(0).performClick();
        assertTrue(side(d, 0).getPathEffect() instanceof DashPathEffect);
        assertNull("top untouched", side(d, 1));
        b.widthSeekBar.setProgress(20);
        assertEquals(20f, side(d, 0).getStrokeWidth(), 0f);
        // Choosing "None" removes the left side's paint again.
        findText(b.root, "None").performClick();
        assertNull(side(d, 0));
        press(b.cancelHandle);
        idle(1000);
        assertFalse(b.isShowing());
    }

    @Test
    public void dropCapDialogDropsMovesAndRemovesTheFirstLetter() {
        DocumentView d = openWord();
        type("Word");
        View capButton = button(d, R.raw.dropcap);
        press(capButton);
        DropCapDialog cap = (DropCapDialog) lastDialog();
        // With two lines applied, the first letter leaves the text ("Word" becomes "ord") and a
        // single plain MarkerSpan is expected, starting at 2.
        cap.linesSeekBar.setProgress(2);
        press(cap.applyButton);
        MarkerSpan[] marks = text(d).getSpans(0, text(d).length(), MarkerSpan.class);
        assertEquals("ord", text(d).toString());
        assertTrue(marks.length == 1 && !(marks[0] instanceof SectionMarkerSpan) && marks[0].start == 2);
        idle(1000);
        press(capButton);
        cap = (DropCapDialog) lastDialog();
        // Placing the cap in the margin swaps the marker for a SectionMarkerSpan.
        cap.inMarginRadio.setChecked(true);
        press(cap.applyButton);
        marks = text(d).getSpans(0, text(d).length(), MarkerSpan.class);
        assertTrue("in margin", marks.length == 1 && marks[0] instanceof SectionMarkerSpan);
        idle(1000);
        press(capButton);
        press(((DropCapDialog) lastDialog()).cancelButton);
        assertEquals("ord", text(d).toString());
        idle(1000);
        press(capButton);
        // The default button undoes the drop cap and puts "Word" back whole.
        press(((DropCapDialog) lastDialog()).defaultButton);
        assertEquals("Word", text(d).toString());
    }

    @Test
    public void crossReferenceDialogInsertsTheChosenBookmarksPage() throws Exception {
        // bookmarks is static and outlives each test, so it is emptied before a fresh editor
        // opens.
        DocumentView.bookmarks.clear();
        DocumentView d = openWord();
        type("mark here");
        // Stepping left from the end puts the caret inside "here", which selectWord then selects
        // for the bookmark.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        d.pageView.selectWord();
        press(button(d, R.raw.bookmarkmark));
        choose("Add/Remove Bookmark");
        enter(lastDialog(), "target");
        idle(1000);
        // The reference is inserted at the caret, here the end of the text, offset 9.
        key(KeyEvent.KEYCODE_MOVE_END);
        // The lists offer the bookmark by its text.
        press(button(d, R.raw.crosreference));
        ReferenceListDialog ref = (ReferenceListDialog) lastDialog();
        // A single touch-down on these views opens their choice list; no up event is needed.
        ref.targetView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        choose("Page reference");
        ref.bookmarkView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        choose("here");
        press(ref.okView);
        // The inserted "1" is the bookmark's page number, placed at offset 9.
        assertEquals("mark here1", text(d).toString());
        referenceSpan[] refs = text(d).getSpans(0, text(d).length(), referenceSpan.class);
        assertEquals(1, refs.length);
        assertEquals(9, text(d).getSpanStart(refs[0]));
        // A tap right of the line ends the selection; the bookmark list then goes to the bookmark.
        float z = d.pageView.zoom;
        // Page coordinates are scaled by zoom and shifted by the insets; 2000 lies right of the
        // text, giving endOffset 10 after the inserted digit.
        tap(d.pageView, (d.pageView.leftInset + 2000) * z, (d.pageView.topInset + 20) * z);
        assertEquals(10, d.pageView.endOffset);
        press(button(d, R.raw.bookmarkmark));
        choose("here");
        // Choosing the bookmark selects its text, 5 to 9, which is "here".
        assertEquals(5, d.pageView.startOffset);
        assertEquals(9, d.pageView.endOffset);
    }

    @Test
    public void tablePickerInsertsATableOfThePickedSize() {
        DocumentView d = openWord();
        press(button(d, R.raw.table));
        GridPickerDialog2 picker = (GridPickerDialog2) lastDialog();
        // The picker's grid is 1.785 inches wide at xdpi, cut to whole pixels and split into 8
        // cells. With an xdpi of 160, for example, 285.6 becomes 285, which gives 35.625 per cell.
        float cell = (int) (office.getResources().getDisplayMetrics().xdpi * 1.785f) / 8f;
        // three columns from the right edge, two rows from the top
        tap(picker.gridView, 5.5f * cell, 1.5f * cell);
        press(picker.applyButton);
        Grid grid = null;
        // The table is the last layout that is a Grid; rows hold one list of cells each.
        for (Object l : d.pageView.layouts) if (l instanceof Grid) grid = (Grid) l;
        assertNotNull(grid);
        assertEquals(2, grid.rows.size());
        assertEquals(3, ((ArrayList) grid.rows.get(0)).size());
    }

    /** The device's picture gallery: one picture, the file the test names. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the editor queries the provider; openFile opens this file
         * read-only.
         */
        static File picture;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Any query gets a single row with id 1, so the gallery lists one picture.
            MatrixCursor c = new MatrixCursor(new String[] {"_id"});
            c.addRow(new Object[] {1L});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryPictureIsScaledAndPutAtTheCaret() throws Exception {
        Pictures.picture = new File(sdcard, "pic.png");
        try (FileOutputStream out = new FileOutputStream(Pictures.picture)) {
            // A 40 by 20 PNG gives known sizes to compare after scaling.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the "media" authority, the authority MediaStore's content URIs use, so
        // the gallery's queries reach this provider.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        DocumentView d = openWord();
        press(button(d, R.raw.gallery));
        ItemPickerDialog picker = (ItemPickerDialog) lastDialog();
        assertEquals(1, picker.adapter.getCount());
        picker.grid.performItemClick(null, 0, 0);
        idle(1000);
        ImageScaleDialog scale = (ImageScaleDialog) lastDialog();
        // The assertions expect progress 51 to turn 40 by 20 into 60 by 30, both sides times 1.5.
        find(scale.content, SeekBar.class).get(0).setProgress(51);
        press(scale.applyButton);
        ImageSpan[] pics = text(d).getSpans(0, text(d).length(), ImageSpan.class);
        assertEquals(1, pics.length);
        Bitmap put = ((BitmapDrawable) pics[0].getDrawable()).getBitmap();
        assertEquals("one step larger", 60, put.getWidth());
        assertEquals(30, put.getHeight());
    }

    /** Taps the n-th icon (copy, paste, cut) of the bar the page shows over a selection. */
    private static void tapEditBar(DocumentView d, int n) throws Exception {
        // The bar's renderer keeps its position in page units, read by reflection and scaled by
        // zoom. Icons are buttonScale wide with 20 between them, and the tap aims at an icon's
        // middle, half an icon above the bar's y. For example, n 2 with a scale of 100 and zoom 1
        // lands 290 right of the bar's x.
        Object bar = field(d.pageView, "renderer");
        float z = d.pageView.zoom, s = MainOffice.instance.buttonScale;
        float x = (int) field(bar, "x") * z + n * (s + 20) + s / 2, y = (int) field(bar, "y") * z - s / 2;
        tap(d.pageView, x + d.pageView.leftInset * z, y + d.pageView.topInset * z);
    }

    private static String clip() {
        // Reads the text of the first item in the primary clip, which the copy and cut put there.
        return ((ClipboardManager) MainOffice.instance.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void editBarCopiesCutsAndPastesTheSelection() throws Exception {
        DocumentView d = openWord();
        type("mark here");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        d.pageView.selectWord();
        tapEditBar(d, 0);
        assertEquals("copy", "here", clip());
        assertEquals("mark here", text(d).toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        d.pageView.selectWord();
        // Cut removes "here" together with the selection, leaving "mark ".
        tapEditBar(d, 2);
        assertEquals("cut", "mark ", text(d).toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        d.pageView.selectWord();
        // Two steps left and selectWord select "mark", and pasting "here" over it gives "here ".
        tapEditBar(d, 1);
        assertEquals("paste over the selection", "here ", text(d).toString());
    }

    /** Taps the toolbar button through the help overlay, at the button's place on the screen. */
    private static void tapThroughHelp(View button) {
        // The tap goes to the help dialog's window at the button's screen center, so the overlay
        // gets it instead of the toolbar.
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        tap(lastDialog().getWindow().getDecorView(), at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
    }

    @Test
    public void toolbarHelpExplainsTheTappedButton() {
        DocumentView d = openWord();
        press(button(d, R.raw.buttonshelp));
        ToolbarHelpDialog help = (ToolbarHelpDialog) lastDialog();
        View root = help.getWindow().getDecorView();
        tapThroughHelp(button(d, R.raw.newf));
        // The help shows the string belonging to the tapped button, checked for two buttons in
        // turn.
        assertNotNull(findText(root, office.getString(R.string.newdocument)));
        tapThroughHelp(button(d, R.raw.dropcap));
        assertNotNull(findText(root, office.getString(R.string.dropcap)));
        help.dismiss();
        idle(1000);
    }
}
