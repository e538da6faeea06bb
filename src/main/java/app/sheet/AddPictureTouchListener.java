/*
 * Drives the add-picture toolbar button. A press swaps in the highlighted icon. A release prepares
 * the shared storage, starts a MessageDispatchThread on the activity and opens a file browser
 * whose result goes to AddPictureCallback. Any failure while opening shows a mount-the-card toast.
 * Release and every other action restore the normal icon and clear the activity's isSaving flag.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class AddPictureTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	AddPictureTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.addPictureButton.setBackgroundResource(R.raw.addpicon);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			try
			{
				// Storage is created lazily on first use, from the activity's context.
				if (MainOffice.instance.storage==null)
					MainOffice.instance.initStorage(activity.context);
				if (!MainOffice.instance.storageAvailable)
				{
					MainOffice.instance.storageAvailable=true;
				}
				MainOffice.instance.storage.browseMedia();
				new MessageDispatchThread(activity);
				activity.autoSaveEnabled=false;
				// The browser starts in the storage's current directory, or in the external
				// storage directory when none is set, always with a trailing slash.
				activity.zoomDialog = new FileBrowserDialog(
						activity.context,
						MainOffice.instance.storage,
						MainOffice.instance.storage.currentDir==null ? MainOffice.instance.storage.externalStorageDir.getPath()+"/":MainOffice.instance.storage.currentDir.getPath()+"/",
						new AddPictureCallback(this));
				activity.zoomDialog.show();
			}catch (Throwable e) {
				Toast.makeText(activity.context,"Couldn't find sd card or internal memory please mount the sd card and try again",Toast.LENGTH_LONG).show();
			}

			activity.addPictureButton.setBackgroundResource(R.raw.addpic);
			System.gc();
			activity.isSaving=false;
			return true;
		}
		else
		{
			// Other actions, such as a cancel, also restore the icon but return false, so the
			// event is not consumed.
			activity.addPictureButton.setBackgroundResource(R.raw.addpic);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
