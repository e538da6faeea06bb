/*
 * A linked run node holding minWidth and maxWidth shorts, an int size and a flag from a start
 * offset, all mutable after construction.
 */
package sibling.Office.dialog;

public class SizedRun extends Run {
    public short minWidth;
    public short maxWidth;
    public int size;
    public boolean flag;

    public SizedRun(short line, short layer, short start, short minWidth, short maxWidth, int size, boolean flag, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.size = size;
        this.flag = flag;
    }
}
