/*
 * Offers Insert and Remove for the selected column. On release, any freeze state or a missing
 * column selection is refused with a toast. Otherwise a two-item picker, stored in commentDialog,
 * opens and InsertColumnCallback acts on the choice.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import sibling.Office.dialog.GridPickerDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class InsertColumnButtonListener implements View.OnTouchListener
{
	final ExcelEditorView owner;

	InsertColumnButtonListener(ExcelEditorView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning true on the press keeps this view receiving the matching release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) //down  
		{
			owner.insertColumnButton.setBackgroundResource(R.raw.insertcolumnon);
			return true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) //up 
		{
			// Column changes are refused while rows, columns or both are frozen.
			if (owner.gridView.frozenBoth || owner.gridView.frozenColumns || owner.gridView.frozenRows)
			{
				Toast.makeText(owner.context, "Cannot insert/remove column while in Freeze mode", Toast.LENGTH_LONG).show();
				owner.insertColumnButton.setBackgroundResource(R.raw.insertcolumn);
				System.gc();
				return true;
			}
			// A column must be selected; a selected row or a single cell is refused.
			if (!owner.gridView.colSelected)
			{
				Toast.makeText(owner.context, "Please select a column first", Toast.LENGTH_LONG).show();
				owner.insertColumnButton.setBackgroundResource(R.raw.insertcolumn);
				System.gc();
				return true;
			}
			int[] location1 = new int[2];
			owner.insertColumnButton.getLocationOnScreen(location1);
			owner.commentDialog = new GridPickerDialog(owner.context, new ArrayAdapter<String>(owner.context, android.R.layout.simple_gallery_item, new String[] { "Insert", "Remove" }), 2, new InsertColumnCallback(this));
			// The picker is placed at the button's left edge, just under toolbarTable.
			owner.commentDialog.showAt(location1[0], owner.toolbarTable.getBottom(), (int)(300 * MainOffice.instance.heightScale), (int)(250 * MainOffice.instance.widthScale), owner.insertColumnButton.getWidth());
			owner.insertColumnButton.setBackgroundResource(R.raw.insertcolumn);
			System.gc();
			return true;
		}
		else
		{
			// Any other action resets the image, clears isSaving and returns false.
			owner.insertColumnButton.setBackgroundResource(R.raw.insertcolumn);
			System.gc();
			owner.isSaving = false;
		}
		return false;
	}

}
