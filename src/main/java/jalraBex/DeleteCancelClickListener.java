/*
 * Cancel action of the delete confirmation: dismisses the info dialog and clears the owner's
 * reference to it.
 */
package jalraBex;

import android.view.View;

class DeleteCancelClickListener implements View.OnClickListener
{
	final DeleteShapeTouchListener parent;
	
	DeleteCancelClickListener(DeleteShapeTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v) 
	{
		// A Throwable from dismiss is swallowed, which also skips clearing the reference.
		try
		{
			if(parent.owner.infoDialog!=null)parent.owner.infoDialog.dismiss();
			parent.owner.infoDialog = null;
		}
		catch(Throwable t){}
		
	}
}
