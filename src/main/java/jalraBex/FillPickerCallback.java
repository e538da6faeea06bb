/*
 * Takes the pick from the fill grid popup opened by FillTouchListener, sets it as the dialog
 * host's scene color and turns showScene off.
 */
package jalraBex;

import sibling.Office.dialog.ColorCallback;

class FillPickerCallback extends ColorCallback
{
	final FillTouchListener owner;
	FillPickerCallback(FillTouchListener fillTouchListener)
{
	owner=fillTouchListener;
}

	@Override
    public void onPicked(int code, int color)
    	{
			// Code -11 only drops the popup reference and changes no color.
			if(code==-11)
    		{
    			owner.owner.gridPopupDialog=null;
    		}
    		else
    		{
    		if(owner.owner.soundOn)
    		{
    			try{owner.owner.gridPopupDialog.dismiss();owner.owner.gridPopupDialog=null;}catch(Throwable t){}
    		}
    		
    		owner.owner.dialogHost.setSceneColor(color);
    		owner.owner.dialogHost.showScene=false;
    		
    		}
    	}
    
    	
        
       
        
}
