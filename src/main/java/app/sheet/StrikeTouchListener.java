/*
 * Toggles strikethrough from the strike button, tracking the state in editor.strikeOn and keeping
 * the button image in step. When ToolbarHelpDialog.currentInstance is set, touches only animate
 * the button. Otherwise each release flips the state. It sends style code 3 (on) or 7 (off) to
 * formulaInput, or sets the current cell's closed flag and redraws that cell. Any other event is
 * consumed without effect.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class StrikeTouchListener implements View.OnTouchListener {
	final ExcelEditorView editor;

	StrikeTouchListener(ExcelEditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean b = false;

		// In floating help mode the button shows strikon on press and strikeoff on release or
		// cancel, clears isSaving, and leaves the formatting alone.
		if(ToolbarHelpDialog.currentInstance != null) {

			//floating help mode

			if (me.getAction() == android.view.MotionEvent.ACTION_DOWN) {

				editor.strikeButton.setBackgroundResource(R.raw.strikon);
				b = true;
			} else if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

				editor.strikeButton.setBackgroundResource(R.raw.strikeoff);
				System.gc();
				editor.isSaving = false;
				b = true;
			} else {

				editor.strikeButton.setBackgroundResource(R.raw.strikeoff);
				System.gc();
				editor.isSaving = false;
			}

			return b;

		}

		// Formatting changes happen only on release; every other action reaches the final else.
		if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

			// The image is switched first, then the matching code is routed to the cell or
			// formulaInput.
			if(editor.strikeOn) {
				editor.strikeButton.setBackgroundResource(R.raw.strikeoff);

				// Empty cells and cells whose textMode is not 49 are checked against the address
				// label; a textMode 49 cell always routes code 7 to formulaInput.
				if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
						(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

					editor.pendingFileName = editor.cellAddressLabel.getText().toString();

					// For these four address-label names the code goes to formulaInput; a live
					// selection uses applyStyleToSelection, otherwise applyStyle.
					if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
							editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

						if(editor.formulaInput.selecting)
							editor.formulaInput.applyStyleToSelection(7);
						else editor.formulaInput.applyStyle(7);
					}
					else {

						// A missing cell style is created, column first, before its flag is
						// written.
						if (editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null) {
							editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);
						}

						// Turning strike off clears closed; setCellText with the label (or text
						// when label is empty) and strokeColor re-lays the cell, and invalidate
						// repaints it.
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].closed = false;
						editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ?
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text,
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
						editor.gridView.invalidate();
					}
				}
				else {

					// Cells with textMode 49 always take this path, whatever the address label
					// reads.
					if(editor.formulaInput.selecting)
						editor.formulaInput.applyStyleToSelection(7);
					else editor.formulaInput.applyStyle(7);
				}

				// Flipping strikeOn last makes the next release take the turn-on path.
				editor.strikeOn = false;
			}
			else {
				editor.strikeButton.setBackgroundResource(R.raw.strikon);
				if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
						(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

					editor.pendingFileName = editor.cellAddressLabel.getText().toString();

					// Same routing as the off path, but with code 3.
					if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
							editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

						if(editor.formulaInput.selecting)
							editor.formulaInput.applyStyleToSelection(3);
						else editor.formulaInput.applyStyle(3);
					}
					else {

						// An empty slot is given a ShapeStyle so closed can be set on it.
						if (editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null) {
							editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);
						}

						// Turning strike on sets closed to true before the cell is re-laid and
						// repainted.
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].closed = true;
						editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ?
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text,
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
						editor.gridView.invalidate();
					}
				}
				else {

					if(editor.formulaInput.selecting)
						editor.formulaInput.applyStyleToSelection(3);
					else editor.formulaInput.applyStyle(3);
				}

				// Stores the on state for the next release to reverse.
				editor.strikeOn = true;
			}

			b = true;
		}
		else {

			// Down and move events are consumed so the gesture's release comes back here.
			b = true;
		}

		return b;
	}

}
