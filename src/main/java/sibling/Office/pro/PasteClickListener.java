package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * File-menu paste: copies copiedFile, or originalFile when none, into the current directory.
 */
class PasteClickListener extends Object implements View.OnClickListener {

final FileMenuListener owner;

private final int index;

PasteClickListener (FileMenuListener view, int index) {
	super();
	this.owner = view;
	this.index = index;
}

public void onClick(View view) {
	if (this.owner.owner.host.pasteDialog != null) {
		this.owner.owner.host.pasteDialog.dismiss();
		this.owner.owner.host.pasteDialog = null;
		try {
			// An index at or below dirCount gives an empty name, so the target is the directory
			// itself.
			if(!this.owner.owner.host.copyFile(this.owner.owner.host.copiedFile == null ? this.owner.owner.host.originalFile : this.owner.owner.host.copiedFile, new File(
					this.owner.owner.host.currentDir, this.index <= this.owner.owner.host.fileList.dirCount ? "" : (String) this.owner.owner.host.fileList
							.getItem(this.index)))) {
				throw new Exception();
			}
			// With copiedFile set, the source is deleted after copying; if that fails, the success
			// message and refresh are skipped.
			if (this.owner.owner.host.copiedFile != null) {
				if (this.owner.owner.host.copiedFile.delete()) {
					this.owner.owner.host.copiedFile = null;
				} else {
					Toast.makeText(MainOffice.instance,
							"File has been copied, but Could not be deleted (error 7073)",
							Toast.LENGTH_LONG).show();
					return;
				}
				
			}
			Toast.makeText(MainOffice.instance, "Paste Successful", Toast.LENGTH_SHORT)
					.show();
			this.owner.owner.host.lastDir = this.owner.owner.host.currentDir;
			this.owner.owner.host.refreshList();
		} catch (Throwable error) {
			Toast.makeText(MainOffice.instance, "Could not Paste this file (error 7071)",
					Toast.LENGTH_SHORT).show();
		}
	}
}
}
