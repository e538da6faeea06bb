/*
 * Click handler that closes the dialog held in the owner's owner's changeListener field and then
 * clears that field.
 */
package sibling.Office.pro;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final DropboxMenuListener holder;
	
	DialogDismissClickListener(DropboxMenuListener v){
		this.holder =v;
	}
	
	@Override
	public void onClick(View view) {
		holder.owner.owner.changeListener.dismiss();
		holder.owner.owner.changeListener = null;
	}
}
