/*
 * Click handler that dismisses the editor's tool dialog, reached through four parent links from
 * ReconnectNameCallback, and then clears the reference.
 */
package valdeDex;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ReconnectNameCallback owner;
	DismissClickListener2(ReconnectNameCallback owner) {
		this.owner = owner;
	}
	
    @Override
    public void onClick(View view) {
       owner.parent.parent.parent.parent.editor.toolDialog.dismiss();
       owner.parent.parent.parent.parent.editor.toolDialog = null;
    }
}
