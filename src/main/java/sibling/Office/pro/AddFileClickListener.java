/*
 * Opens the file browser in append mode over an already loaded table. It creates the shared
 * storage view if needed, starts a DialogWaitThread to react to browser events, wraps the storage
 * view in owner.dataRow and shows it in a non-cancelable dialog kept in owner.saveDialog.
 * AddFileCancelListener later tears that dialog down.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

class AddFileClickListener implements android.view.View.OnClickListener {
	final PagedTable owner;
	AddFileClickListener(PagedTable owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		// With no rows loaded there is nothing to append to, so only a toast is shown.
		if (owner.rows==null) {
			Toast.makeText(owner.context,MainOffice.instance.resources.getString( R.string.OpenFileFirst) , Toast.LENGTH_LONG).show();
		}
		else {
			owner.appendMode=true;
			try { //try to load file dialog box
				try {
					AlertDialog.Builder builder=new AlertDialog.Builder(owner.context);
					owner.saveDialog=null;
					if (MainOffice.instance.storage==null)
						MainOffice.instance.initStorage(owner.context);
					if (!MainOffice.instance.storageAvailable) { 
						MainOffice.instance.storageAvailable=true;
					}	
					// paused false selects the open path in DialogWaitThread: message 49 on a
					// finished storage operation, otherwise message 35 and dismissal of
					// saveDialog.
					owner.paused=false;
					MainOffice.instance.storage.refresh();
					new DialogWaitThread(owner,owner.handler);
					owner.dataRow=new LinearLayout(owner.context);
					owner.dataRow.addView(MainOffice.instance.storage);
					owner.dataRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					builder.setView(owner.dataRow);
					builder.setTitle(MainOffice.instance.resources.getString(R.string.AddFile)+
											((MainOffice.instance.storage.currentDir==null)?MainOffice.instance.storage.externalStorageDir.getPath():
												MainOffice.instance.storage.currentDir.getPath())+"/");
					builder.setPositiveButton(MainOffice.instance.resources.getString(R.string.Cancel), new AddFileCancelListener(this));
					builder.setCancelable(false); 
					owner.saveDialog=builder.create();
					owner.saveDialog.show();
					owner.dataRow.invalidate();
				}
				catch (IllegalStateException e) {
				}
			} 
			catch (Throwable e) { 
				// An IllegalStateException, such as the one addView throws when the storage view
				// still has a parent, ends silently in the inner catch; any other failure lands
				// here.
				Toast.makeText(owner.context,MainOffice.instance.resources.getString( R.string.Couldntfindsdcardorinternalmemorypleasemountthesdcardandtryagain) , Toast.LENGTH_LONG).show();	
			}
		}
	}
	
	
}
