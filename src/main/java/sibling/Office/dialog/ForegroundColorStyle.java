package sibling.Office.dialog;

/**
 * Text colour from a ForegroundColorSpan, reapplied through setColSel.
 */
class ForegroundColorStyle implements  StyleMarker {

    final RichTextRun2 owner;
    final int color;


    ForegroundColorStyle(RichTextRun2 owner, int col) {
        this.owner = owner;
        this.color = col;
    }


}
