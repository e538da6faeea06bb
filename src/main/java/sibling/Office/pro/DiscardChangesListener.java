/*
 * Don't Save choice of the save-before-open prompt: closes the prompt and opens the file browser
 * dialog as OpenFileClickListener does when nothing is pending, with CloseDialogListener2 as its
 * cancel button. The shared storage view is wrapped in owner.dataRow, and a DialogWaitThread with
 * paused false watches for browser events.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

class DiscardChangesListener implements android.view.View.OnClickListener {

	
	
	final OpenFileClickListener parent;


	DiscardChangesListener(OpenFileClickListener parent) {
		this.parent = parent;
	}
	public void onClick(View v) {
		parent.owner.sheetHolder.dismiss();
		parent.owner.sheetHolder=null;
		try {
			try {
				AlertDialog.Builder builder=new AlertDialog.Builder(parent.owner.context);
				parent.owner.saveDialog=null;
				if (MainOffice.instance.storage==null)
					MainOffice.instance.initStorage(parent.owner.context);
				if (!MainOffice.instance.storageAvailable) { 
					MainOffice.instance.storageAvailable=true;
				}	
				parent.owner.paused=false;
				MainOffice.instance.storage.refresh();
				new DialogWaitThread(parent.owner,parent.owner.handler);
				parent.owner.dataRow=new LinearLayout(parent.owner.context);
				parent.owner.dataRow.addView(MainOffice.instance.storage);
				parent.owner.dataRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				builder.setView(parent.owner.dataRow);
				// The title ends with the browsed path plus "/": currentDir when set, else
				// externalStorageDir, so "/mnt/sdcard" gives a title ending in "/mnt/sdcard/".
				builder.setTitle(MainOffice.instance.resources.getString(R.string.OpenFile)+
						((MainOffice.instance.storage.currentDir==null)?MainOffice.instance.storage.externalStorageDir.getPath():
						MainOffice.instance.storage.currentDir.getPath())+"/");
				builder.setPositiveButton(MainOffice.instance.resources.getString(R.string.Cancel), new CloseDialogListener2(this));
				builder.setCancelable(false); 
				parent.owner.saveDialog=builder.create();
				parent.owner.saveDialog.show();
				parent.owner.dataRow.invalidate();
			}
			catch (IllegalStateException e) {
			}
		} 
		catch (Throwable e) { 
			// Reached on any failure other than IllegalStateException, which the inner catch
			// swallows without a message.
			Toast.makeText(parent.owner.context,MainOffice.instance.resources.getString( R.string.Couldntfindsdcardorinternalmemorypleasemountthesdcardandtryagain) , Toast.LENGTH_LONG).show();	
		}
	}
	
	
}
