/*
 * Receives the bitmap picked in an item picker, or null when the picker is left with the back key.
 */
package sibling.Office.dialog;

import android.graphics.Bitmap;

public abstract class BitmapCallback {
	public abstract void deliver(Bitmap bitmap);
}
