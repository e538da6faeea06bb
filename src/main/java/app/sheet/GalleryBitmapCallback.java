/*
 * Receives a bitmap from the gallery picker. It dismisses and clears borderPicker before anything
 * else and passes a non-null bitmap to the activity's setpics.
 */
package app.sheet;

import android.graphics.Bitmap;

import sibling.Office.dialog.BitmapCallback;

class GalleryBitmapCallback extends BitmapCallback {
	private final GalleryTouchListener touchListener;
	GalleryBitmapCallback( GalleryTouchListener touchListener) {
		this.touchListener=touchListener;
	}

	@Override
	public void deliver(Bitmap bitmap) {
		touchListener.activity.borderPicker.dismiss();
		touchListener.activity.borderPicker = null;
		if (bitmap != null)
			touchListener.activity.setpics(bitmap);
	}
}
