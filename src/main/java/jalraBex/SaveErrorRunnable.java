/*
 * Shows, when posted by EmailAttachThread after naming the attachment fails, a long toast saying
 * the save failed; it reaches the context through the thread's listener and editor.
 */
package jalraBex;

import android.widget.Toast;

class SaveErrorRunnable implements Runnable {
    final EmailAttachThread threadTask;

    SaveErrorRunnable(EmailAttachThread paramThread) {this.threadTask = paramThread;}

    @Override
    public void run() {
        Toast.makeText(this.threadTask.emailWidget.editor.context, "An error occured while Saving this file, please try again", Toast.LENGTH_LONG).show();
    }
}
