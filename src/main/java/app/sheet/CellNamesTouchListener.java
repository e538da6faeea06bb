/*
 * Opens a list of the workbook's defined names from the names toolbar button, as a
 * PresetListDialog in mode 7 whose picks go to CellNamesCallback. A press highlights the button. A
 * release closes or yields to any open font picker, border picker or other popup, then shows the
 * list under the toolbar. A second release while the mode 7 list is open only closes it.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class CellNamesTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	CellNamesTouchListener(final ExcelEditorView ref)
	{
		activity = ref;
	}
	
	/*
	 * Click the button
	 * (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, final MotionEvent m) 
	{
		if (m.getAction() ==MotionEvent.ACTION_DOWN) 
		{
			activity.cellNameButton.setBackgroundResource(R.raw.cellnameon);
		} 
		else 
		if (m.getAction() ==MotionEvent.ACTION_UP) 
		{
			// open up a dialog with all of the cell names
			if (activity.fontPicker != null)
			{
				// This listener does not test isSaving or needsRefresh on release, so neither one
				// blocks this list.
				if (activity.fontPicker.shown)
				{
					activity.cellNameButton.setBackgroundResource(R.raw.cellname);
					System.gc();
					return true;
				}
				if (!activity.fontPicker.dismissing)
				{
					activity.fontPicker.dismiss();
					activity.fontPicker = null;
				}
			}
			if (activity.borderPicker != null)
			{
				if (activity.borderPicker.animating)
				{
					activity.cellNameButton.setBackgroundResource(R.raw.cellname);
					System.gc();
					return true;
				}
				if (!activity.borderPicker.dismissing)
				{
					activity.borderPicker.dismiss();
					activity.borderPicker = null;
				}
			}
			if (activity.formatDialog != null)
			{
				// there is already a formatting dialog open
				if (activity.formatDialog.dismissing || activity.formatDialog.showing)
				{
					activity.cellNameButton.setBackgroundResource(R.raw.cellname);
					System.gc();
					return true;
				}
				if (activity.formatDialog.mode == 7)
				{
					// close the dialog
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
					activity.cellNameButton.setBackgroundResource(R.raw.cellname);
					System.gc();
					return true;
				}
				else
				{
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
				}
			}
			final int[] loc = new int[2];
			activity.cellNameButton.getLocationOnScreen(loc);
			// determine size (guess)
			final String[] names = activity.workbook.getNameList();
			activity.formatDialog = new PresetListDialog(activity.context, names, (byte) 7, ExcelEditorView.instance, "Cell names", new CellNamesCallback(this));
			// The sizes are 400 and 500 scaled like the other toolbar popups, e.g. 400 × 1.0 × 50
			// / 50 = 400 pixels.
			activity.formatDialog.showAt(loc[0], activity.toolbarTable.getBottom(), (int) (400F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F), (int) (500F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F), activity.cellNameButton.getWidth());
			activity.cellNameButton.setBackgroundResource(R.raw.cellname);
			System.gc();
		} 
		else 
		{
			// Any other action restores the image, clears isSaving and returns false, so the event
			// is not consumed.
			activity.cellNameButton.setBackgroundResource(R.raw.cellname);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}
}
