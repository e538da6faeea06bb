/*
 * Copies the checkbox state into the document view's autoToggleKeyboard flag the moment the box is
 * toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class AutoToggleKeyboardListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
AutoToggleKeyboardListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.autoToggleKeyboard=isChecked;
}
}
