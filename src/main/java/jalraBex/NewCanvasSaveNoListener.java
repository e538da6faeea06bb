/*
 * Handles the prompt's cancel icon: closes it, then clears the document without saving and
 * redraws.
 */
package jalraBex;

import android.view.View;

class NewCanvasSaveNoListener implements View.OnClickListener
{
	final NewCanvasTouchListener owner;
	
	NewCanvasSaveNoListener(NewCanvasTouchListener master)
	{owner = master;}
	
	@Override
	public void onClick(View x)
	{
		owner.owner.infoDialog.dismiss();
		owner.owner.infoDialog = null;
		owner.owner.clearDocument();
		owner.owner.invalidate();
	}
}
