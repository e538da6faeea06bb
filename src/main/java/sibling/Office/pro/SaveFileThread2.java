package sibling.Office.pro;

import java.io.File;

import doc.export.DocumentExporter;

/**
 * Exports the open document to a same-named file in app-private storage, uploads it (overwriting
 * when requested), then deletes that file and resets the saving flags.
 */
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
		try {
			holder.owner.editor.selection = new DocumentExporter(DocumentView.instance, holder.owner.editor.ready, holder.owner.editor.documentTitle);
			holder.owner.editor.selection.export();
			// sourceFile is swapped for a file in getFilesDir() so openFileInput below can open it
			// by name alone.
			holder.owner.editor.selection.saveTo(holder.owner.editor.sourceFile = new File(holder.owner.editor.context.getFilesDir(), holder.owner.editor.sourceFile.getName()));
			holder.owner.editor.selection.close();
			holder.owner.editor.selection = null;
			if (overwrite)
				holder.owner.editor.documentModel.uploadFileOverwrite(holder.owner.editor.context.openFileInput(holder.owner.editor.sourceFile.getName()), holder.owner.editor.sourceFile);
			else
				holder.owner.editor.documentModel.uploadFile(holder.owner.editor.context.openFileInput(holder.owner.editor.sourceFile.getName()), holder.owner.editor.sourceFile);
		}
		catch (Throwable t) {
			// Posted because a Toast must be shown from the UI thread.
			holder.owner.editor.post(new SaveErrorToast2(this));
		}
		(new File(holder.owner.editor.context.getFilesDir(), holder.owner.editor.sourceFile.getName())).delete();
		holder.owner.editor.sourceFile = null;
		if (holder.owner.editor.dialog != null)
			try {
				holder.owner.editor.dialog.dismiss();
				holder.owner.editor.dialog = null;
			}
			catch (Throwable e) {}
		holder.owner.editor.saving = false;
		holder.owner.editor.pageView.saveDone = true;
	}
}
