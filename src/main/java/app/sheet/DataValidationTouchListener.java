/*
 * Handles the data-validation toolbar button. A release first settles any font picker, border
 * picker or open popup, then fetches the workbook's validation names and picks one of three
 * outcomes. In selection mode it shows a toast. When no names exist it shows an InfoDialog whose
 * accept icon is wired to DialogDismissListener. Otherwise it shows a PresetListDialog whose pick
 * goes to DataValidationCallback. A press highlights the button, and any other action restores it
 * and returns false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.InfoDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class DataValidationTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	DataValidationTouchListener(final ExcelEditorView ref)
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
			activity.validationButton.setBackgroundResource(R.raw.datavalidationon);
		} 
		else 
		if (m.getAction() ==MotionEvent.ACTION_UP) 
		{
			// open up a dialog which lists the area references
			if (activity.fontPicker != null)
			{
				if (activity.fontPicker.shown)
				{
					activity.validationButton.setBackgroundResource(R.raw.datavalidation);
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
					activity.validationButton.setBackgroundResource(R.raw.datavalidation);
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
					activity.validationButton.setBackgroundResource(R.raw.datavalidation);
					System.gc();
					return true;
				}
				// Mode 5 is also the byte this listener gives its own list, so a second release
				// while that list is open closes it.
				if (activity.formatDialog.mode == 5)
				{
					// close the dialog
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
					activity.validationButton.setBackgroundResource(R.raw.datavalidation);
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
			activity.validationButton.getLocationOnScreen(loc);
			// determine size (guess)
			final String[] names = activity.workbook.getValidationNames();
			// Selection mode is checked only after the other popups have been settled, so they are
			// dismissed even when the list is then refused.
			if (activity.gridView.needsRefresh)
			{
				Toast.makeText(activity.context, "Cannot use data validation while in selection mode", Toast.LENGTH_LONG).show();
			}
			else
			if (names == null || names.length == 0)
			{
				// no area reference exists yet, tell the user how to create one
				activity.progressDialog = new InfoDialog(activity.context, "Data validation", "To set data validation for this cell please create an area reference, using names, click on the names button (N) and create an area reference.");
			    // The InfoDialog is kept in progressDialog so that DialogDismissListener can close
			    // it and null the field when it is accepted.
			    activity.progressDialog.addAcceptIcon(activity.context, new DialogDismissListener(this)).show();
			}
			else
			{
				activity.formatDialog = new PresetListDialog(activity.context, names, (byte) 5, ExcelEditorView.instance, "D.Validation", new DataValidationCallback(this));
				activity.formatDialog.showAt(loc[0], activity.toolbarTable.getBottom(), (int) (400F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F), (int) (500F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F), activity.cellNameButton.getWidth());
			}
			// The button image is restored on all three outcomes.
			activity.validationButton.setBackgroundResource(R.raw.datavalidation);
			System.gc();
		} 
		else 
		{
			// Other actions restore the image, clear isSaving and return false.
			activity.validationButton.setBackgroundResource(R.raw.datavalidation);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}
}
