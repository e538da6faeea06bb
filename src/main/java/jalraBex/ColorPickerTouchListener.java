/*
 * Opens a color grid popup when the ShadowDialog preview is tapped. The popup is stored in the
 * dialog's settings field, which ColorPickerCallback clears again on event -11.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.GridPopupDialog;
import sibling.Office.pro.MainOffice;

class ColorPickerTouchListener implements View.OnTouchListener
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	ColorPickerTouchListener(ShadowDialog owner)
	{
		this.owner = owner;
	}

// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public boolean onTouch(View view, MotionEvent event) // shows the color picker dialog
	{
		// Only a release strictly inside the preview view's bounds opens the picker, so the edges
		// do not count. True is returned for every action, so the view keeps receiving the
		// gesture.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 0 && event.getY() > 0 && event.getX() < owner.previewView.getWidth() && event.getY() < owner.previewView.getHeight())
		{   
            owner.settings = new GridPopupDialog(MainOffice.instance, 0, (byte) 0, null, (int) MainOffice.instance.buttonScale, true, new ColorPickerCallback(this));
            
            int[] location = new int[2];
            owner.previewView.getLocationOnScreen(location);
            
            // The x argument is the preview's horizontal screen center: a 300-wide preview at
            // screen x 40 gives 190. The y argument is the preview's top, followed by 9 and 1
            // times buttonScale.
            owner.settings.showAt(location[0] + owner.previewView.getWidth()/2, location[1], 9*(int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale, 0);
		} 
		
		return true;
	}
}
