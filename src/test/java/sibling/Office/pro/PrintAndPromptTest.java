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
            out.write("%PDF-1.4 sheet".getBytes());
        }
        Intent intent = new Intent(office, PrintDAO.class); // as the sheet's print button starts it
        intent.setDataAndType(Uri.fromFile(pdf), "application/pdf");
        intent.putExtra("title", "Budget");
        PrintDAO print = Robolectric.buildActivity(PrintDAO.class, intent).setup().get();

        PrintDocumentAdapter adapter = new PrintDAO.PdfPrintAdapter(new PrintDaoHolder(print));
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
                        info[0] = i;
                    }
                }, null);
        assertEquals("Budget", info[0].getName());
        File dest = new File(office.getFilesDir(), "spool.pdf");
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(dest,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {});
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(dest.toPath()));
        adapter.onFinish();
        assertTrue(print.isFinishing());
    }

    private void tapIcon(int index) {
        ViewGroup row = (ViewGroup) office.messageDialog.rootLayout.getChildAt(office.messageDialog.rootLayout.getChildCount() - 1);
        View icon = row.getChildAt(index);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Opens the spreadsheet from the gallery, changes it, and presses its back-to-home button. */
    private void editedSheetBack() {
        if (office.sheetEditor == null) {
            office.pageGallery.performItemClick(null, 4, 4);
            idle();
        }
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
        assertNull(office.sheetEditor);
        assertNotNull(office.gridView);
    }

    @Test
    public void editorSettingsMenusOpenTheirEditorsOptions() {
        start();
        office.pageGallery.performItemClick(null, 6, 6); // presentation
        idle();
        office.showDialogForCode(527); // its settings button
        new SpellCheckGeneralMenuListener(office).onText(office.resources.getString(R.string.General));
        assertTrue(lastDialog() instanceof sibling.Office.dialog.OptionsDialog2);
        office.refreshLayout();
        office.pageGallery.performItemClick(null, 7, 7); // paint
        idle();
        office.showDialogForCode(528);
        new SpellCheckGeneralMenuTwoListener(office).onText(office.resources.getString(R.string.General));
        assertTrue(lastDialog() instanceof sibling.Office.dialog.OptionsDialog);
        new SpellCheckGeneralMenuTwoListener(office).onText(office.resources.getString(R.string.SpellCheck));
        assertTrue(lastDialog() instanceof sibling.Office.dialog.SpellCheckDialog2);
    }
}
