/*
 * Closes, on a click, the callback reached through the owner's owner and its outer reference.
 */
package sibling.Office.pro;

import android.view.View;

class DismissClickListener3 implements android.view.View.OnClickListener
{
	final FileMenuListener owner;
	DismissClickListener3(FileMenuListener owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		owner.owner.outer.callback.dismiss();
	}
}
