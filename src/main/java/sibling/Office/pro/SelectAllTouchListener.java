/*
 * Handles the select-all button, drawn on badgeView: a release either ends an active selection or
 * selects from the start of the first layout to the end of the last.
 */
package sibling.Office.pro;

import android.text.DynamicLayout;
import android.view.MotionEvent;
import android.view.View;

class SelectAllTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

SelectAllTouchListener(DocumentView view ) {
	super();
	this.owner = view;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = false;
	// While RichTextDialog is showing, events are consumed with no effect.
	if(RichTextDialog.showing) {
		consumed = true;
	} else {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.badgeView.setBackgroundResource(R.raw.selectallon);
			consumed = true;
		} else if (event.getAction() == event.ACTION_UP) {
			// When a selection is active the tap clears it instead, refreshing spans at endOffset
			// and redrawing.
			if(owner.pageView.selecting) {
				owner.pageView.selecting = false;
				owner.pageView.refreshSpans(owner.pageView.endOffset, false);
				owner.pageView.invalidate();
			} else {
				owner.pageView.dirty = false;
				owner.pageView.selecting = true;
				owner. pageView.startLine = 0;
				owner. pageView.endLine = (short) (owner.pageView.layouts.size() - 1);
				owner.pageView.startOffset = 0;
				owner.pageView.endOffset = (short)((DynamicLayout)owner.pageView.layouts.get(owner. pageView.endLine)).getText().length();
				owner.pageView.updateSelectionCaret();
				owner.pageView.invalidate();
			}
			this.owner.badgeView.setBackgroundResource(R.raw.selectall);
			System.gc();
			consumed = true;
		} else {
			// Unlike the other toolbar handlers, this branch leaves busy unchanged.
			this.owner.badgeView.setBackgroundResource(R.raw.selectall);
			System.gc();
			consumed = false;
		}
	}
	return consumed;
}
}
