/*
 * Click handler for a save-as choice. It closes the tool dialog and the page store dialog, shows a
 * saving message, and sets the editor's temp file from the chosen path. It then calls
 * uploadFile(true) on the callback's grandparent and clears presetsBusy.
 */
package valdeDex;

import android.view.View;

import java.io.File;

class SaveAsClickListener implements View.OnClickListener {
	private final String path;
	final ReconnectNameCallback owner;
	SaveAsClickListener(ReconnectNameCallback owner, String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public void onClick(View view) {
        // If the tool dialog's dismiss throws, for example because it is null, pageStore is left
        // untouched and saving still proceeds.
        try {
           owner.parent.parent.parent.parent.editor.toolDialog.dismiss();
           owner.parent.parent.parent.parent.editor.toolDialog = null;
           owner.parent.parent.parent.parent.editor.pageStore.dismiss();
           owner.parent.parent.parent.parent.editor.pageStore = null;
        } catch (Throwable ignored) {}
        owner.parent.parent.parent.parent.editor.showMessage(" Saving ...");
        // A .pptx extension is appended unless it appears after index 0. "deck" becomes
        // "deck.pptx", and both "deck.pptx" and "a.pptx.bak" are kept as they are.
        owner.parent.parent.parent.parent.editor.tempFile = new File(path.indexOf(".pptx") > 0 ? path : path + ".pptx");
        owner.parent.parent.parent.uploadFile(true);
        System.gc();
        owner.parent.parent.parent.parent.editor.presetsBusy = false;
	}
}
