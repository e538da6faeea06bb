/*
 * Copies the checkbox state into the page view's doubleSpaceDot flag as soon as the box is
 * toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class DoubleSpaceDotListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
DoubleSpaceDotListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.pageView.doubleSpaceDot=isChecked;
}
}
