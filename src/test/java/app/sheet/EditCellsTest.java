package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;

public class EditCellsTest extends SheetTestBase {

    private void column(String... values) {
        for (String v : values) {
            type(v);
            key(KeyEvent.KEYCODE_ENTER);
        }
    }

    @Test
    public void copyPasteAndSortCells() throws Exception {
        ExcelEditorView e = openExcel();
        column("pear", "apple", "fig");
        press(e.copyCellButton);
        assertEquals("Please select cells to copy first", lastToast());
        selectRange(0, 0, 2, 0);
        press(e.copyCellButton);
        assertEquals("Copied to clipboard", lastToast());
        selectRange(0, 2, 2, 2);
        press(e.pasteCellButton);
        assertEquals("pear", shown(0, 2));
        assertEquals("fig", shown(2, 2));
        press(e.sortButton);
        choose("Sort ascending");
        assertEquals("apple", shown(0, 2));
        assertEquals("fig", shown(1, 2));
        assertEquals("pear", shown(2, 2));
        assertEquals("pear", shown(0, 0));
        assertEquals("apple", e.workbook.workbook.getSheetAt(0).getRow(0).getCell(2).getStringCellValue());
        assertEquals("pear", e.workbook.workbook.getSheetAt(0).getRow(2).getCell(2).getStringCellValue());
    }

    @Test
    public void cutCellsMoveInTheWorkbook() throws Exception {
        ExcelEditorView e = openExcel();
        column("a", "b");
        selectRange(0, 0, 1, 0);
        press(e.cutCellButton);
        selectRange(0, 2, 1, 2);
        press(e.pasteCellButton);
        assertEquals("", shown(0, 0));
        assertEquals("b", shown(1, 2));
        // the workbook is what a save writes
        org.apache.poi.hssf.usermodel.HSSFSheet s = e.workbook.workbook.getSheetAt(0);
        assertEquals("a", s.getRow(0).getCell(2).getStringCellValue());
        assertEquals("b", s.getRow(1).getCell(2).getStringCellValue());
        assertTrue("the cut cell emptied", s.getRow(0).getCell(0) == null || s.getRow(0).getCell(0).getStringCellValue().isEmpty());
    }

    @Test
    public void selectionModeHandleSelectsPartOfTheText() throws Exception {
        ExcelEditorView e = openExcel();
        type("hello world");
        press(e.selectionButton);
        DocumentEditText in = e.formulaInput;
        // the typed text is selected; the finger drags the handle at its end back before "world"
        float x0 = in.layout.getPrimaryHorizontal(11) + in.getPaddingLeft(), x1 = in.layout.getPrimaryHorizontal(6) + in.getPaddingLeft();
        float y = in.layout.getLineBounds(0, null) + in.getPaddingTop() + 5;
        long down = android.os.SystemClock.uptimeMillis();
        in.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x0, y, 0));
        in.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, android.view.MotionEvent.ACTION_MOVE, x1, y, 0));
        Thread.sleep(250);
        in.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 300, android.view.MotionEvent.ACTION_UP, x1, y, 0));
        idle();
        press(e.cutButton);
        assertEquals("world", in.text.toString());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) office.getSystemService("clipboard");
        assertEquals("hello ", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void insertAndRemoveRowsAndColumns() throws Exception {
        ExcelEditorView e = openExcel();
        column("a", "b");
        press(e.insertRowButton);
        assertEquals("Please select a row first", lastToast());
        tapRowHeader(0);
        press(e.insertRowButton);
        choose("Insert");
        assertEquals("", shown(0, 0));
        assertEquals("a", shown(1, 0));
        tapRowHeader(0);
        press(e.insertRowButton);
        choose("Remove");
        assertEquals("a", shown(0, 0));
        assertEquals("b", shown(1, 0));
        tapColumnHeader(0);
        press(e.insertColumnButton);
        choose("Insert");
        assertEquals("a", shown(0, 1));
        tapColumnHeader(0);
        press(e.insertColumnButton);
        choose("Remove");
        assertEquals("a", shown(0, 0));
    }

    @Test
    public void textTypedAfterInsertingAColumnGoesToTheInsertedColumn() throws Exception {
        ExcelEditorView e = openExcel();
        column("a");
        tapColumnHeader(0);
        press(e.insertColumnButton);
        choose("Insert");
        // the input stays on the row it was on (A2), now in the new empty column
        type("x");
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("x", shown(1, 0));
        assertEquals("a", shown(0, 1));
        assertEquals("a", e.workbook.workbook.getSheetAt(0).getRow(0).getCell(1).getStringCellValue());
    }

    @Test
    public void backspaceOnEmptyInputAndBoldOverTheWholeText() throws Exception {
        ExcelEditorView e = openExcel();
        key(KeyEvent.KEYCODE_DEL);
        type("hello");
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("hello", shown(0, 0));
        // a Text cell takes styles over the selected part of its input
        tapCell(0, 0);
        press(e.typeButton);
        choose("Text");
        press(e.selectAllButton);
        press(e.boldButton);
        key(KeyEvent.KEYCODE_ENTER);
        android.text.Spanned shownText = (android.text.Spanned) e.gridView.cells[0][0].text;
        android.text.style.StyleSpan[] bold = shownText.getSpans(0, 5, android.text.style.StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(0, shownText.getSpanStart(bold[0]));
        assertEquals(5, shownText.getSpanEnd(bold[0]));
    }

    @Test
    public void textCutCopyPasteInTheFormulaInput() throws Exception {
        ExcelEditorView e = openExcel();
        type("hello");
        press(e.selectAllButton);
        press(e.cutButton);
        assertEquals("", e.formulaInput.text.toString());
        press(e.pasteButton);
        press(e.pasteButton);
        assertEquals("hellohello", e.formulaInput.text.toString());
        press(e.selectAllButton);
        press(e.copyButton);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) office.getSystemService("clipboard");
        assertEquals("hellohello", clip.getPrimaryClip().getItemAt(0).getText().toString());
        press(e.selectAllButton);
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("hellohello", shown(0, 0));
    }

    @Test
    public void enterIntoAMergedCellEditsItsFirstCellThenLeavesIt() throws Exception {
        String main = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        OpenWorkbookTest.zip(new java.io.File(sdcard, "merge.xlsx"),
                "xl/workbook.xml", "<workbook " + main + "><sheets><sheet name=\"Data\" sheetId=\"1\"/></sheets></workbook>",
                "xl/styles.xml", "<styleSheet " + main + "><cellXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellXfs></styleSheet>",
                "xl/worksheets/sheet1.xml", "<worksheet " + main + "><sheetData><row r=\"1\"><c r=\"A1\"><v>1</v></c></row></sheetData>"
                        + "<mergeCells count=\"1\"><mergeCell ref=\"A2:B3\"/></mergeCells></worksheet>");
        ExcelEditorView e = openExcel();
        openThroughBrowser("merge.xlsx");
        tapCell(0, 1);
        column("a");
        // the move from B1 lands in the merge A2:B3, which its first cell, A2, stands for
        assertEquals("A2", e.cellAddressLabel.getText().toString());
        column("m");
        assertEquals("m", shown(1, 0));
        assertEquals("A4", e.cellAddressLabel.getText().toString());
    }
}
