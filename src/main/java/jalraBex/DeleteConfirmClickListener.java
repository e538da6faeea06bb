/*
 * Confirm action of the delete dialog: closes the dialog, then removes the selected layer and
 * clears showScene.
 */
package jalraBex;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener
{
	final DeleteShapeTouchListener parent;
	
	DeleteConfirmClickListener(DeleteShapeTouchListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v) 
	{
		try
		{
			if(parent.owner.infoDialog!=null)parent.owner.infoDialog.dismiss();
			parent.owner.infoDialog = null;
		}
		catch (Throwable t) {return;}
		// The scan runs from the last layer down, so when several layers are selected the
		// highest-indexed one is removed. If dismissing throws, the method returns before any
		// removal.
		int index = parent.owner.dialogHost.layers.size()-1;
		for(;index >-1; index--)
		{
			if(parent.owner.dialogHost.layers.get(index).selected)break;
		}
		parent.owner.dialogHost.removeLayer(index);
		parent.owner.dialogHost.showScene = false;
	}
}
