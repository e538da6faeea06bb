/*
 * A click handler that tries to dismiss MainOffice's messageDialog and swallows any error. It then
 * nulls the field so the shared dialog slot is free again.
 */
package sibling.Office.pro;

import android.view.View;

class DismissTeaserListener implements View.OnClickListener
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

	DismissTeaserListener(MainOffice o)
	{
		owner=o;
	 }

}
