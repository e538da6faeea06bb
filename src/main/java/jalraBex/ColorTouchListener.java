/*
 * Handles touches on the color button: while it is pressed its preview shows frameOnBitmap, and on
 * release it opens a type 0 color grid popup below the toolbar, whose pick arrives in
 * ColorPickerCallback2. It shares gridPopupDialog, itemPicker and presetList on PaintView2 with
 * the other toolbar listeners and closes whichever of them is open before showing its own. A
 * release while its own popup is still there closes it instead, so the button toggles.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.dialog.ToolbarHelpDialog;

class ColorTouchListener implements OnTouchListener
{
	
	final PaintView2 owner;
	ColorTouchListener(PaintView2 ow)
	{
		
		owner=ow;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// While a toolbar help dialog is open, the button only gives press feedback and opens
		// nothing.
		if(ToolbarHelpDialog.currentInstance!=null)
		{
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
					owner.activeBitmap=owner.frameOnBitmap;
					owner.colorPicker.invalidate();
					return true;
			}
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
					owner.activeBitmap=owner.frameBitmap;
					owner.colorPicker.invalidate();
					System.gc();
					owner.busy=false;
					return true;
			}
		owner.activeBitmap=owner.frameBitmap;
		owner.colorPicker.invalidate();
		System.gc();
		owner.busy=false;
		return false;
		}
		
		// Selections other than PaintText consume the touch with no feedback.
		if(!(owner.dialogHost.selected instanceof PaintText))
		{
			return true;
		}
		
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
							owner.activeBitmap=owner.frameOnBitmap;
							owner.colorPicker.invalidate();
							return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// A preset list that is still showing blocks the popup; one that is
						// neither showing nor dismissing is closed first.
						if(owner.presetList!=null)
						{
							if(owner.presetList.showing)
							{
								owner.activeBitmap=owner.frameBitmap;
								owner.colorPicker.invalidate();
								return true;
							}
						else	if(!owner.presetList.dismissing)
						{
							owner.presetList.dismiss();
							owner.presetList=null;
						}
						}
					if(owner.itemPicker!=null)
					{
						if(owner.itemPicker.animating)
						{
							owner.activeBitmap=owner.frameBitmap;
							owner.colorPicker.invalidate();
							return true;
						}
						else if(!owner.itemPicker.dismissing)
						{
						owner.itemPicker.dismiss();
						owner.itemPicker=null;
						}
					}
					
					// A grid popup that is dismissing or flagged shown blocks the touch.
					if(owner.gridPopupDialog!=null)
					{
						if(owner.gridPopupDialog.dismissing)
						{
							owner.activeBitmap=owner.frameBitmap;
							owner.colorPicker.invalidate();
							return true;
						}
						if(owner.gridPopupDialog.shown)
						{
							owner.activeBitmap=owner.frameBitmap;
							owner.colorPicker.invalidate();
							return true;
						}
						// A type 0 popup, the kind this button creates, is closed as a toggle; a
						// popup of any other type is closed and replaced below.
						if(owner.gridPopupDialog.type==0)
						{
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
							owner.activeBitmap=owner.frameBitmap;
							owner.colorPicker.invalidate();
							return true;
						}
						else
						{
							
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
						}
					}
					
					int[] location=new int[2];
					owner.colorPicker.getLocationOnScreen(location);
					
				// The popup is anchored at the button's screen x and at the bottom of whichever
				// top bar is in use (topLayout2 in read-only mode), with buttonSize*9 and
				// buttonSize as size arguments and the button width last.
				owner.gridPopupDialog=new GridPopupDialog(owner.context, 20,(byte) 0, PaintView2.instance, owner.buttonSize, true, new ColorPickerCallback2(this) );
						owner.gridPopupDialog.showAt(location[0],owner.readOnly?owner.topLayout2.getBottom():owner.topLayout.getBottom(),(int)(owner.buttonSize*9),(int)(owner.buttonSize),owner.colorPicker.getWidth());
					owner.activeBitmap=owner.frameBitmap;
					owner.colorPicker.invalidate();
					System.gc();
					owner.busy=false;
					return true;
					}
					
					owner.activeBitmap=owner.frameBitmap;
					owner.colorPicker.invalidate();
					System.gc();
					owner.busy=false;
		
		return false;
	}

}
