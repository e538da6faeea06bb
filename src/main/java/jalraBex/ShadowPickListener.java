package jalraBex;

class ShadowPickListener implements ShadowSetter
{
	final ShadowTouchListener owner;
	
	ShadowPickListener(ShadowTouchListener master)
	{owner = master;}
	
	@Override
	public void setShadow(short s, short offX, short offY, int c)
	{
		// A blur of -1 means cancel. Only the dialog reference is dropped and the layer is left
		// unchanged.
		if (s==-1)
		{owner.owner.effectsDialog = null;}
		else
		{   
			owner.owner.dialogHost.selected.setShadow(offX, offY, s, c);
			owner.owner.dialogHost.showScene = false;
		}
		
	}
}
