/*
 * Handles the formula toolbar button. A press highlights it, and a release opens a nine-entry
 * category list (PresetListDialog mode 6) under the toolbar whose pick goes to FormulaCallback.
 * Any other action restores the image and returns false. A release does nothing while isSaving is
 * set and shows a toast in selection mode. Font and border pickers block the list while shown or
 * animating and are otherwise closed; an open mode 6 popup is closed instead of reopened.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.PresetListDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FormulaTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	FormulaTouchListener(final ExcelEditorView ref)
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
		if (m.getAction() == MotionEvent.ACTION_DOWN) 
		{
			activity.formulaButton.setBackgroundResource(R.raw.functionon);
		} 
		else 
		if (m.getAction() == MotionEvent.ACTION_UP) 
		{
			if (activity.isSaving)
				return true;
			// The selection-mode refusal leaves isSaving untouched, since this path never set it.
			if (activity.gridView.needsRefresh)
			{
				// cannot modify data while in selection mode
				Toast.makeText(activity.context, "Cannot Add Formula in Selection Mode", Toast.LENGTH_LONG).show();
				activity.formulaButton.setBackgroundResource(R.raw.function);
				System.gc();
				return true;
			}
			if (activity.fontPicker != null)
			{
				if (activity.fontPicker.shown)
				{
					activity.formulaButton.setBackgroundResource(R.raw.function);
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
					activity.formulaButton.setBackgroundResource(R.raw.function);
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
					activity.formulaButton.setBackgroundResource(R.raw.function);
					System.gc();
					activity.isSaving = false;
					return true;
				}
				// Mode 6 is the byte passed to this list, so tapping the button again closes it.
				if (activity.formatDialog.mode == 6)
				{
					// close the dialog
					activity.formatDialog.dismiss();
					activity.formatDialog = null;
					activity.formulaButton.setBackgroundResource(R.raw.function);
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
			activity.formulaButton.getLocationOnScreen(loc);
			// determine size (guess)
			activity.formatDialog = new PresetListDialog(activity.context, new String[]  {"General", "Mathematical", "Statistical", "Trigonometric", "String", "Logical", "Date/Time", "Financial", "Base Conversion"}, (byte) 6, ExcelEditorView.instance, "Formula", new FormulaCallback(this));
			// Both sizes scale the same way; with a widthScale of 1.5 and a buttonScale of 50, the
			// second is 500 × 1.5 = 750.
			activity.formatDialog.showAt(loc[0], activity.toolbarTable.getBottom(), (int) (400F * MainOffice.instance.heightScale * MainOffice.instance.buttonScale / 50F), (int) (500F * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50F), activity.formulaButton.getWidth());
			activity.formulaButton.setBackgroundResource(R.raw.function);
			System.gc();
		} 
		else 
		{
			// Other actions restore the image, clear isSaving and return false.
			activity.formulaButton.setBackgroundResource(R.raw.function);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}
}
