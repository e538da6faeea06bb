/*
 * A linked run node for one line and layer holding a start offset, left and right values, top and
 * bottom values, an int spacing and a fixed flag; only spacing and fixed stay mutable.
 */
package sibling.Office.dialog;

public class IndentRun extends Run implements Tagged {
    public final short left;
    public final short right;
    public int spacing;
    public boolean fixed;
    public final short top;
    public final short bottom;

    public IndentRun(short line, short layer, short start, short left, short right, int spacing, short top, short bottom, boolean fixed, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.left = left;
        this.right = right;
        this.spacing = spacing;
        this.fixed = fixed;
        this.top = top;
        this.bottom = bottom;
    }

}
