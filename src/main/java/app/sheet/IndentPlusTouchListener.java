/*
 * Raises the indent of the current grid cell and of the formula input when the indent-plus button
 * is released, mirroring the minus listener but with no lower bound to check. The cell's alignment
 * field is incremented, and its label, or its text when the label is empty, is set again so the
 * new indent is drawn. In Comment, Header, Footer or Chart Title mode only the formula input
 * changes.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class IndentPlusTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	IndentPlusTouchListener(final ExcelEditorView ref)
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
			activity.indentPlusButton.setBackgroundResource(R.raw.indentpluson);
		} 
		else 
		if (m.getAction() ==MotionEvent.ACTION_UP) 
		{
			// indent cell data
			activity.pendingFileName = activity.cellAddressLabel.getText().toString();
			if (activity.pendingFileName.equals("Comment") || activity.pendingFileName.equals("Header") || activity.pendingFileName.equals("Footer") || activity.pendingFileName.equals("Chart Title"))
			{
			}
			else
			{
				// An empty cell gets a ShapeStyle so an indent can be stored before it has content. No
				// upper limit is applied.
				if (activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol] == null)
					activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol] = new ShapeStyle(activity.gridView.curCol, activity.gridView.curRow);
				// Each release adds one, so three taps starting from 0 give an indent of 3.
				activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].alignment++;
				activity.gridView.setCellText((activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].label != null && activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].label.length() > 0) ? activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].label : activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].text, activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].strokeColor, activity.gridView.curRow, activity.gridView.curCol);
				activity.gridView.invalidate();
			}
			// The formula input is indented on every release, including in the non-cell modes.
			activity.formulaInput.increaseIndent();
			activity.indentPlusButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
		} 
		else 
		{
			// Other actions restore the image, clear isSaving and return false, so the event is
			// not consumed.
			activity.indentPlusButton.setBackgroundResource(R.raw.indentplus);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}
}
