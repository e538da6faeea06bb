/*
 * Scans the sheet's low-level record list for hyperlink records and keeps each link's first cell
 * with its address, or its text mark when there is no address. get then finds a link by cell with
 * a linear scan.
 */
package org.apache.poi.hssf.usermodel;

import java.util.ArrayList;

import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.RecordBase;

/**
 * The hyperlinks of a sheet, as LPOints.
 */
public class Links {
    /**
     * Null until of fills it, and get returns -1 while it is null.
     */
    public ArrayList links;

    public Links() {
    }

    /** The hyperlinks of the sheet the cell is on, read from the sheet's records. */
    public static Links of(HSSFCell cell) {
        Links table = new Links();
        table.links = new ArrayList();
        for (RecordBase record : cell.getSheet().getSheet().getRecords()) {
            if (record instanceof HyperlinkRecord) {
                HyperlinkRecord link = (HyperlinkRecord) record;
                String url = link.getAddress();
                if (url == null)
                    url = link.getTextMark();
                // Only the first cell of a link's range is kept, so get does not find the link
                // from the range's other cells.
                table.links.add(new LPOints((short) link.getFirstColumn(), (short) link.getFirstRow(), url));
            }
        }
        return table;
    }

    /** Index in links of the link of the cell, or -1. */
    public int get(short column, short row) {
        if (links != null)
            for (int i = 0; i < links.size(); i++)
                if (((LPOints) links.get(i)).x == column && ((LPOints) links.get(i)).y == row)
                    return i;
        return -1;
    }
}
