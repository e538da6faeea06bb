/*
 * Commits text typed into the inline cell editor to the current cell of the shared SheetView, then
 * closes the editor and pushes the change to the view, its listener and a recalculation.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class FirstCellEditListener extends TextHandler {
	final SheetView sheet; 
	FirstCellEditListener(SheetView sheet) {
		this.sheet = sheet;
	}
	@Override
	public void onText(String text) {
		if (text == null || this.sheet.inlineEditor == null)
			return;
		// ShapeStyle takes column before row, the reverse of the cells index order.
		if (this.sheet.cells[this.sheet.curRow][this.sheet.curCol] == null)
			this.sheet.cells[this.sheet.curRow][this.sheet.curCol] = new ShapeStyle(this.sheet.curCol, this.sheet.curRow);
		this.sheet.cells[this.sheet.curRow][this.sheet.curCol].text = text;
		this.sheet.inlineEditor.dismiss();
		this.sheet.inlineEditor = null;
		this.sheet.setCellText(text, this.sheet.cells[this.sheet.curRow][this.sheet.curCol].strokeColor, this.sheet.curRow, this.sheet.curCol);
		this.sheet.listener.applyCell(this.sheet.cells[this.sheet.curRow][this.sheet.curCol], this.sheet.getIndex());
		this.sheet.recalculate();
		this.sheet.postInvalidate();
	}
}
