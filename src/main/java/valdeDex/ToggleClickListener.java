/*
 * Shows or hides the preset button by the clicked CheckableSpacer's state: unchecked shows it,
 * checked hides it.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ToggleClickListener implements View.OnClickListener {
	final PptView editor;
	ToggleClickListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public void onClick(View v) {
		if(!((CheckableSpacer)v).checked)
		editor.showPresetButton();
		else
		editor.hidePresetButton();
	}
	}
