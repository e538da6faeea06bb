/*
 * Handles touches on the gradient button: on release it closes the shared preset list, item picker
 * and grid popup, then calls startEditor on the dialog host. It works for any selection and does
 * not check the toolbar help dialog.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.pro.R;

class GradientTouchListener implements OnTouchListener
{
	
	
	final PaintView2 owner;
	GradientTouchListener(PaintView2 ow)
	{
		owner=ow;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
							owner.gradientButton.setBackgroundResource(R.raw.gradienton);
							return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
					if(owner.presetList!=null)
					{
									if(!owner.presetList.dismissing)
									{
										owner.presetList.dismiss();
										owner.presetList=null;
									}
								
					}
					// An item picker that is still animating blocks the editor; a settled one is
					// closed.
					if(owner.itemPicker!=null)
					{
						if(owner.itemPicker.animating)
						{
							owner.gradientButton.setBackgroundResource(R.raw.gradient);
							System.gc();
							return true;
						}
						else if(!owner.itemPicker.dismissing)
						{
						owner.itemPicker.dismiss();
						owner.itemPicker=null;
						}
					}
					
					// A grid popup that is dismissing or shown blocks the editor; any other popup,
					// whatever its type, is closed, because this button opens no popup of its own
					// to toggle.
					if(owner.gridPopupDialog!=null)
					{
						if(owner.gridPopupDialog.dismissing)
						{
							owner.gradientButton.setBackgroundResource(R.raw.gradient);
							System.gc();
							return true;
						}
						if(owner.gridPopupDialog.shown)
						{
							owner.gradientButton.setBackgroundResource(R.raw.gradient);
							System.gc();
							return true;
						}
						else
						{
							
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
						}
					}
					
					owner.dialogHost.startEditor();
					owner.gradientButton.setBackgroundResource(R.raw.gradient);
					System.gc();
					return true;
					}
					
					owner.gradientButton.setBackgroundResource(R.raw.gradient);
					System.gc();
					owner.busy=false;
	
		
		return false;
	}

}
