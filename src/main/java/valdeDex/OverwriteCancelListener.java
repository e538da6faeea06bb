/*
 * Cancel action of the overwrite prompt: it closes the prompt and clears toolDialog, leaving the
 * save dialog as it is.
 */
package valdeDex;

import android.view.View;

class OverwriteCancelListener implements View.OnClickListener {
	final SaveNameListener parent;
	OverwriteCancelListener(SaveNameListener parent){
		this.parent=parent;
	}
	@Override
	public void onClick(View arg0) {
		parent.saveTouch.editor.toolDialog.dismiss();
		parent.saveTouch.editor.toolDialog = null;
		
	}
	}
