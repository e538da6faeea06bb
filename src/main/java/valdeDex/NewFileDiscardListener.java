/*
 * Cancel action of the new-presentation prompt. It closes the dialog, starts a fresh document
 * without saving, then refreshes the page label and redraws.
 */
package valdeDex;

import android.view.View;

class NewFileDiscardListener implements View.OnClickListener
{
	final NewFileTouchListener parent;

	NewFileDiscardListener(NewFileTouchListener owner)
	{
		parent = owner;
	}

	@Override
	public void onClick(View view)
	{
		parent.editor.toolDialog.dismiss();
		parent.editor.toolDialog = null;
		// Order matters: newDocument runs before updatePageLabel and invalidate so both reflect
		// the new document.
		parent.editor.newDocument();
		parent.editor.updatePageLabel();
		parent.editor.invalidate();														
	}
}
