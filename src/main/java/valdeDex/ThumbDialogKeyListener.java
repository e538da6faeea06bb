package valdeDex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ThumbDialogKeyListener implements DialogInterface.OnKeyListener {
	final SlideThumbDialog dialog;

	ThumbDialogKeyListener(SlideThumbDialog slidethumbdialog) {
		dialog = slidethumbdialog;
	}

	/**
	 * KEYCODE_BACK sends -1, -1 like cancel and dismisses. Other keys go to
	 * ownerView. While dismissing, every key is swallowed.
	 */
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent keyevent) {
		if (!dialog.dismissing) {
			if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dialog.selectionListener.onPicked(-1, -1);
				dialog.dismiss();
			} else {
				return dialog.ownerView.dispatchKeyEvent(keyevent);
			}
		}
		return true;
	}
}
