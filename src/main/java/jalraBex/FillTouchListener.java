/*
 * Handles touches on the fill button: touch down shows a pressed background, and release opens a
 * type 2 color grid popup whose pick FillPickerCallback applies as the scene color. Unlike the
 * color button it works for any selection and does not check the toolbar help dialog. Before
 * opening, it closes an open preset list or item picker, and a release while its own popup exists
 * closes that popup instead.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.pro.R;

class FillTouchListener implements OnTouchListener
{
	
	
	final PaintView2 owner;
	FillTouchListener(PaintView2 ow)
	{
		owner=ow;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
							owner.fillButton.setBackgroundResource(R.raw.fillon);
							return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
					// A preset list is closed unless it is already dismissing; unlike the color
					// button, a showing list does not block the fill popup.
					if(owner.presetList!=null)
					{
									if(!owner.presetList.dismissing)
									{
										owner.presetList.dismiss();
										owner.presetList=null;
									}
								
					}
					if(owner.itemPicker!=null)
					{
						// An item picker that is still animating blocks the popup; a settled one
						// is closed.
						if(owner.itemPicker.animating)
						{
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						else if(!owner.itemPicker.dismissing)
						{
						owner.itemPicker.dismiss();
						owner.itemPicker=null;
						}
					}
					
					if(owner.gridPopupDialog!=null)
					{
						if(owner.gridPopupDialog.dismissing)
						{
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						if(owner.gridPopupDialog.shown)
						{
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						// A type 2 popup, the kind this button creates, is closed as a toggle; a
						// popup of another type is closed and replaced below.
						if(owner.gridPopupDialog.type==2)
						{
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						else
						{
							
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
						}
					}
					
					int[] location=new int[2];
					owner.fillButton.getLocationOnScreen(location);
					
						owner.gridPopupDialog=new GridPopupDialog(
							owner.context, 0, (byte) 2, PaintView2.instance, owner.buttonSize, true, new FillPickerCallback(this) );
						owner.gridPopupDialog.showAt(location[0],owner.readOnly?owner.topLayout2.getBottom():owner.topLayout.getBottom(),(int)(owner.buttonSize*9),(int)(owner.buttonSize),owner.fillButton.getWidth());
						
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					return true;
					}
					
					owner.fillButton.setBackgroundResource(R.raw.fill);
					System.gc();
					owner.busy=false;
	
		
		return false;
	}

}
