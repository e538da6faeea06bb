/*
 * Handles touches on the keyboard button. Down shows the pressed background. Up toggles the soft
 * keyboard and restores the background. Other actions restore the background and return false.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sibling.Office.pro.R;

class KeyboardTouchListener implements View.OnTouchListener
{
	final PptView owner;

	KeyboardTouchListener(PptView owner)
	{
		this.owner = owner;
	}

	public boolean onTouch(View button, MotionEvent e)
	{
		if(e.getAction()==MotionEvent.ACTION_DOWN)
		{
			owner.keyboardButton.setBackgroundResource(R.raw.keyboardon);
		}

		else if(e.getAction()==MotionEvent.ACTION_UP)
		{
			// With SHOW_FORCED, toggleSoftInputFromWindow shows the keyboard if it is hidden and
			// hides it if it is shown. It acts on the window of the shared PptView instance.
			owner.inputMethod.toggleSoftInputFromWindow(PptView.instance.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
			owner.keyboardButton.setBackgroundResource(R.raw.keyboard);
			System.gc();
			owner.presetsBusy = false;
		}
		else
		{
			owner.keyboardButton.setBackgroundResource(R.raw.keyboard);
			System.gc();
			owner.presetsBusy = false;
			return false;
		}

		return true;
	}
}
