package jalraBex;

import sibling.Office.dialog.ColorCallback;

/**
 * Receives the background color picked from the fill grid.
 */
class FillPickerCallback extends ColorCallback
{
	final FillTouchListener owner;
	FillPickerCallback(FillTouchListener fillTouchListener)
{
	owner=fillTouchListener;
}

	@Override
    public void onColorSelected(int code, int color)
    	{
			// -11 means the grid closed with no pick, so only the reference is dropped.
			if(code==-11)
    		{
    			owner.owner.gridDialog=null;
    		}
    		else
    		{
    		if(owner.owner.soundOn)
    		{
    			try{owner.owner.gridDialog.dismiss();owner.owner.gridDialog=null;}catch(Throwable t){}
    		}
    		
    		owner.owner.dialogHost.applyBackgroundColor(color);
    		// showScene is cleared after every applied background color.
    		owner.owner.dialogHost.showScene=false;
    		
    		}
    	}
    
    	
        
       
        
}
