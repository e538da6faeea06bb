/*
 * A view click handler that dismisses MainOffice's tipDialog; unlike the messageDialog handlers,
 * it has no failure guard and leaves the field set.
 */
package sibling.Office.pro;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final MainOffice owner;
	
	@Override
	public void onClick(View view)
	{
		owner.tipDialog.dismiss();
	}

	DismissClickListener(MainOffice o)
	{
		owner=o;
	}

}
