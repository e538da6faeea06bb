/*
 * Shows the Save As dialog for a loaded table: a file-name row above the shared storage browser,
 * with Cancel, Save and New-directory buttons handled by SaveAsCancelListener,
 * SaveAsConfirmListener and NewDirListener. The name field is kept in owner.nameField for those
 * listeners, and a DialogWaitThread started with paused true keeps the dialog open while the
 * browser reports events.
 */
package sibling.Office.pro;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

class SaveAsClickListener implements android.view.View.OnClickListener {

	final PagedTable owner;

	SaveAsClickListener(PagedTable owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		try {
			try {
				// Without rows there is nothing to save; the click then does nothing and shows no
				// message.
				if (owner.rows!=null) {
					if (MainOffice.instance.storage==null)
						MainOffice.instance.initStorage(owner.context);
					if (!MainOffice.instance.storageAvailable) { 
						MainOffice.instance.storageAvailable=true;
					}
					AlertDialog.Builder builder=new AlertDialog.Builder(owner.context);
					owner.saveDialog=null;
					// paused true makes the waiter send 39 or 38 and start a new waiter on each
					// wakeup, never dismissing this dialog itself.
					owner.paused=true; 
					// Clears previousDir, which MessageHandler reads as the chosen file, so an
					// earlier choice doesn't carry over.
					MainOffice.instance.storage.previousDir=null;
					MainOffice.instance.storage.refresh();
					LinearLayout layout=new LinearLayout(owner.context);
					TextView v2=new TextView(owner.context);
					owner.nameField=new EditText(owner.context);
					v2.setText(MainOffice.instance.resources.getString(R.string.FileName));
					// The label is a fixed 150 pixels wide; the field fills the rest of the row.
					v2.setLayoutParams(new LinearLayout.LayoutParams(150, LayoutParams.WRAP_CONTENT));
					layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					owner.nameField.setSingleLine();
					owner.nameField.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					layout.addView(v2);
					layout.addView(owner.nameField);
					new DialogWaitThread(owner,owner.handler);
					TableLayout layout2=new TableLayout(owner.context);
					owner.dataRow=new LinearLayout(owner.context);
					owner.dataRow.addView(MainOffice.instance.storage);
					owner.dataRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					layout2.addView(layout);
					// A TableLayout stacks the name row over dataRow; SaveAsConfirmListener
					// empties it when saving.
					layout2.addView(owner.dataRow);						builder.setView(layout2);
					builder.setTitle(MainOffice.instance.resources.getString(R.string.SaveAs)+
										((MainOffice.instance.storage.currentDir==null)?MainOffice.instance.storage.externalStorageDir.getPath():
											MainOffice.instance.storage.currentDir.getPath())+"/");
	
					builder.setNegativeButton(MainOffice.instance.resources.getString(R.string.Cancel), new SaveAsCancelListener(this));
					builder.setPositiveButton(MainOffice.instance.resources.getString(R.string.Save), new SaveAsConfirmListener(this, layout2));
					builder.setNeutralButton(MainOffice.instance.resources.getString(R.string.NewDir), new NewDirListener(this));
					builder.setCancelable(false); 
					owner.saveDialog=builder.create();
					owner.saveDialog.show();
					owner.dataRow.invalidate();
				}
			} 
			catch (IllegalStateException e) {
			}
		} 
		catch (Throwable e) { 
			Toast.makeText(owner.context,MainOffice.instance.resources.getString( R.string.Couldntfindsdcardorinternalmemorypleasemountthesdcardandtryagain) , Toast.LENGTH_LONG).show();	
		}
	}
}
