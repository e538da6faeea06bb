/*
 * Click handler that closes the tool dialog of the view reached through its OpenFileTouchListener.
 * It also restores the open button image and drops the dialog reference.
 */
package valdeDex;

import android.view.View;

import sibling.Office.pro.R;

class DismissClickListener3 implements View.OnClickListener {
	final  OpenFileTouchListener owner;

	DismissClickListener3(OpenFileTouchListener listener) {
		owner = listener;
	} 

	public void onClick(View v) {
		owner.owner.toolDialog.dismiss();
		owner.owner.openButton.setBackgroundResource(R.raw.open);
		Runtime.getRuntime().gc();
		owner.owner.toolDialog = null;
	}
	
}
