/*
 * Lowers the indent of the current grid cell and of the formula input when the indent-minus button
 * is released. The cell's alignment field holds the indent count, so it is decremented and the
 * cell text re-rendered. In Comment, Header, Footer or Chart Title mode the cell is left alone and
 * only the input is changed.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class IndentMinusTouchListener implements View.OnTouchListener 
{
	final ExcelEditorView activity;
	
	IndentMinusTouchListener(final ExcelEditorView ref)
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
			activity.indentMinusButton.setBackgroundResource(R.raw.indentminuson);
		} 
		else 
		if (m.getAction() ==MotionEvent.ACTION_UP) 
		{
			// set the indent
			activity.pendingFileName = activity.cellAddressLabel.getText().toString();
			if (activity.pendingFileName.equals("Comment") || activity.pendingFileName.equals("Header") || activity.pendingFileName.equals("Footer")  || activity.pendingFileName.equals("Chart Title"))
			{
			}
			else
			{
				// An empty slot or an indent already at 0 returns early, so the count never drops
				// below 0 and the formula input is not changed either. For example, 1 becomes 0,
				// and further releases stop here.
				if (activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol] == null || activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].alignment == 0)
				{
					activity.indentMinusButton.setBackgroundResource(R.raw.indentminus);
					return true;
				}
				activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].alignment--;
				// Re-renders the cell's label if it is non-empty, else its text, keeping the same
				// stroke color, so the new indent is drawn.
				activity.gridView.setCellText((activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].label != null && activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].label.length() > 0) ? activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].label : activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].text, activity.gridView.cells[activity.gridView.curRow][activity.gridView.curCol].strokeColor, activity.gridView.curRow, activity.gridView.curCol);
				activity.gridView.invalidate();
			}
			activity.formulaInput.decreaseIndent();
			activity.indentMinusButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
		} 
		else 
		{
			// Other actions restore the image, clear isSaving and return false, leaving the event
			// unconsumed.
			activity.indentMinusButton.setBackgroundResource(R.raw.indentminus);
			System.gc();
			activity.isSaving = false;
			return false;
		}
		return true;
	}
}
