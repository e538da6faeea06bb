/*
 * A linked run node with a start offset and x, y, w, z and h values; the constructor takes w, then
 * z, then h, and only h is mutable.
 */
package sibling.Office.dialog;

public class PaddingRun extends Run implements Tagged {
    public final short x;
    public final short y;
    public short h;
    public final short z;
    public final short w;

    public PaddingRun(short line, short layer, short start, short x, short y, short w, short z, short h, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.x = x;
        this.y = y;
        this.w = w;
        this.z = z;
        this.h = h;
    }
}
