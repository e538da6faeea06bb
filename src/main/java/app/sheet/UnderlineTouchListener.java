/*
 * Toggles underline from the underline button, keeping editor.underlineOn and the button image in
 * step. When ToolbarHelpDialog.currentInstance is set, touches only animate the button. Otherwise
 * each release flips the state. It sends style code 2 (on) or 6 (off) to formulaInput, or sets the
 * current cell's locked flag and redraws that cell. All other events are consumed with no effect.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class UnderlineTouchListener implements View.OnTouchListener {
	final ExcelEditorView editor;

	UnderlineTouchListener(ExcelEditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean b = false;

		// While the help dialog instance exists, the button only switches between underlineon and
		// underlinoff and clears isSaving; no style is applied.
		if(ToolbarHelpDialog.currentInstance != null) {

			//floating help mode

			if (me.getAction() == android.view.MotionEvent.ACTION_DOWN) {

				editor.underlineButton.setBackgroundResource(R.raw.underlineon);
				b = true;
			} else if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

				editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
				System.gc();
				editor.isSaving = false;
				b = true;
			} else {

				editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
				System.gc();
				editor.isSaving = false;
			}

			return b;

		}

		// Only ACTION_UP toggles; the other actions are answered true in the last else.
		if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

			// The image is changed before the style is routed, so the button shows the new state.
			if(editor.underlineOn) {
				editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
				// Empty cells and cells whose textMode is not 49 are routed by the address label;
				// a textMode 49 cell always gets code 6 through formulaInput.
				if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
						(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

					editor.pendingFileName = editor.cellAddressLabel.getText().toString();

					// When the address label reads one of these four names, the code goes to
					// formulaInput; applyStyleToSelection runs while a selection is active,
					// applyStyle otherwise.
					if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
							editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

						if(editor.formulaInput.selecting)
							editor.formulaInput.applyStyleToSelection(6);
						else editor.formulaInput.applyStyle(6);
					}
					else {
						// Creates the missing ShapeStyle, column before row, so the flag has a
						// holder.
						if (editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null) {
							editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);
						}

						// Turning underline off clears locked, then setCellText with the label (or
						// text when the label is null or empty) and strokeColor, plus invalidate,
						// repaints the cell.
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].locked = false;
						editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ?
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text,
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
						editor.gridView.invalidate();
					}
				}
				else {

					// Cells with textMode 49 bypass the address check and always use formulaInput.
					if(editor.formulaInput.selecting)
						editor.formulaInput.applyStyleToSelection(6);
					else editor.formulaInput.applyStyle(6);
				}

				// The flag flips after the apply step, so the next release runs the turn-on
				// branch.
				editor.underlineOn = false;
			}
			else {
				editor.underlineButton.setBackgroundResource(R.raw.underlineon);
				if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
						(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

					editor.pendingFileName = editor.cellAddressLabel.getText().toString();

					// Routing matches the off path, with code 2.
					if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
							editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

						if(editor.formulaInput.selecting)
							editor.formulaInput.applyStyleToSelection(2);
						else editor.formulaInput.applyStyle(2);
					}
					else {
						// An empty slot receives a new ShapeStyle before locked is set.
						if (editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null) {
							editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);
						}

						// Turning underline on sets locked to true; the cell is then re-laid and
						// repainted.
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].locked = true;
						editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ?
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text,
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
						editor.gridView.invalidate();
					}
				}
				else {

					if(editor.formulaInput.selecting)
						editor.formulaInput.applyStyleToSelection(2);
					else editor.formulaInput.applyStyle(2);
				}

				// Saves the on state that the next release clears.
				editor.underlineOn = true;
			}

			b = true;
		}
		else {

			// Press and move events are consumed so the release is still delivered to this
			// listener.
			b = true;
		}

		return b;
	}

}
