/*
 * Holds a text size from an absolute size span, cast to short, for replay through setTextSizeSel.
 */
package sibling.Office.dialog;

class TextSizeStyle implements  StyleMarker {

    final RichTextRun2 owner;
    final short size;

    TextSizeStyle(RichTextRun2 owner, short s) {
        this.owner = owner;
        this.size = s;
    }


}
