/*
 * Handles the accept icon of the save prompt. It closes the prompt, sets keyboardVisible, then
 * sends a synthetic release event at (5, 5) to alignButton so that button's touch listener runs as
 * if it had been tapped.
 */
package sibling.Office.pro;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

class OpenDialogOkListener implements View.OnClickListener
{
	final OpenFileTouchListener owner;

	OpenDialogOkListener(OpenFileTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View p1)
	{
		try
		{
			owner.owner.changeListener.dismiss();
			owner.owner.changeListener = null;
		}
		catch (Throwable ignore)
		{
			// If closing the prompt throws, for example when the reference is already null, the
			// method returns before touching alignButton.
			return;
		}
		owner.owner.keyboardVisible = true;
		// The down time and event time are both the current uptime, and the meta state is 0.
		owner.owner.alignButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5.0f, 5.0f, 0));
	}
}
