/*
 * Opens the color grid popup just below the menu background preview when a touch on it is
 * released, sending the pick back through BackgroundColorCallback.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;

class BackgroundTouchListener implements View.OnTouchListener {
	
	final BackgroundColorDialog dialog;
		
	BackgroundTouchListener(BackgroundColorDialog d) {
		dialog = d;
	}

    /**
     * DOWN returns true so the view keeps the gesture and its UP arrives here; every action other
     * than DOWN and UP returns false.
     */
    public boolean onTouch(View v, MotionEvent touchEvent) {
    	boolean handled = true;
    	if (touchEvent.getAction() != MotionEvent.ACTION_DOWN) {
    	   if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
    		   // A popup still showing or closing blocks a new one; an earlier popup in neither
    		   // state is dismissed before it is replaced. BackgroundColorCallback clears the
    		   // reference when the popup reports action -11.
    		   if (this.dialog.popup != null) {
                   if (this.dialog.popup.dismissing || this.dialog.popup.shown) {
                       return true;
                   }
                   this.dialog.popup.dismiss();
               }
    		   this.dialog.popup = new GridPopupDialog(MainOffice.instance, 20, 
    				   (byte)0,
    				   null, (int)MainOffice.instance.buttonScale, true, new BackgroundColorCallback(this));
               int [] offsets = new int[2];
               dialog.backgroundPreview.getLocationOnScreen(offsets);
               // Anchored at the preview's screen x and one buttonScale below its top, e.g. a
               // preview at 40,300 with buttonScale 100 places it at 40,400.
               dialog.popup.showAt(offsets [0], offsets
    				   [1] + (int)MainOffice.instance.buttonScale,
    				   (int)MainOffice.instance.buttonScale*8, (int)MainOffice.instance.buttonScale, 
    				   dialog.backgroundPreview.getWidth());
               dialog.backgroundPreview.invalidate();
               System.gc();
    	   }
    	   else {
    		   handled = false;
    	   }
    	}
    	 
    	return handled;
    }
}
