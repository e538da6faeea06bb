/*
 * Handles the remove-shape button: a release first steps aside for an open preset list or item
 * picker, then finds the selected layer and asks for confirmation. The actual removal happens in
 * DeleteConfirmClickListener, and DeleteCancelClickListener only closes the dialog.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.R;

class DeleteShapeTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	DeleteShapeTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshapeon);
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// A showing preset list swallows the tap; one that is neither showing nor dismissing
			// is dismissed and cleared before the tap goes on.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
					System.gc();
					return true;
				}
				else if(!owner.presetList.dismissing){owner.presetList.dismiss();owner.presetList=null;}
			}
			
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
					System.gc();
					return true;
				}
				else if(!owner.presetList.dismissing){owner.presetList.dismiss();owner.presetList=null;}
			}
			
			// An existing item picker is closed and the tap stops there; if it is dismissing or
			// animating it is left untouched.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating) 
				{
					owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
					System.gc();
					return true;
				}
				owner.itemPicker.dismiss();
				owner.itemPicker = null;
				owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
				System.gc();
				return true;
			}
			
			// Scans from the top layer down for a selected one; index ends at -1 when no layer is
			// selected.
			int index = owner.dialogHost.layers.size()-1;
			for(;index >-1; index--)
			{
				if(owner.dialogHost.layers.get(index).selected)break;
			}
			// With no selection a toast asks for one and no dialog opens; the busy flag is not
			// changed on this path.
			if(index==-1)
			{
				owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
				Toast.makeText(owner.context, "Please select a shape to delete", Toast.LENGTH_LONG).show();
				return true;
			}
			// The accept icon routes to DeleteConfirmClickListener, which searches for the
			// selection again, and the dismiss icon to DeleteCancelClickListener.
			owner.infoDialog = new InfoDialog(owner.context, "Delete Shape", "Would you like to delete the selected shape ?");
			owner.infoDialog
			.addAcceptIcon(owner.context, new DeleteConfirmClickListener(this))
			.addDismissIcon(owner.context, new DeleteCancelClickListener(this))
			.show();
			owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
			System.gc();
			return true;
		}
		// Other actions restore the icon, clear busy and return false.
		owner.removeShapeButton.setBackgroundResource(R.raw.pptremoveshape);
		System.gc();
		owner.busy = false;
		return false;
	}

}
