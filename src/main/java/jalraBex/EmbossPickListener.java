/*
 * Sets the selected layer's outline from the emboss dialog, unless col is -32768.
 */
package jalraBex;

class EmbossPickListener implements EmbossCallback
{
	final EmbossTouchListener owner;
	
	EmbossPickListener(EmbossTouchListener master)
	{owner = master;}
	
	@Override
	public void apply(short col,
		short thickness, short dx, float dy, short alpha, short dheight)
	{
		if (col==-32768)
		{owner.owner.effectsDialog = null;}
		else
		{
			// dheight goes first and dy last here, unlike the callback's own order.
			owner.owner.dialogHost.selected.setOutline(dheight, col, thickness, dx, alpha, dy);
			owner.owner.dialogHost.showScene = false;
		}	
	}
}
