/*
 * Exercises the paint editor's editing tools through its buttons and dialogs. Most tests start
 * from typeBox, which leaves a text layer whose PaintEditText receives key events, and then check
 * the spans that formatting buttons add to its text. Two tests save a formatted box as .aop, clear
 * the canvas with the new button and reopen the file through the browser, so the same span checks
 * run on the reloaded layer. The local pick helper clicks a grid item in a dialog and waits for
 * the result.
 */
package jalraBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import sibling.Office.dialog.CoverflowGallery;

public class PaintEditTest extends PaintTestBase {

    @Test
    public void newCanvasAsksFirstWhenChanged() {
        // Adding a text layer marks the canvas as changed, so the new button must ask before
        // clearing.
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.newButton);
        assertTrue("save question shown", lastDialog().isShowing());
        answer(1); // don't save
        assertEquals(0, paint.dialogHost.layers.size());
    }

    @Test
    public void backHomeAsksWhenChangedAndGoesHomeWithoutSaving() {
        PaintView2 paint = openPaint();
        press(paint.typeButton);
        press(paint.backButton);
        assertTrue("save question shown", lastDialog().isShowing());
        answer(1); // don't save
        // The home screen counts as shown when its CoverflowGallery is in the window.
        assertFalse(find(office.getWindow().getDecorView(), CoverflowGallery.class).isEmpty());
        // Declining to save must leave no .aop file behind.
        assertEquals(0, sdcard.list((d, n) -> n.endsWith(".aop")).length);
    }

    @Test
    public void canvasSizeOutOfRangeIsRefused() {
        PaintView2 paint = openPaint();
        press(paint.optionsButton);
        assertNotNull(paint.sizeDialog);
        CanvasSettingsDialog size = paint.sizeDialog;
        // Width 5000 is past the limit; the dialog stays open, so the same inputs are reused
        // below.
        size.inputs[0].setText("5000");
        press(size.acceptButton);
        assertTrue(lastToast(), lastToast().startsWith("Wrong Entry, Width is out of the limit"));
        // The refused entry leaves the default width of 720.
        assertEquals(720, paint.dialogHost.widthPx);
        size.inputs[0].setText("800");
        size.inputs[1].setText("600");
        press(size.acceptButton);
        idle(1000);
        assertEquals(800, paint.dialogHost.widthPx);
        assertEquals(600, paint.dialogHost.heightPx);
    }

    @Test
    public void selectAllCutAndPaste() {
        PaintView2 paint = typeBox("Hey");
        PaintEditText keys = paint.dialogHost.keyDispatcher;
        press(paint.selectAllButton);
        // Select all covers the whole text, from offset 0 to its length.
        assertTrue(keys.selecting);
        assertEquals(0, keys.cursorStart);
        assertEquals(keys.text.length(), keys.cursorEnd);
        press(paint.cutButton);
        // The text is trimmed because the buffer may hold characters other than the typed ones,
        // such as a trailing one.
        assertEquals("", keys.text.toString().trim());
        press(paint.pasteButton);
        assertEquals("Hey", keys.text.toString().trim());
    }

    @Test
    public void indentBulletsAndVerticalAlign() {
        PaintView2 paint = typeBox("Go");
        PaintEditText keys = paint.dialogHost.keyDispatcher;
        press(paint.indentPlusButton);
        // One indent step adds exactly one LeadingMarginSpan.Standard.
        assertEquals(1, keys.text.getSpans(0, keys.text.length(), android.text.style.LeadingMarginSpan.Standard.class).length);
        press(paint.listButton);
        android.widget.GridView bullets = find(paint.gridPopup.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        bullets.performItemClick(null, 1, 1);
        idle(1000);
        // Bullet position 1 is expected to give a list span of type 101.
        paintListSpan[] list = keys.text.getSpans(0, keys.text.length(), paintListSpan.class);
        assertEquals(1, list.length);
        assertEquals(101, list[0].type);
        // The text layer is kept before the vertical alignment popup opens, so its value can be
        // read afterwards.
        PaintText text = (PaintText) paint.dialogHost.selected;
        press(paint.verticalAlignButton);
        android.widget.GridView where = find(paint.presetList.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        where.performItemClick(null, 2, 2); // Bottom
        idle(1000);
        assertEquals(2, text.verticalAlign);
    }

    @Test
    public void dateGoesIntoTheText() throws Exception {
        PaintView2 paint = typeBox("On ");
        press(paint.dateButton);
        // okButton is private, so it is read through reflection.
        java.lang.reflect.Field ok = paint.dateTimeDialog.getClass().getDeclaredField("okButton");
        ok.setAccessible(true);
        press((android.view.View) ok.get(paint.dateTimeDialog));
        String text = paint.dialogHost.keyDispatcher.text.toString();
        // The (?s) flag lets the pattern match across line breaks; the date must add a run of four
        // digits after the typed prefix.
        assertTrue(text, text.startsWith("On ") && text.matches("(?s).*\\d{4}.*"));
    }

    @Test
    public void keysGoToTheActiveTextAndBoldToggles() {
        PaintView2 paint = typeBox("Hi");
        assertEquals("Hi", paint.dialogHost.keyDispatcher.text.toString().trim());
        press(paint.boldButton);
        assertTrue(paint.boldOn);
        assertTrue(paint.dialogHost.keyDispatcher.boldOn);
    }

    /**
     * Casts to Spanned, so it fails on plain text with no spans.
     */
    private static <T> int count(CharSequence t, Class<T> type) {
        return ((android.text.Spanned) t).getSpans(0, t.length(), type).length;
    }

    /**
     * Passes the adapter's real view and item id, so click listeners that read them get proper
     * values.
     */
    private static void pick(android.app.Dialog d, int i) {
        android.widget.GridView g = find(d.getWindow().getDecorView(), android.widget.GridView.class).get(0);
        g.performItemClick(g.getAdapter().getView(i, null, g), i, g.getAdapter().getItemId(i));
        idle(1000);
    }

    @Test
    public void typedTextTakesEveryFormat() {
        // Starting with an empty box means every format chosen below applies to the characters
        // typed next.
        PaintView2 paint = typeBox("");
        press(paint.italicButton);
        press(paint.underlineButton);
        press(paint.strikeButton);
        press(paint.fontUpButton);
        press(paint.fontNameLabel);
        pick(paint.presetList, 1); // the first font after Default
        press(paint.colorPicker);
        pick(paint.gridPopupDialog, 3);
        press(paint.alignCenterButton);
        // Key events built from the virtual keyboard map for "Hi" go to the editor, which forwards
        // them to the active text.
        for (android.view.KeyEvent e : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Hi".toCharArray())) {
            paint.dispatchKeyEvent(e);
        }
        idle();
        assertFormats(paint.dialogHost.keyDispatcher.text);
        press(paint.saveAsButton);
        saveAs("formats");
        waitSaved(new java.io.File(sdcard, "formats.aop"));
        press(paint.newButton);
        openThroughBrowser(paint, "formats.aop");
        waitFor("formats.aop loaded", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        // initResources rebuilds the spanned text of the reloaded layer, so the same checks run on
        // what the file kept.
        assertFormats(((PaintText) paint.dialogHost.layers.get(0)).initResources());
    }

    @Test
    public void fontWithAnXInItsNameKeptThroughAop() throws Exception {
        PaintView2 paint = typeBox("");
        // Copies the Sans.ttf asset under the name Oxygen.ttf into the external fonts folder, so
        // it appears in the font list.
        java.nio.file.Files.copy(office.getAssets().open("Sans.ttf"),
                new java.io.File(office.getDir("externalFonts", 0), "Oxygen.ttf").toPath());
        press(paint.fontNameLabel);
        pick(paint.presetList, 3); // Default, Arial, Gabriola, Oxygen
        for (android.view.KeyEvent e : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Hi".toCharArray())) {
            paint.dispatchKeyEvent(e);
        }
        idle();
        press(paint.saveAsButton);
        saveAs("oxygen");
        waitSaved(new java.io.File(sdcard, "oxygen.aop"));
        press(paint.newButton);
        openThroughBrowser(paint, "oxygen.aop");
        waitFor("oxygen.aop loaded", () -> paint.dialogHost.layers.size() == 1 && paint.progressDialog == null);
        CharSequence t = ((PaintText) paint.dialogHost.layers.get(0)).initResources();
        assertEquals("Hi", t.toString().trim());
        sibling.Office.pro.typeFaceSpan[] font = ((android.text.Spanned) t).getSpans(0, t.length(), sibling.Office.pro.typeFaceSpan.class);
        // The saved and reloaded font span must still name the file exactly.
        assertEquals("Oxygen.ttf", font[0].fontName);
    }

    private static void assertFormats(CharSequence t) {
        assertEquals("Hi", t.toString().trim());
        android.text.style.StyleSpan[] style = ((android.text.Spanned) t).getSpans(0, t.length(), android.text.style.StyleSpan.class);
        // Only the first StyleSpan is checked, and it must be italic.
        assertTrue("italic", style.length > 0 && style[0].getStyle() == android.graphics.Typeface.ITALIC);
        assertEquals("underline", 1, count(t, android.text.style.UnderlineSpan.class));
        assertEquals("strike", 1, count(t, android.text.style.StrikethroughSpan.class));
        assertEquals("size", 1, count(t, android.text.style.AbsoluteSizeSpan.class));
        assertEquals("font", 1, count(t, sibling.Office.pro.typeFaceSpan.class));
        android.text.style.ForegroundColorSpan[] c = ((android.text.Spanned) t).getSpans(0, t.length(), android.text.style.ForegroundColorSpan.class);
        // Only the last foreground colour span is compared with red, and only the first alignment
        // span with centre.
        assertEquals(android.graphics.Color.RED, c[c.length - 1].getForegroundColor());
        android.text.style.AlignmentSpan[] a = ((android.text.Spanned) t).getSpans(0, t.length(), android.text.style.AlignmentSpan.class);
        assertEquals(android.text.Layout.Alignment.ALIGN_CENTER, a[0].getAlignment());
    }
}
