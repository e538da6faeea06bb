/*
 * Turns a cancel of the file info dialog, such as the back key, into a null result for its
 * callback, followed by the animated dismiss.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;

class InfoCancelListener implements DialogInterface.OnCancelListener 
{
	final FileInfoDialog dialog;
	InfoCancelListener(FileInfoDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		this.dialog.callback.handle(null);
		this.dialog.dismiss();
	}
}
