/*
 * A linked run node holding a start offset and x, y, w, h and z values for one line and layer;
 * only x and y are fixed after construction.
 */
package sibling.Office.dialog;

public class BorderRun extends Run implements Tagged {
    public final short x;
    public final short y;
    public short w;
    public short h;
    public short z;

    public BorderRun(short line, short layer, short start, short x, short y, short w, short h, short z, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.z = z;
    }
}
