/*
 * Yes choice of the overwrite prompt: closes it, shows saving progress, points openFile at the
 * typed name in storage.currentDir and starts owner.startRefresh.
 */
package sibling.Office.pro;

import android.view.View;

import java.io.File;

class OverwriteYesListener implements android.view.View.OnClickListener {

	final SaveAsConfirmListener parent;
	OverwriteYesListener(SaveAsConfirmListener parent) {
		this.parent=parent;
	}
	public void onClick(View v) {
		parent.parent.owner.sheetHolder.dismiss();
		parent.parent.owner.sheetHolder=null;
		parent.parent.owner.showProgress(MainOffice.instance.resources.getString(R.string.Saving));
		// ".csv" is appended only when the name doesn't contain it, so "data" becomes "data.csv".
		parent.parent.owner.openFile=new File(MainOffice.instance.storage.currentDir,parent.parent.owner.nameField.getText().toString().contains(".csv")?parent.parent.owner.nameField.getText().toString():parent.parent.owner.nameField.getText().toString()+".csv");
		parent.parent.owner.startRefresh();
	}
}
