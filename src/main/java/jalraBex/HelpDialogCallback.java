/*
 * Runs when the toolbar help dialog started by HelpTouchListener reports back, and restores the
 * PaintView2 state saved before that dialog opened. The boolean result is not read.
 */
package jalraBex;

import sibling.Office.dialog.FlagListener;
import sibling.Office.pro.R;

class HelpDialogCallback implements FlagListener
{
	final HelpTouchListener owner;

// constructors -----------------------------------------------------------------------------------------------------------

	HelpDialogCallback(HelpTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onToggled(boolean result) 
	{              
		// When the dialog host has fadeIn set, the freeze button gets its on image back before the
		// saved state is reloaded.
		if (owner.owner.dialogHost.fadeIn) owner.owner.freezeButton.setBackgroundResource(R.raw.freezeon);
				
		owner.owner.loadHelpState();
                    
        // In multi-select, the style buttons are set again from the text at the cursor.
        if (PaintShape.multiSelect) owner.owner.dialogHost.keyDispatcher.applySpansAt(owner.owner.dialogHost.keyDispatcher.cursorEnd, false);
	}
}
