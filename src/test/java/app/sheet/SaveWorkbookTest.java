/*
 * Drives the spreadsheet screen through the SheetTestBase helpers to save workbooks as .xls and
 * .xlsx, then reads the written files back with Apache POI or as zip entries to check what was
 * stored. Each test types or opens a workbook, presses a save button and fills the save dialog's
 * fields and buttons found by reflection. It then waits first for the file to exist and then for
 * the formula input's untouched flag, which the tests treat as the end of the save. Only after
 * both waits does it read the file.
 */
package app.sheet;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import sibling.Office.pro.InfoDialog;
import util.FileUtils;

public class SaveWorkbookTest extends SheetTestBase {

    /**
     * Types 7 into A1 and the formula =A1+1 into A2. Each Enter commits the cell and moves down
     * one row, so the next typed value lands in A3.
     */
    private void typeSheet() {
        type("7");
        key(KeyEvent.KEYCODE_ENTER);
        type("=A1+1");
        key(KeyEvent.KEYCODE_ENTER);
    }

    @Test
    public void saveAsXlsInNewFolderThenOverwrite() throws Exception {
        ExcelEditorView e = openExcel();
        typeSheet();
        press(e.saveAsButton);
        Dialog save = lastDialog();
        // The typed folder name is used by the new-folder button, which is why the saved path is
        // out/t1.xls.
        typeIn(save, "out");
        press(part(save, "newDirButton"));
        // Pressing docButton before naming the file gives an .xls; the tests that skip it get an
        // .xlsx.
        press(part(save, "docButton"));
        typeIn(save, "t1");
        press(part(save, "approveButton"));
        File f = new File(sdcard, "out/t1.xls");
        waitFor("the saved file", f::exists);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        // POI returns a formula without its leading "=", hence the "A1+1" compared below.
        HSSFSheet s = new HSSFWorkbook(new FileInputStream(f)).getSheetAt(0);
        assertEquals(7, s.getRow(0).getCell(0).getNumericCellValue(), 0);
        assertEquals("A1+1", s.getRow(1).getCell(0).getCellFormula());

        // After typeSheet the selection sits on A3, so 9 goes to row 2, which is checked at the
        // end.
        type("9");
        key(KeyEvent.KEYCODE_ENTER);
        press(e.saveAsButton);
        save = lastDialog();
        // No folder is typed this time, yet the same out/t1.xls is expected, so the dialog must
        // reopen in the folder used last.
        press(part(save, "docButton"));
        typeIn(save, "t1");
        press(part(save, "approveButton"));
        assertTrue("overwrite asked", lastDialog() instanceof InfoDialog);
        // Icon 0 is the accept icon of the overwrite question, so the existing file is replaced.
        pressIcon(0);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        s = new HSSFWorkbook(new FileInputStream(f)).getSheetAt(0);
        assertEquals(9, s.getRow(2).getCell(0).getNumericCellValue(), 0);
    }

    @Test
    public void xlsxWithPasswordAsksForItWhenOpened() throws Exception {
        ExcelEditorView e = openExcel();
        typeSheet();
        press(e.saveAsButton);
        Dialog save = lastDialog();
        // The lock button opens a password input that answer() fills and confirms; the file name
        // is typed into the save dialog afterwards.
        press(part(save, "lockButton"));
        answer("secret");
        typeIn(save, "locked");
        press(part(save, "approveButton"));
        File f = new File(sdcard, "locked.xlsx");
        waitFor("the saved file", f::exists);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        assertTrue(FileUtils.isPasswordProtected(f));

        // A new empty workbook is started first, so the values checked below can only come from
        // the reopened file.
        press(e.newFileButton);
        press(e.openButton);
        pickInBrowser("locked.xlsx");
        waitFor("the password question", () -> lastDialog() instanceof sibling.Office.dialog.InputDialog && lastDialog().isShowing());
        shot("sheet-password");
        answer("secret");
        // A2 shows 8 only once the loaded formula =A1+1 has been recalculated; the loader thread
        // may still be running, so it is waited out too.
        waitFor("the workbook loaded", () -> "8".equals(shown(1, 0)));
        waitThreads(FileLoaderThread.class);
        assertEquals("7.00", shown(0, 0));
    }

