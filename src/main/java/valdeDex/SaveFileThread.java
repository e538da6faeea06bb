package valdeDex;

import java.io.File;

/**
 * Writes the document to app-private storage, uploads it, then cleans up. Runs off the UI thread.
 */
class SaveFileThread extends Thread {
    private final boolean overwrite;
    final DropboxOpenListener owner;
	SaveFileThread(DropboxOpenListener owner, boolean overwrite) {
		super();
		this.owner = owner;
		this.overwrite = overwrite;
	}
	
    @Override
    public void run() {
        try {
            // The temp file is moved into the app files directory under the same name, because
            // openFileInput reads only from there, by name.
            owner.parent.parent.tempFile = new File(owner.parent.parent.context.getFilesDir(), owner.parent.parent.tempFile.getName());
            owner.parent.parent.saveToFile(owner.parent.parent.tempFile);
            // overwrite selects a replacing upload instead of a plain one.
            if (overwrite)
                owner.parent.parent.documentHolder.uploadFileOverwrite(owner.parent.parent.context.openFileInput(owner.parent.parent.tempFile.getName()), owner.parent.parent.tempFile);
            else owner.parent.parent.documentHolder.uploadFile(owner.parent.parent.context.openFileInput(owner.parent.parent.tempFile.getName()), owner.parent.parent.tempFile);
        } catch (Throwable ignored) {
            // The error toast is posted to the UI thread through the view.
            owner.parent.parent.post(new SaveErrorToast(this));
        }
        // The local copy is deleted and both file fields are cleared only when a progress dialog
        // was shown.
        if (owner.parent.parent.progressDialog != null) {
            try {
                owner.parent.parent.progressDialog.dismiss();
                owner.parent.parent.progressDialog = null;
            } catch (Throwable ignored) {}
            try {
                new File(owner.parent.parent.context.getFilesDir(), owner.parent.parent.tempFile.getName()).delete();
            } catch (Throwable ignored) {}
            owner.parent.parent.tempFile = owner.parent.parent.settingsFile = null;
        }
        // These flags are set even when the save failed.
        owner.parent.parent.presetSelected = false;
        owner.parent.parent.pageView.saved = true;
    }
}
