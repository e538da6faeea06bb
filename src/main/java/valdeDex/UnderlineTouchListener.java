/*
 * Toggles underline on the current slide's text from a toolbar button and keeps the state in the
 * owner's underlineOn flag. While a ToolbarHelpDialog is open, the button only swaps images and
 * clears presetsBusy.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class UnderlineTouchListener implements View.OnTouchListener {
	final PptView owner;

	UnderlineTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ToolbarHelpDialog.currentInstance != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.underlineButton.setBackgroundResource(R.raw.underlineon);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.underlineButton.setBackgroundResource(R.raw.underlinoff);
				System.gc();
				owner.presetsBusy = false;
				return true;
			}
			owner.underlineButton.setBackgroundResource(R.raw.underlinoff);
			System.gc();
			owner.presetsBusy = false;
			return false;
		} else {
			// Outside help mode, presses are consumed with no feedback, and a release acts only
			// while SelectableShape.dirty is set.
			if ((event.getAction() == MotionEvent.ACTION_UP)
					&& SelectableShape.dirty) {
				if (owner.underlineOn) {
					owner.underlineButton
							.setBackgroundResource(R.raw.underlinoff);
					// Code 6 goes with clearing underlineOn and code 2 with setting it. They are
					// sent through applyStyle for an active selection and through
					// applyStyleCommand otherwise.
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(6);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(6);
					owner.underlineOn = false;
				} else {
					owner.underlineButton.setBackgroundResource(R.raw.underlineon);
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(2);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(2);
					owner.underlineOn = true;
				}
			}
			return true;
		}
	}
}