    @Test
    public void saveKeepsWhatTheOpenedXlsHad() throws Exception {
        // The file written by makeXls holds what the assertions below read: 5 in A1, A1*3 in A2,
        // one merged region, a comment on A1, a link on C2, one picture and a second sheet.
        File f = OpenWorkbookTest.makeXls(new File(sdcard, "book.xls"));
        ExcelEditorView e = openExcel();
        openThroughBrowser("book.xls");
        tapCell(0, 3);
        type("new");
        key(KeyEvent.KEYCODE_ENTER);
        // A plain save writes back to the opened book.xls, so f is reread.
        press(e.saveButton);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(f));
        HSSFSheet s = wb.getSheetAt(0);
        assertEquals("new", s.getRow(0).getCell(3).getStringCellValue());
        assertEquals(5, s.getRow(0).getCell(0).getNumericCellValue(), 0);
        assertEquals("A1*3", s.getRow(1).getCell(0).getCellFormula());
        assertEquals(1, s.getNumMergedRegions());
        assertEquals("a note", s.getCellComment(0, 0).getString().getString());
        assertEquals("http://example.com/", s.getRow(1).getCell(2).getHyperlink().getAddress());
        assertEquals(1, s.getDrawingPatriarch().getChildren().stream().filter(c -> c instanceof HSSFPicture).count());
        assertEquals("two", wb.getSheetAt(1).getRow(0).getCell(0).getStringCellValue());
    }

    @Test
    public void xlsxKeepsStylesMergesCommentsLinksAndPictures() throws Exception {
        File f = OpenWorkbookTest.makeXls(new File(sdcard, "book.xls"));
        ExcelEditorView e = openExcel();
        openThroughBrowser("book.xls");
        press(e.saveAsButton);
        Dialog save = lastDialog();
        typeIn(save, "book2");
        press(part(save, "approveButton"));
        File x = new File(sdcard, "book2.xlsx");
        waitFor("the saved file", x::exists);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        press(e.newFileButton);
        openThroughBrowser("book2.xlsx");
        // 15 is the A1*3 formula computed from 5, so recalculation has run on the reopened file.
        waitFor("the formula computed", () -> "15".equals(shown(1, 0)));
        assertEquals("5", shown(0, 0));
        // The bold style of B1 is checked through the cell's filled flag, its comment through
        // arrowType, and the link through fontName.
        assertTrue("bold shown", e.gridView.cells[0][1].filled);
        assertEquals(1, e.gridView.mergedRanges.size());
        assertTrue("comment kept", e.gridView.cells[0][0].arrowType != -1);
        assertEquals("http://example.com/", e.gridView.cells[1][2].fontName);
        assertEquals(1, e.gridView.imageList.size());
        // "1/2" tells that the first of two sheets is shown, so the second sheet survived the
        // conversion.
        assertEquals("1/2", e.pageLabel.getText().toString());
    }

    @Test
    public void xlsxHoldsANumberTypedWithASuffixAsAPlainNumber() throws Exception {
        ExcelEditorView e = openExcel();
        type("12d");
        key(KeyEvent.KEYCODE_ENTER);
        type("=A1&\"d\"");
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("12.00", shown(0, 0));
        assertEquals("12d", shown(1, 0));
        press(e.saveAsButton);
        Dialog save = lastDialog();
        typeIn(save, "num");
        press(part(save, "approveButton"));
        File x = new File(sdcard, "num.xlsx");
        waitFor("the saved file", x::exists);
        waitFor("the save ends", () -> e.formulaInput.untouched);
        // An .xlsx is a zip, and the worksheet XML shows directly whether A1 was stored as a
        // number or as text.
        java.util.zip.ZipFile zip = new java.util.zip.ZipFile(x);
        String sheet = new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), "UTF-8");
        zip.close();
        // the typed cell holds the number 12; the formula's text result is no number to cache
        assertTrue(sheet, sheet.contains("<c r=\"A1\" s=\"1\"><v>12.0</v>") && !sheet.contains("<v>12d</v>"));
    }
}
