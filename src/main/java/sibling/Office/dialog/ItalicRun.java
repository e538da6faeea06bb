/*
 * A linked run node holding an enabled flag and a start3 to end range for one line and layer; the
 * inherited start stays 0.
 */
package sibling.Office.dialog;

public class ItalicRun extends Run implements Tagged{
    public boolean enabled;
    public final short end;
    public final short start3;

    public ItalicRun(short line, short layer, short start3, short end, boolean enabled, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.enabled = enabled;
        this.end = end;
        this.start3 = start3;
    }
}
