/*
 * A linked run node that pairs a link run with a span style for one line and layer; its inherited
 * start stays 0.
 */
package sibling.Office.dialog;

public class CompositeRun extends Run implements Tagged {
    public final LinkRun link;
    public final SpanStyle style;

    public CompositeRun(short line, short layer, LinkRun link, SpanStyle style, Run next) {
        this.line = line;
        this.layer = layer;
        this.link = link;
        this.style = style;
        this.next = next;
    }

}
