package sibling.Office.pro;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the save prompt, sets the toolbar flag and sends an
 * {@code ACTION_UP} touch to the align button.
 */
class SaveDialogDiscardClickListener implements View.OnClickListener {
	
	final NewDocumentTouchListener newDocumentListener;

	SaveDialogDiscardClickListener(final NewDocumentTouchListener newDocumentListener) {
		super();
		this.newDocumentListener = newDocumentListener;
	}

	@Override
	public void onClick(final View arg0) {
		newDocumentListener.editor.changeListener.dismiss();
		newDocumentListener.editor.changeListener = null;
		newDocumentListener.editor.toolbarVisible = true;
		// toolbarVisible is set before the dispatch, so the handler runs with it true. The
		// synthetic ACTION_UP at (5,5) has no preceding ACTION_DOWN.
		newDocumentListener.editor.alignButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
