/*
 * Shows a short toast saying a picture could not be loaded, for posting to the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

class PictureLoadErrorToast implements Runnable {
	final DocumentView owner;

	PictureLoadErrorToast(DocumentView owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(owner.context, "Couldn't load Picture", Toast.LENGTH_SHORT).show();
	}
}
