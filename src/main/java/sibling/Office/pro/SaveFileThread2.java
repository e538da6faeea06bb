/*
 * Background save that exports DocumentView.instance into a same-named file in the app's private
 * files directory, then uploads it through documentModel; overwrite chooses uploadFileOverwrite
 * over uploadFile. Any failure posts SaveErrorToast2. Afterwards the local copy is deleted, the
 * dialog is closed, saving is cleared, and saved is set only on success.
 */
package sibling.Office.pro;

import java.io.File;

import doc.export.DocumentExporter;

class SaveFileThread2 extends Thread{
	final DropboxMenuListener holder;
	private final boolean overwrite;
	
	SaveFileThread2(DropboxMenuListener d, boolean o){
		super();
		this.holder =d;
		this.overwrite = o;
	}
	
	@Override
	public void run(){
		boolean ok = false;
		try {
			holder.owner.owner.selection = new DocumentExporter(DocumentView.instance, holder.owner.owner.ready, holder.owner.owner.documentTitle);
			holder.owner.owner.selection.export();
			// sourceFile is replaced by the private-directory copy, so the upload and the later
			// delete both use that path.
			holder.owner.owner.selection.saveTo(holder.owner.owner.sourceFile = new File(holder.owner.owner.context.getFilesDir(), holder.owner.owner.sourceFile.getName()));
			holder.owner.owner.selection.close();
			holder.owner.owner.selection = null;
			if (overwrite)
				holder.owner.owner.documentModel.uploadFileOverwrite(holder.owner.owner.context.openFileInput(holder.owner.owner.sourceFile.getName()), holder.owner.owner.sourceFile);
			else
				holder.owner.owner.documentModel.uploadFile(holder.owner.owner.context.openFileInput(holder.owner.owner.sourceFile.getName()), holder.owner.owner.sourceFile);
			// ok becomes true only after the upload call returns without throwing.
			ok = true;
		}
		catch (Throwable t) {
			holder.owner.owner.post(new SaveErrorToast2(this));
		}
		(new File(holder.owner.owner.context.getFilesDir(), holder.owner.owner.sourceFile.getName())).delete();
		holder.owner.owner.sourceFile = null;
		if (holder.owner.owner.dialog != null)
			try {
				holder.owner.owner.dialog.dismiss();
				holder.owner.owner.dialog = null;
			}
			catch (Throwable e) {}
		holder.owner.owner.saving = false;
		if (ok)
			holder.owner.owner.pageView.saved = true;
	}
}
