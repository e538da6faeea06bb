/*
 * Covers the editor's outward actions and view settings: PDF export, e-mail, print, the sheet
 * settings dialog with zoom, and the document title. Started activities are caught through
 * Robolectric's ShadowActivity rather than run. Background work is awaited by thread class with
 * waitThreads before its results are checked.
 */
package app.sheet;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;

import java.io.File;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public class ShareAndViewTest extends SheetTestBase {

    /**
     * Polls until the activity under test has queued a started intent, then takes it off the
     * queue, so each call uses up one start.
     */
    private Intent started(String what) {
        ShadowActivity a = Shadows.shadowOf(office);
        waitFor(what, () -> a.peekNextStartedActivity() != null);
        return a.getNextStartedActivity();
    }

    @Test
    public void pdfEmailAndPrint() throws Exception {
        ExcelEditorView e = openExcel();
        type("12");
        key(KeyEvent.KEYCODE_ENTER);
        press(e.pdfButton);
        Dialog d = lastDialog();
        typeIn(d, "sheet");
        press(part(d, "approveButton"));
        File pdf = new File(sdcard, "sheet.pdf");
        waitFor("the pdf", pdf::exists);
        waitThreads(ExportThread.class);
        // Reading the bytes as ISO-8859-1 maps each byte to one char; an image XObject in the PDF
        // shows that the sheet was drawn into it as a picture.
        assertTrue("a page with the sheet's picture", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("/Subtype/Image"));

        press(e.emailButton);
        // The e-mail button starts a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT; its EXTRA_STREAM URI points at the attached workbook.
        Intent send = started("the e-mail chooser").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File att = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(att.getName().endsWith(".xls") && att.length() > 0);

        press(e.printButton);
        Intent print = started("the print screen");
        // Print starts PrintDAO with the data URI of a PDF, which is checked for an image the same
        // way as the export.
        assertEquals("sibling.Office.pro.PrintDAO", print.getComponent().getClassName());
        assertTrue(new String(Files.readAllBytes(new File(print.getData().getPath()).toPath()), "ISO-8859-1").contains("/Subtype/Image"));
    }

    @Test
    public void sheetSettingsAndZoom() throws Exception {
        ExcelEditorView e = openExcel();
        press(e.settingsButton);
        Dialog d = lastDialog();
        press(part(d, "presetsButton"));
        // The first text field of the settings dialog, after presetsButton, holds the sheet name,
        // as the rename to Budget shows.
        typeIn(d, "Budget");
        CheckBox grid = (CheckBox) part(d, "gridLinesCheck");
        grid.performClick();
        // The box's state is read back after the click rather than assumed, since its starting
        // state is not set by this test.
        boolean gridOn = grid.isChecked();
        press(part(d, "approveButton"));
        assertEquals("Budget", e.workbook.workbook.getSheetName(0));
        // the sheet keeps the shown grid lines in showHeaders, the printed ones in showGridLines
        assertEquals(gridOn, e.gridView.showHeaders);
        assertEquals(gridOn, e.workbook.workbook.getSheetAt(0).isDisplayGridlines());
        // colEdges[1] is the right edge of column A, so zooming in must move it outward.
        int width = e.gridView.colEdges[1];
        press(e.zoomInButton);
        int zoomed = e.gridView.colEdges[1];
        assertTrue(zoomed > width);
        // a workbook e-mailed while zoomed keeps its zoomed columns
        press(e.emailButton);
        started("the e-mail chooser");
        // Waiting for the attach thread to finish checks that the e-mail work leaves the zoomed
        // edges in place.
        waitThreads(EmailAttachThread.class);
        assertEquals(zoomed, e.gridView.colEdges[1]);
        press(e.zoomOutButton);
        // One zoom out returns column A to exactly its first width.
        assertEquals(width, e.gridView.colEdges[1]);
    }

    @Test
    public void documentInfoIsSaved() throws Exception {
        ExcelEditorView e = openExcel();
        press(e.infoButton);
        Dialog d = lastDialog();
        // The info dialog's edit mode takes the title in its first text field; the saved .xls then
        // carries it in its summary information.
        press(part(d, "editButton"));
        typeIn(d, "Budget 2027");
        press(part(d, "okButton"));
        press(e.saveAsButton);
        Dialog save = lastDialog();
        press(part(save, "docButton"));
        typeIn(save, "info");
        press(part(save, "approveButton"));
        File f = new File(sdcard, "info.xls");
        waitFor("the saved file", f::exists);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        assertEquals("Budget 2027", new HSSFWorkbook(new java.io.FileInputStream(f)).getSummaryInformation().getTitle());
    }
}
