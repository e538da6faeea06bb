/*
 * Run node that adds a start value and an active flag to line, layer and next.
 */
package sibling.Office.dialog;

public class ActiveRecord extends Run
{
	public boolean active;
	public ActiveRecord(short line, short layer, short start, boolean isActive, Run next)
	{
		this.line = line;
		this.layer = layer;
		this.next = next;
		this.start = start;
		this.active = isActive;
	}
}
