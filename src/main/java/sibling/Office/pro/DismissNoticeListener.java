/*
 * A click handler that closes MainOffice.messageDialog if it can, with any thrown error discarded.
 * It then nulls the field, so the shared slot ends up empty.
 */
package sibling.Office.pro;

import android.view.View;

class DismissNoticeListener implements View.OnClickListener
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
              owner.messageDialog=null;
	  }

	DismissNoticeListener(MainOffice o)
	{
		owner=o;
	 }

}
