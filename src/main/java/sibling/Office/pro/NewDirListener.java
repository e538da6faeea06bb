/*
 * New-directory button of the Save As dialog: tears that dialog down, stops its DialogWaitThread,
 * then asks for a folder name whose Create and Cancel buttons both lead back to Save As.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;

class NewDirListener implements android.content.DialogInterface.OnClickListener {

	final SaveAsClickListener parent;

	NewDirListener(SaveAsClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.saving=false;
		parent.owner.cancelled=false;
		dialog.dismiss();
		
		try {
			parent.owner.dataRow.removeAllViews();
		} catch (Throwable e) {
			}
		
		parent.owner.dataRow=null;
		System.gc();
		// loadingFile must be true before the notify, so the woken waiter exits without sending a
		// message or starting another.
		parent.owner.loadingFile=true;
		synchronized (PagedTable.trueBoxed) {
			PagedTable.trueBoxed.notify();
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(parent.owner.context);
		builder.setTitle(MainOffice.instance.resources.getString(R.string.EnterDirectoryName));
		EditText field=new EditText(parent.owner.context);
		field.setSingleLine();
		field.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The prompt is non-cancelable, so it closes only through these two buttons.
		builder.setNegativeButton(MainOffice.instance.resources.getString(R.string.Cancel),new NewDirCancelListener(this));
		builder.setPositiveButton(MainOffice.instance.resources.getString(R.string.Create),new CreateDirListener(this, field));
		builder.setCancelable(false);
		builder.setView(field);
		builder.create().show();
	}
}
