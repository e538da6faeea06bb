/*
 * Gives a view pressed and unpressed backgrounds and turns a finger lift into a click on the
 * wrapped listener, but only while the owning InfoDialog is not dismissed.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements android.view.View.OnTouchListener {
	private final android.view.View.OnClickListener _listener;
	final InfoDialog dialog;
	ButtonTouchListener(InfoDialog dialog, android.view.View.OnClickListener listener) {
		_listener=listener;
		this.dialog=dialog;
	}
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
			v.setBackgroundResource(R.raw.filehandlermcancelon);
		else if (event.getAction()==MotionEvent.ACTION_UP) {
			if (!dialog.dismissed) { 
			_listener.onClick(v);
			v.setBackgroundResource(R.raw.filehandlermcancel);
			System.gc();
			}
		}
		else {
			// Any other action, such as a move or cancel, resets the background and returns false,
			// leaving the event unconsumed.
			v.setBackgroundResource(R.raw.filehandlermcancel);
		    System.gc();
		    return false;
		}
		return true;
	}
}
