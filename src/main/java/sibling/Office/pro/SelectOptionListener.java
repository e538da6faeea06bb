/*
 * Sets the owner's highlight color when an option in a dialog is picked.
 */
package sibling.Office.pro;

import android.content.DialogInterface;

class SelectOptionListener implements DialogInterface.OnClickListener
{
	final MainOffice owner;
	
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		 // The which argument is the clicked item's index, which indexToColor maps to a color.
		 owner.colorSettings.highlightColor=owner.colorSettings.indexToColor(which);
	}

	SelectOptionListener(MainOffice o)
	{
	  owner=o;
	 }

}
