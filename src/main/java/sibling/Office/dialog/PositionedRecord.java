/*
 * Run node that adds one short value, sValue, to line, layer and next.
 */
package sibling.Office.dialog;

public class PositionedRecord extends Run
{
	public short sValue;
	
	public PositionedRecord(short line, short layer, short s, Run next)
	{
		this.line = line;
		this.layer = layer;
		this.sValue = s;
		this.next = next;
	}
}
