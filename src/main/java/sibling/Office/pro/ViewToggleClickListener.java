/*
 * Click handler on a CheckableSpacer: when unchecked it calls showHeaders, and when checked it
 * calls showFootNotes, each with the flag given at construction.
 */
package sibling.Office.pro;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ViewToggleClickListener extends Object implements View.OnClickListener {

final DocumentView owner;

/**
 * Passed unchanged to whichever owner method runs.
 */
private final boolean enabled;

ViewToggleClickListener (DocumentView view, boolean enabled) {
	super();
	this.owner = view;
	this.enabled = enabled;
}

public void onClick(View view) {
	if(!((CheckableSpacer)view).checked) {
		this.owner.showHeaders(this.enabled);
	} else {
		this.owner.showFootNotes(this.enabled);
	}
}
}
