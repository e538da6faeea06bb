/*
 * Forwards a color pick from the grid dialog to the picker's listener. Type -11 instead dismisses
 * the picker's helper and clears it.
 */
package valdeDex;

import sibling.Office.dialog.ColorCallback;

class DialogResultListener extends ColorCallback {
	final GridItemClickListener parent;
	DialogResultListener(GridItemClickListener parent){
		this.parent=parent;
	}
	@Override
	public void onPicked(int type, int color) {
		if(type==-11){
			parent.picker.helper.dismiss();
			parent.picker.helper=null;
		}else
		parent.picker.listener.onPicked(type,color);
	}

}
