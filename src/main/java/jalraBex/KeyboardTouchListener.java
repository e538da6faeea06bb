/*
 * Toggles the soft keyboard on release using PaintView2's window token, and shows a pressed
 * background from touch down until release or cancel.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

import sibling.Office.pro.R;

class KeyboardTouchListener implements OnTouchListener
{
	
	final PaintView2 owner;
	KeyboardTouchListener(PaintView2 ow)
	{
		owner=ow;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
							owner.keyboardButton.setBackgroundResource(R.raw.keyboardon);
							return true;
					}
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						// SHOW_FORCED keeps the keyboard showing until it is toggled or hidden
						// explicitly, rather than letting it close on its own.
						owner.inputManager.toggleSoftInputFromWindow(PaintView2.instance.getWindowToken(),InputMethodManager.SHOW_FORCED,0);
						owner.keyboardButton.setBackgroundResource(R.raw.keyboard);
						System.gc();
						owner.busy=false;
						return true;
					}
					
					owner.keyboardButton.setBackgroundResource(R.raw.keyboard);
					System.gc();
					owner.busy=false;
	
		
		return false;
	}

}
