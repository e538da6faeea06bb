/*
 * Applies a color chosen from the color dialog either to the current grid cell or to the text in
 * formulaInput. In both cases it copies the color into fillPaint and redraws colorSwatch. The cell
 * path is taken when the current slot is empty or its textMode is not 49, and the address label is
 * none of Comment, Header, Footer and Chart Title. Every other case falls through to formulaInput.
 * FillPatternCallback later uses fillPaint's color as the pattern color.
 */
package app.sheet;

import sibling.Office.dialog.ColorCallback;

class FillColorDialogCallback extends ColorCallback
{
	final ColorPickerTouchListener owner;

	FillColorDialogCallback(ColorPickerTouchListener owner) {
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
				try
				{
					owner.owner.fontPicker.dismiss();
					owner.owner.fontPicker = null;
				}
				catch (Throwable th)
				{
				}
			}
			// The test reduces to: the slot is null, or the slot's textMode differs from 49.
			if (owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol] == null || owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol] != null && owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].textMode != 49)
			{
				owner.owner.pendingFileName = owner.owner.cellAddressLabel.getText().toString();
				if (!owner.owner.pendingFileName.equals("Comment") && !owner.owner.pendingFileName.equals("Header") && !owner.owner.pendingFileName.equals("Footer") && !owner.owner.pendingFileName.equals("Chart Title"))
				{
					if (owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol] == null)
						owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol] = new ShapeStyle(owner.owner.gridView.curCol, owner.owner.gridView.curRow);
					owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].color = color;
					// The color goes into the cell's color field, while setCellText still receives
					// the cell's unchanged strokeColor.
					owner.owner.gridView.setCellText(owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].label != null && owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].label.length() > 0 ? owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].label : owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].text,
					owner.owner.gridView.cells[owner.owner.gridView.curRow][owner.owner.gridView.curCol].strokeColor, owner.owner.gridView.curRow, owner.owner.gridView.curCol);
					owner.owner.gridView.invalidate();
					owner.owner.fillPaint.setColor(color);
					owner.owner.colorSwatch.invalidate();
					// Returning here keeps a cell color from also being applied to formulaInput.
					return;
				}
			}
			if (owner.owner.formulaInput.selecting)
				owner.owner.formulaInput.setColSel(color);
			else
				owner.owner.formulaInput.setCol(color);

			owner.owner.fillPaint.setColor(color);
			owner.owner.colorSwatch.invalidate();
			
		}
	}
}
