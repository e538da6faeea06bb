/*
 * A linked run node grouping a plain text run with a SpanList for one line and layer; the
 * inherited start stays 0.
 */
package sibling.Office.dialog;

public class TextBlock extends Run {
    public final TextRun2 text;
    public final SpanList spans;


    public TextBlock(short line, short layer, TextRun2 text, SpanList spans, Run next) {
        this.line = line;
        this.layer = layer;
        this.text = text;
        this.spans = spans;
        this.next = next;
    }

}
