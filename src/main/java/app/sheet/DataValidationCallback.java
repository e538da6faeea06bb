/*
 * Stores or clears, in the current grid cell's comment field, the reference name picked from the
 * data-validation list. A null pick only forgets the popup. After any real pick the grid is
 * redrawn and the popup dismissed, and a failing dismiss is ignored.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class DataValidationCallback extends TextHandler
{
	final DataValidationTouchListener listener;
	
	DataValidationCallback(final DataValidationTouchListener ref)
	{
		listener = ref;
	}

	@Override
	public void onText(String val) 
	{
		if (val == null)
		{
			listener.activity.formatDialog = null;
			return;
		}
		// The match is against this exact entry text; clearing an empty slot does nothing.
		if (val.equals("Clear data validtaion"))
		{
			if (listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol] != null)
			{
				listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol].comment = null;
			}
		}
		else
		{
			// Any other entry is a reference name. An empty slot gets a new ShapeStyle so it can hold
			// the name.
			if (listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol] == null)
				listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol] = new ShapeStyle(listener.activity.gridView.curCol, listener.activity.gridView.curRow);
			// Any name already held in comment is overwritten.
			listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol].comment = val;

		}
		listener.activity.gridView.invalidate();
		try
		{
			listener.activity.formatDialog.dismiss();
			listener.activity.formatDialog = null;
		}
		catch(final Throwable t)
		{
			// popup window has gone
		}
	}
}
