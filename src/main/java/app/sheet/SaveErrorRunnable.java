/*
 * Shows the save-failure Toast. EmailAttachThread posts it to the owner view so it runs on the UI
 * thread rather than the worker thread.
 */
package app.sheet;

import android.widget.Toast;

class SaveErrorRunnable implements Runnable {
final EmailAttachThread thread;

SaveErrorRunnable(EmailAttachThread thread){
this.thread = thread;
}

@Override
public void run() {
	Toast.makeText(thread.owner.owner.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show();
}
}
