/*
 * Drives the type button. A release clears any open preset list, grid popup or item picker. If no
 * item picker was open, it adds a text layer in the middle of the canvas and makes that layer the
 * current selection.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class TypeTouchListener implements View.OnTouchListener
{
	final PaintView2 owner;
	
	TypeTouchListener(PaintView2 master)
	{owner = master;}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		if (e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.typeButton.setBackgroundResource(R.raw.typeon);
		} else
		if (e.getAction()==MotionEvent.ACTION_UP)
		{
			// A showing preset list or a shown grid popup stops here; otherwise each is closed
			// unless already dismissing.
			if(owner.presetList != null)
			{
				if(owner.presetList.showing)
				{
					owner.typeButton.setBackgroundResource(R.raw.type);
					System.gc();
					return true;
				}
				if(!owner.presetList.dismissing)
				{
					owner.presetList.dismiss();
					owner.presetList = null;
				}
			}
			if(owner.gridPopupDialog != null)
			{
				if(owner.gridPopupDialog.shown)
				{
					owner.typeButton.setBackgroundResource(R.raw.type);
					System.gc();
					return true;
				}		
				if(!owner.gridPopupDialog.dismissing)
				{
					owner.gridPopupDialog.dismiss();
					owner.gridPopupDialog = null;
				}
			}
			// An open item picker is closed, or left while it animates or dismisses, and no text
			// is added on that tap.
			if(owner.itemPicker != null)
			{
				if(owner.itemPicker.dismissing || owner.itemPicker.animating)
				{
					owner.typeButton.setBackgroundResource(R.raw.type);
					System.gc();
					return true;
				} else
				{
					owner.itemPicker.dismiss();
					owner.itemPicker = null;
					owner.typeButton.setBackgroundResource(R.raw.type);
				    System.gc();
					return true;
				}
			} else
			{
				// The previous selection is reset before the new text takes its place.
				if(owner.dialogHost.selected != null)
					owner.dialogHost.selected.resetState();
				// Integer division comes first, so an 800x600 canvas gives bounds 200,200 to
				// 600,400.
				PaintText text = new PaintText
				 (owner.dialogHost.widthPx/4, owner.dialogHost.heightPx/3, 
				  owner.dialogHost.widthPx/4*3, owner.dialogHost.heightPx/3*2);
				owner.dialogHost.addLayer(text);
				owner.dialogHost.showScene = false;
				owner.dialogHost.selected = text;
				text.showLayout();
				PaintShape.multiSelect = true;			
			    text.selectAt(text.bounds.left, text.bounds.top);
			    text.updateHandles();
				owner.typeButton.setBackgroundResource(R.raw.type);
				System.gc();				
			}
			
		} else
		{
			// Other actions clear busy and return false.
			owner.typeButton.setBackgroundResource(R.raw.type);
			System.gc();
			owner.busy = false;
			return false;
		}
		return true;
	}
}
