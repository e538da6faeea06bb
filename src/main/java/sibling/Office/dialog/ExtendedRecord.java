/*
 * PositionedRecord that adds two extra short values and implements the Tagged interface.
 */
package sibling.Office.dialog;

public class ExtendedRecord extends PositionedRecord implements Tagged
{

	public short firstExtra;
	public short secondExtra;
	
	public ExtendedRecord(short line, short layer, short firstExtra, short secondExtra, short s, Run next)
	{
		super(line, layer, s, next);
		this.firstExtra = firstExtra;
		this.secondExtra = secondExtra;
	}
}
