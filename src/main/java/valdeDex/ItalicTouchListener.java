/*
 * Toggles italic on the current slide's text from a toolbar button and keeps the state in the
 * owner's italicOn flag. While a ToolbarHelpDialog is open, the button only swaps its images.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class ItalicTouchListener implements View.OnTouchListener {
	final PptView owner;

	ItalicTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ToolbarHelpDialog.currentInstance != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.italicButton.setBackgroundResource(R.raw.italicon);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.italicButton.setBackgroundResource(R.raw.italicoff);
				System.gc();
				owner.presetsBusy = false;
				return true;
			}
			owner.italicButton.setBackgroundResource(R.raw.italicoff);
			System.gc();
			owner.presetsBusy = false;
			return false;
		} else {
			// Only a release with SelectableShape.dirty set does anything. Every other event
			// outside help mode is consumed unchanged.
			if ((event.getAction() == MotionEvent.ACTION_UP) && SelectableShape.dirty) {
				if (owner.italicOn) {
					owner.italicButton.setBackgroundResource(R.raw.italicoff);
					// Style code 5 goes with clearing italicOn and code 1 with setting it. They
					// are sent through applyStyle when a selection is active and through
					// applyStyleCommand otherwise.
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(5);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(5);
					owner.italicOn = false;
				} else {
					owner.italicButton.setBackgroundResource(R.raw.italicon);
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.applyStyle(1);
					else
						SlideView.current.keyDispatcher
								.applyStyleCommand(1);
					owner.italicOn = true;
				}
			}
			return true;
		}
	}
}
