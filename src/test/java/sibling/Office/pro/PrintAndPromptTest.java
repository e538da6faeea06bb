/*
 * Covers two paths. The print activity is started with a PDF URI and a title, and its adapter is
 * driven through the framework's layout, write and finish calls in that order; the test checks
 * that the bytes are copied unchanged and that the activity finishes. The other tests open an
 * editor, mark it changed and trigger back-to-home, then answer the save question by tapping an
 * icon in the last row of the message dialog: 0 saves, 1 leaves without saving, 2 cancels. Further
 * tests check that the settings menus open the right options dialogs and that saved preferences
 * reach the next word editor.
 */
package sibling.Office.pro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrintAndPromptTest extends OfficeTestBase {

    @Test
    public void printHandsThePdfToThePrintService() throws Exception {
        start();
        File pdf = new File(office.getFilesDir(), "temp.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // The content only needs to be bytes that can be compared afterwards.
            out.write("%PDF-1.4 sheet".getBytes());
        }
        Intent intent = new Intent(office, PrintDAO.class); // as the sheet's print button starts it
        intent.setDataAndType(Uri.fromFile(pdf), "application/pdf");
        intent.putExtra("title", "Budget");
        // Built and set up so that the adapter's holder has a live activity to finish.
        PrintDAO print = Robolectric.buildActivity(PrintDAO.class, intent).setup().get();

        PrintDocumentAdapter adapter = new PrintDAO.PdfPrintAdapter(new PrintDaoHolder(print));
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // The result is captured in an array because an anonymous class can only capture
        // effectively final locals; the old attributes and extras are passed as null.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
                        info[0] = i;
                    }
                }, null);
        // The document name comes from the "title" extra.
        assertEquals("Budget", info[0].getName());
        File dest = new File(office.getFilesDir(), "spool.pdf");
        // Opened for create and write, as the print framework would hand it over; onWrite copies
        // the source PDF into it.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(dest,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        // The callback overrides nothing, because the result is checked by reading dest rather
        // than through the callback.
        adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {});
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(dest.toPath()));
        adapter.onFinish();
        // onFinish closes the print activity.
        assertTrue(print.isFinishing());
    }

    private void tapIcon(int index) {
        // The answer icons are the children of the dialog root layout's last child, and index
        // selects one of them.
        ViewGroup row = (ViewGroup) office.messageDialog.rootLayout.getChildAt(office.messageDialog.rootLayout.getChildCount() - 1);
        View icon = row.getChildAt(index);
        // A raw DOWN then UP at (1,1), because the icons act on the touch sequence; idle then runs
        // the chosen action.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Opens the spreadsheet from the gallery, changes it, and presses its back-to-home button. */
    private void editedSheetBack() {
        // Reuses a sheet that is already open between the three answers; only the first call opens
        // one from gallery position 4.
        if (office.sheetEditor == null) {
            office.pageGallery.performItemClick(null, 4, 4);
            idle();
        }
        // Clearing untouched marks the workbook as edited, and that is what makes back ask before
        // leaving.
        office.sheetEditor.formulaInput.untouched = false;
        press(office.sheetEditor.backButton);
        assertEquals(office.resources.getString(R.string.WouldyouliketosavethecurrentWorkbook),
                office.messageDialog.messageView.getText().toString());
    }

    @Test
    public void backToHomeQuestion() {
        start();
        editedSheetBack();
        tapIcon(2); // Cancel: stays in the sheet
        assertNotNull(office.sheetEditor);
        assertNull(office.messageDialog);

        editedSheetBack();
        tapIcon(0); // Save: the save runs and then goes home
        assertTrue(office.sheetEditor.reloadRequested);

        editedSheetBack();
        tapIcon(1); // No: home without saving
        // No closes the editor and shows the home grid.
        assertNull(office.sheetEditor);
        assertNotNull(office.gridView);
    }

    @Test
    public void editorSettingsMenusOpenTheirEditorsOptions() {
        start();
        office.pageGallery.performItemClick(null, 6, 6); // presentation
        idle();
        // 527 and 528 are the codes passed for each editor's settings button; the listeners then
        // act on a menu entry's text, matched against the string resources.
        office.showDialogForCode(527); // its settings button
        new SpellCheckGeneralMenuListener(office).onText(office.resources.getString(R.string.General));
        assertTrue(lastDialog() instanceof sibling.Office.dialog.OptionsDialog2);
        // refreshLayout returns to the home gallery before the next editor is opened.
        office.refreshLayout();
        office.pageGallery.performItemClick(null, 7, 7); // paint
        idle();
        office.showDialogForCode(528);
        new SpellCheckGeneralMenuTwoListener(office).onText(office.resources.getString(R.string.General));
        assertTrue(lastDialog() instanceof sibling.Office.dialog.OptionsDialog);
        new SpellCheckGeneralMenuTwoListener(office).onText(office.resources.getString(R.string.SpellCheck));
        assertTrue(lastDialog() instanceof sibling.Office.dialog.SpellCheckDialog2);
    }

    @Test
    public void highlightAndSpellPreferencesReachTheNextWordEditor() {
        start();
        // The colour passed here is read back below as the new editor's pageColor.
        office.saveBackgroundPreference(true, 0xFFFF0000); // the highlight colour dialog's OK
        office.saveSpacingPreference(true, 5, 0xFFFFFF00, 0); // the spell-check settings' OK
        office.pageGallery.performItemClick(null, 5, 5);
        waitFor("the word editor", () -> office.wordEditor != null && office.wordEditor.pageView != null);
        assertEquals(0xFFFF0000, office.wordEditor.pageColor);
        // The spell checker's styleHelper is created in the background, so its presence is polled.
        waitFor("the spell checker", () -> office.wordEditor.pageView.styleHelper != null);
    }

    /** Opens the .docx, types, and presses the word editor's back-to-home button. */
    private DocumentView editedWordBack(File f) {
        // Opens the file only when no word editor is present, so after Cancel the same editor is
        // reused and after No the file is opened again.
        if (office == null || office.wordEditor == null) {
            start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(f)));
            waitFor("the document", () -> office.wordEditor != null && office.wordEditor.pageView.text != null
                    && office.wordEditor.pageView.text.length() > 0);
        }
        DocumentView d = office.wordEditor;
        // One KEYCODE_X down event is enough to change the document.
        office.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_X));
        View back = new View(office);
        // A throwaway view and a bare ACTION_UP are enough, because the listener acts on the up
        // event with its BACK_TO_MAIN code.
        new PageToolTouchListener(d, PageToolTouchListener.BACK_TO_MAIN).onTouch(back, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(office.resources.getString(R.string.WouldyouliketosavethecurrentDocument),
                office.messageDialog.messageView.getText().toString());
        return d;
    }

    @Test
    public void wordBackToHomeQuestion() throws Exception {
        File f = new File(sdcard, "w.docx");
        // Writes a minimal .docx by hand: a document part with one paragraph "Old" plus page size
        // and margins, and a styles part with a default paragraph style.
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new java.util.zip.ZipEntry("word/document.xml"));
            z.write(("<?xml version=\"1.0\"?><w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                    + "<w:body><w:p><w:r><w:t>Old</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/>"
                    + "<w:pgMar w:top=\"1440\" w:right=\"1440\" w:bottom=\"1440\" w:left=\"1440\"/></w:sectPr></w:body></w:document>").getBytes());
            z.putNextEntry(new java.util.zip.ZipEntry("word/styles.xml"));
            z.write(("<?xml version=\"1.0\"?><w:styles xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                    + "<w:style w:type=\"paragraph\" w:default=\"1\" w:styleId=\"Normal\"/></w:styles>").getBytes());
        }
        // The length before editing is the baseline: No must keep it and Save must change it.
        long before = f.length();
        editedWordBack(f);
        tapIcon(2); // Cancel: stays in the document
        assertNotNull(office.wordEditor);
        assertNull(office.messageDialog);
        editedWordBack(f);
        tapIcon(1); // No: home, the file as it was
        assertNull(office.wordEditor);
        assertEquals(before, f.length());
        // Side-list position 5 is polled because the recent-files list fills in the background;
        // the file just closed appears at the top.
        waitFor("the word editor's recent files", () -> { // the opened file is listed
            new ListModeHandler(office).onIndex(5);
            return office.gridView.getAdapter() != null;
        });
        assertEquals(f.getPath(), ((sibling.Office.dialog.TextListAdapter) office.gridView.getAdapter()).itemText(0));
        DocumentView d = editedWordBack(f);
        tapIcon(0); // Save: written in place, then home
        // saving turns false when the background write ends, so the test waits for both the editor
        // closing and the write finishing before checking the length.
        waitFor("saved and home", () -> office.wordEditor == null && !d.saving);
        assertNotEquals(before, f.length());
    }
}
