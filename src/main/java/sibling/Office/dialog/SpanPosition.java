/*
 * Start and end offsets of one captured span, stored as shorts at the same index as its marker.
 */
package sibling.Office.dialog;

class SpanPosition {
    final short start;
    final short end;
    final RichTextRun2 owner;

    SpanPosition(RichTextRun2 owner, short start, short end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }


}
