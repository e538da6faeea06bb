/*
 * A run holding an ordered list of RichTextRun2 captures: the constructor adds the first one,
 * insertSpan puts one right after it and appendSpan adds one at the end. Each capture takes the
 * list's own line but the layer it is given, and reads that layer's spans when it is added; the
 * inherited start stays 0.
 */
package sibling.Office.dialog;

import java.util.ArrayList;

public class SpanList extends Run {
    public final ArrayList spans;

    public SpanList(short line, short layer, short start, short end, CharSequence text, Run next) {
        this.line = line;
        spans = new ArrayList();
        this.next = next;
        this.layer = layer;
        spans.add(new RichTextRun2(line, layer, start, end, text, null));
    }

    public void insertSpan(short layer, short start, short end, CharSequence text) {
        // Index 1 needs at least one element already, which the constructor always provides.
        spans.add(1, new RichTextRun2(line, layer, start, end, text, null));
    }

    public void appendSpan(short layer, short start, short end, CharSequence text) {
        spans.add(new RichTextRun2(line, layer, start, end, text, null));
    }

}
