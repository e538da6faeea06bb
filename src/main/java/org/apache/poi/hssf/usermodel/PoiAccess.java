/*
 * Static helpers over a workbook's internal records: style format records, pane, print setup and
 * drawing records, hyperlink removal and a formula check. Every helper reads or changes the live
 * records of the workbook or sheet it is given. ownFormat keeps a weak map from each cell to its
 * private style, so a cell is copied only once per style.
 */
package org.apache.poi.hssf.usermodel;

import java.util.Iterator;
import java.util.WeakHashMap;

import org.apache.poi.hssf.model.HSSFFormulaParser;
import org.apache.poi.hssf.model.InternalWorkbook;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.PaneRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.ss.formula.FormulaType;

/**
 * The record-level accessors the spreadsheet editor needs that POI keeps package-private. It sits
 * in POI's own package so it can reach HSSFWorkbook.getWorkbook() and HSSFSheet.getSheet().
 */
public final class PoiAccess {
    /** Cells that already got a style of their own from ownFormat, with that style's index. */
    private static final WeakHashMap<HSSFCell, Short> ownStyles = new WeakHashMap<HSSFCell, Short>();

    private PoiAccess() {
    }

    public static InternalWorkbook internal(HSSFWorkbook workbook) {
        return workbook.getWorkbook();
    }

    /** The format record behind the cell's style. */
    public static ExtendedFormatRecord format(HSSFCell cell) {
        // Looks the style's index up in the internal workbook's extended format table.
        return internal(cell.getSheet().getWorkbook()).getExFormatAt(cell.getCellStyle().getIndex());
    }

    /**
     * The format record of a style that belongs to this cell alone, so changing it leaves the
     * other cells alone. The cell gets a copy of its style the first time.
     */
    public static synchronized ExtendedFormatRecord ownFormat(HSSFCell cell) {
        // A cell owns its style only while the saved index still matches its current one; if
        // another style was set since, a new copy is made.
        Short own = ownStyles.get(cell);
        // Past HSSF's style limit the cell keeps writing to the style it has.
        if ((own == null || own.shortValue() != cell.getCellStyle().getIndex()) && cell.getSheet().getWorkbook().getNumCellStyles() < 4000) {
            // The copy starts as a clone, so the cell looks the same until its format record is
            // changed.
            HSSFCellStyle style = cell.getSheet().getWorkbook().createCellStyle();
            style.cloneStyleFrom(cell.getCellStyle());
            cell.setCellStyle(style);
            // The weak keys let an entry go once nothing else refers to its cell.
            ownStyles.put(cell, style.getIndex());
        }
        // Read after any swap, so the record returned is the new copy whenever one was made.
        return format(cell);
    }

    public static PaneRecord paneRecord(HSSFSheet sheet) {
        // Returns the first record with the pane sid, cast straight to PaneRecord.
        return (PaneRecord) sheet.getSheet().findFirstRecordBySid(PaneRecord.sid);
    }

    public static PrintSetupRecord printSetup(HSSFSheet sheet) {
        return sheet.getSheet().getPageSettings().getPrintSetup();
    }

    /**
     * The sheet's drawing records. Once the comments have built the patriarch they stand as one
     * aggregate, which getDrawingEscherAggregate no longer returns.
     */
    public static EscherAggregate drawing(HSSFSheet sheet) {
        EscherAggregate agg = (EscherAggregate) sheet.getSheet().findFirstRecordBySid(EscherAggregate.sid);
        // Falls back to the sheet's own aggregate lookup only when no aggregate record is on the
        // sheet yet.
        return agg != null ? agg : sheet.getDrawingEscherAggregate();
    }

    /** Makes sure the workbook has its drawing group before a sheet's drawing is built. */
    public static void resetDrawingGroup(HSSFWorkbook workbook) {
        internal(workbook).createDrawingGroup();
    }

    /** Removes the hyperlink records of the cell from its sheet. */
    public static void removeHyperlink(HSSFCell cell) {
        // The iterator's remove lets records be dropped while the list is being walked.
        Iterator<RecordBase> it = cell.getSheet().getSheet().getRecords().iterator();
        while (it.hasNext()) {
            RecordBase record = it.next();
            // Matches only the first row and column, so a link whose range starts at this cell is
            // removed whole.
            if (record instanceof HyperlinkRecord && ((HyperlinkRecord) record).getFirstRow() == cell.getRowIndex()
                    && ((HyperlinkRecord) record).getFirstColumn() == cell.getColumnIndex())
                it.remove();
        }
    }

    /** True when text parses as a cell formula of the workbook, on the given sheet. */
    public static boolean isFormula(String text, HSSFWorkbook workbook, short sheetIndex) {
        try {
            // Failures of any type count as not a formula, and the parsed tokens are discarded.
            HSSFFormulaParser.parse(text, workbook, FormulaType.CELL, sheetIndex);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
