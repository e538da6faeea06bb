/*
 * Handler for the "no" answer to the save prompt. It closes the prompt and opens the file browser
 * without saving, with OpenFileCallback receiving the result. The steps match the ready path in
 * OpenFileTouchListener.
 */
package valdeDex;

import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.FileBrowserDialog;
import sibling.Office.pro.MainOffice;

class SaveNoClickListener implements View.OnClickListener {
    final OpenFileTouchListener owner;
	SaveNoClickListener(OpenFileTouchListener owner) {
		this.owner = owner;
	}
	
    @Override
    public void onClick(View view) {
        owner.owner.toolDialog.dismiss();
        owner.owner.toolDialog = null;
        // The prompt is already dismissed, so if storage setup or the browser fails, only the
        // mount toast remains.
        try {
            if (MainOffice.instance.storage == null)
                MainOffice.instance.initStorage(owner.owner.context);
            if (!MainOffice.instance.storageAvailable)
                MainOffice.instance.storageAvailable = true;
            MainOffice.instance.storage.refresh();
            new ReadyWaitThread(owner.owner);
            owner.owner.isSaving = true;
            owner.owner.isLoading = false;
            // When currentDir is null, externalStorageDir is assigned into currentDir before its
            // path is read, so later browsers also start there.
            owner.owner.fontDialog = new FileBrowserDialog(owner.owner.context, MainOffice.instance.storage, (MainOffice.instance.storage.currentDir == null ? (MainOffice.instance.storage.currentDir = MainOffice.instance.storage.externalStorageDir).getPath() : MainOffice.instance.storage.currentDir.getPath()) + "/", new OpenFileCallback(this));
            owner.owner.fontDialog.show();
        } catch (Throwable ignored) {
            Toast.makeText(owner.owner.context, "Couldn't find sd card or internal memory please mount the sd card and try again", Toast.LENGTH_LONG).show();
        }
    }
}
