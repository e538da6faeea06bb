/*
 * Cancel button of SaveNameCallback's overwrite prompt: it only closes the prompt, leaving the
 * save dialog open for another name.
 */
package valdeDex;

import android.view.View;

class OverwriteCancelListener2 implements View.OnClickListener {
	final SaveNameCallback parent;

	OverwriteCancelListener2(final SaveNameCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(final View v) {
		parent.parent.parent.parent.parent.editor.toolDialog.dismiss();
		parent.parent.parent.parent.parent.editor.toolDialog = null;
	}
}
