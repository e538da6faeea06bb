/*
 * Cancel handler that dismisses the editor's tool dialog and clears the reference to it.
 */
package valdeDex;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DropboxOpenListener parent;

	DismissClickListener(final DropboxOpenListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		parent.parent.editor.toolDialog.dismiss();
		parent.parent.editor.toolDialog = null;
	}
}
