/*
 * Run node with enabled and visible flags, a kind byte, and an index and count. The constructor
 * stores value in index and max in count.
 */
package sibling.Office.dialog;

public class FlaggedRecord extends Run
{
	public boolean enabled;
	
	public boolean visible;
	public byte kind;	
	public int count;
	public int index;

	public FlaggedRecord(short line, short layer, boolean enabled, Run next, int value, int max, byte kind, boolean visible)
	{
		this.line = line;
		this.layer = layer;
		this.next = next;
		this.enabled = enabled;
		this.kind = kind;
		this.count = max;
		this.index = value;
		this.visible = visible;
	}
	
	

}
