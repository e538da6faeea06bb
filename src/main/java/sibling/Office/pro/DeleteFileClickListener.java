/*
 * Deletes the file named by a list position in the browser's current directory, then removes that
 * row from the adapter and redraws the browser. A failed delete or any thrown error shows a toast
 * instead.
 */
package sibling.Office.pro;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes the file at the given position of the browser's list and
 * refreshes the browser view.
 */
class DeleteFileClickListener implements View.OnClickListener {
	
	final FileMenuListener fileListDialog;
	/**
	 * Adapter index captured when the listener was built; the file name is read from this index at
	 * click time, so the row must still sit there when the tap arrives.
	 */
	private final int position;

	DeleteFileClickListener(final FileMenuListener fileListDialog, final int position) {
		super();
		this.fileListDialog = fileListDialog;
		this.position = position;
	}

	@Override
	public void onClick(final View arg0) {
		fileListDialog.owner.outer.callback.dismiss();
		final File file = new File(fileListDialog.owner.outer.currentDir, (String)fileListDialog.owner.outer.adapter.getItem(position));
		try {
			if (!file.delete()) {
				Toast.makeText(MainOffice.instance, "Could not delete this File", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MainOffice.instance, "File Deleted", Toast.LENGTH_LONG).show();
				fileListDialog.owner.outer.adapter.removeItem(position);
				fileListDialog.owner.outer.adapter.notifyDataSetChanged();
				fileListDialog.owner.outer.invalidate();
			}
		} catch (final Throwable e) {
			Toast.makeText(MainOffice.instance, "Could not delete this File", Toast.LENGTH_LONG).show();
		}
	}
}
