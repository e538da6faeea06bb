package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.pro.R;

/**
 * Opens the background fill grid (type 2). Unlike the color button, it needs no PaintText to be
 * selected.
 */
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
					// A preset list never blocks this grid. Any list that is not already
					// dismissing is closed.
					if(owner.presetDialog!=null)
					{
									if(!owner.presetDialog.dismissing)
									{
										owner.presetDialog.dismiss();
										owner.presetDialog=null;
									}
								
					}
					// A secondary dialog that is still showing blocks the grid.
					if(owner.secondaryDialog!=null)
					{
						if(owner.secondaryDialog.showing)
						{
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						else if(!owner.secondaryDialog.dismissing)
						{
						owner.secondaryDialog.dismiss();
						owner.secondaryDialog=null;
						}
					}
					
					if(owner.gridDialog!=null)
					{
						// A grid that is closing or still shown blocks a new one.
						if(owner.gridDialog.dismissing)
						{
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						if(owner.gridDialog.shown)
						{
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						// type 2 is this fill grid (built with (byte)2 below), so tapping again
						// closes it instead of reopening it.
						if(owner.gridDialog.type==2)
						{
							owner.gridDialog.dismiss();
							owner.gridDialog=null;
							owner.fillButton.setBackgroundResource(R.raw.fill);
							System.gc();
							return true;
						}
						else
						{
							
							owner.gridDialog.dismiss();
							owner.gridDialog=null;
						}
					}
					
					int[] location=new int[2];
					owner.fillButton.getLocationOnScreen(location);
					
						owner.gridDialog=new GridPopupDialog(
							owner.context, 0, (byte) 2, PaintView2.instance, owner.buttonSize, true, new FillPickerCallback(this) );
						owner.gridDialog.showAt(location[0],owner.readOnly?owner.topLayout2.getBottom():owner.topLayout.getBottom(),(int)(owner.buttonSize*9),(int)(owner.buttonSize),owner.fillButton.getWidth());
						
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
