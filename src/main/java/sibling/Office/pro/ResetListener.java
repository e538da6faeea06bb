/*
 * Closes the clicked dialog, then has the owning MainOffice save its color preferences before
 * resetting its colors.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class ResetListener implements DialogInterface.OnClickListener
{
	final MainOffice owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{ 
		dialog.dismiss();
		owner.saveColorPreferences();
	    owner.colorSettings.resetColors();
	}

	ResetListener(MainOffice o)
	{
 	 owner=o;
	}

}
