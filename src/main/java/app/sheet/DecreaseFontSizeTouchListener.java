/*
 * Handles the font-down button. A press shows the highlighted image. A release lowers the
 * editor-wide fontSize by 2 and applies it either to the current grid cell or to formulaInput,
 * then shows fontSize/2 in the size label. Any other action only restores the normal image and
 * clears isSaving.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class DecreaseFontSizeTouchListener implements View.OnTouchListener {
	final ExcelEditorView editor;

	DecreaseFontSizeTouchListener(ExcelEditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {

		boolean b = false;

		if (me.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			editor.fontDownButton.setBackgroundResource(R.raw.adownon);
			b = true;
		} else if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

			// fontSize holds twice the shown size, so each release lowers the visible size by one:
			// 24 becomes 22 and the label reads 11.
			editor.fontSize -= 2;

			// Empty cells and cells whose textMode is anything but 49 take this branch; a cell
			// with textMode 49 sends the size to formulaInput in the else branch.
			if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
					(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

				editor.pendingFileName = editor.cellAddressLabel.getText().toString();

				// When the address label reads one of these four names, the size goes to
				// formulaInput rather than the cell, using setTextSizeSel while a selection is
				// active.
				if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
						editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

					if(editor.formulaInput.selecting)
						editor.formulaInput.setTextSizeSel(editor.fontSize);
					else editor.formulaInput.setTextSize(editor.fontSize);
				}
				else {
					// An empty slot gets a new ShapeStyle so the size can be stored; the
					// constructor takes the column before the row.
					if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null)
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);

					editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].fontSize = editor.fontSize;
					// Re-sets the cell's label (or its text when label is null or empty) with its
					// strokeColor so the new size is laid out, then invalidate redraws the grid.
					editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ? editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text, editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
					editor.gridView.invalidate();
				}
			}
			else {

				if(editor.formulaInput.selecting)
					editor.formulaInput.setTextSizeSel(editor.fontSize);
				else editor.formulaInput.setTextSize(editor.fontSize);
			}

			editor.fontSizeLabel.setText(editor.fontSize/2+ "");

			editor.fontDownButton.setBackgroundResource(R.raw.adown);
			System.gc();
			// Clears isSaving, the guard that FontSizeTouchListener sets while it handles a
			// release.
			editor.isSaving = false;
			b = true;
		} else {
			editor.fontDownButton.setBackgroundResource(R.raw.adown);
			System.gc();
			editor.isSaving = false;
		}

		return b;
	}

}
