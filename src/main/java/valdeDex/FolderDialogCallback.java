/*
 * Folder browser dialog callback: on any text, including null, it clears fontDialog and sets
 * isClosing on the editor.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;

class FolderDialogCallback extends TextHandler {
	final ShowFolderDialogRunnable parent;

	FolderDialogCallback(final ShowFolderDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onText(final String text) {
		parent.parent.parent.parent.editor.fontDialog = null;
		parent.parent.parent.parent.editor.isClosing = true;
	}
}
