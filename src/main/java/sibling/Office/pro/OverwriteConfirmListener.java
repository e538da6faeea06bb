/*
 * Accept handler of the overwrite prompt: it closes the prompt and the save dialog, then starts
 * saving under the remembered file name, just as SaveNameCallback does for a name that is not yet
 * taken.
 */
package sibling.Office.pro;

import android.view.View;

class OverwriteConfirmListener extends Object implements View.OnClickListener {

final SaveNameCallback parent;

private final String fileName;

OverwriteConfirmListener (SaveNameCallback parent, String fileName) {
	super();
	this.parent = parent;
	this.fileName = fileName;
}

public void onClick(View view) {
	// Once the prompt reference has been cleared, a repeated click does nothing.
	if(this.parent.parent.owner.changeListener != null) {
		this.parent.parent.owner.changeListener.dismiss();
		this.parent.parent.owner.changeListener = null;
		this.parent.parent.owner.exporter.dismiss();
		this.parent.parent.owner.exporter = null;
		this.parent.parent.owner.showMessage(" Saving ...");
		// Passes owner.ready, which the save dialog's "&%doc" marker may have changed.
		this.parent.parent.owner.startRender(true, this.fileName, this.parent.parent.owner.ready);
		this.parent.parent.owner.alignButton.setBackgroundResource(R.raw.saveas);
		 System.gc();
		 this.parent.parent.owner.busy = false;
	}
}
}
