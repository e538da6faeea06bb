package jalraBex;

class ShadowPickListener implements ShadowSetter
{
	final ShadowTouchListener owner;
	
	ShadowPickListener(ShadowTouchListener master)
	{owner = master;}
	
	@Override
	public void setShadow(short offX, short offY, short s, int c)
	{
		// An offX of -1 means cancel. Only the dialog reference is dropped and the layer is left
		// unchanged.
		if (offX==-1)
		{owner.owner.actionMenu = null;}
		else
		{   
			owner.owner.dialogHost.selected.setShadow(offX, offY, s, c);
			owner.owner.dialogHost.showScene = false;
		}
		
	}
}
