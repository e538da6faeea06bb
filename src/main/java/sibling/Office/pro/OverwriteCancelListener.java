/*
 * Cancel handler of the overwrite prompt: it dismisses the prompt held in the owner's
 * changeListener field and clears that field, leaving the save dialog open for another name.
 */
package sibling.Office.pro;

import android.view.View;

 class OverwriteCancelListener extends Object implements View.OnClickListener {

 OverwriteCancelListener (SaveNameCallback parent) {
	super();
	this.parent = parent;
}

final SaveNameCallback parent;

public void onClick(View view) {
	this.parent.parent.owner.changeListener.dismiss();
	this.parent.parent.owner.changeListener = null;
}
    }
