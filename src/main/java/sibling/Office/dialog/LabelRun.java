/*
 * A linked run node with an inherited start, a start6 to end range, a kind and id pair, and a
 * label string, which is its only mutable field of its own.
 */
package sibling.Office.dialog;

public class LabelRun extends Run implements Tagged {

    public final short start6;
    public final short end;
    public String label;
    public final short kind;
    public final short id;

    public LabelRun(short line, short layer, short start, short start6, short end, short kind, short id, String label, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.start6 = start6;
        this.end = end;
        this.kind = kind;
        this.id = id;
        this.label = label;
    }

}
