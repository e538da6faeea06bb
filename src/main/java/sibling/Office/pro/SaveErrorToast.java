/*
 * Shows a long toast asking to retry, posted by SaveDocumentThread when exporting or writing the
 * file throws.
 */
package sibling.Office.pro;

import android.widget.Toast;

class SaveErrorToast implements Runnable {
	final SaveDocumentThread task;

	SaveErrorToast(SaveDocumentThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.owner.context,
				"There was a problem Saving this file, please try again", Toast.LENGTH_LONG).show();
	}
}
