package app.sheet;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.robolectric.Shadows;

public class CellObjectsTest extends SheetTestBase {

    @Test
    public void hyperlinkAndCommentAreSavedAndLinkFollowed() throws Exception {
        ExcelEditorView e = openExcel();
        type("site");
        key(KeyEvent.KEYCODE_ENTER);
        tapCell(0, 0);
        press(e.hyperlinkButton);
        Dialog d = lastDialog();
        typeIn(d, "http://example.com/");
        press(part(d, "confirmButton"));
        assertEquals("http://example.com/", e.gridView.cells[0][0].fontName);

        tapCell(1, 1);
        press(e.commentButton);
        press(part(lastDialog(), "okButton"));
        assertEquals("Comment", e.cellAddressLabel.getText().toString());
        type("remember");
        key(KeyEvent.KEYCODE_ENTER);

        press(e.saveAsButton);
        Dialog save = lastDialog();
        press(part(save, "docButton"));
        typeIn(save, "objects");
        press(part(save, "approveButton"));
        File f = new File(sdcard, "objects.xls");
        waitFor("the saved file", f::exists);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        HSSFSheet s = new HSSFWorkbook(new FileInputStream(f)).getSheetAt(0);
        assertEquals("http://example.com/", s.getRow(0).getCell(0).getHyperlink().getAddress());
        assertEquals("remember", s.getCellComment(1, 1).getString().getString());

        tapCell(0, 0);
        press(e.hyperlinkButton);
        pressIcon(0);
        Intent next = Shadows.shadowOf(office).getNextStartedActivity();
        assertEquals("http://example.com/", next.getDataString());

        // edited to an e-mail address, then emptied: the link goes
        tapCell(0, 0);
        press(e.hyperlinkButton);
        pressIcon(1);
        d = lastDialog();
        typeIn(d, "me@example.com");
        press(part(d, "confirmButton"));
        assertEquals("mailto:me@example.com", e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0).getHyperlink().getAddress());
        tapCell(0, 0);
        press(e.hyperlinkButton);
        pressIcon(1);
        d = lastDialog();
        typeIn(d, "");
        press(part(d, "confirmButton"));
        assertNull(e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0).getHyperlink());
    }
}
