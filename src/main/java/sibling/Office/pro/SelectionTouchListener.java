/*
 * Handles the selection button, drawn on alignRightSpan. A release clears an active selection, or
 * otherwise clears dirty and calls pageView.selectWord(). While RichTextDialog is showing, events
 * are swallowed.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class SelectionTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

SelectionTouchListener(DocumentView view ) {
	super();
	this.owner = view;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = true;
	if(!RichTextDialog.showing) {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.alignRightSpan.setBackgroundResource(R.raw.selectionon);
		} else if (event.getAction() == event.ACTION_UP) {
			if (owner.pageView.selecting) {
				owner.pageView.selecting = false;
				owner.pageView.refreshSpans(this.owner.pageView.endOffset, false);
				this.owner.pageView.invalidate();
			} else {
				this.owner.pageView.dirty = false;
				this.owner.pageView.selectWord();
			}
			this.owner.alignRightSpan.setBackgroundResource(R.raw.selection);
			System.gc();
			this.owner.busy = false;
		} else {
			// Other actions reset the icon and the busy flag and return false.
			this.owner.alignRightSpan.setBackgroundResource(R.raw.selection);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;
}
}
