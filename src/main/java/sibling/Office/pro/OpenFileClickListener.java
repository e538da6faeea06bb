/*
 * Opens a file into the table. With unsaved changes it first asks Save, Cancel or Don't Save
 * through an InfoDialog kept in owner.sheetHolder, whose listeners dismiss it and continue;
 * otherwise it shows the storage browser in a non-cancelable dialog, with a DialogWaitThread
 * watching for its events. owner.saveDialog and owner.dataRow hold that dialog and the view
 * wrapping the shared browser until a cancel listener or the waiter releases them.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

class OpenFileClickListener implements android.view.View.OnClickListener {
	final PagedTable owner;
	OpenFileClickListener(PagedTable owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		// appendMode false marks a replacing open, as opposed to AddFileClickListener's append.
		owner.appendMode=false;
		if (owner.pendingSave) {
			owner.sheetHolder=new InfoDialog(owner.context,
					MainOffice.instance.resources.getString(R.string.OpenFile),
					MainOffice.instance.resources.getString(R.string.WouldyouliketosavethecurrentFile));
			owner.sheetHolder.addTextButton(owner.context,MainOffice.instance.resources.getString(R.string.Save),new SaveConfirmListener(this))
			.addTextButton(owner.context,MainOffice.instance.resources.getString(R.string.Cancel),new CancelConfirmListener(this))
			.addTextButton(owner.context,MainOffice.instance.resources.getString(R.string.DontSave),new DiscardChangesListener(this));
			owner.sheetHolder.setCancelable(false);
			owner.sheetHolder.show();
		}
		else {
			try {
				try {
					AlertDialog.Builder builder=new AlertDialog.Builder(owner.context);
					owner.saveDialog=null;
					if (MainOffice.instance.storage==null)
						MainOffice.instance.initStorage(owner.context);
					if (!MainOffice.instance.storageAvailable) { 
						MainOffice.instance.storageAvailable=true;
					}	
					// paused false makes the waiter dismiss saveDialog on a wakeup without a
					// finished storage operation.
					owner.paused=false;
					MainOffice.instance.storage.refresh();
					new DialogWaitThread(owner,owner.handler);
					owner.dataRow=new LinearLayout(owner.context);
					// The single storage view is reattached to each new dataRow, so the previous
					// dialog must have detached it through removeAllViews.
					owner.dataRow.addView(MainOffice.instance.storage);
					owner.dataRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					builder.setView(owner.dataRow);
					builder.setTitle(MainOffice.instance.resources.getString(R.string.OpenFile)+
							((MainOffice.instance.storage.currentDir==null)?MainOffice.instance.storage.externalStorageDir.getPath():
							MainOffice.instance.storage.currentDir.getPath())+"/");
					builder.setPositiveButton(MainOffice.instance.resources.getString(R.string.Cancel), new DismissDialogListener2(this));
					builder.setCancelable(false); 
					owner.saveDialog=builder.create();
					owner.saveDialog.show();
					owner.dataRow.invalidate();
				}
				catch (IllegalStateException e) {
				}
			} 
			catch (Throwable e) { 
				Toast.makeText(owner.context,MainOffice.instance.resources.getString( R.string.Couldntfindsdcardorinternalmemorypleasemountthesdcardandtryagain) , Toast.LENGTH_LONG).show();	
			}
		}
	}
	
	
	
}
