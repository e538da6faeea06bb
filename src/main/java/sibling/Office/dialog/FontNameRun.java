package sibling.Office.dialog;

/**
 * A Run naming a font over fromIndex..toIndex; all of its fields are mutable.
 */
public class FontNameRun extends Run {
    public short fromIndex;
    public short toIndex;
    public String name;

    public FontNameRun(short line, short layer, short start, short fromIndex, short toIndex, String name, Run next)
    {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.start = start;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.name = name;
    }

}
