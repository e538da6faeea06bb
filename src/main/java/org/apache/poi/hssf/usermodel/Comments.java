/*
 * of walks every row and every cell of the given cell's sheet and records each comment that has
 * text. getInd then finds one by column and row with a linear scan.
 */
package org.apache.poi.hssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * The cell comments of a sheet, as CommentWd.
 */
public class Comments {
    /**
     * A raw list of CommentWd, kept in row order and then cell order.
     */
    public ArrayList comments = new ArrayList();

    /** The comments of the sheet the cell is on. */
    public static Comments of(HSSFCell cell) {
        Comments table = new Comments();
        for (Iterator<Row> rows = cell.getSheet().rowIterator(); rows.hasNext();) {
            for (Iterator<Cell> cells = rows.next().cellIterator(); cells.hasNext();) {
                HSSFComment comment = ((HSSFCell) cells.next()).getCellComment();
                // Comments without a string are skipped, so getInd never finds them.
                if (comment != null && comment.getString() != null)
                    table.comments.add(new CommentWd(comment.getColumn(), comment.getRow(), comment.getString(), comment.getAuthor()));
            }
        }
        return table;
    }

    /** Index in comments of the comment of the cell, or -1. */
    public int getInd(int column, int row) {
        // When two entries share a cell the first one wins, and each lookup costs time in
        // proportion to the number of comments.
        for (int i = 0; i < comments.size(); i++)
            if (((CommentWd) comments.get(i)).column == column && ((CommentWd) comments.get(i)).row == row)
                return i;
        return -1;
    }
}
