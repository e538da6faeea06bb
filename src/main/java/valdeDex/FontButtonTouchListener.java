/*
 * Handles touches on the font label, which opens a list of font names. While a ToolbarHelpDialog
 * is open, it only flashes the label frame. Otherwise, on up it closes or defers to the owner's
 * other popups. It then builds the font list from .ttf assets plus files in the private
 * externalFonts directory. Finally it shows a PresetListDialog whose FontPickerListener applies
 * the choice.
 */
package valdeDex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;
import sibling.Office.dialog.PresetListDialog;
import sibling.Office.dialog.ToolbarHelpDialog;

class FontButtonTouchListener implements View.OnTouchListener
{
	final PptView owner;
	
	FontButtonTouchListener(PptView owner)
	{
		this.owner = owner;
	}
	
	public boolean onTouch(View v, MotionEvent e)
	{
		// In help mode the label only gives pressed and released feedback, and no menu opens.
		if (ToolbarHelpDialog.currentInstance!=null)
    	{
	    	if(e.getAction()==MotionEvent.ACTION_DOWN)
			{
				owner.fontLabel.setBackgroundResource(R.raw.colorframeon);
				return true;
			}
			else if(e.getAction()==MotionEvent.ACTION_UP)
			{
				owner.fontLabel.setBackgroundResource(R.raw.colorframe);
				System.gc();
				owner.presetsBusy=false;
				return true;
			}
			else
			{
				owner.fontLabel.setBackgroundResource(R.raw.colorframe);
				System.gc();
				owner.presetsBusy=false;
				return false;
			}
    	}
    	// When SelectableShape.dirty is false, every event is consumed with no visual change.
    	if (!SelectableShape.dirty) return true;
    	
        // Any action but ACTION_DOWN and ACTION_UP resets the frame, clears
        // presetsBusy and returns false.
        if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.fontLabel.setBackgroundResource(R.raw.colorframeon);
		}
        
        else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			if (owner.colorDialog!=null)
			{
				// A shown colour dialog blocks the tap. Otherwise the dialog is closed unless it
				// is already dismissing.
				if (owner.colorDialog.shown)
				{
					owner.fontLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
				}
				else if (!owner.colorDialog.dismissing)
				{
					owner.colorDialog.dismiss();
					owner.colorDialog=null;
				}
			}
			if (owner.dialogA!=null)
			{
				// An animating dialogA blocks the tap in the same way.
				if (owner.dialogA.animating)
				{
					owner.fontLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
				}
				else if (!owner.dialogA.dismissing)
				{
					owner.dialogA.dismiss();
					owner.dialogA=null;
				}
			}

        	if (owner.presetMenu!=null)
        	{
        		// A preset menu that is dismissing or showing blocks the tap. One in mode 0 is
        		// closed and nothing new opens, so tapping the label again closes the font list. A
        		// menu in any other mode is closed and replaced.
        		if (owner.presetMenu.dismissing || owner.presetMenu.showing)
        		{
        			owner.fontLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
        		}

        		if (owner.presetMenu.mode==0)
        		{
        			owner.presetMenu.dismiss();
    				owner.presetMenu=null;
    				owner.fontLabel.setBackgroundResource(R.raw.colorframe);
					System.gc();
					return true;
        		}
        		owner.presetMenu.dismiss();
        		owner.presetMenu=null;
        	}
    	    
    		final int[] labelLocation=new int[2];
        	owner.fontLabel.getLocationOnScreen(labelLocation);
        	
	    	ArrayList<String> fontList=new ArrayList<String>();
    		
	    	String[] fontArray=null;
	    	try
	    	{
	    		// Only asset names containing ".ttf" are kept, with that text removed; for
	    		// example, "MyFace.ttf" becomes "MyFace". An IOException here consumes the event
	    		// without opening a menu or clearing presetsBusy.
	    		fontArray=owner.context.getAssets().list("");
	    		for(int i=0;i<fontArray.length;i++)
	        	{
	        		if (!fontArray[i].contains(".ttf")) continue;
	        		fontArray[i]=fontArray[i].replace(".ttf", "");
	        		fontList.add(fontArray[i]);
	        	}
	    	}
	    	catch (IOException ex){return true;}
	    	
	    	try
	    	{
		    	File f=owner.context.getDir("externalFonts", Context.MODE_PRIVATE);
		    	// A null listing jumps straight to the catch, so external fonts are skipped and
		    	// the asset fonts still appear.
		    	if (f.list()==null) throw new Throwable();
	    		if (f.list().length>0)
	        	{
	        		fontArray=f.list();
	        		for(int i=0;i<fontArray.length;i++)
	            	{
	        			// External names lose ".ttf" or ".TTF". Each is inserted before the first
	        			// entry that compares greater by String.compareTo; for example, "B"
	        			// inserted into [A, C] gives [A, B, C]. Asset names keep the order
	        			// getAssets().list returned.
	        			String fontName=fontArray[i].replace(".ttf", "").replace(".TTF", "");
	        			int j=0;
	        			while (j<fontList.size())
	        			{
	        				if (fontList.get(j).compareTo(fontName)>0) break;
	        				else j++;
	        			}
	        			fontList.add(j, fontName);
	            	}
	        	}
	    	}
	    	catch (Throwable ex){}
	
			// Entry 0 is always "Default", so the array is one longer than fontList; for example,
			// 3 fonts give 4 entries.
			String[] fontArray2=new String[fontList.size()+1];
			fontArray2[0]="Default";
			for (int i=0;i<fontArray2.length-1;i++)
			{
				fontArray2[i+1]=fontList.get(i);
			}
        	
			owner.presetMenu=new PresetListDialog(owner.context, fontArray2, 
					(byte) 0, PptView.instance, "Font",
					new FontPickerListener(this));
			// The two sizes are 400 times heightScale and 500 times widthScale, each multiplied by
			// buttonScale/50. For example, scales of 1 with buttonScale 50 give 400 and 500.
			owner.presetMenu.showAt(labelLocation[0], owner.compact ? 
					owner.toolbarRowCompact.getBottom() : owner.toolbarRow.getBottom(), 
					(int) (400*MainOffice.instance.heightScale*MainOffice.instance.buttonScale/50), 
					(int) (500*MainOffice.instance.widthScale*MainOffice.instance.buttonScale/50), 
					owner.fontLabel.getWidth());
			// The dialog was given fontArray2, not fontList, so clearing the list here leaves the
			// menu's entries intact.
			fontList.clear();
    		
			owner.fontLabel.setBackgroundResource(R.raw.colorframe);
			owner.fontLabel.invalidate();
			System.gc();
			owner.presetsBusy=false;
		}
        
        else
		{
			// Any other action resets the frame, redraws the label, clears presetsBusy and returns
			// false.
			owner.fontLabel.setBackgroundResource(R.raw.colorframe);
			owner.fontLabel.invalidate();
			System.gc();
			owner.presetsBusy=false;
			return false;
		}
		
		return true;
	}
}
