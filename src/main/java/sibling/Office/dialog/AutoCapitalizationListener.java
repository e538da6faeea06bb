/*
 * Writes the auto-capitalization checkbox state straight into the page view's flag, so the change
 * applies as soon as the box toggles.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class AutoCapitalizationListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
AutoCapitalizationListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.pageView.autoCapitalize=isChecked;
}
}
