/*
 * Toggles the edit tool group: an unchecked CheckableSpacer shows the edit tools and a checked one
 * hides them.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class FirstToggleClickListener implements View.OnClickListener
{
	final PptView editor;

	FirstToggleClickListener(PptView owner)
	{
		editor = owner;
	}

	@Override
	public void onClick(View view)
	{
		// The clicked view must be a CheckableSpacer, or the cast throws.
		if (!((CheckableSpacer) view).checked) 
			editor.showEditTools();
		else 
			editor.hideEditTools();
	}
}
