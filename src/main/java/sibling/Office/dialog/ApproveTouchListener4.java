/*
 * Drives the page settings OK button. Pressing swaps in the pressed image. Releasing checks the
 * numeric fields and hands all eight, with four checkbox states, to the dialog's ValueApplier. A
 * failed range check shows a Toast and keeps the dialog open, while a pass or a parse error ends
 * in the animated dismiss.
 */
package sibling.Office.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class ApproveTouchListener4 implements View.OnTouchListener {

	ApproveTouchListener4(PageSettingsDialog owner) {
		super();
		this.owner = owner;
	}

	final PageSettingsDialog owner;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are declined once the exit animation has started, so a second apply or dismiss
		// cannot happen.
		if (owner.dismissing) {
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.okButton.setBackgroundResource(R.raw.filehandleraprrovedon);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			try {
				owner.okButton.setBackgroundResource(R.raw.filehandleraprroved);
				// Both bounds are inclusive: 1 and 55.8 pass, while 0.5 or 55.9 show the Toast.
				if (Float.parseFloat(owner.rowEdits[0].getText().toString()) > 55.8 || Float.parseFloat(owner.rowEdits[0].getText().toString()) < 1) {
					Toast.makeText(owner.context, "Wrong Entry, Width is out of the limit", Toast.LENGTH_LONG).show();
					return true;
				}
				if (Float.parseFloat(owner.rowEdits[1].getText().toString()) > 55.8 || Float.parseFloat(owner.rowEdits[1].getText().toString()) < 1) {
					Toast.makeText(owner.context, "Wrong Entry, Height is out of the limit", Toast.LENGTH_LONG).show();
					return true;
				}
				// Width must exceed right (index 3) plus left (index 5) by more than 0.5; width 21
				// with margins 10.3 and 10.3 gives 21 <= 21.1 and is rejected.
				if (Float.parseFloat(owner.rowEdits[0].getText().toString()) <= Float.parseFloat(owner.rowEdits[3].getText().toString()) + Float.parseFloat(owner.rowEdits[5].getText().toString()) + 0.5) {
					Toast.makeText(owner.context, "Wrong Entry, Right and left margins are too big for this width", Toast.LENGTH_LONG).show();
					return true;
				}
				if (Float.parseFloat(owner.rowEdits[1].getText().toString()) <= Float.parseFloat(owner.rowEdits[2].getText().toString()) + Float.parseFloat(owner.rowEdits[4].getText().toString()) + 0.5) {
					Toast.makeText(owner.context, "Wrong Entry, Top and bottom margins are too big for this height", Toast.LENGTH_LONG).show();
					return true;
				}
				// Arguments follow the field indices (width, height, top, right, bottom, left,
				// space after, line spacing), then the margin, outline, new-para and last-para
				// checkboxes.
				owner.callback.applyValues(Float.parseFloat(owner.rowEdits[0].getText().toString()), Float.parseFloat(owner.rowEdits[1].getText().toString()), Float.parseFloat(owner.rowEdits[2].getText().toString()), Float.parseFloat(owner.rowEdits[3].getText().toString()), Float.parseFloat(owner.rowEdits[4].getText().toString()), Float.parseFloat(owner.rowEdits[5].getText().toString()), Float.parseFloat(owner.rowEdits[6].getText().toString()), Float.parseFloat(owner.rowEdits[7].getText().toString()), owner.showMargins.isChecked(), owner.showOutline.isChecked(),owner.useForNewPara.isChecked(),owner.useLastPara.isChecked());
			} catch (Throwable e) {
				e.printStackTrace();
				// An empty or non-numeric field makes parseFloat throw, and the caller gets width
				// -1 with zeros, as an outside touch sends.
				owner.callback.applyValues(-1, 0, 0, 0, 0, 0, 0,0, false, false,false,false);
			}
			owner.dismiss();
			return true;
		} else {
			// Other actions, such as a move, restore the normal image and are not consumed.
			owner.okButton.setBackgroundResource(R.raw.filehandleraprroved);
			System.gc();
			return false;
		}
	}
}
