/*
 * Handles touches on the border button. A press highlights it. A release opens the border dialog
 * below the header row, unless the current layout is a Grid, which only gets a notice. The dialog
 * reports choices through a BorderChangeListener, which holds this listener to reach the owning
 * DocumentView.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.BorderDialog;

class BorderTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

BorderTouchListener(DocumentView view ) {
	super();
	this.owner = view;
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = false;
	if (event.getAction() == event.ACTION_DOWN) {
		this.owner.alignJustifyButton.setBackgroundResource(R.raw.borderon);
		consumed = true;
	} else if (event.getAction() == event.ACTION_UP) {
		 // Grid layouts get their border through the table menu, so this branch restores the icon
		 // and shows a toast instead of opening the dialog.
		 if( this.owner.pageView.currentLayout instanceof Grid) {
			Toast.makeText(this.owner.context, "Cannot set paragraph border to tables, use the table menu to change the border", Toast.LENGTH_LONG).show();
			this.owner.alignJustifyButton.setBackgroundResource(R.raw.border);
			System.gc();
			consumed = true;
		} else {
			int[] targetRegion = new int[2];
			this.owner.alignJustifyButton.getLocationOnScreen(targetRegion);
			this.owner.borderDialog = new BorderDialog(this.owner.context,
					null, new BorderChangeListener(this));
			// The dialog is anchored at the button's screen x and the header's bottom. The third
			// size argument is 300 scaled by buttonScale/50 (a buttonScale of 50 gives 300), and
			// the fourth is eight button sizes.
			this.owner.borderDialog.showAt(targetRegion[0],
					this.owner.headerTable.getBottom(), (int) (300f * MainOffice.instance.buttonScale / 50), this.owner.buttonSize * 8,
					this.owner.alignJustifyButton.getWidth());
			this.owner.alignJustifyButton.setBackgroundResource(R.raw.border);
			System.gc();
			consumed = true;
		}
	} else {
		// Any other action restores the icon, clears busy and returns false, so the event is left
		// unconsumed.
		this.owner.alignJustifyButton.setBackgroundResource(R.raw.border);
		System.gc();
		this.owner.busy = false;
		consumed = false;
	}
	return consumed;
}
}
