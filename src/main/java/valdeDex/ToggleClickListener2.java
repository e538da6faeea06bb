/*
 * Calls showFontTools when the clicked CheckableSpacer is unchecked and hideFontTools when it is
 * checked.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener2 implements View.OnClickListener {
	final PptView owner;

	ToggleClickListener2(PptView o) {
		owner = o;
	}

	@Override
	public void onClick(View arg0) {
		if (!((CheckableSpacer) arg0).checked)
			owner.showFontTools();
		else
			owner.hideFontTools();
	}
}
