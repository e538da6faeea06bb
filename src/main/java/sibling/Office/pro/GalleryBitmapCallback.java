/*
 * Receives the bitmap picked in the gallery item picker, closes that picker and forgets it through
 * document.editor, and passes the bitmap to document.setpics when one was picked.
 */
package sibling.Office.pro;

import android.graphics.Bitmap;

import sibling.Office.dialog.BitmapCallback;

class GalleryBitmapCallback extends BitmapCallback {
final GalleryTouchListener listener;
	GalleryBitmapCallback(final GalleryTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void deliver(Bitmap bitmap) {
		listener.document.editor.dismiss();
		listener.document.editor = null;
		if (bitmap != null)
			listener.document.setpics(bitmap);
		
	}

  }
