package app.sheet;

import sibling.Office.dialog.TextHandler;

/**
 * Handles a pick from the names list.
 */
class CellNamesCallback extends TextHandler
{
	final CellNamesTouchListener listener;
	
	CellNamesCallback(final CellNamesTouchListener ref)
	{
		listener = ref;
	}

	/**
	 * Name references are kept in a cell's comment field. Every sheet is scanned so that no cell
	 * keeps the removed name.
	 */
	private void clearNamedCells(final String name)
	{
		for (int a=0;a<listener.activity.sheets.size();a++)
		{
			final SheetGrid temp = (SheetGrid) listener.activity.sheets.get(a);
			for (int b = 0; b < temp.cells.length; b++)
			{
				for (int c = 0; c < temp.cells[b].length; c++)
				{
					if (temp.cells[b][c] != null)
					{
						if (temp.cells[b][c].comment != null)
						{
							if (temp.cells[b][c].comment.equals(name))
								temp.cells[b][c].comment = null;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onText(String val) 
	{
		// Null closes without a choice. An entry containing "#$%" is a delete request, and the
		// name is everything after its first three characters.
		if (val == null)
		{
			listener.activity.formatDialog = null;
			return;
		}
		else
		if (val.indexOf("#$%") != -1)
		{
			// this is a delete request for this name
			listener.activity.workbook.removeName(val.substring(3));
			// now we must find all of the cells that refer to this name and clear the reference
			clearNamedCells(val.substring(3));
			// postInvalidate is used here, and this path returns without dismissing the list.
			listener.activity.gridView.postInvalidate();
			return;
		}
		else
		{
			// Create New Name opens the editor with null for a new name. Any other entry opens
			// that name for editing.
			if (val.equals("Create New Name"))
				listener.activity.showNameEditor(null);
			else
				listener.activity.showNameEditor(val);
		}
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
