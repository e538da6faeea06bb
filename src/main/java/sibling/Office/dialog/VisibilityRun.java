/*
 * A linked run node holding a visible flag and an int value for one line and layer, with no start
 * offset set.
 */
package sibling.Office.dialog;

public class VisibilityRun extends Run {
    public boolean visible;
    public int value;

    public VisibilityRun(short line, short layer, boolean visible, int value, Run next) {
        this.line = line;
        this.layer = layer;
        this.next = next;
        this.visible = visible;
        this.value = value;
    }


}
