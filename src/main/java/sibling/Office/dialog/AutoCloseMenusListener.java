/*
 * Copies the checkbox state into the document view's autoCloseMenus flag the moment the box is
 * toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class AutoCloseMenusListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
AutoCloseMenusListener(SettingsDialog2 owner) {
   super();   
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.autoCloseMenus=isChecked;
}
}
