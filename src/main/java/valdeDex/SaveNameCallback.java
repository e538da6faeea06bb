/*
 * Interprets the text returned by the save dialog from ShowSaveDialogRunnable. Null means the
 * dialog closed and sets isClosing, and blank text warns with a toast. Texts containing %newDir$,
 * %unPassword$ or %password$ create a folder, clear the password name or set it. Any other name,
 * completed with .pptx, raises an overwrite prompt if it already exists; otherwise the dialog
 * closes and the file is uploaded.
 */
package valdeDex;

import android.widget.Toast;

import java.io.File;

import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.InfoDialog;

class SaveNameCallback extends TextHandler {
	final ShowSaveDialogRunnable parent;

	SaveNameCallback(final ShowSaveDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onText(final String text0) {
		if (text0 != null) {
			if (text0.trim().length() == 0) {
				Toast.makeText(parent.parent.parent.parent.editor.context, "Please enter a name for this file first", Toast.LENGTH_LONG).show();
			} else {
				String text = text0;
				if (text.indexOf("%newDir$") != -1) {
					// e.g. "%newDir$ Reports" creates the folder "Reports".
					String dirName = text.substring(text.indexOf(" ") + 1).trim();
					try {
						parent.parent.parent.parent.editor.documentHolder.enterNewFolder(dirName);
					} catch (Throwable e) {
						Toast.makeText(parent.parent.parent.parent.editor.context, "An Error occured while trying to create the requsested Directory", Toast.LENGTH_LONG)
								.show();
					}
					System.gc();
					parent.parent.parent.parent.editor.busy = false;
					return;
				}
				if (text.indexOf("%unPassword$") != -1) {
					parent.parent.parent.parent.editor.fileName = null;
					parent.parent.parent.parent.editor.busy = false;
					return;
				}
				if (text.indexOf("%password$") != -1) {
					// substring(10) skips the ten-character %password$ tag, so "%password$abc"
					// stores "abc".
					parent.parent.parent.parent.editor.fileName = text.substring(10);
					parent.parent.parent.parent.editor.busy = false;
					return;
				}
				// A name counts as already ending in .pptx only when the extension appears after
				// position 0, e.g. "deck" is checked as "deck.pptx" while "deck.pptx" is kept.
				if (parent.parent.parent.parent.editor.documentHolder.containsItem((text.indexOf(".pptx") > 0) ? text : new StringBuilder(String.valueOf(text)).append(".pptx").toString())) {
					parent.parent.parent.parent.editor.toolDialog = new InfoDialog(parent.parent.parent.parent.editor.context, "File Exist", "OverWrite ?");
					// The prompt's buttons either save with overwrite through
					// OverwriteConfirmListener2 or just close the prompt through
					// OverwriteCancelListener2.
					parent.parent.parent.parent.editor.toolDialog.addAcceptIcon(parent.parent.parent.parent.editor.context, new OverwriteConfirmListener2(this, text)).addCancelIcon(
							parent.parent.parent.parent.editor.context, new OverwriteCancelListener2(this));
					parent.parent.parent.parent.editor.toolDialog.setCancelable(false);
					parent.parent.parent.parent.editor.toolDialog.show();
					return;
				}
				if (parent.parent.parent.parent.editor.pageStore != null) {
					parent.parent.parent.parent.editor.pageStore.dismiss();
				}
				parent.parent.parent.parent.editor.pageStore = null;
				parent.parent.parent.parent.editor.showMessage(" Saving ...");
				parent.parent.parent.parent.editor.tempFile = new File((text.indexOf(".pptx") > 0) ? text : new StringBuilder(String.valueOf(text)).append(".pptx").toString());
				parent.parent.parent.uploadFile(false);
				System.gc();
				parent.parent.parent.parent.editor.busy = false;
			}
		} else {
			parent.parent.parent.parent.editor.isClosing = true;
		}
		// Reached by the null and blank cases and after a new-name save; each early return above
		// clears busy itself.
		parent.parent.parent.parent.editor.pageStore = null;
		System.gc();
		parent.parent.parent.parent.editor.busy = false;
	}
}
