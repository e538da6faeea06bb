/*
 * Passes the auto-scroll checkbox state to the page view's setter as soon as the box is toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class AutoScrollListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
AutoScrollListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.pageView.setAutoScrol(isChecked);
}
}
