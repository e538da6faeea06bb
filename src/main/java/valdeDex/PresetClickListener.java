/*
 * Toggles the settings tools by the clicked CheckableSpacer's state: unchecked shows them, checked
 * hides them.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class PresetClickListener implements View.OnClickListener {
	final PptView editor;
	PresetClickListener(PptView parent){
		this.editor=parent;
	}
	@Override
	public void onClick(View v) {
		if(!((CheckableSpacer)v).checked)
		editor.showSettingsTools();
		else
		editor.hideSettingsTools();
	}
	}
