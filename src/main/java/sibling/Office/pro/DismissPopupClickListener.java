/*
 * Click handler that closes the office's message dialog if one is set and clears the field, so
 * later null checks see no open dialog; any error is swallowed.
 */
package sibling.Office.pro;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener{
	
	final ItemClickHandler owner;
	
	DismissPopupClickListener(ItemClickHandler clickHandler){
		owner = clickHandler;
	}
	
	public void onClick(View view){
		try{
			if(owner.office.messageDialog != null){
				owner.office.messageDialog.dismiss();
				owner.office.messageDialog = null;
			}
		}catch(Throwable e){}
	}
}
