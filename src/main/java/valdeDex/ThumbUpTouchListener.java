package valdeDex;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class ThumbUpTouchListener implements View.OnTouchListener {
	final SlideThumbDialog dialog;

	ThumbUpTouchListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	/**
	 * ACTION_DOWN shows the pressed image. ACTION_UP restores it and sends -4. Any other action
	 * only restores it.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
			dialog.pushUpButton.setBackgroundResource(R.raw.pptpushupon);
		else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			dialog.pushUpButton.setBackgroundResource(R.raw.pptpushup);
			dialog.selectionListener.onPicked(-4, -4);
		} else {
			dialog.pushUpButton.setBackgroundResource(R.raw.pptpushup);
		}
		return true;
	}
}
