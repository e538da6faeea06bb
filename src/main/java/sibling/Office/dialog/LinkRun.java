/*
 * A linked run node storing a char sequence with an inherited start and its own start5 to end
 * range; the text and that range are final.
 */
package sibling.Office.dialog;

public class LinkRun extends Run implements Tagged {
    public final CharSequence text;
    public final short start5;
    public final short end;

    public LinkRun(short line, short layer, short start, short start5, short end, CharSequence text, Run next)
    {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.start5 = start5;
        this.end = end;
        this.text = text;
    }

}
