/*
 * Toggles bold on the current slide's text from a toolbar button and keeps the state in the
 * owner's boldOn flag. While a ToolbarHelpDialog is open, the button only swaps its images and no
 * style is applied.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class BoldTouchListener implements View.OnTouchListener {
	final PptView owner;

	BoldTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ToolbarHelpDialog.currentInstance != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.boldButton.setBackgroundResource(R.raw.boldon);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.boldButton.setBackgroundResource(R.raw.boldoff);
				System.gc();
				owner.presetsBusy = false;
				return true;
			}
			owner.boldButton.setBackgroundResource(R.raw.boldoff);
			System.gc();
			owner.presetsBusy = false;
			return false;
		} else {
			// Outside help mode, only a release counts, and only while SelectableShape.dirty is
			// set. Presses and other actions are consumed with no change to the image.
			if ((event.getAction() == MotionEvent.ACTION_UP)
					&& SelectableShape.dirty) {
				if (owner.boldOn) {
					owner.boldButton.setBackgroundResource(R.raw.boldoff);
					// With an active selection the style goes through applyStyle, otherwise
					// through applyStyleCommand. Code 4 goes with clearing boldOn and code 0 goes
					// with setting it.
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(4);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(4);
					owner.boldOn = false;
				} else {
					owner.boldButton.setBackgroundResource(R.raw.boldon);
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(0);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(0);
					owner.boldOn = true;
				}
			}
			return true;
		}
	}
}
