/*
 * Accept action of the new-presentation prompt. It closes and clears the dialog, sets
 * editor.hasHelp, then sends a synthetic ACTION_UP to the save-as button so saving starts.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

class NewFileSaveConfirmListener implements View.OnClickListener
{
	final NewFileTouchListener parent;

	NewFileSaveConfirmListener(NewFileTouchListener owner)
	{
		parent = owner;
	}

	@Override
	public void onClick(View view)
	{
		parent.editor.toolDialog.dismiss();
		parent.editor.toolDialog = null;
		// Set before the synthetic tap, so its value is already in place when the save-as listener
		// runs.
		parent.editor.hasHelp = true;
		// Simulate a tap on the save-as button
		parent.editor.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(100, System.currentTimeMillis(),  MotionEvent.ACTION_UP, 5f, 5f, 0));
	}
}
