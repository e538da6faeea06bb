package app.sheet;

import java.io.File;

/**
 * Writes the document locally, uploads it, then deletes the local copy. The overwrite flag picks
 * the upload call.
 */
class SaveFileThread extends Thread {
	final DropboxMenuListener outer;
	private final boolean overwrite;
	SaveFileThread(DropboxMenuListener menuListener, boolean o){
	this.outer = menuListener;

	this.overwrite = o;
	}
	 @Override
	 public void run() {
		
			try {
				// save document
				this.outer.owner.editor.saveFile = new File(this.outer.owner.editor.context.getFilesDir(),this.outer.owner.editor.saveFile.getName());
				this.outer.owner.editor.prepareFile(this.outer.owner.editor.saveFile);
				// now upload !! 
				if (this.overwrite) {
					// Overwrite replaces an existing remote file; the other branch uploads as new.
					this.outer.owner.editor.dropbox.uploadFileOverwrite(this.outer.owner.editor.context.openFileInput(this.outer.owner.editor.saveFile.getName()),this.outer.owner.editor.saveFile);

				} else {
					this.outer.owner.editor.dropbox.uploadFile(this.outer.owner.editor.context.openFileInput(this.outer.owner.editor.saveFile.getName()),this.outer.owner.editor.saveFile);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				this.outer.owner.editor.post(new SaveFailedToast(this));
			}
			// The local copy is deleted on success and on failure alike.
			new File(this.outer.owner.editor.context.getFilesDir(),this.outer.owner.editor.saveFile.getName()).delete();
			this.outer.owner.editor.saveFile = null; 
			// sync dialog is still running , dismiss
			if (this.outer.owner.editor.progressDialog!=null) {
				try {
				this.outer.owner.editor.progressDialog.dismiss();
				this.outer.owner.editor.progressDialog = null;
				} catch (Throwable t) {
				}
			}
		
		// saving is cleared and modified is set after every attempt, successful or not.
		this.outer.owner.editor.saving = false;
		this.outer.owner.editor.editorView.modified = true;
	}
}
