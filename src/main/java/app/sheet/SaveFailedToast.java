/*
 * Runnable posted by SaveFileThread when writing or uploading the workbook throws; it shows a long
 * save-error toast.
 */
package app.sheet;

import android.widget.Toast;

class SaveFailedToast implements Runnable {
	final SaveFileThread outer;
	SaveFailedToast(SaveFileThread saveFileThread){this.outer = saveFileThread;}
	@Override
	public void run() {
		Toast.makeText(this.outer.outer.owner.owner.context, "An error occured while Saving this file, please try again" ,Toast.LENGTH_LONG).show();
	}
}
