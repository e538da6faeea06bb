/*
 * Handles touches on the add-picture button: a press shows the highlighted icon, and a release
 * opens a file browser so the user can pick an image, with SdCardPickCallback receiving the
 * result. The busy flag on the shared DocumentView is set while the browser is being prepared and
 * cleared again once it is shown or has failed.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;

class AddPictureTouchListener implements View.OnTouchListener{
	final DocumentView document;
	AddPictureTouchListener(final DocumentView document) {
		this.document = document;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	// While a rich-text dialog is up, every event is consumed and nothing else happens.
    	if (RichTextDialog.showing)
    		return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			document.addPictureButton
					.setBackgroundResource(R.raw.addpicon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A release while busy skips this block and is still reported as handled by the final
			// return.
			if (!document.busy) {
				document.busy = true;
				try {
					if (MainOffice.instance.storage == null)
						MainOffice.instance.initStorage(document.context);
					if (!MainOffice.instance.storageAvailable)
						MainOffice.instance.storageAvailable = true;
					MainOffice.instance.storage.browseImages();
					new DocumentSaver(document);
					document.pickAccepted = false;
					// The browser opens at storage.currentDir. When that is null it is first set
					// to externalStorageDir, so later opens reuse it. A trailing slash is appended
					// to the path.
					document.painter = new FileBrowserDialog(
							document.context,
							MainOffice.instance.storage,
							(MainOffice.instance.storage.currentDir == null ? (MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir)
									.getPath()
									: MainOffice.instance.storage.currentDir.getPath()) + "/",
									new SdCardPickCallback(this));
					document.painter.show();

				} catch (Throwable e) {
					// Any failure while preparing storage or building the dialog ends here. The
					// icon reset and busy release below still run.
					Toast.makeText(
							document.context,
							"Couldn't find sd card or internal memory please mount the sd card and try again",
							Toast.LENGTH_LONG).show();
				}
				document.addPictureButton
						.setBackgroundResource(R.raw.addpic);
				System.gc();
				document.busy = false;
				return true;
			}

		}
		else
		{
			// Any other action, such as a move or cancel, restores the normal icon, clears busy
			// and leaves the event unconsumed.
			document.addPictureButton.setBackgroundResource(R.raw.addpic);
			System.gc();
			document.busy = false;
			return false;
		}
		return true;
	}
	
	};
