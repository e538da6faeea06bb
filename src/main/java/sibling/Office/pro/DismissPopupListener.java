/*
 * A click handler that dismisses MainOffice's current messageDialog, ignoring failures such as a
 * null dialog. It always clears the shared field afterwards.
 */
package sibling.Office.pro;

import android.view.View;

class DismissPopupListener implements View.OnClickListener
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
		  }
              owner.messageDialog = null;
	  }

	DismissPopupListener(MainOffice o)
	{
		  owner=o;
	 }

}
