/*
 * Runnable that shows a long toast saying saving failed, using the editor context reached through
 * SaveFileThread's owner chain.
 */
package valdeDex;

import android.widget.Toast;

class SaveErrorToast implements Runnable {
    final SaveFileThread owner;
	SaveErrorToast(SaveFileThread owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
        Toast.makeText(owner.owner.parent.editor.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show();
    }
}
