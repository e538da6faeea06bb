/*
 * Shows a long toast, using the editor view's own context, saying the current file failed to save.
 */
package jalraBex;

import android.widget.Toast;

class SaveErrorToastFromEditor implements Runnable  {
	final PaintView2 owner; SaveErrorToastFromEditor(PaintView2 p) { owner=p; }
	public void run() {
						Toast.makeText(owner.context,"An error occured while trying to save the current file, please try again.",Toast.LENGTH_LONG).show();
					}
}
