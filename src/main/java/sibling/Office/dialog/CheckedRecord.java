/*
 * Run node that adds a checked flag to line, layer and next.
 */
package sibling.Office.dialog;

public class CheckedRecord extends Run
{
	public boolean checked;
	public CheckedRecord(short line, short layer, boolean checked, Run next)
	{
		this.line = line;
		this.layer = layer;
		this.next = next;
		this.checked = checked;
	}
}
