package jalraBex;

import sibling.Office.dialog.FlagListener;
import sibling.Office.pro.R;

/**
 * Runs when the help dialog reports back, restoring what HelpTouchListener saved.
 */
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
		// Re-shows the freeze image only when the host is frozen.
		if (owner.owner.dialogHost.frozen) owner.owner.freezeButton.setBackgroundResource(R.raw.freezeon);
				
		owner.owner.loadHelpState();
                    
        // In multi-select, the current toolbar mode is applied again.
        if (PaintShape.multiSelect) owner.owner.dialogHost.toolbar.setMode(owner.owner.dialogHost.toolbar.mode, false);
	}
}
