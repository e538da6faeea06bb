/*
 * x holds the column and y the row, both narrowed to short by Links.of.
 */
package org.apache.poi.hssf.usermodel;

/**
 * One hyperlink of a sheet: its cell and its address.
 */
public class LPOints {
    public short x;
    public short y;
    public String url;

    public LPOints(short column, short row, String url) {
        this.x = column;
        this.y = row;
        this.url = url;
    }
}
