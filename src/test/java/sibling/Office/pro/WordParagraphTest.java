/*
 * Types into the word editor and checks the spans its paragraph and insert buttons leave in
 * pageView.text, along with selection, clipboard, undo and keyboard state. Indents are read
 * through margins, which totals every margin span so stacked indents compare as one value. Several
 * tests reach private dialog fields by reflection to act in place of taps on date pickers, colour
 * pickers and context menus. The picture test plays the file browser's part by setting the chosen
 * file and notifying the thread that waits on a shared lock.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.TabStopSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;

import org.junit.Test;

/**
 * Paragraph and insert tools: indents, tabs, date, style presets, copy/paste, undo/redo, and the
 * refusals in selection mode.
 */
public class WordParagraphTest extends WordTestBase {

    /** The paragraph's indent as {first line, other lines}: the sum of its margin spans. */
    private static int[] margins(DocumentView d) {
        // m[0] is the first-line total and m[1] the total for other lines. Spans of 20/20 and 30/0
        // give {50, 20}; with no spans both stay 0.
        int[] m = new int[2];
        for (LeadingMarginSpan.Standard s : d.pageView.text.getSpans(0, d.pageView.text.length(), LeadingMarginSpan.Standard.class)) {
            m[0] += s.getLeadingMargin(true);
            m[1] += s.getLeadingMargin(false);
        }
        return m;
    }

    @Test
    public void indentButtonsIndentTheParagraphFirstLineAndHanging() {
        DocumentView d = openWord();
        // Pressed before any text, editCopyButton sets an indent that applies to the first and
        // other lines alike.
        press(d.editCopyButton);
        type("abc");
        int[] m = margins(d);
        assertTrue("the first indent + indents", m[0] > 0 && m[0] == m[1]);
        assertTrue("shown indented", ((android.text.Layout) d.pageView.currentLayout).getParagraphLeft(0) > 0);
        // editCutButton then editUndoButton leave only a first-line indent, and editFindButton
        // leaves only a hanging one. Each press therefore replaces the earlier indent rather than
        // adding to it.
        press(d.editCutButton);
        press(d.editUndoButton);
        m = margins(d);
        assertTrue("first line", m[0] > 0 && m[1] == 0);
        press(d.editFindButton);
        m = margins(d);
        assertTrue("hanging", m[0] == 0 && m[1] > 0);
    }

    @Test
    public void tabStopAndDateGoIntoTheParagraph() throws Exception {
        DocumentView d = openWord();
        type("x");
        // editSelectAllButton adds a tab stop span over the character and opens a dialog. That
        // dialog is dismissed before the date tool is used.
        press(d.editSelectAllButton);
        assertEquals(1, d.pageView.text.getSpans(0, 1, TabStopSpan.Standard.class).length);
        lastDialog().dismiss();
        idle(500);
        press(d.dateButton);
        ((DatePicker) field(d.clipboard, "datePicker")).updateDate(2026, 2, 5);
        press((View) field(d.clipboard, "okButton"));
        assertEquals("x5, Mar, 2026 ", d.pageView.text.toString());
    }

    @Test
    public void stylePresetIsSavedAppliedAndRemoved() throws Exception {
        DocumentView d = openWord();
        press(d.boldButton);
        press(d.presetButton);
        pick(d.presetsDialog, "Add Style To Pressets");
        enter(lastDialog(), "Heading");
        assertTrue(((StylePreset) d.presets.presets.get("Heading")).bold);
        // Bold is turned off again so that applying the preset can be seen to turn it back on.
        press(d.boldButton);
        press(d.presetButton);
        pick(d.presetsDialog, "Heading");
        assertTrue("preset applied", d.pageView.boldOn);
        type("h");
        assertEquals(1, d.pageView.text.getSpans(0, 1, StyleSpan.class).length);
        // A long press on the preset offers to delete it.
        press(d.presetButton);
        GridView g = list(d.presetsDialog);
        // onText gives the preset's position in the grid, used as both position and id for the
        // long click.
        int i = d.presetsDialog.onText("Heading");
        g.getOnItemLongClickListener().onItemLongClick(g, row(g, i), i, i);
        pick((Dialog) field(d.presetsDialog, "contextMenu"), "Delete this Preset");
        assertNull(d.presets.presets.get("Heading"));
    }

    @Test
    public void selectionCopyPasteUndoRedoAndKeyboardButtons() {
        DocumentView d = openWord();
        type("ab");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        press(d.alignRightSpan);
        // One step left in "ab" followed by alignRightSpan selects the whole word, offsets 0 to 2.
        assertTrue("word selected", d.pageView.selecting && d.pageView.startOffset == 0 && d.pageView.endOffset == 2);
        press(d.copyButton);
        press(d.alignRightSpan);
        assertTrue("selection ended", !d.pageView.selecting);
        // imageInsertButton pastes the copied word at the caret, which sits at the end, giving
        // "abab".
        press(d.imageInsertButton);
        assertEquals("abab", d.pageView.text.toString());
        type("c");
        // Undo drops only the typed "c", and redo puts it back at the end.
        press(findText(d, office.getString(R.string.undo)));
        assertEquals("abab", d.pageView.text.toString());
        press(findText(d, office.getString(R.string.redo)));
        assertEquals("ababc", d.pageView.text.toString());
        org.robolectric.shadows.ShadowInputMethodManager keyboard = org.robolectric.Shadows.shadowOf(d.inputMethodManager);
        boolean shown = keyboard.isSoftInputVisible();
        press(d.bubbleView);
        // The check compares with the state before the press, so it holds whether the keyboard
        // started shown or hidden.
        assertTrue("keyboard toggled", keyboard.isSoftInputVisible() != shown);
    }

