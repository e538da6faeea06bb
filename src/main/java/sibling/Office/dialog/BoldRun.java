/*
 * A linked run node holding an enabled flag and a start2 to end range for one line and layer; the
 * inherited start stays 0.
 */
package sibling.Office.dialog;

public class BoldRun extends Run implements Tagged {
    public boolean enabled;
    public final short end;
    public final short start2;

    public BoldRun(short line, short layer, short start2, short end, boolean enabled, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.enabled = enabled;
        this.end = end;
        this.start2 = start2;
    }
}
