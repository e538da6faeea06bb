/*
 * Handles touches on the font name label: on release it builds a font list and shows it in a mode
 * 0 preset list dialog whose choice FontFamilyCallback applies. Names come from the .ttf assets at
 * the asset root, then files in the app's private externalFonts directory are inserted by
 * comparison, and "Default" always comes first. Like the other toolbar listeners it first closes
 * the shared grid popup and item picker, and a release while its own list is open closes that list
 * instead.
 */
package jalraBex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FontFamilyTouchListener implements OnTouchListener
{
	
	final PaintView2 owner;
	FontFamilyTouchListener(PaintView2 ow)
	{
		owner=ow;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if(ToolbarHelpDialog.currentInstance!=null)
		{
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
					owner.fontNameLabel.setBackgroundResource(R.raw.colorframeon);
					return true;
			}
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
					owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					owner.busy=false;
					return true;
			}
		owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
		System.gc();
		owner.busy=false;
		return false;
		}
		
		// Only a selected PaintText can change its font; other selections consume the touch.
		if(!(owner.dialogHost.selected instanceof PaintText))
		{
			return true;
		}
		
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
							owner.fontNameLabel.setBackgroundResource(R.raw.colorframeon);
							return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// A grid popup that is showing blocks the list; one that is neither
						// showing nor dismissing is closed first.
						if(owner.gridPopupDialog!=null)
						{
							if(owner.gridPopupDialog.shown)
							{
								owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
								System.gc();
								return true;
							}
						else	if(!owner.gridPopupDialog.dismissing)
						{
							owner.gridPopupDialog.dismiss();
							owner.gridPopupDialog=null;
						}
						}
					if(owner.itemPicker!=null)
					{
						if(owner.itemPicker.animating)
						{
							owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
							System.gc();
							return true;
						}
						else if(!owner.itemPicker.dismissing)
						{
						owner.itemPicker.dismiss();
						owner.itemPicker=null;
						}
					}
					
					// A dismissing or showing list blocks the touch; a mode 0 list, the kind this
					// label opens, is closed as a toggle, and a list of another mode is closed and
					// replaced.
					if(owner.presetList!=null)
					{
						if(owner.presetList.dismissing)
						{
							owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
							System.gc();
							return true;
						}
						if(owner.presetList.showing)
						{
							owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
							System.gc();
							return true;
						}
						if(owner.presetList.mode==0)
						{
							owner.presetList.dismiss();
							owner.presetList=null;
							owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
							System.gc();
							return true;
						}
						else
						{
							owner.presetList.dismiss();
							owner.presetList=null;
						}
					}
					
					int[] location=new int[2];
					owner.fontNameLabel.getLocationOnScreen(location);
					
					ArrayList<String> fonts = new ArrayList<String>();
					String[] frag;
					
					
					
					// If the asset listing fails, the touch is consumed and no list is shown, and
					// the label keeps its pressed background.
					try
					{ 
						
						frag= this.owner.context
								.getAssets().list("");
					}
					catch(IOException e)
					{
						return true;
					}  
					
					for(int i=0;i<frag.length;i++)
					{
						// Names containing .ttf anywhere are kept with every .ttf removed, so
						// Abc.ttf becomes Abc; they keep the order of the asset listing.
						if(frag[i].contains((".ttf")))
						{
						fonts.add(frag[i].replace(".ttf", ""));
						}
					}
					
					try
					{
						File fontDir=this.owner.context.getDir("externalFonts", Context.MODE_PRIVATE);
						// A null listing is raised as a Throwable so the catch below skips
						// external fonts; an empty directory adds nothing.
						if(fontDir.list()==null) throw new Throwable();
						if(fontDir.list().length>0)
						{
							String vv[]=fontDir.list();
							for(int k=0;k<vv.length;k++)
							{
								// Every .ttf and .TTF is removed from the name, and a linear scan
								// moves past each entry that compares less than or equal, so the
								// name lands after equal ones; inserting B into [A, C] gives [A,
								// B, C].
								String checkString=vv[k].replace(".ttf", "").replace(".TTF", "");
								// keep the list sorted when inserting external fonts
								int p=0;
								while(p<fonts.size() && fonts.get(p).compareTo(checkString)<=0)
								{
									p++;
								}
								fonts.add(p, checkString);
							}
						}
					}
					catch(Throwable ee)
					{
						ee.printStackTrace();
					}
					
					
					
					// Slot 0 holds Default, so the array is one longer than the font list; three
					// fonts give four items.
					String[] items=new String[fonts.size() + 1];
					
					items[0]="Default";

					for(int i =0;i<items.length-1;i++)
					{
					    items[i+1]=fonts.get(i);
					}
					
					owner.presetList=new PresetListDialog(this.owner.context,items, (byte)0, 
							PaintView2.instance, "Font", new FontFamilyCallback(this));
					// Both size arguments scale a base value by a MainOffice scale times
					// buttonScale over 50; with heightScale 1 and buttonScale 50, the first is
					// 400*1*50/50 = 400.
					owner.presetList.showAt(location[0],owner.readOnly?owner.topLayout2.getBottom():owner.topLayout.getBottom(),(int)((float)400*MainOffice.instance.heightScale*MainOffice.instance.buttonScale/(float)50),(int)((float)500*MainOffice.instance.widthScale*MainOffice.instance.buttonScale/(float)50),owner.fontNameLabel.getWidth());
					fonts.clear();
					
					owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					owner.busy=false;
					return true;
					}
					
					owner.fontNameLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					
					owner.busy=false;
		
		return false;
	}

}
