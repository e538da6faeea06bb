/*
 * Holds one comment's column, row, text and author as Comments.of reads them from an HSSFComment,
 * with public fields that can be changed.
 */
package org.apache.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.RichTextString;

/**
 * One cell comment of a sheet: its cell, text and author.
 */
public class CommentWd {
    public int column;
    public int row;
    public RichTextString comment;
    public String author;

    public CommentWd(int column, int row, RichTextString comment, String author) {
        this.column = column;
        this.row = row;
        this.comment = comment;
        this.author = author;
    }
}
