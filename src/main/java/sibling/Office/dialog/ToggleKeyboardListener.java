/*
 * Copies each change of this check box into the sheet editor view's showHeaders flag; nothing is
 * saved until approve is released.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import app.sheet.ExcelEditorView;

final class ToggleKeyboardListener implements CompoundButton.OnCheckedChangeListener
{

	final SettingsDialog3 dialog;
	ToggleKeyboardListener(SettingsDialog3 dialog)
	{
		this.dialog=dialog;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		ExcelEditorView.instance.showHeaders=isChecked;		
	}
}
