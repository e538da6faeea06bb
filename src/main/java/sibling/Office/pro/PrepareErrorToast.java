/*
 * Runs on the UI thread after AttachmentPrepareThread fails. It shows an error toast, deletes the
 * output file and closes and clears the exporter held in selection.
 */
package sibling.Office.pro;

import android.widget.Toast;

final class PrepareErrorToast implements Runnable{

    final AttachmentPrepareThread owner;

    PrepareErrorToast(AttachmentPrepareThread owner){
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.owner.owner.context,
                "There was a problem preparing this file, please try again",
                Toast.LENGTH_LONG).show();
        this.owner.owner.owner.file.delete();
        this.owner.owner.owner.selection.close();
        this.owner.owner.owner.selection = null;
    }
}
