/*
 * Handles the vertical-align button: on release it requires a selected layer, uses the owner's
 * busy flag to block re-entry and refuses while the key dispatcher is selecting. It then clears
 * any preset list or item picker in the way and opens a PresetListDialog with mode 4 and Top,
 * Center and Bottom entries. The choice is handled by VAlignSelectListener.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class VAlignTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	VAlignTouchListener(PaintView2 owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			owner.verticalAlignButton.setBackgroundResource(R.raw.veralignon);
			return true;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// nS becomes true as soon as any layer is selected; with none selected a toast asks
			// for one, busy is cleared and the tap is consumed.
			boolean nS = false;
			for(PaintShape ps: owner.dialogHost.layers)
			{
				if(ps.selected)
				{
					nS = true;
					break;
				}
			}
			if(!nS)
			{
				Toast.makeText(owner.context,"Select an element to edit", Toast.LENGTH_LONG).show();
				owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
				System.gc();
				owner.busy = false;
				return true;
			}
			
			// A second release while busy is consumed without resetting the icon. Every later exit
			// path sets busy back to false.
			if(owner.busy)return true;
			else owner.busy = true;
			
			// While the key dispatcher is in selection mode, alignment is refused with a toast.
			if(PaintView.instance.keyDispatcher.selecting){
				Toast.makeText(owner.context, "Cannot set Alignment in Selection mode", Toast.LENGTH_LONG).show();
				owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
				System.gc();
				owner.busy = false;
				return true;
			}
			
			// A showing preset list swallows the tap; one that is neither showing nor dismissing
			// is dismissed and cleared.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing) 
				{
					owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					owner.busy = false;
					return true;
				}
				else if(!owner.presetList.dismissing){owner.presetList.dismiss();owner.presetList=null;}
			}
			
			// An animating item picker swallows the tap; a dismissing one is left to finish, and
			// any other is dismissed and cleared.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.animating) 
				{
					owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					owner.busy = false;
					return true;
				}
				else if(!owner.itemPicker.dismissing)
				{
					owner.itemPicker.dismiss();
					owner.itemPicker=null;
				}
			}
			
			// A list that survives the checks above is still dismissing or showing, so the tap is
			// swallowed. Mode 4 is this button's own list, created below with (byte)4, so tapping
			// again simply closes it. Any other list is dismissed, and the null assignment after
			// the else runs whichever branch led there, so the new list replaces it.
			if(owner.presetList != null)
			{
				if(owner.presetList.dismissing || owner.presetList.showing) 
				{
					owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					owner.busy = false;
					return true;
				}
				else if(owner.presetList.mode==4){
					owner.presetList.dismiss();owner.presetList=null;
					owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					owner.busy = false;
					return true;
				}
				else owner.presetList.dismiss();owner.presetList=null;
			}
			
			final View oView = owner.verticalAlignButton;
			int xy[] = new int[2];
			oView.getLocationOnScreen(xy);
			owner.presetList = new PresetListDialog(owner.context, new String[] {
					"Top",
					"Center",
					"Bottom", }, (byte)4, PaintView2.instance, "V.Align", new VAlignSelectListener(this));
			// Both sizes scale 300 by buttonScale/50. For example, with heightScale 1 and
			// buttonScale 100 the first size is 600, and with buttonScale 50 it stays 300.
			owner.presetList.showAt(xy[0], owner.mainTable.getBottom(),
			(int)(300*MainOffice.instance.heightScale*MainOffice.instance.buttonScale/50),
			(int)(300*MainOffice.instance.widthScale*MainOffice.instance.buttonScale/50),owner.verticalAlignButton.getWidth());
			owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
			System.gc();
			owner.busy = false;
			return true;
		}
		// Other actions restore the icon, clear busy and return false.
		owner.verticalAlignButton.setBackgroundResource(R.raw.veralign);
		System.gc();
		owner.busy = false;
		return false;
	}
}
