/*
 * A dialog-button handler that closes its own dialog first and then asks MainOffice to show the
 * dialog it keys by code 64.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener
{
	final MainOffice owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
        owner.showDialogForCode(64);
	}

	ConfirmListener(MainOffice o)
	{
		 owner=o;
	}
}
