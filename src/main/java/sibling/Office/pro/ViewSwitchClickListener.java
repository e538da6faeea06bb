/*
 * Toggles the row-insert panel from a CheckableSpacer: unchecked shows it and checked hides it. A
 * view of any other type fails the cast with ClassCastException.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

 class ViewSwitchClickListener extends Object implements View.OnClickListener {

final DocumentView owner;

ViewSwitchClickListener (DocumentView view) {
	super();
	this.owner = view;
}

public void onClick(View view) {
	if(!((CheckableSpacer)view).checked) {
		this.owner.showRowInsertObject();
	} else {
		this.owner.hideRowInsertObject();
	}
}
}
