/*
 * Handles touches on the cell pattern button. On release it checks the grid state and the address
 * label, then opens a PatternPickerDialog, kept in hyperlinkDialog, whose choice
 * FillPatternCallback applies. Each refusal shows a toast, restores the button image and consumes
 * the event.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.PatternPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class FillPatternButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	FillPatternButtonListener(ExcelEditorView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning true on the press keeps this view receiving the matching release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.cellPatternButton.setBackgroundResource(R.raw.cellpatternon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			if (owner.gridView.needsRefresh)
			{
				Toast.makeText(owner.context, "Cannot set the fill pattern in Selection mode", Toast.LENGTH_LONG).show();
				owner.cellPatternButton.setBackgroundResource(R.raw.cellpattern);
				System.gc();
				return true;
			}
			// A selected whole column or row is refused with a toast.
			if (owner.gridView.colSelected || owner.gridView.rowSelected)
			{
				Toast.makeText(owner.context, "Click on a cell to set a fill pattern", Toast.LENGTH_LONG).show();
				owner.cellPatternButton.setBackgroundResource(R.raw.cellpattern);
				System.gc();
				return true;
			}
			owner.pendingFileName = owner.cellAddressLabel.getText().toString();
			// pendingFileName takes the address label text. These three labels are refused with
			// the same message as a column or row selection.
			if (owner.pendingFileName.equals("Comment") || owner.pendingFileName.equals("Header") || owner.pendingFileName.equals("Footer"))
			{
				Toast.makeText(owner.context, "Click on a cell to set a fill pattern", Toast.LENGTH_LONG).show();
				owner.cellPatternButton.setBackgroundResource(R.raw.cellpattern);
				System.gc();
				return true;
			}

			int[] location1 = new int[2];
			owner.cellPatternButton.getLocationOnScreen(location1);
			owner.hyperlinkDialog = new PatternPickerDialog(owner.context, null, new FillPatternCallback(this));
			// Both sizes scale with buttonScale / 50. At buttonScale 50 they are 300 and 350; at
			// 75 they become 450 and 525.
			owner.hyperlinkDialog.showAt(location1[0], owner.toolbarTable.getBottom(), (int)(300.0F * MainOffice.instance.buttonScale / 50.0F), (int)(350.0F * MainOffice.instance.buttonScale / 50.0F) , owner.cellPatternButton.getWidth());
			owner.cellPatternButton.setBackgroundResource(R.raw.cellpattern);
			System.gc();
			return true;
		}
		else
		{
			// Any other action resets the image, clears isSaving and returns false.
			owner.cellPatternButton.setBackgroundResource(R.raw.cellpattern);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
