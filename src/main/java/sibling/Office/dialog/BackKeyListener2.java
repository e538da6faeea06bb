/*
 * Consumes every key event for an ImageScaleDialog; a Back press hands the callback a null bitmap
 * and then closes the dialog.
 */
package sibling.Office.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener{

	public boolean onKey(DialogInterface di, int arg1, KeyEvent ev) {//back key is pressed
		if (ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_BACK){
			dialog.callback.onBitmapReady(null);
			dialog.dismiss();
		}
		// Returning true for all keys, including other keys and Back release, keeps them from
		// reaching the dialog's default handling.
		return true;
	}

	ImageScaleDialog dialog;
	
	BackKeyListener2(ImageScaleDialog dialog){
		this.dialog = dialog;
	}
	
}
