/*
 * Handles the cut button, drawn on the alignLeftSpan view: a press highlights it and a release
 * calls pageView.cut(); while RichTextDialog is showing, all events are consumed and ignored.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class CutTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

CutTouchListener(DocumentView view ) {
	super();
	this.owner = view;
} 
        
public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = true;
	if(!RichTextDialog.showing) {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.alignLeftSpan.setBackgroundResource(R.raw.cuton);
		} else if (event.getAction() == event.ACTION_UP) {
			this.owner.pageView.cut();
			this.owner.alignLeftSpan.setBackgroundResource(R.raw.cut);
			System.gc();
		} else {
			// Other actions reset the icon and the busy flag and leave the event unconsumed.
			this.owner.alignLeftSpan.setBackgroundResource(R.raw.cut);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;
}
}
