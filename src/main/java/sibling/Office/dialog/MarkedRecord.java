/*
 * Run node that adds a marked flag to line, layer and next.
 */
package sibling.Office.dialog;

public class MarkedRecord extends Run
{
	public boolean marked;
	public MarkedRecord(short line, short layer, boolean marked, Run next)
	{
		this.line = line;
		this.layer = layer;
		this.next = next;
		this.marked = marked;
	}
}
