package sibling.Office.dialog;

/**
 * Code 0 is bold, 1 italic, 2 underline and 3 strikethrough; the code is passed to setStyleSel.
 */
class FontStyleFlag implements StyleMarker {


    final RichTextRun2 owner;
    final short styleCode;

    FontStyleFlag(RichTextRun2 owner, short styleCode) {
        this.owner = owner;
        this.styleCode = styleCode;
    }
}
