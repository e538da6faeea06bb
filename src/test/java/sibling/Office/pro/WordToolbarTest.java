/*
 * Exercises the word editor's toolbar buttons one at a time on a freshly opened document. Each
 * test checks what a button does to the page view's spanned text, to DocumentView flags and
 * fields, or which dialog or toast it produces. Where a button opens a picker, the test checks
 * that the picker exists and then calls its callback class directly with a fixed choice. Results
 * are read back from spans on pageView.text, from the TextStyle runs of getTextAndSpans, from
 * toasts or from fields reached by reflection.
 */
package sibling.Office.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import doc.export.TextStyle;
import sibling.Office.dialog.CheckableSpacer;
import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.ToolbarHelpDialog;

/** The word editor's toolbar: formats, font size, pages, groups, help, presets, save as, export. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordToolbarTest extends WordTestBase {

    /**
     * True when a single span of the type reaches from start to end; a NORMAL StyleSpan never
     * counts. Spans over 0-1 and 1-2 together do not cover 0-2.
     */
    private static boolean covered(Spanned text, Class<?> type, int start, int end) {
        for (Object span : text.getSpans(start, end, type)) {
            if (text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end
                    && !(span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.NORMAL)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void formatButtonsStyleTheTypedText() throws Exception {
        DocumentView d = openWord();
        // The styles are switched on before typing, so the letters typed next carry them.
        press(d.boldButton);
        press(d.underlineButton);
        press(d.strikeButton);
        assertTrue(d.boldOn && d.underlineOn && d.strikeOn);
        type("ab");
        Spanned text = d.pageView.text;
        assertEquals("ab", text.toString());
        boolean bold = false;
        // Bold needs only some BOLD StyleSpan within 0-2, unlike the full coverage checked for
        // underline and strike.
        for (StyleSpan s : text.getSpans(0, 2, StyleSpan.class)) bold |= s.getStyle() == Typeface.BOLD;
        assertTrue("bold", bold);
        assertTrue("underline", covered(text, UnderlineSpan.class, 0, 2));
        assertTrue("strike", covered(text, StrikethroughSpan.class, 0, 2));
        press(d.boldButton);
        assertTrue("bold off again", !d.boldOn);
        shot("word-format");
    }

    @Test
    public void fontSizeButtonsStepThePointSize() {
        DocumentView d = openWord();
        // The label holds a whole point size that steps by one. Starting at 12: up gives 13, then
        // down twice gives 11, start minus one.
        String start = d.fontSizeLabel.getText().toString();
        press(d.fontSizeUpButton);
        assertEquals(Integer.parseInt(start) + 1, Integer.parseInt(d.fontSizeLabel.getText().toString()));
        type("a");
        // Text typed after a size change carries an AbsoluteSizeSpan.
        assertTrue(d.pageView.text.getSpans(0, 1, AbsoluteSizeSpan.class).length > 0);
        press(d.fontSizeDownButton);
        press(d.fontSizeDownButton);
        assertEquals(Integer.parseInt(start) - 1, Integer.parseInt(d.fontSizeLabel.getText().toString()));
    }

    @Test
    public void newPageAndPageButtonsAndTheOnlyPageIsKept() {
        DocumentView d = openWord();
        // With a single page, deleting is refused with a toast.
        press(d.deletePageButton);
        assertEquals("Can not delete the only page", lastToast());
        // bottomBar adds a page: the map holds two pages and the view moves to page 2, counted
        // from 1, shown as "2/2".
        press(d.bottomBar);
        idle(1500);
        assertEquals(2, d.pageMap.size());
        assertEquals(2, d.pageView.pageIndex);
        assertEquals("2/2", d.footerLabel.getText().toString());
        // bottomBar3 goes back to page 1, and the footer shows "1/2".
        press(d.bottomBar3);
        idle(1500);
        assertEquals(1, d.pageView.pageIndex);
        assertEquals("1/2", d.footerLabel.getText().toString());
    }

    @Test
    public void groupSpacerHidesAndShowsItsButtonsAndTheLayoutIsKept() {
        DocumentView d = openWord();
        // The group's spacer is the first child of the parent that holds boldButton; pressing it
        // hides the group's buttons.
        CheckableSpacer spacer = (CheckableSpacer) ((android.view.ViewGroup) d.boldButton.getParent()).getChildAt(0);
        press(spacer);
        assertEquals(View.GONE, d.boldButton.getVisibility());
        // Stores the hidden state, which a new DocumentView with the same button size reads, so
        // its boldButton starts GONE.
        d.saveToolbarLayout();
        DocumentView again = new DocumentView(office, false, 0xffffff00, d.buttonSize, false);
        assertEquals("hidden after a restart", View.GONE, again.boldButton.getVisibility());
        // Pressing the original spacer again shows the group in d.
        press(spacer);
        assertEquals(View.VISIBLE, d.boldButton.getVisibility());
    }

    @Test
    public void helpPresetsAndSaveAsOpenTheirDialogs() {
        DocumentView d = openWord();
        press(d.helpButton);
        assertTrue(lastDialog() instanceof ToolbarHelpDialog);
        lastDialog().dismiss();
        // Gives the help dialog time to close before the next button is pressed.
        idle(500);
        press(d.presetButton);
        assertTrue(d.presetsDialog instanceof PresetListDialog);
        // alignButton opens the FileSaveDialog kept in exporter.
        press(d.alignButton);
        assertTrue(d.exporter instanceof FileSaveDialog);
    }

    @Test
    public void refusedActionsSayWhy() {
        DocumentView d = openWord();
        // With no selection, the hyperlink and comment buttons only show a toast.
        press(d.hyperlinkButton);
        assertEquals("Please select the text for the HyperLink first", lastToast());
        press(d.alignLeftButton2);
        assertEquals("Please select the text for the comment first", lastToast());
        type("word");
        // Moves the caret from the end back into the word so selectWord has a word around it.
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        d.pageView.selectWord();
        press(d.alignLeftButton2);
        // The comment editor opened and set its static showing flag.
        assertTrue("comment editor", lastDialog() instanceof RichTextDialog && RichTextDialog.showing);
        // showing is static: closing the editor keeps it from blocking the toolbar of later tests.
        ((RichTextDialog) lastDialog()).dismissImmediately();
    }

    @Test
    public void typedTextReachesTheWordFilesAsRuns() {
        DocumentView d = openWord();
        type("a");
        // Bold is switched on between the letters, so only b is typed bold; the check needs just a
        // bold run containing b.
        press(d.boldButton);
        type("b");
        // One list per paragraph, each a list of TextStyle runs; joining paragraph 0's run texts
        // gives the typed text.
        ArrayList paragraphs = d.getTextAndSpans();
        ArrayList runs = (ArrayList) paragraphs.get(0);
        StringBuilder all = new StringBuilder();
        boolean boldB = false;
        for (Object r : runs) {
            all.append(((TextStyle) r).text);
            boldB |= ((TextStyle) r).bold && ((TextStyle) r).text.contains("b");
        }
        assertEquals("ab", all.toString());
        assertTrue("b is a bold run", boldB);
    }

    @Test
    public void indentButtonsIndentTheParagraph() {
        DocumentView d = openWord();
        type("abc");
        // editCopyButton adds a single LeadingMarginSpan with a positive margin, and editCutButton
        // later takes it back.
        press(d.editCopyButton);
        android.text.style.LeadingMarginSpan.Standard[] m =
                d.pageView.text.getSpans(0, 3, android.text.style.LeadingMarginSpan.Standard.class);
        assertTrue("indented", m.length == 1 && m[0].getLeadingMargin(true) > 0);
        press(d.editCutButton);
        // The span may stay after the outdent, so every remaining one must have a zero margin.
        for (android.text.style.LeadingMarginSpan.Standard s : d.pageView.text.getSpans(0, 3, android.text.style.LeadingMarginSpan.Standard.class))
            assertEquals("back to no indent", 0, s.getLeadingMargin(true));
    }

    @Test
    public void newDocumentAsksToSaveAChangedDocument() {
        DocumentView d = openWord();
        press(d.headerView);
        // headerView starts a new document; unchanged, either no InfoDialog was shown or it is not
        // showing.
        assertTrue("unchanged: no question", !(lastDialog() instanceof InfoDialog) || !lastDialog().isShowing());
        type("x");
        // After a change the same button shows an InfoDialog asking about saving.
        press(d.headerView);
        assertTrue(lastDialog() instanceof InfoDialog && lastDialog().isShowing());
    }

    @Test
    public void tableButtonInsertsAGrid() {
        DocumentView d = openWord();
        press(d.lineSpacingButton);
        // document is set once the size picker is open.
        assertNotNull("size picker", d.document);
        new TableSizeCallback(new TableTouchListener(d)).onCellSelected((short) 2, (short) 3);
        idle();
        Grid grid = null;
        // Takes the last Grid among the layouts.
        for (Object l : d.pageView.layouts) if (l instanceof Grid) grid = (Grid) l;
        assertNotNull(grid);
        // The row menu's "Insert Row" adds a row below the selected one.
        int rows = grid.rows.size();
        // A SuggestionDialog is assigned to popupMenu before the callback runs, as a real tap
        // would have left one open.
        grid.selIndex = 1;
        grid.popupMenu = new sibling.Office.dialog.SuggestionDialog(office, new String[] {"Insert Row"}, new TableMenuCallback(grid));
        new TableMenuCallback(grid).onText("Insert Row");
        assertEquals(rows + 1, grid.rows.size());
    }

    @Test
    public void headerEditedInItsOwnEditorIsKept() {
        DocumentView d = openWord();
        // boldSpan opens the header and footer editor, a second DocumentView reached through the
        // static parentInstance.
        press(d.boldSpan);
        DocumentView h = DocumentView.parentInstance;
        assertNotNull("header/footer editor", h);
        h.pageView.text.append("Title");
        // footerView closes that editor; its text is copied into d's displayLayout and footerTable
        // is back in d.
        press(h.footerView);
        assertEquals("Title", d.pageView.displayLayout.getText().toString());
        assertTrue(d.footerTable.getParent() == d);
    }

    @Test
    public void zoomButtonsChangeTheZoom() {
        DocumentView d = openWord();
        float z = d.pageView.zoom;
        // The zoom-in button is the view three places after backgroundSpans in their shared
        // parent, so this depends on the toolbar's order.
        View zoomIn = ((android.view.ViewGroup) d.backgroundSpans.getParent()).getChildAt(
                ((android.view.ViewGroup) d.backgroundSpans.getParent()).indexOfChild(d.backgroundSpans) + 3);
        press(zoomIn);
        assertTrue(d.pageView.zoom > z);
    }

    @Test
    public void selectAllCutAndPasteMoveTheText() {
        DocumentView d = openWord();
        type("ab");
        // badgeView selects everything, alignLeftSpan cuts it and imageInsertButton pastes it
        // back.
        press(d.badgeView);
        assertTrue("select all", d.pageView.selecting);
        press(d.alignLeftSpan);
        assertEquals("", d.pageView.text.toString());
        press(d.imageInsertButton);
        assertEquals("ab", d.pageView.text.toString());
    }

    @Test
    public void pickedTextColourColoursTheTypedText() {
        DocumentView d = openWord();
        // blackColorSwatch opens the colour grid; RED is passed to its callback directly.
        press(d.blackColorSwatch);
        assertNotNull("colour grid", d.primaryDialog);
        new TextColorPickerCallback(new TextColorTouchListener(d, false)).onPicked(0, android.graphics.Color.RED);
        type("r");
        android.text.style.ForegroundColorSpan[] c =
                d.pageView.text.getSpans(0, 1, android.text.style.ForegroundColorSpan.class);
        assertTrue(c.length > 0 && c[c.length - 1].getForegroundColor() == android.graphics.Color.RED);
        // Both the newest span on the typed character and the paint for new text take the colour.
        assertEquals(android.graphics.Color.RED, d.textPaint.getColor());
    }

    @Test
    public void listChoiceStartsAList() {
        DocumentView d = openWord();
        press(d.listBulletButton);
        // Choice 0 of the list menu starts a list, and the next typed character gets a listSpan.
        new ListMenuChoiceCallback(new ListMenuTouchListener(d)).onSelect(0);
        type("x");
        assertTrue(d.pageView.text.getSpans(0, 1, listSpan.class).length > 0);
    }

    @Test
    public void pageSetupAndDocumentInfoOpen() throws Exception {
        DocumentView d = openWord();
        type("one two");
        press(d.columnsSeparator);
        assertNotNull("page setup", d.pageSettingsDialog);
        // The first summary value is the word count: 2 for "one two".
        assertEquals("word count", "2", ((android.widget.EditText[]) field(d.pageSettingsDialog, "summaryValues"))[0].getText().toString());
        d.pageSettingsDialog.dismiss();
        idle(500);
        // columnsButton opens the document info in drawer.
        press(d.columnsButton);
        assertNotNull("document info", d.drawer);
    }

    @Test
    public void crossReferenceInsertsTheBookmarksPage() {
        DocumentView d = openWord();
        type("mark here");
        // Moves the caret into "here" so selectWord selects it for the bookmark.
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        office.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        d.pageView.selectWord();
        assertTrue("word selected", d.pageView.selecting);
        // Names the selection "spot"; the selection is then dropped and spans refreshed at
        // endOffset so the reference is inserted at the caret.
        d.pageView.setBookmark("spot");
        d.pageView.selecting = false;
        d.pageView.refreshSpans(d.pageView.endOffset, false);
        // Inserts a page reference to "spot", shown as its page number 1 and marked with a
        // referenceSpan.
        new ImportFileCallback(new CrossReferenceTouchListener(d)).onReferenceChosen("Bookmark", "Page reference", "spot", false);
        assertTrue(d.pageView.text.toString().contains("1"));
        assertTrue(d.pageView.text.getSpans(0, d.pageView.text.length(), referenceSpan.class).length > 0);
    }

    @Test
    public void pageNumberFieldGoesIntoTheHeader() {
        DocumentView d = openWord();
        press(d.boldSpan);
        DocumentView h = DocumentView.parentInstance;
        // In the header editor this list button and style choice 0 insert a page number field,
        // shown as 1.
        press(h.listBulletButton);
        new ListStyleCallback(new ListSmallMenuTouchListener(h)).onSelect(0);
        assertTrue(h.pageView.text.toString().startsWith("1"));
        // Closing the header editor carries the field into d's displayed header.
        press(h.footerView);
        assertTrue(d.pageView.displayLayout.getText().toString().startsWith("1"));
    }

    @Test
    public void scaledPictureIsPutAtTheCaret() {
        DocumentView d = openWord();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // setpics opens the scaling dialog; onBitmapReady then places exactly one ImageSpan at the
        // caret.
        d.setpics(b);
        assertNotNull("scaling dialog", d.pictureDialog);
        new PictureInsertCallback(d).onBitmapReady(b);
        assertTrue(d.pageView.text.getSpans(0, d.pageView.text.length(), android.text.style.ImageSpan.class).length == 1);
    }

    @Test
    public void openButtonLoadsThePickedFile() throws Exception {
        java.io.File f = new java.io.File(sdcard, "notes.txt");
        // Two lines, so page 1's first layout holds "hello" once the file is loaded.
        java.nio.file.Files.write(f.toPath(), "hello\nworld\n".getBytes("UTF-8"));
        DocumentView d = openWord();
        press(d.footerView);
        assertNotNull("file browser", d.painter);
        // notify wakes only a thread already waiting, so the sleep gives the browser time to start
        // waiting.
        android.os.SystemClock.sleep(200);
        // What the browser does when a file is tapped: it names the file and wakes the waiter.
        office.storage.previousDir = f;
        // notify must be called while holding trueFlag's monitor, hence the synchronized block.
        synchronized (DocumentView.trueFlag) {
            DocumentView.trueFlag.notify();
        }
        waitFor("the opened text", () -> d.pageMap.get((short) 1) != null
                && ((android.text.Layout) d.pageMap.get((short) 1).layouts.get(0)).getText().toString().equals("hello"));
        assertEquals(f, d.sourceFile);
    }
}
