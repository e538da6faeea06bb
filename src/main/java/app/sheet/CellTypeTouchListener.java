/*
 * Handles the cell-type toolbar button. A press shows the highlighted image, and a release opens
 * an eleven-entry format list (PresetListDialog mode 5) under the toolbar whose pick goes to
 * CellTypeCallback. Any other action restores the image and returns false. A release is refused
 * while isSaving is set, while the grid is in selection mode, or while the address label shows
 * Comment, Header or Footer. Open font or border pickers block the list while shown or animating
 * and are otherwise closed; an open mode 5 popup is closed instead of reopened, and a popup of
 * another mode is replaced.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class CellTypeTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	CellTypeTouchListener(final ExcelEditorView ref)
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
			activity.typeButton.setBackgroundResource(R.raw.typeon);
		} 
		else 
		if (m.getAction() ==MotionEvent.ACTION_UP) 
		{
			// A busy flag set by another handler makes the release a no-op; this listener never
			// sets isSaving, it only clears it.
			if (activity.isSaving)
				return true;
			if (activity.gridView.needsRefresh)
			{
				// cannot modify cell data while in selection mode
				Toast.makeText(activity.context, "Cannot set Cell Type in Selection mode", Toast.LENGTH_LONG).show();
				activity.isSaving = false;
				activity.typeButton.setBackgroundResource(R.raw.type);
				System.gc();
				return true;
			}
			// The label text is used only as a mode marker here; it is stored in pendingFileName,
			// which other handlers also write.
			activity.pendingFileName = activity.cellAddressLabel.getText().toString();
			if (activity.pendingFileName.equals("Comment") || activity.pendingFileName.equals("Header") || activity.pendingFileName.equals("Footer"))
			{
				// cannot modify cell data while in comment mode
				Toast.makeText(activity.context, "Cannot set Cell Type in this mode", Toast.LENGTH_LONG).show();
				activity.typeButton.setBackgroundResource(R.raw.type);
				System.gc();
				return true;
			}
			if (activity.fontPicker != null)
			{
				if (activity.fontPicker.shown)
				{
					activity.typeButton.setBackgroundResource(R.raw.type);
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
					activity.typeButton.setBackgroundResource(R.raw.type);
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
					activity.typeButton.setBackgroundResource(R.raw.type);
					System.gc();
					activity.isSaving = false;
					return true;
				}
				// Mode 5 is the byte given to this list, so a release while it is open toggles it
				// shut.
				if (activity.formatDialog.mode == 5)
				{
					// close the dialog
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
					activity.typeButton.setBackgroundResource(R.raw.type);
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
			activity.typeButton.getLocationOnScreen(loc);
			// determine size (guess)
			activity.formatDialog = new PresetListDialog(activity.context, new String[] {"General", "Decimal", "Currency", "Percentage", "Accounting", "Scientific", "Date", "Time", "Date/Time", "Text", "Fraction"}, (byte) 5, ExcelEditorView.instance, "Cell type", new CellTypeCallback(this));
			activity.formatDialog.showAt(loc[0], activity.toolbarTable.getBottom(), (int) (400F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F), (int) (500F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F), activity.typeButton.getWidth());
			activity.typeButton.setBackgroundResource(R.raw.type);
			System.gc();
		} 
		else 
		{
			// Other actions restore the image, clear isSaving and return false, leaving the event
			// unconsumed.
			activity.typeButton.setBackgroundResource(R.raw.type);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}
}
