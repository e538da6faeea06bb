/*
 * Receives the blur dialog's result and, unless it is a cancel, sets the selected layer's blur
 * radius and style.
 */
package jalraBex;

import android.graphics.BlurMaskFilter;

class BlurPickListener implements BlurListener
{
	final BlurTouchListener owner;
	
	BlurPickListener(BlurTouchListener master)
	{owner = master;}
	
	@Override
	public void chooseBlur(short radius, BlurMaskFilter.Blur style)
	{
		// A radius of -32768 (Short.MIN_VALUE) means cancel. Only effectsDialog is cleared.
		if (radius==-32768)
		{owner.owner.effectsDialog = null;}
		else
		{
			owner.owner.dialogHost.selected.setBlur(radius, style);
			// A cleared showScene makes the New button ask about saving before it clears the
			// canvas.
			owner.owner.dialogHost.showScene = false;
		}		
	}
}
