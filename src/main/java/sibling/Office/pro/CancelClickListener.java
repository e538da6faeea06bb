/*
 * Dialog button listener whose onClick only dismisses the dialog that was clicked; onClick does
 * not read the stored MainOffice.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	
	final MainOffice owner;
	
	CancelClickListener(MainOffice outerClass){
		owner = outerClass;
	}
	
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
