/*
 * Handles the paste button, drawn on imageInsertButton: a press highlights it and a release calls
 * pageView.paste(); while RichTextDialog is showing, all events are consumed and ignored.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class PasteTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

PasteTouchListener(DocumentView view ) {
	super();
	this.owner = view;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = true;
	if(!RichTextDialog.showing) {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.imageInsertButton.setBackgroundResource(R.raw.pasteon);
		} else if (event.getAction() == event.ACTION_UP) {
			this.owner.pageView.paste();
			this.owner.imageInsertButton.setBackgroundResource(R.raw.paste);
			System.gc();
		} else {
			// Other actions reset the icon and the busy flag and return false.
			this.owner.imageInsertButton.setBackgroundResource(R.raw.paste);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;
}
}
