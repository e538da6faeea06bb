package sibling.Office.dialog;

/**
 * The list type from listSpan.style, assigned to the editor's listStyle on apply.
 */
class ListStyle implements  StyleMarker {

    final RichTextRun2 owner;
    final short listType;


    ListStyle(RichTextRun2 owner, short listType) {
        this.owner = owner;
        this.listType = listType;
    }


}
