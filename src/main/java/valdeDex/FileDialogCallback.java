/*
 * Callback for the open-file browser dialog: whatever text comes back, it drops the editor's
 * fontDialog reference and sets isClosing.
 */
package valdeDex;

import sibling.Office.dialog.TextHandler;

class FileDialogCallback extends TextHandler {
	final ShowDialogRunnable parent;

	FileDialogCallback(final ShowDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onText(final String text) {
		parent.parent.parent.parent.parent.editor.fontDialog = null;
		parent.parent.parent.parent.parent.editor.isClosing = true;
	}
}
