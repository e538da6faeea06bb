/*
 * A linked run node holding a char sequence and a start offset for one line and layer.
 */
package sibling.Office.dialog;

public class TextRun2 extends Run {
    public final CharSequence text;

    public TextRun2(short line, short layer, short start, CharSequence text, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.text = text;
    }
}
