/*
 * Applies the format picked from the cell-type list to the grid's current cell. A null pick only
 * forgets the popup; otherwise the popup is dismissed first. "General" resets an existing cell's
 * textMode to 0 and re-renders its text. Every other pick hands its name, the type button's screen
 * position and the workbook cell to applyCellFormat.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class CellTypeCallback extends TextHandler
{
	final CellTypeTouchListener listener;

	CellTypeCallback(final CellTypeTouchListener ref)
	{
		listener = ref;
	}

	@Override
	public void onText(final String output) 
	{
		if (output == null)
		{
			listener.activity.formatDialog = null;
			return;
		}
		if (listener.activity.formatDialog != null)
		{
			listener.activity.formatDialog.dismiss();
			listener.activity.formatDialog = null;
		}
		if (output.equals("General"))
		{
			// For General, an empty slot stays empty because there is no format to reset.
			if (listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol] != null)
			{
				listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol].textMode = 0;
				listener.activity.gridView.setCellText(listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol].text, listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol].strokeColor, listener.activity.gridView.curRow, listener.activity.gridView.curCol);
				listener.activity.gridView.invalidate();
			}
		}
		else
		{
			// Every other type needs a cell object, so an empty slot first gets a new ShapeStyle. Its
			// constructor takes the column before the row.
			if (listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol] == null)
				listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol] = new ShapeStyle(listener.activity.gridView.curCol, listener.activity.gridView.curRow);
			final int[] loc = new int[2];
			listener.activity.typeButton.getLocationOnScreen(loc);
			// getOrCreateCell is given the sheet index, then column, then row, matching the
			// column-first order of the ShapeStyle constructor.
			listener.activity.applyCellFormat(output, loc[0], listener.activity.toolbarTable.getBottom(), listener.activity.gridView.book.getOrCreateCell(listener.activity.gridView.sheetIndex, listener.activity.gridView.curCol, listener.activity.gridView.curRow));
			// Only a cell that has text is redrawn here.
			if (listener.activity.gridView.cells[listener.activity.gridView.curRow][listener.activity.gridView.curCol].text != null)
				listener.activity.gridView.invalidate();
		}
	}
}
