/*
 * A linked run node with size, weight and style shorts from a start offset, all mutable.
 */
package sibling.Office.dialog;

public class SpacingRun extends Run {
    public short size;
    public short weight;
    public short style;

    public SpacingRun(short line, short layer, short start, short size, short weight, short style, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.size = size;
        this.weight = weight;
        this.style = style;
    }
}
