/*
 * Handles the font-up button. A press shows the highlighted image. A release raises the
 * editor-wide fontSize by 2 and applies it either to the current grid cell or to formulaInput,
 * then shows fontSize/2 in the size label. Any other action restores the normal image and clears
 * isSaving.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.R;

class IncreaseFontSizeTouchListener implements View.OnTouchListener {
	final ExcelEditorView editor;

	IncreaseFontSizeTouchListener(ExcelEditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean b = false;

		if (me.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			editor.fontUpButton.setBackgroundResource(R.raw.aupon);
			b = true;
		} else if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

			// fontSize holds twice the shown size, so each release adds one visible step: 22
			// becomes 24 and the label reads 12.
			editor.fontSize += 2;

			// Empty cells and cells whose textMode is not 49 go through the address-label check;
			// textMode 49 cells send the size to formulaInput directly.
			if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
					(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

				editor.pendingFileName = editor.cellAddressLabel.getText().toString();

				// These four address-label names send the size to formulaInput instead of the
				// cell; setTextSizeSel applies it to the selection while one is active.
				if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
						editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

					if(editor.formulaInput.selecting)
						editor.formulaInput.setTextSizeSel(editor.fontSize);
					else editor.formulaInput.setTextSize(editor.fontSize);
				}
				else {
					// Allocates a ShapeStyle for an empty cell so the size has a place to live;
					// the column comes first in the constructor.
					if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null)
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);

					editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].fontSize = editor.fontSize;
					// The cell's label wins over its text when it is non-empty; re-setting it with
					// strokeColor applies the new size before the grid is redrawn.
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

			editor.fontUpButton.setBackgroundResource(R.raw.aup);
			System.gc();
			// Clears isSaving, the guard that FontSizeTouchListener sets during its release
			// handling.
			editor.isSaving = false;
			b = true;
		} else {
			editor.fontUpButton.setBackgroundResource(R.raw.aup);
			System.gc();
			editor.isSaving = false;
		}


		return b;
	}

}
