/*
 * Marks that a leading-margin span was found on a rich text run; only the owning run is stored.
 */
package sibling.Office.dialog;

class LeadingMarginStyle implements  StyleMarker {
    final RichTextRun2 owner;
    

    LeadingMarginStyle(RichTextRun2 owner, short s) {
        this.owner = owner;
    }


}
