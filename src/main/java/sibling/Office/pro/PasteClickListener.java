/*
 * Pastes a copied or cut file into the file browser's current directory when the paste entry is
 * clicked, then refreshes the listing. The source is cutFile when set and copiedFile otherwise. A
 * cut source is deleted after a successful copy, and cutFile is cleared.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class PasteClickListener extends Object implements View.OnClickListener {

final FileMenuListener owner;

/**
 * This is the clicked list position. Positions at or below adapter.sdCardIndex use an empty child
 * name under currentDir; later positions use the adapter's item text.
 */
private final int index;

PasteClickListener (FileMenuListener view, int index) {
	super();
	this.owner = view;
	this.index = index;
}

public void onClick(View view) {
	// The handler runs only while the menu callback is still set, and it clears the callback
	// first, so a second click does nothing.
	if (this.owner.owner.outer.callback != null) {
		this.owner.owner.outer.callback.dismiss();
		this.owner.owner.outer.callback = null;
		try {
			if(!this.owner.owner.outer.copyFile(this.owner.owner.outer.cutFile == null ? this.owner.owner.outer.copiedFile : this.owner.owner.outer.cutFile, new File(
					this.owner.owner.outer.currentDir, this.index <= this.owner.owner.outer.adapter.sdCardIndex ? "" : (String) this.owner.owner.outer.adapter
							.getItem(this.index)))) {
				// A false result from copyFile becomes an exception, so the catch shows the
				// failure toast.
				throw new Exception();
			}
			// With cutFile set, the source is deleted after copying; if that fails, the success
			// message and refresh are skipped.
			if (this.owner.owner.outer.cutFile != null) {
				if (this.owner.owner.outer.cutFile.delete()) {
					this.owner.owner.outer.cutFile = null;
				} else {
					Toast.makeText(MainOffice.instance,
							"File has been copied, but Could not be deleted (error 7073)",
							Toast.LENGTH_LONG).show();
					return;
				}
				
			}
			Toast.makeText(MainOffice.instance, "Paste Successful", Toast.LENGTH_SHORT)
					.show();
			// listingDir is pointed at currentDir before refreshListing, so the refreshed listing
			// shows the destination.
			this.owner.owner.outer.listingDir = this.owner.owner.outer.currentDir;
			this.owner.owner.outer.refreshListing();
		} catch (Throwable error) {
			Toast.makeText(MainOffice.instance, "Could not Paste this file (error 7071)",
					Toast.LENGTH_SHORT).show();
		}
	}
}
}
