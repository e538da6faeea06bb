/*
 * Stores the reset-styles checkbox state as a byte flag on the page view: 1 for checked and 0 for
 * unchecked. The settings dialog reads it back by comparing it with 1.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class AutoResetStylesListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
AutoResetStylesListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.pageView.resetStyles=isChecked?(byte)1:(byte)0;
}
}
