/*
 * Opens the save-as dialog when the save button is released. It prepares MainOffice's storage,
 * marks the owner as saving and shows a FileSaveDialog at the storage's current directory. The
 * typed name and dialog commands go to SaveNameCallback, which starts the actual save. Any
 * throwable during preparation shows a storage toast instead.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;

class SaveAsTouchListener extends Object implements View.OnTouchListener {

final DocumentView owner;

SaveAsTouchListener(DocumentView view ) {
	super();
	this.owner = view;
	
}

public boolean onTouch(View view, MotionEvent event) {
	boolean consumed = true;
	if(RichTextDialog.showing) {
		consumed = true;
	} else {
		if (event.getAction() == event.ACTION_DOWN) {
			this.owner.alignButton.setBackgroundResource(R.raw.saveason);
			consumed = true;
		} else if (event.getAction() == event.ACTION_UP) {
			try {
				// Storage is built on first use; further down, currentDir falls back to
				// externalStorageDir while it is still null.
				if (MainOffice.instance.storage == null) {
					MainOffice.instance.initStorage(this.owner.context);
				}
				if (!MainOffice.instance.storageAvailable) {
					MainOffice.instance.storageAvailable = true;
				}
				this.owner.saveInProgress = true;
				this.owner.tempSaveFlag = true;
				// previousDir is cleared and the storage refreshed before the dialog reads it.
				MainOffice.instance.storage.previousDir = null;
				MainOffice.instance.storage.refresh();
				// A DocumentSaver is constructed for the owner, but no reference to it is kept
				// here.
				new DocumentSaver(this.owner);
				// ready starts true; SaveNameCallback changes it on a "&%doc" marker and passes it
				// to startRender.
				this.owner.ready = true;
				if (MainOffice.instance.storage.currentDir == null) {
					MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir;

				}
				String descriptor = MainOffice.instance.storage.currentDir.getPath() + "/";
				// The boolean argument is true when owner.documentTitle is set, and
				// SaveNameCallback fills that field from the "%password$" marker.
				this.owner.exporter = new FileSaveDialog(this.owner.context, MainOffice.instance.storage,
						descriptor,
						(byte) 1,
						(byte) 1,
						this.owner.documentTitle != null, new SaveNameCallback(this));
				this.owner.exporter.show();
			} catch (Throwable error) {
				Toast.makeText(this.owner.context,
						"Couldn't find sd card or internal memory please mount the sd card and try again",
						Toast.LENGTH_LONG).show();
			}
			consumed = true;
		} else {
			// Other actions restore the icon, clear busy and leave the event unconsumed.
			this.owner.alignButton.setBackgroundResource(R.raw.saveas);
			System.gc();
			this.owner.busy = false;
			consumed = false;
		}
	}
	return consumed;

}
}
