/*
 * Takes the result of the color grid popup opened by ColorTouchListener and applies the picked
 * color, reaching PaintView2 as owner.owner and the text through the shared key dispatcher.
 */
package jalraBex;

import android.graphics.Color;

import sibling.Office.dialog.ColorCallback;

class ColorPickerCallback2 extends ColorCallback
{
	final ColorTouchListener owner;
	ColorPickerCallback2(ColorTouchListener colorTouchListener)
	{
		owner=colorTouchListener;
	}
	
	@Override
    public void onPicked(int code, int color)
    	{
    	    
    		
    		// Code -11 only drops the popup reference on PaintView2 and applies no color.
    		if(code==-11)
    		{
    			owner.owner.gridPopupDialog=null;
    		}
    		else
    		{
    		// The popup is dismissed and released here only when soundOn is set.
    		if(owner.owner.soundOn)
    		{
    			try{owner.owner.gridPopupDialog.dismiss();owner.owner.gridPopupDialog=null;}catch(Throwable t){}
    		}
    		
    		
    		// A PathBrushTool selection receives the full picked color through onCrop and skips
    		// the swatch update below.
    		if(owner.owner.dialogHost.selected instanceof PathBrushTool)
    		{
    			owner.owner.dialogHost.selected.onCrop(color);
    		}
    		else
    		{
    		// keep the selected item's alpha, take only the RGB of the picked color
    		if(PaintView.instance.keyDispatcher.selecting)
			{
    			PaintView.instance.keyDispatcher.setColorSel(
    				Color.argb(owner.owner.dialogHost.selected.alpha, 
    						Color.red(color), Color.green(color), Color.blue(color)));
			}
    		else
    		{
    			PaintView.instance.keyDispatcher.setColor(
        				Color.argb(owner.owner.dialogHost.selected.alpha, 
        						Color.red(color), Color.green(color), Color.blue(color)));
    		}
    		
    		// The swatch paint takes the full picked color, alpha included, and the color button
    		// is redrawn to show it.
    		owner.owner.fillPaint.setColor(color);
    		owner.owner.colorPicker.invalidate();
    		}
    	}
    
    	}
        
       
        
}
