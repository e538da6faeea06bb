/*
 * Save button of the Save As dialog: tears the dialog down and ends its DialogWaitThread, then
 * saves to the typed name in storage.currentDir. When that name already exists, it first asks
 * through an InfoDialog whether to overwrite.
 */
package sibling.Office.pro;

import android.content.DialogInterface;
import android.widget.TableLayout;

import java.io.File;

class SaveAsConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final SaveAsClickListener parent;
	private final TableLayout layout;
	SaveAsConfirmListener(SaveAsClickListener parent, TableLayout layout) {
		this.parent=parent;
		this.layout=layout;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.saveDialog.dismiss();
		layout.removeAllViews();
		parent.owner.dataRow.removeAllViews();
		parent.owner.dataRow=null; 
		// Set before the notify so the waiter exits silently rather than acting on the closed
		// dialog.
		parent.owner.loadingFile=true;
		synchronized (PagedTable.trueBoxed) {
			PagedTable.trueBoxed.notify();
		}
		// Both the name as typed and the name with ".csv" added are checked: for "data", either
		// "data" or "data.csv" existing triggers the prompt; for "data.csv", either "data.csv" or
		// "data.csv.csv".
		if (!new File(MainOffice.instance.storage.currentDir,parent.owner.nameField.getText().toString()).exists() && !new File(MainOffice.instance.storage.currentDir,parent.owner.nameField.getText().toString()+".csv").exists()) {
			parent.owner.showProgress(MainOffice.instance.resources.getString(R.string.Saving));
			// The test is contains, not a suffix match, so "a.csv.bak" is kept unchanged.
			parent.owner.openFile=new File(MainOffice.instance.storage.currentDir,parent.owner.nameField.getText().toString().contains(".csv")?parent.owner.nameField.getText().toString():parent.owner.nameField.getText().toString()+".csv");
			parent.owner.startRefresh(); 
		}
		else {
			parent.owner.sheetHolder=new InfoDialog(parent.owner.context,
					MainOffice.instance.resources.getString(R.string.FileExist),MainOffice.instance.resources.getString(R.string.OverWrite));
			parent.owner.sheetHolder.addTextButton(parent.owner.context,MainOffice.instance.resources.getString(R.string.Yes),new OverwriteYesListener(this))
			.addTextButton(parent.owner.context,MainOffice.instance.resources.getString(R.string.No),new OverwriteNoListener(this));
			parent.owner.sheetHolder.setCancelable(false);
			parent.owner.sheetHolder.show();
		}
		System.gc();
	}
}
