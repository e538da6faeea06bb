/*
 * Handles the border toolbar button. A press highlights it, and a release opens a
 * BorderPickerDialog below the toolbar, with BorderPickCallback applying the choice. The dialog
 * opens only when a single ordinary cell is active. Selection mode, a whole row or column
 * selection, or an address label of Comment, Header or Footer shows a toast instead. Only press
 * and release return true.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.BorderPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class BorderTouchListener implements View.OnTouchListener {
	final ExcelEditorView activity;
	BorderTouchListener(ExcelEditorView activity)
	{
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			activity.borderButton.setBackgroundResource(R.raw.borderon);
			return true;
		}
		else if (event.getAction()==MotionEvent.ACTION_UP)
		{
			if (activity.gridView.needsRefresh)
			{
				Toast.makeText(activity.context, "Cannot set the border in Selection mode", Toast.LENGTH_LONG).show();
				activity.borderButton.setBackgroundResource(R.raw.border);
				System.gc();
				return true;
			}
			else if (activity.gridView.rowSelected || activity.gridView.colSelected || (activity.pendingFileName = activity.cellAddressLabel.getText().toString()).equals("Comment")||activity.pendingFileName.equals("Header")||activity.pendingFileName.equals("Footer"))
			{
				// Reached when a row or column is selected or the address label reads Comment,
				// Header or Footer. The test also stores the label text in pendingFileName, unless
				// a row or column selection decides it first.
				Toast.makeText(activity.context, "Click on a cell to set a border", Toast.LENGTH_LONG).show();
				activity.borderButton.setBackgroundResource(R.raw.border);
				System.gc();
				return true;
			}
			else
			{
				int[] l = new int[2];
				activity.borderButton.getLocationOnScreen(l);
				activity.sheetMenu = new BorderPickerDialog(
                        activity.context,
                        null,
                        new BorderPickCallback(this));
				// The dialog is anchored at the button's screen x and the toolbar's bottom. Its
				// first size scales 300 by buttonScale/50, so buttonScale 50 gives 300, and its
				// second size is eight button sizes.
				activity.sheetMenu.showAt(l[0],
						activity.toolbarTable.getBottom(), (int) (300.0F * MainOffice.instance.buttonScale / 50F), activity.buttonSize * 8, activity.borderButton.getWidth());
				activity.borderButton.setBackgroundResource(R.raw.border);
				System.gc();
				return true;
			}
		}
		else
		{
			activity.borderButton.setBackgroundResource(R.raw.border);
			System.gc();
			activity.isSaving=false;
			return false;
		}
	}
}
