/*
 * A dialog-button handler that only dismisses the clicked dialog; the stored MainOffice reference
 * is not read here.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener
{
	final MainOffice owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();	
	}

	CloseDialogListener(MainOffice o)
	{
		 owner=o;
	 }

}
