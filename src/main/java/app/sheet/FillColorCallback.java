package app.sheet;

import sibling.Office.dialog.ColorCallback;

/**
 * Puts the popup's color into the active cell's strokeColor and into formulaInput's background.
 */
class FillColorCallback extends ColorCallback
{
	final FillButtonListener owner;

	FillColorCallback(FillButtonListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onColor(int command, int color)
	{
		// Command -11 only clears fontPicker and changes nothing else.
		if (command == -11)
			owner.owner.fontPicker = null;
		else
		{
			if (owner.owner.showGridLines)
			{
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
			// Comment, Header and Footer stop here before anything changes. Chart Title is not
			// excluded on this path.
			if (owner.owner.pendingFileName.equals("Comment") || owner.owner.pendingFileName.equals("Header") || owner.owner.pendingFileName.equals("Footer"))
				return;
			owner.owner.formulaInput.setBackgroundColor(color);
			// An empty slot gets a new Cell2 so the color can be stored.
			if (owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol] == null)
				owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol] = new Cell2(owner.owner.gridView.activeCol, owner.owner.gridView.activeRow);
			Cell2 cell = owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol];

			owner.owner.formulaInput.backgroundColor = color;
			cell.strokeColor = color;
			// The label is used when non-empty, otherwise text, together with the strokeColor just
			// set.
			owner.owner.gridView.setCellValue(owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol].label != null && owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol].label.length() > 0 ? owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol].label : owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol].text,
					owner.owner.gridView.cells[owner.owner.gridView.activeRow][owner.owner.gridView.activeCol].strokeColor, owner.owner.gridView.activeRow, owner.owner.gridView.activeCol);
			owner.owner.gridView.invalidate();
		}
	}
}
