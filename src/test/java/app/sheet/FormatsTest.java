package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.apache.poi.ss.usermodel.DateUtil;
import org.junit.Test;

public class FormatsTest extends SheetTestBase {

    @Test
    public void numberFormatAndFunctionInsertion() throws Exception {
        ExcelEditorView e = openExcel();
        type("0.5");
        key(KeyEvent.KEYCODE_ENTER);
        tapCell(0, 0);
        press(e.typeButton);
        choose("Percentage");
        choose("0%");
        assertEquals("50%", shown(0, 0));

        tapCell(1, 0);
        press(e.formulaButton);
        choose("Mathematical");
        choose("SQRT");
        assertEquals("=SQRT()", e.formulaInput.text.toString());
        type("16");
        key(KeyEvent.KEYCODE_ENTER);
        waitFor("the function computed", () -> "4".equals(shown(1, 0)));
    }

    @Test
    public void headerNamesAndValidationList() throws Exception {
        ExcelEditorView e = openExcel();
        press(e.headerFooterButton);
        choose("Header");
        choose("Center");
        press(part(lastDialog(), "okButton"));
        assertEquals("Header", e.cellAddressLabel.getText().toString());
        type("Title");
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("Title", e.workbook.workbook.getSheetAt(0).getHeader().getCenter());

        tapCell(0, 0);
        for (String v : new String[] {"apple", "pear", "fig"}) {
            type(v);
            key(KeyEvent.KEYCODE_ENTER);
        }
        press(e.cellNameButton);
        choose("Create New Name");
        choose("Area Reference");
        answer("Fruits");
        answer("A1:A3");
        assertEquals("Fruits", e.workbook.workbook.getNameAt(0).getNameName());

        tapCell(4, 0);
        press(e.validationButton);
        choose("Fruits");
        tapCell(4, 0);
        choose("pear");
        assertEquals("pear", shown(4, 0));
    }

    @Test
    public void dateFromThePicker() throws Exception {
        ExcelEditorView e = openExcel();
        press(e.dateButton);
        press(part(lastDialog(), "okButton"));
        String date = e.formulaInput.text.toString();
        assertTrue(date, date.matches("\\d+, [A-Z][a-z]+, \\d{4} "));
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals(date, shown(0, 0));
        // a cell formatted as a date takes the picked date as a date value
        tapCell(1, 0);
        press(e.typeButton);
        choose("Date");
        choose("d-mmm-yy");
        press(e.dateButton);
        press(part(lastDialog(), "okButton"));
        key(KeyEvent.KEYCODE_ENTER);
        java.util.Date day = new java.util.Date(java.util.Date.parse(date));
        assertEquals(DateUtil.getExcelDate(day), e.workbook.workbook.getSheetAt(0).getRow(1).getCell(0).getNumericCellValue(), 0);
        assertEquals(new java.text.SimpleDateFormat("d-MMM-yy", java.util.Locale.US).format(day), shown(1, 0));
    }

    @Test
    public void nameWithAFormulaTheWorkbookRejectsIsNotMade() throws Exception {
        ExcelEditorView e = openExcel();
        press(e.cellNameButton);
        choose("Create New Name");
        choose("Formula Reference");
        answer("Total");
        answer("=SUM(");
        // neither the workbook a save writes nor the list of names holds a name without a formula
        assertEquals(0, e.workbook.workbook.getNumberOfNames());
        assertArrayEquals(new String[] {"Create New Name"}, e.workbook.getNameList());
    }
}
