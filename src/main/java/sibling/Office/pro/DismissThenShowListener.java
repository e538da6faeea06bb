/*
 * A click handler that dismisses MainOffice's messageDialog while ignoring failures, and clears
 * the field. It then has MainOffice refresh its layout, which happens even when the dismiss call
 * threw.
 */
package sibling.Office.pro;

import android.view.View;

class DismissThenShowListener implements View.OnClickListener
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
              owner.refreshLayout();
	  }

	DismissThenShowListener(MainOffice o)
	{
		 owner=o;
	 }

}
