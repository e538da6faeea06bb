/*
 * Click handler for the "no" icon of the save prompt. It dismisses the DocumentView's
 * changeListener and clears the reference. If that throws, for example because the reference is
 * already null, the exception is caught and nothing else happens.
 */
package sibling.Office.pro;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
	final OpenFileTouchListener owner;

	DismissDialogClickListener(OpenFileTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View p1)
	{
		try
		{
			owner.owner.changeListener.dismiss();
			owner.owner.changeListener = null;
		}
		catch (Throwable E)
		{
			;
		}
	}
}
