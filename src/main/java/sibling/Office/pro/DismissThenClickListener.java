/*
 * A click handler that dismisses MainOffice's messageDialog, clears the field, and then simulates
 * a tap on the color settings save button. If dismissing throws, it returns early: the field stays
 * set and the save click is skipped.
 */
package sibling.Office.pro;

import android.view.View;

class DismissThenClickListener implements View.OnClickListener
{
	final MainOffice owner;
	
	@Override
	public void onClick(View view)
	{
		
		  try
		  {
             owner.messageDialog.dismiss();
		 }
             catch(Throwable ignore)
            {
		  	return;
              }
              owner.messageDialog=null;
              owner.colorSettings.saveButton.performClick();
	  }

	DismissThenClickListener(MainOffice o)
	{
		 owner=o;
	 }

}
