/*
 * Marks that a rich text run carried a centre or opposite alignment span; only the owning run is
 * stored.
 */
package sibling.Office.dialog;

class AlignmentStyle implements  StyleMarker {
    final RichTextRun2 owner;


    AlignmentStyle(RichTextRun2 owner, short s) {
        this.owner = owner;
    }


}
