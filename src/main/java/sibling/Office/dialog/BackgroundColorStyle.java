/*
 * Carries a background colour read from a span, later passed to the page view's background-colour
 * setter.
 */
package sibling.Office.dialog;

class BackgroundColorStyle implements  StyleMarker {
    final RichTextRun2 owner;
    final int color;


    BackgroundColorStyle(RichTextRun2 owner, int col) {
        this.owner = owner;
        this.color = col;
    }


}
