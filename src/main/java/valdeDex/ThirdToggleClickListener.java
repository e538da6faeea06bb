/*
 * Toggles the zoom tool group: an unchecked CheckableSpacer shows the zoom tools and a checked one
 * hides them.
 */
package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ThirdToggleClickListener implements View.OnClickListener
{
	final PptView editor;

	ThirdToggleClickListener(PptView owner)
	{
		editor = owner;
	}

	@Override
	public void onClick(View view)
	{
		// The clicked view must be a CheckableSpacer, or the cast throws.
		if (!((CheckableSpacer) view).checked) 
			editor.showZoomTools();
		else 
			editor.hideZoomTools();
	}
}
