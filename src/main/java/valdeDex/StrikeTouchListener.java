/*
 * Toggles the strike style on the current slide's text from a toolbar button and keeps the state
 * in the owner's strikeOn flag. While a ToolbarHelpDialog is open, only the images change.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class StrikeTouchListener implements View.OnTouchListener {
	final PptView owner;

	StrikeTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ToolbarHelpDialog.currentInstance != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.strikeButton.setBackgroundResource(R.raw.strikon);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.strikeButton.setBackgroundResource(R.raw.strikeoff);
				System.gc();
				owner.presetsBusy = false;
				return true;
			}
			owner.strikeButton.setBackgroundResource(R.raw.strikeoff);
			System.gc();
			owner.presetsBusy = false;
			return false;
		} else {
			// Outside help mode, only a release with SelectableShape.dirty set changes anything.
			// Other events are consumed.
			if ((event.getAction() == MotionEvent.ACTION_UP)
					&& SelectableShape.dirty) {
				if (owner.strikeOn) {
					owner.strikeButton.setBackgroundResource(R.raw.strikeoff);
					// Code 7 goes with clearing strikeOn and code 3 with setting it, matching the
					// other style buttons, where 0 to 3 set a style and 4 to 7 clear it.
					// applyStyle is used for an active selection and applyStyleCommand otherwise.
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(7);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(7);
					owner.strikeOn = false;
				} else {
					owner.strikeButton.setBackgroundResource(R.raw.strikon);
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(3);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(3);
					owner.strikeOn = true;
				}
			}
			return true;
		}
	}
}
