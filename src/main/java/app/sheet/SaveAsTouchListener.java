/*
 * Handles the save-as toolbar button. A release first deals with open popups: a shown font picker,
 * an animating border picker or a showing format dialog ends the release. A popup of these kinds
 * that is not already dismissing is closed. The release then prepares storage, sets the activity's
 * flags, browses for spreadsheets and starts a MessageDispatchThread. Finally it opens a
 * FileSaveDialog whose strings go to SaveAsNameCallback. A storage or dialog failure shows a
 * mount-the-card toast.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileSaveDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class SaveAsTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	SaveAsTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.saveAsButton.setBackgroundResource(R.raw.saveason);
			return true;
		}
		if (event.getAction()==MotionEvent.ACTION_UP)
		{
			if (activity.fontPicker!=null)
			{
				if (activity.fontPicker.shown)
				{
					// Bailing out clears isSaving and restores the icon but leaves the blocking
					// popup untouched.
					activity.isSaving=false;
					activity.saveAsButton.setBackgroundResource(R.raw.saveas);
					return true;
				}
				if (!activity.fontPicker.dismissing)
				{
					activity.fontPicker.dismiss();
					activity.fontPicker=null;
				}
			}
			if (activity.borderPicker!=null)
			{
				if (activity.borderPicker.animating)
				{
					activity.isSaving=false;
					activity.saveAsButton.setBackgroundResource(R.raw.saveas);
					return true;
				}
				if (!activity.borderPicker.dismissing)
				{
					activity.borderPicker.dismiss();
					activity.borderPicker=null;
				}
			}
			if (activity.formatDialog!=null)
			{
				if (activity.formatDialog.showing)
				{
					activity.isSaving=false;
					activity.saveAsButton.setBackgroundResource(R.raw.saveas);
					return true;
				}
				if (!activity.formatDialog.dismissing)
				{
					activity.formatDialog.dismiss();
					activity.formatDialog=null;
				}
			}
			try {
				if (MainOffice.instance.storage == null)
					MainOffice.instance.initStorage(activity.context);
				if (!MainOffice.instance.storageAvailable) {
					MainOffice.instance.storageAvailable = true;
				}
				activity.autoSaveEnabled = true;
				activity.isRecalculating = true;
				MainOffice.instance.storage.previousDir = null;
				MainOffice.instance.storage.browseSpreadsheets();
				new MessageDispatchThread(activity);
				// Each save-as starts in .xlsx mode, and the dialog's format marker can switch it
				// through SaveAsNameCallback.
				activity.streamSave = true;
				// A null current directory is replaced by the external storage directory here, so
				// the file checks in SaveAsNameCallback have a directory. The boolean tells the
				// dialog whether sheetSource holds a password.
				activity.toolbarDialog = new FileSaveDialog(
						activity.context,
						MainOffice.instance.storage,
						(MainOffice.instance.storage.currentDir == null ? MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir : MainOffice.instance.storage.currentDir).getPath() + "/",
						(byte) 2,
						(byte) 2,
						activity.sheetSource!=null,
						new SaveAsNameCallback(this));

				activity.toolbarDialog.show();
			} catch (Throwable e) {
				Toast.makeText(activity.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
				activity.saveAsButton.setBackgroundResource(R.raw.saveas);
				System.gc();
			}
			return true;
		}
		// Other actions restore the icon and return false without touching isSaving.
		activity.saveAsButton.setBackgroundResource(R.raw.saveas);
		System.gc();
		return false;
	}
}
