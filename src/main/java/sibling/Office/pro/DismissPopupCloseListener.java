/*
 * Click handler that dismisses the office's message dialog and then clears the field, ignoring any
 * error from either step.
 */
package sibling.Office.pro;

import android.view.View;

class DismissPopupCloseListener implements View.OnClickListener{
	
	final MainOffice owner;
	
	DismissPopupCloseListener(MainOffice parent){
		owner = parent;
	}
	
	public void onClick(View v){
		try{
			owner.messageDialog.dismiss();
		}catch(Throwable e){}
		// A separate try means the field is still cleared when dismiss throws, for example when
		// messageDialog is already null.
		try{
			owner.messageDialog = null;
		}catch(Throwable e){}
	}
}
