/*
 * Receives the value picked in the font-size list opened by FontSizeTouchListener and applies it
 * like the up and down buttons do. The picked text is doubled into the editor's fontSize and
 * applied to the current cell or to formulaInput. The label then shows the picked text unchanged.
 * A null text only forgets the dialog reference.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class FontSizePickListener  extends TextHandler {
	/**
	 * Holds the touch listener that opened the list; the editor itself is reached through its
	 * editor field.
	 */
	final FontSizeTouchListener editor;

	FontSizePickListener(FontSizeTouchListener editor) {
		super();
		this.editor = editor;
	}

	@Override
    public void onText(final String text)
	{
		// A null text clears formatDialog and applies no size.
		if(text == null) editor.editor.formatDialog = null;
		else {

			// With showGridLines set, the list is dismissed here, and a failure while dismissing
			// is ignored.
			if(editor.editor.showGridLines) {

				try {
					editor.editor.formatDialog.dismiss();
					editor.editor.formatDialog = null;
				} catch (Throwable e) {

				}
			}

			// Any failure below, such as a NumberFormatException from non-numeric text, is
			// swallowed, so neither the size nor the label changes.
			try {
				if (editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol] == null ||
						(editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol] != null && editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol].textMode != 49)) {

					editor.editor.pendingFileName = editor.editor.cellAddressLabel.getText().toString();

					if (editor.editor.pendingFileName.equals("Comment") || editor.editor.pendingFileName.equals("Header") ||
							editor.editor.pendingFileName.equals("Footer") || editor.editor.pendingFileName.equals("Chart Title")) {

						// The picked value is doubled and cast to short inside the call, so "12"
						// stores and applies 24.
						if(editor.editor.formulaInput.selecting)
							editor.editor.formulaInput.setTextSizeSel(editor.editor.fontSize = (short) (Integer.parseInt(text) * 2));
						else editor.editor.formulaInput.setTextSize(editor.editor.fontSize = (short) (Integer.parseInt(text) * 2));
					}
					else {
						// Creates a ShapeStyle for an empty cell before its size is written; the
						// constructor takes the column first.
						if (editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol] == null)
							editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.editor.gridView.curCol, editor.editor.gridView.curRow);

						app.sheet.ShapeStyle shape = editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol];
						// Short.parseShort is used here while the other branches use
						// Integer.parseInt; either way "14" yields 28 in both the cell and the
						// editor.
						shape.fontSize = editor.editor.fontSize = (short) (Short.parseShort(text) * 2);
						editor.editor.gridView.setCellText(editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol].label != null && editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol].label.length() > 0 ? editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol].label : editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol].text, editor.editor.gridView.cells[editor.editor.gridView.curRow][editor.editor.gridView.curCol].strokeColor, editor.editor.gridView.curRow, editor.editor.gridView.curCol);
						editor.editor.gridView.invalidate();
					}
				}
				else {

					if(editor.editor.formulaInput.selecting)
						editor.editor.formulaInput.setTextSizeSel(editor.editor.fontSize = (short) (Integer.parseInt(text) * 2));
					else editor.editor.formulaInput.setTextSize(editor.editor.fontSize = (short) (Integer.parseInt(text) * 2));
				}

				// The label gets the picked text as is, which matches fontSize/2 for the values in
				// the list.
				editor.editor.fontSizeLabel.setText(text);
			} catch (Throwable e) {

			}
		}
	}
}
