/*
 * Run node that adds a selected flag to line, layer and next.
 */
package sibling.Office.dialog;

public class SelectedRecord extends Run
{
	public boolean selected;
	public SelectedRecord(short line, short layer, boolean selected, Run next)
	{
		this.line = line;
		this.layer = layer;
		this.next = next;
		this.selected = selected;
	}
}
