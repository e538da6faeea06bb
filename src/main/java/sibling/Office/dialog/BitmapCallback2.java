/*
 * Callback type that receives a Bitmap once it is ready.
 */
package sibling.Office.dialog;

import android.graphics.Bitmap;

public abstract class BitmapCallback2 {

	public abstract void onBitmapReady(Bitmap b);
}
