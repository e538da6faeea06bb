/*
 * Background thread that writes the document to a file in app-private storage and uploads that
 * file through the document browser, either overwriting or not. Any failure posts SaveErrorToast
 * through the editor. If a progress dialog is open afterwards, it is closed, the private copy is
 * deleted, and tempFile and settingsFile are cleared. busy is always cleared and pageView.ready is
 * set at the end.
 */
package valdeDex;

import java.io.File;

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
            // Only tempFile's name is kept, so the file moves into getFilesDir; for example,
            // x/deck.pptx becomes filesDir/deck.pptx. A null tempFile throws here and leads to the
            // error toast.
            owner.parent.editor.tempFile = new File(owner.parent.editor.context.getFilesDir(), owner.parent.editor.tempFile.getName());
            owner.parent.editor.saveToFile(owner.parent.editor.tempFile);
            // openFileInput opens the private file by that same name, so the upload reads exactly
            // what saveToFile wrote.
            if (overwrite)
                owner.parent.editor.documentHolder.uploadFileOverwrite(owner.parent.editor.context.openFileInput(owner.parent.editor.tempFile.getName()), owner.parent.editor.tempFile);
            else owner.parent.editor.documentHolder.uploadFile(owner.parent.editor.context.openFileInput(owner.parent.editor.tempFile.getName()), owner.parent.editor.tempFile);
        } catch (Throwable ignored) {
            owner.parent.editor.post(new SaveErrorToast(this));
        }
        // Cleanup happens only when a progress dialog exists; without one, the private copy and
        // tempFile are kept.
        if (owner.parent.editor.progressDialog != null) {
            try {
                owner.parent.editor.progressDialog.dismiss();
                owner.parent.editor.progressDialog = null;
            } catch (Throwable ignored) {}
            try {
                new File(owner.parent.editor.context.getFilesDir(), owner.parent.editor.tempFile.getName()).delete();
            } catch (Throwable ignored) {}
            owner.parent.editor.tempFile = owner.parent.editor.settingsFile = null;
        }
        owner.parent.editor.busy = false;
        owner.parent.editor.pageView.ready = true;
    }
}
