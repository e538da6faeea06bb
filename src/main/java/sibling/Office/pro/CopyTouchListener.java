/*
 * Handles the copy button: a press highlights it and a release calls pageView.copy(); while
 * RichTextDialog is showing, every event is consumed with no effect.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class CopyTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

CopyTouchListener(DocumentView view ) {
	super();
	this.owner = view;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = true;
	if(!RichTextDialog.showing) {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.copyButton.setBackgroundResource(R.raw.copyon);
		} else if (event.getAction() == event.ACTION_UP) {
			this.owner.pageView.copy();
			this.owner.copyButton.setBackgroundResource(R.raw.copy);
			System.gc();
		} else {
			// Other actions reset the icon and the busy flag and return false.
			this.owner.copyButton.setBackgroundResource(R.raw.copy);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;
}
}