    @Test
    public void paragraphToolsRefuseInSelectionMode() {
        DocumentView d = openWord();
        type("word");
        // badgeView enters selection mode, in which each tool below must refuse with a message.
        press(d.badgeView);
        press(d.editCopyButton);
        assertEquals("Please exit selection mode to set the Indent to a paragraph", lastToast());
        press(d.editSelectAllButton);
        assertEquals("Please exit selection mode to insert tab space", lastToast());
        press(d.dropCapButton);
        assertEquals("Please exit selection mode to set the drop cap to a paragraph", lastToast());
        press(d.lineSpacingButton);
        assertEquals("Cannot add table while in selection mode", lastToast());
        press(d.presetButton);
        pick(d.presetsDialog, "Add Style To Pressets");
        assertEquals("Cannot Add style preset while in selection mode", lastToast());
        // The text is unchanged, so none of the refused tools altered it.
        assertEquals("word", d.pageView.text.toString());
    }

    @Test
    public void alignScriptFontAndHighlightButtons() throws Exception {
        DocumentView d = openWord();
        type("a");
        press(d.alignCenterButton);
        android.text.style.AlignmentSpan[] a = d.pageView.text.getSpans(0, 1, android.text.style.AlignmentSpan.class);
        // Older alignment spans can stay on the paragraph, so the last one returned is read as the
        // one in force.
        assertEquals("centred", android.text.Layout.Alignment.ALIGN_CENTER, a[a.length - 1].getAlignment());
        press(d.alignLeftButton);
        a = d.pageView.text.getSpans(0, 1, android.text.style.AlignmentSpan.class);
        // ALIGN_OPPOSITE is right alignment for left-to-right text.
        assertEquals("right", android.text.Layout.Alignment.ALIGN_OPPOSITE, a[a.length - 1].getAlignment());
        press(d.subscriptButton);
        type("2");
        assertEquals(1, d.pageView.text.getSpans(1, 2, android.text.style.SubscriptSpan.class).length);
        // Subscript is switched off first so "3" gets only the superscript, which the following
        // check confirms.
        press(d.subscriptButton);
        press(d.superscriptButton);
        type("3");
        assertEquals(1, d.pageView.text.getSpans(2, 3, android.text.style.SuperscriptSpan.class).length);
        assertEquals(0, d.pageView.text.getSpans(2, 3, android.text.style.SubscriptSpan.class).length);
        press(d.superscriptButton);
        press(d.fontNameLabel);
        pick(d.presetsDialog, "Serif");
        assertEquals("Serif", d.fontNameLabel.getText().toString());
        press(d.fontSizeLabel);
        pick(d.presetsDialog, "24");
        assertEquals("24", d.fontSizeLabel.getText().toString());
        press(d.bgColorSwatch);
        ((sibling.Office.dialog.ColorCallback) field(d.primaryDialog, "callback")).onPicked(0, android.graphics.Color.YELLOW);
        type("f");
        // The text is now "a23f", so the typeface, size and highlight are read on "f" at offsets 3
        // to 4.
        assertEquals(1, d.pageView.text.getSpans(3, 4, typeFaceSpan.class).length);
        android.text.style.AbsoluteSizeSpan[] z = d.pageView.text.getSpans(3, 4, android.text.style.AbsoluteSizeSpan.class);
        // The expected size is 24 points at xdpi pixels per inch. With xdpi 160, 24 / 72 × 160 =
        // 53.3, rounded to 53, and a tolerance of 1 is allowed.
        assertEquals("24 pt", Math.round(24 / 72f * d.pageView.xdpi), z[z.length - 1].getSize(), 1);
        android.text.style.BackgroundColorSpan[] h = d.pageView.text.getSpans(3, 4, android.text.style.BackgroundColorSpan.class);
        assertTrue("highlighted", h.length > 0 && h[h.length - 1].getBackgroundColor() == android.graphics.Color.YELLOW);
    }

    @Test
    public void pictureFromAFileOpensTheScalingDialog() throws Exception {
        // A 4 by 4 PNG written to the test storage gives the browser a real image to hand over.
        java.io.File png = new java.io.File(sdcard, "dot.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.FileOutputStream out = new java.io.FileOutputStream(png);
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        DocumentView d = openWord();
        press(d.addPictureButton);
        assertTrue("file browser", d.painter != null);
        // A notify with no thread waiting is not remembered, so the pause gives the waiting thread
        // time to reach its wait.
        android.os.SystemClock.sleep(200);
        // What the browser does when a file is tapped: it names the file and wakes the waiter.
        office.storage.previousDir = png;
        // notify may only be called while holding the object's monitor, hence the synchronized
        // block.
        synchronized (DocumentView.trueFlag) {
            DocumentView.trueFlag.notify();
        }
        waitFor("the scaling dialog", () -> d.pictureDialog != null);
    }
}
