/*
 * Drives the vertical-alignment toolbar button: a press swaps in the highlighted image, and a
 * release runs a chain of guards, then opens a three-entry list under the toolbar. Any other
 * action restores the image and reports the event as unhandled. isSaving on the shared
 * ExcelEditorView acts as a busy flag, so a second release is ignored while one is being handled.
 * Only one popup is held in formatDialog. Releasing again while this list (mode 4) is open closes
 * it, and a popup of another mode is replaced by this one.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class AlignTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	AlignTouchListener(final ExcelEditorView ref)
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
			activity.verticalAlignButton.setBackgroundResource(R.raw.veralignon);
		} 
		else 
		if (m.getAction() ==MotionEvent.ACTION_UP) 
		{
			// A release that arrives while isSaving is set is swallowed without restoring the
			// button image.
			if (activity.isSaving)
				return true;
			
			activity.isSaving = true;
			
			if (activity.gridView.needsRefresh)
			{
				// cannot modify cell data while in selection mode
				Toast.makeText(activity.context, "Cannot set Alignment in Selection mode", Toast.LENGTH_LONG).show();
				activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
				System.gc();
				activity.isSaving = false;
				return true;
			}
			// The address label's text doubles as a mode marker; when it reads Comment, Header or
			// Footer, the edit target is not a cell.
			activity.pendingFileName = activity.cellAddressLabel.getText().toString();
			if (activity.pendingFileName.equals("Comment") || activity.pendingFileName.equals("Header") || activity.pendingFileName.equals("Footer"))
			{
				// cannot modify cell data while in comment mode
				Toast.makeText(activity.context, "Cannot set Alignment in this mode", Toast.LENGTH_LONG).show();
				activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
				System.gc();
				activity.isSaving = false;
				return true;
			}
			if (activity.fontPicker != null)
			{
				// A font picker that is still shown blocks the popup; one that is neither shown
				// nor dismissing is closed and dropped.
				if (activity.fontPicker.shown)
				{
					activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					activity.isSaving = false;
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
					activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					activity.isSaving = false;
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
					activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					activity.isSaving = false;
					return true;
				}
				// Mode 4 matches the byte passed to the PresetListDialog below, so a second
				// release on this button toggles the list closed.
				if (activity.formatDialog.mode == 4)
				{
					// close the dialog
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
					activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
					System.gc();
					activity.isSaving = false;
					return true;
				}
				else
				{
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
				}
			}
			final int[] loc = new int[2];
			activity.verticalAlignButton.getLocationOnScreen(loc);
			// determine size (guess)
			activity.formatDialog = new PresetListDialog(activity.context, new String[] {"Top", "Center", "Bottom"}, (byte) 4, ExcelEditorView.instance, "V.Align", new AlignSelectCallback(this));
			// Each size argument is 300 times a screen scale times buttonScale/50; with a scale of
			// 1.0 and a buttonScale of 100, each comes to 600.
			activity.formatDialog.showAt(loc[0], activity.toolbarTable.getBottom(), (int) (300F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F), (int) (300F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F), activity.verticalAlignButton.getWidth());
			activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
			System.gc();
			activity.isSaving = false;
		} 
		else 
		{
			// Returning false for moves and cancels lets the event reach other handlers; the image
			// is restored and the busy flag cleared first.
			activity.verticalAlignButton.setBackgroundResource(R.raw.veralign);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}	
}
