/*
 * Lowers the font size of the current slide's text by one displayed point per release. The
 * PptView's fontSize holds twice the shown value, so each step subtracts 2 and the label shows
 * half. While a ToolbarHelpDialog is open, the button only swaps images.
 */
package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class FontSizeDecreaseTouchListener implements View.OnTouchListener {
	final PptView owner;

	FontSizeDecreaseTouchListener(PptView o) {
		owner = o;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ToolbarHelpDialog.currentInstance != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				owner.fontDownButton.setBackgroundResource(R.raw.adownon);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				owner.fontDownButton.setBackgroundResource(R.raw.adown);
				System.gc();
				owner.presetsBusy = false;
				return true;
			}
			owner.fontDownButton.setBackgroundResource(R.raw.adown);
			System.gc();
			owner.presetsBusy = false;
			return false;
		} else {
			// Without SelectableShape.dirty, every action is consumed and nothing changes, not
			// even the image.
			if (SelectableShape.dirty) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					owner.fontDownButton.setBackgroundResource(R.raw.adownon);
					return true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The floor is 2. From 24 the size becomes 22 and the label reads 11, but at 2
					// it stays 2 and the size is still sent again.
					if (owner.fontSize > 2)
						owner.fontSize -= 2;
					if (SlideView.current.keyDispatcher.selectionActive)
						SlideView.current.keyDispatcher
								.setTextSizeSel(owner.fontSize);
					else
						SlideView.current.keyDispatcher
								.setTextsize(owner.fontSize);
					owner.fontSizeLabel.setText("" + owner.fontSize / 2);
					owner.fontDownButton.setBackgroundResource(R.raw.adown);
					System.gc();
					owner.presetsBusy = false;
					return true;
				} else {
					owner.fontDownButton.setBackgroundResource(R.raw.adown);
					System.gc();
					owner.presetsBusy = false;
					return false;
				}
			}
			return true;
		}
	}
}
