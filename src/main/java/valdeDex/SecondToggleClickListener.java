/*
 * Toggles the share tool group: an unchecked CheckableSpacer shows the share tools and a checked
 * one hides them.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class SecondToggleClickListener implements View.OnClickListener
{
	final PptView editor;

	SecondToggleClickListener(PptView owner)
	{
		editor = owner;
	}

	@Override
	public void onClick(View view)
	{
		// The clicked view must be a CheckableSpacer, or the cast throws.
		if (!((CheckableSpacer) view).checked) 
			editor.showShareTools();
		else 
			editor.hideShareTools();
	}
}
