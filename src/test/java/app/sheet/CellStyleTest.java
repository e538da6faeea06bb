package app.sheet;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.junit.Test;

public class CellStyleTest extends SheetTestBase {

    @Test
    public void fontButtonsAndAlignReachTheWorkbook() throws Exception {
        ExcelEditorView e = openExcel();
        press(e.boldButton);
        press(e.italicButton);
        press(e.underlineButton);
        press(e.strikeButton);
        press(e.fontUpButton);
        press(e.alignCenterButton);
        type("x");
        key(KeyEvent.KEYCODE_ENTER);
        tapCell(0, 0);
        press(e.verticalAlignButton);
        choose("Top");
        HSSFCell cell = e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0);
        HSSFFont font = cell.getCellStyle().getFont(e.workbook.workbook);
        assertEquals("x", cell.getStringCellValue());
        assertEquals(HSSFFont.BOLDWEIGHT_BOLD, font.getBoldweight());
        assertTrue(font.getItalic());
        assertEquals(HSSFFont.U_SINGLE, font.getUnderline());
        assertTrue(font.getStrikeout());
        assertEquals(12, font.getFontHeightInPoints());
        assertEquals(HSSFCellStyle.ALIGN_CENTER, cell.getCellStyle().getAlignment());
        assertEquals(HSSFCellStyle.VERTICAL_TOP, cell.getCellStyle().getVerticalAlignment());
    }

    @Test
    public void mergeUnmergeAndFreeze() throws Exception {
        ExcelEditorView e = openExcel();
        tapCell(2, 1);
        assertEquals("B3", e.cellAddressLabel.getText().toString());
        selectRange(1, 1, 2, 1);
        press(e.freezeButton);
        assertEquals("Cannot freeze while in Selection mode", lastToast());
        press(e.mergeButton);
        assertEquals(1, e.gridView.mergedRanges.size());
        tapCell(1, 1);
        press(e.unmergeButton);
        assertEquals(0, e.gridView.mergedRanges.size());
        tapCell(3, 2);
        press(e.freezeButton);
        assertTrue(e.gridView.frozenBoth || e.gridView.frozenRows || e.gridView.frozenColumns);
        press(e.mergeButton);
        assertEquals("Cannot Merge Cells while in freeze mode", lastToast());
    }

    @Test
    public void fillAndTextColourAndIndent() throws Exception {
        ExcelEditorView e = openExcel();
        type("c");
        key(KeyEvent.KEYCODE_ENTER);
        tapCell(0, 0);
        press(e.fillButton);
        int fill = (Integer) pickAt(3);
        press(e.colorSwatch);
        int ink = (Integer) pickAt(5);
        press(e.indentPlusButton);
        assertEquals(fill, e.gridView.cells[0][0].strokeColor);
        assertEquals(ink, e.gridView.cells[0][0].color);
        HSSFCell cell = e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0);
        assertEquals(StyleMapper.colorToPaletteIndex(fill), cell.getCellStyle().getFillBackgroundColor());
        assertEquals(StyleMapper.colorToPaletteIndex(ink), cell.getCellStyle().getFont(e.workbook.workbook).getColor());
        assertEquals(1, cell.getCellStyle().getIndention());
    }

    @Test
    public void fontSizeListAndCellStylePresets() throws Exception {
        ExcelEditorView e = openExcel();
        type("a");
        key(KeyEvent.KEYCODE_ENTER);
        type("b");
        key(KeyEvent.KEYCODE_ENTER);
        tapCell(0, 0);
        press(e.fontSizeLabel);
        choose("16");
        press(e.fontNameLabel);
        choose("Serif");
        press(e.boldButton);
        HSSFFont first = e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0).getCellStyle().getFont(e.workbook.workbook);
        assertEquals(16, first.getFontHeightInPoints());
        assertEquals("Serif", first.getFontName());
        press(e.presetButton);
        choose("Add Cell Style To Pressets");
        answer("Loud");
        tapCell(1, 0);
        press(e.presetButton);
        choose("Loud");
        HSSFFont font = e.workbook.workbook.getSheetAt(0).getRow(1).getCell(0).getCellStyle().getFont(e.workbook.workbook);
        assertEquals(16, font.getFontHeightInPoints());
        assertEquals(HSSFFont.BOLDWEIGHT_BOLD, font.getBoldweight());
        // the list stays open after a choice (the close-after-choice setting is off)
        choose("Clear Cell Style");
        assertFalse(e.gridView.cells[1][0].filled);
    }

    /** Clicks the first view of the shown dialog whose class has the simple name (the picker's rows). */
    private static void click(String label) {
        for (android.view.View v : find(lastDialog().getWindow().getDecorView(), android.view.View.class)) {
            if (v.getClass().getSimpleName().equals(label) || v instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                idle(600);
                return;
            }
        }
        throw new AssertionError(label + " not shown");
    }

    @Test
    public void bordersSetAndRemoved() throws Exception {
        ExcelEditorView e = openExcel();
        type("b");
        key(KeyEvent.KEYCODE_ENTER);
        tapRowHeader(0);
        press(e.borderButton);
        assertEquals("Click on a cell to set a border", lastToast());
        tapCell(0, 0);
        press(e.borderButton);
        click("Left Border");
        click("ThinRuleView");
        HSSFCellStyle st = e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0).getCellStyle();
        assertEquals(HSSFCellStyle.BORDER_THIN, st.getBorderLeft());
        assertEquals(HSSFCellStyle.BORDER_NONE, st.getBorderTop());
        press(e.borderButton);
        click("Outer Border");
        click("ThickDivider");
        st = e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0).getCellStyle();
        assertEquals(HSSFCellStyle.BORDER_THICK, st.getBorderLeft());
        assertEquals(HSSFCellStyle.BORDER_THICK, st.getBorderBottom());
        press(e.borderButton);
        click("Outer Border");
        click("None");
        st = e.workbook.workbook.getSheetAt(0).getRow(0).getCell(0).getCellStyle();
        assertEquals(HSSFCellStyle.BORDER_NONE, st.getBorderLeft());
        assertEquals(HSSFCellStyle.BORDER_NONE, st.getBorderTop());
    }
}
