/*
 * Handles the prompt's dismiss icon by closing the prompt and dropping it, leaving the document
 * untouched.
 */
package jalraBex;

import android.view.View;

class NewCanvasSaveCancelListener implements View.OnClickListener
{
	final NewCanvasTouchListener owner;
	
	NewCanvasSaveCancelListener(NewCanvasTouchListener master)
	{owner = master;}
	
	@Override
	public void onClick(View x)
	{
		// Errors from dismiss are swallowed.
		try 
		{
			owner.owner.infoDialog.dismiss();	
		} catch (Throwable t){}
		owner.owner.infoDialog = null;
	}
}
