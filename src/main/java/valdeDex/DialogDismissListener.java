/*
 * Click handler that dismisses the editor's current tool dialog and clears its reference, so later
 * checks find no dialog open.
 */
package valdeDex;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DropboxOpenListener owner;
	DialogDismissListener(DropboxOpenListener owner) {
		this.owner = owner;
	}
	
    @Override
    public void onClick(View view) {
        owner.parent.editor.toolDialog.dismiss();
        owner.parent.editor.toolDialog = null;
    }
}
