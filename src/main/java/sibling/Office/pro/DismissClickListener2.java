/*
 * Dialog button listener whose onClick only dismisses the clicked dialog, without reading the
 * stored MainOffice.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener{
	
	final MainOffice owner;
	
	DismissClickListener2(MainOffice obj){
		owner = obj;
	}
	
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
