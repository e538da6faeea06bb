/*
 * Shows a short toast saying fonts could not be loaded, for posting to the UI thread.
 */
package sibling.Office.pro;

import android.widget.Toast;

class FontLoadErrorToast implements Runnable {
	final DocumentView owner;

	FontLoadErrorToast(DocumentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.context, "Couldn't load fonts", Toast.LENGTH_SHORT).show();
	}
}
