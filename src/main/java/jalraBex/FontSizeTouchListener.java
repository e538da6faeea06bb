/*
 * Handles touches on the font size label: on release it opens a mode 1 preset list of sizes whose
 * pick FontSizeCallback applies. It closes the shared grid popup and item picker first, and a
 * release while its own list is open closes that list instead. Of the listeners here, only this
 * one guards its release with the shared busy flag.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FontSizeTouchListener implements OnTouchListener
{
	
	
	final PaintView2 owner;
	FontSizeTouchListener(PaintView2 ow)
	{
		owner= ow;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(ToolbarHelpDialog.currentInstance!=null)
		{
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
					owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframeon);
					return true;
			}
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
					owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
					System.gc();
					owner.busy=false;
					return true;
			}
			else
			{
				owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
				System.gc();
				owner.busy=false;
			}
			return false;
			
			
		}
		
		
		if(!(owner.dialogHost.selected instanceof PaintText))
		{
			return true;
		}
		
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
							owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframeon);
							return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// busy is set for the whole release handling and cleared on each return
						// path below, so a release that arrives while it is set is consumed and
						// ignored.
						if(owner.busy)
						{
							return true;
						}
						owner.busy=true;
						if(owner.gridPopupDialog!=null)
						{
							if(owner.gridPopupDialog.shown)
							{
								owner.busy=false;
								owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
								return true;
							}
						else if(!owner.gridPopupDialog.dismissing)
						{
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
						}
						}
					if(owner.itemPicker!=null)
					{
						// An item picker that is still animating blocks the list; a settled one is
						// closed.
						if(owner.itemPicker.animating)
						{
							owner.busy=false;	
							owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
							return true;
						}
					else if(!owner.itemPicker.dismissing)
						{
						owner.itemPicker.dismiss();
						owner.itemPicker=null;
						}
					}
					
					if(owner.presetList!=null)
					{
						if(owner.presetList.dismissing)
						{
							owner.busy=false;
							owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
							return true;
						}
						if(owner.presetList.showing)
						{
							owner.busy=false;
							owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
							return true;
						}
						// A mode 1 list, the kind this label opens, is closed as a toggle; a list
						// of another mode, such as the font list, is closed and replaced.
						if(owner.presetList.mode==1)
						{
							
							owner.presetList.dismiss();
							owner.presetList=null;
							owner.busy=false;
							owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
							return true;
							
						}
						else
						{
							
							owner.presetList.dismiss();
							owner.presetList=null;
						}
					}
					
					int[] location=new int[2];
					owner.fontSizeLabel.getLocationOnScreen(location);
					// The list holds fifteen sizes: 8 to 28 in steps of 2 fill slots 0 to 10 (i=10
					// gives 8+20=28), followed by 36, 48, 72 and 96.
					String[] items=new String[15];
					for(int i=0;i<=10;i++)
					{
						items[i]=""+(8+i*2);
					}
					items[11]="36";
					items[12]="48";
					items[13]="72";
					items[14]="96";
						owner.presetList=new PresetListDialog(owner.context, items, (byte)1, 
								PaintView2.instance, "Font size", new FontSizeCallback(this));
						// The size arguments scale bases of 250 and 500 the same way as in the
						// font list, so the first comes out shorter than the font list's 400.
						owner.presetList.showAt(location[0],owner.readOnly?owner.topLayout2.getBottom():owner.topLayout.getBottom(),(int)((float)250*MainOffice.instance.heightScale*MainOffice.instance.buttonScale/(float)50),(int)((float)500*MainOffice.instance.widthScale*MainOffice.instance.buttonScale/(float)50),owner.fontNameLabel.getWidth());
					owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
					System.gc();
					owner.busy=false;
					return true;
					}
					
					owner.fontSizeLabel.setBackgroundResource(R.raw.fontsizeframe);
					System.gc();
					owner.busy=false;
					
		
		return false;
	}

}
