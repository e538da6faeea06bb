/*
 * Copies the checkbox state into the document view's autoZoom flag as soon as the box is toggled.
 */
package sibling.Office.dialog;

import android.widget.CompoundButton;

import sibling.Office.pro.DocumentView;

class AutoZoomListener implements CompoundButton.OnCheckedChangeListener {

final SettingsDialog2 owner;
AutoZoomListener(SettingsDialog2 owner) {
   super();
   this.owner=owner;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
     
	   DocumentView.instance.autoZoom=isChecked;	
}
}
