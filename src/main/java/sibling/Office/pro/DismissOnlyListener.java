/*
 * A dialog-button handler that only dismisses the dialog it belongs to; the MainOffice reference
 * is stored but not used here.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener
{
	final MainOffice owner;
	 
    
	@Override
	public void onClick(DialogInterface dialog, int which)
	{ 
		 dialog.dismiss();
	}

	DismissOnlyListener(MainOffice o)
	{
	  owner=o;
	 }

}
