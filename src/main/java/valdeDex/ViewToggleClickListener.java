/*
 * Calls showNavTools when the clicked CheckableSpacer is unchecked and hideNavTools when it is
 * checked. The clicked view must be a CheckableSpacer, or the cast throws.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ViewToggleClickListener implements View.OnClickListener {
	final PptView owner;

	ViewToggleClickListener(PptView o) {
		owner = o;
	}

	@Override
	public void onClick(View arg0) {
		if (!((CheckableSpacer) arg0).checked)
			owner.showNavTools();
		else
			owner.hideNavTools();
	}
}
