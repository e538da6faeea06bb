/*
 * Accept action of the open-file prompt built in DropboxOpenListener. It closes the tool dialog,
 * clears it, then sends a synthetic ACTION_UP to the save-as button so the current work goes
 * through save-as first.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

class DropboxDialogCancelListener implements View.OnClickListener
{
	final DropboxOpenListener parent;

	DropboxDialogCancelListener(DropboxOpenListener owner)
	{
		parent = owner;
	}

	@Override
	public void onClick(View view)
	{
		parent.parent.editor.toolDialog.dismiss();
		// Cleared after dismiss so later code sees no open prompt.
		parent.parent.editor.toolDialog = null;
		// Simulate a tap on the save-as button
		parent.parent.editor.saveAsButton.dispatchTouchEvent(MotionEvent.obtain(400, System.currentTimeMillis(),  MotionEvent.ACTION_UP, 5f, 5f, 0));
	}
}
