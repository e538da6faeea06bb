/*
 * Handles the prompt's accept icon by closing it and starting a save.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

class NewCanvasSaveYesListener implements View.OnClickListener
{
	final NewCanvasTouchListener owner;
	
	NewCanvasSaveYesListener(NewCanvasTouchListener master)
	{owner = master;}
	
	@Override
	public void onClick(View x)
	{
		owner.owner.infoDialog.dismiss();
		owner.owner.infoDialog = null;
		owner.owner.newAfterSave = true;
		// newAfterSave is set first. A synthetic ACTION_UP at (5,5) then runs saveAsButton's touch
		// handling as if it were tapped.
		owner.owner.saveAsButton.dispatchTouchEvent
		(MotionEvent.obtain
		(100, System.currentTimeMillis(), MotionEvent.ACTION_UP,
		 5, 5, 0));
	}
}
