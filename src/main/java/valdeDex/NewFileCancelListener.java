/*
 * Dismiss action of the new-presentation prompt. It closes the dialog, ignoring any error, and
 * clears editor.toolDialog, leaving the document as it was.
 */
package valdeDex;

import android.view.View;

class NewFileCancelListener implements View.OnClickListener
{
	final NewFileTouchListener parent;

	NewFileCancelListener(NewFileTouchListener owner)
	{
		parent = owner;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			parent.editor.toolDialog.dismiss();
		}
		catch (Throwable ext)
		{
		}
		parent.editor.toolDialog = null;
	}
}
