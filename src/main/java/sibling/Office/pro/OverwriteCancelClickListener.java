/*
 * Click handler for the overwrite prompt's cancel icon: it closes only that prompt, leaving the
 * save dialog open.
 */
package sibling.Office.pro;

import android.view.View;

class OverwriteCancelClickListener implements View.OnClickListener {
	final FileNameInputCallback holder;
	
	OverwriteCancelClickListener(FileNameInputCallback f){
		this.holder =f;
	}
	
	@Override
	public void onClick(View view) {
		holder.host.host.changeListener.dismiss();
		holder.host.host.changeListener = null;
	}
}
