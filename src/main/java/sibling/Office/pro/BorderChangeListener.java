/*
 * Relays border choices from the border dialog to the page view's current layout.
 */
package sibling.Office.pro;

import sibling.Office.dialog.StyleChangeCallback;

class BorderChangeListener extends StyleChangeCallback {

final BorderTouchListener parent;

BorderChangeListener (BorderTouchListener parent) {
	super();
	this.parent = parent;
}

@Override
public void onValueChanged(byte alignId, byte size,
		int borderColor) {
	// An alignId of -1 means the dialog closed, so only the owner's dialog reference is dropped;
	// any other id casts the layout to BorderDynamicLayout and passes the text paint colour, the
	// border colour and the size.
	if (alignId == -1) {
		this.parent.owner.borderDialog = null;
	} else {
		((BorderDynamicLayout) this.parent.owner.pageView.currentLayout)
				.setLinePaint(alignId, this.parent.owner.textPaint.getColor(),
						borderColor, size);
	}
}
}
