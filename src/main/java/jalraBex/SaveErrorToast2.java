/*
 * Shows a long toast, with the editor's context, saying the current file failed to save.
 */
package jalraBex;

import android.widget.Toast;

class SaveErrorToast2 implements Runnable {
	final SaveThread owner; SaveErrorToast2(SaveThread p) { owner=p; }
public void run()
			{
				Toast.makeText(owner.owner.context,"An error occured while trying to save the current file, please try again.",Toast.LENGTH_LONG).show();
			}
}
