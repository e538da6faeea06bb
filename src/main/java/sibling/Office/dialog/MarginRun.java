/*
 * A linked run node holding spacing before, spacing after and an indent from a start offset;
 * unlike the Tagged runs it implements no marker interface.
 */
package sibling.Office.dialog;

public class MarginRun extends Run {
    public short spacingBefore;
    public short spacingAfter;
    public short indent;

    public MarginRun(short line, short layer, short start, short spacingBefore, short spacingAfter, short indent, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.spacingBefore = spacingBefore;
        this.spacingAfter = spacingAfter;
        this.indent = indent;
    }


}
