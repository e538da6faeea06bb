/*
 * Receives the color chosen in the fill grid popup, writes it into the current gridView cell as
 * that cell's strokeColor, and redraws. Command -11 only clears fontPicker. Any other command
 * applies the color, unless the cell address label reads Comment, Header or Footer.
 */
package app.sheet;

import sibling.Office.dialog.ColorCallback;

class FillColorCallback extends ColorCallback
{
	final FillButtonListener owner;

	FillColorCallback(FillButtonListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPicked(int command, int color)
	{
		if (command == -11)
			owner.owner.fontPicker = null;
		else
		{
			if (owner.owner.showGridLines)
			{
				// fontPicker may already be null or dismissed here, so any failure is ignored.
				try
				{
					owner.owner.fontPicker.dismiss();
					owner.owner.fontPicker = null;
				}
				catch (Throwable th)
				{
				}
			}
		owner.owner.pendingFileName = owner.owner.cellAddressLabel.getText().toString();
			// This label check runs after the popup is closed, so these three labels close it
			// without changing any cell.
			if (owner.owner.pendingFileName.equals("Comment") || owner.owner.pendingFileName.equals("Header") || owner.owner.pendingFileName.equals("Footer"))
				return;
			owner.owner.formulaInput.setBackgroundColor(color);
			// An empty slot gets a new ShapeStyle so the color can be stored.
			if (owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol] == null)
				owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol] = new ShapeStyle(owner.owner.gridView.curCol, owner.owner.gridView.curRow);
			ShapeStyle cell = owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol];

			cell.strokeColor = color;
			// The label is passed when it is non-empty, otherwise the text. For a cell with label
			// "" and text "12", "12" goes to setCellText together with the new strokeColor.
			owner.owner.gridView.setCellText(owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].label != null && owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].label.length() > 0 ? owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].label : owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].text,
					owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].strokeColor, owner.owner.gridView.curRow, owner.owner.gridView.curCol);
			owner.owner.gridView.invalidate();
		}
	}
}
