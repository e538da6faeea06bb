package valdeDex;

import android.view.View;

import sibling.Office.dialog.CheckableSpacer;

class ThirdToggleClickListener implements View.OnClickListener
{
	final PresentationEditor editor;

	ThirdToggleClickListener(PresentationEditor owner)
	{
		editor = owner;
	}

	@Override
	public void onClick(View view)
	{
		// An unchecked spacer shows the zoom tools; a checked one hides them.
		if (!((CheckableSpacer) view).checked) 
			editor.showZoomTools();
		else 
			editor.hideZoomTools();
	}
}
