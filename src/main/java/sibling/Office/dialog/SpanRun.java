/*
 * A linked run node pairing a plain text run with a rich text capture for one line and layer.
 */
package sibling.Office.dialog;

public class SpanRun extends Run {
    public final TextRun2 text;
    public final RichTextRun2 spanRun;

    public SpanRun(short line, short layer, TextRun2 text, RichTextRun2 spanRun, Run next) {
        this.line = line;
        this.layer = layer;
        this.text = text;
        this.spanRun = spanRun;
        this.next = next;
    }
}
