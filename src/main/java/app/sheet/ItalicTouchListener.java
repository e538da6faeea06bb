/*
 * Toggles italic from the italic button, keeping the state in editor.italicOn and the button image
 * in step with it. When ToolbarHelpDialog.currentInstance is set, touches only animate the button
 * and apply no style. Otherwise each release flips the state. It passes style code 1 (turning on)
 * or 5 (turning off) to formulaInput, or sets the current cell's hidden flag and redraws that
 * cell. Every non-release event is consumed with no effect.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;

class ItalicTouchListener implements View.OnTouchListener {
	final ExcelEditorView editor;

	ItalicTouchListener(ExcelEditorView editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean b = false;

		// While a help dialog instance exists, the button only shows its pressed and released
		// images and clears isSaving, so the user can press it without changing any formatting.
		if(ToolbarHelpDialog.currentInstance != null) {

			//floating help mode

			if (me.getAction() == android.view.MotionEvent.ACTION_DOWN) {

				editor.italicButton.setBackgroundResource(R.raw.italicon);
				b = true;
			} else if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

				editor.italicButton.setBackgroundResource(R.raw.italicoff);
				System.gc();
				editor.isSaving = false;
				b = true;
			} else {

				editor.italicButton.setBackgroundResource(R.raw.italicoff);
				System.gc();
				editor.isSaving = false;
			}

			return b;
		}

		// Only the release changes anything; presses and moves fall through to the final else and
		// are merely consumed.
		if (me.getAction() == android.view.MotionEvent.ACTION_UP) {

			// The button image is swapped before the style is applied, so it reflects the new
			// state even if the apply step fails.
			if(editor.italicOn) {
				editor.italicButton.setBackgroundResource(R.raw.italicoff);
				// Empty cells and cells whose textMode is not 49 go through the address-label
				// check below; textMode 49 cells always send the style to formulaInput.
				if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
						(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

					editor.pendingFileName = editor.cellAddressLabel.getText().toString();

					// For these four address-label names, the style code goes to formulaInput;
					// applyStyleToSelection is used while a selection is active, applyStyle
					// otherwise.
					if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
							editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

						if(editor.formulaInput.selecting)
							editor.formulaInput.applyStyleToSelection(5);
						else editor.formulaInput.applyStyle(5);
					}
					else {
						// An empty slot gets a new ShapeStyle, column first, so the flag can be
						// stored on it.
						if (editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null) {
							editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);
						}

						// Turning italic off clears the cell's hidden flag; the redraw then picks
						// it up through setCellText and invalidate.
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].hidden = false;
						editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ?
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text,
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
						editor.gridView.invalidate();
					}
				}
				else {

					// Cells with textMode 49 skip the address check and always receive code 5
					// through formulaInput.
					if(editor.formulaInput.selecting)
						editor.formulaInput.applyStyleToSelection(5);
					else editor.formulaInput.applyStyle(5);
				}

				// italicOn is flipped only after the style is applied, so the next release takes
				// the opposite branch.
				editor.italicOn = false;
			}
			else {
				editor.italicButton.setBackgroundResource(R.raw.italicon);
				if(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null ||
						(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].textMode != 49)) {

					editor.pendingFileName = editor.cellAddressLabel.getText().toString();

					// Same routing as the off path, with code 1 instead of 5.
					if (editor.pendingFileName.equals("Comment") || editor.pendingFileName.equals("Header") ||
							editor.pendingFileName.equals("Footer") || editor.pendingFileName.equals("Chart Title")) {

						if(editor.formulaInput.selecting)
							editor.formulaInput.applyStyleToSelection(1);
						else editor.formulaInput.applyStyle(1);
					}
					else {
						// Creates the cell style on demand so the flag can be set on an empty
						// cell.
						if (editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] == null) {
							editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol] = new app.sheet.ShapeStyle(editor.gridView.curCol, editor.gridView.curRow);
						}

						// Turning italic on sets hidden to true, and the label-or-text re-set
						// below makes it visible.
						editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].hidden = true;
						editor.gridView.setCellText(editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label != null && editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label.length() > 0 ?
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].label : editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].text,
								editor.gridView.cells[editor.gridView.curRow][editor.gridView.curCol].strokeColor, editor.gridView.curRow, editor.gridView.curCol);
						editor.gridView.invalidate();
					}
				}
				else {

					if(editor.formulaInput.selecting)
						editor.formulaInput.applyStyleToSelection(1);
					else editor.formulaInput.applyStyle(1);
				}

				// Records the on state that the next release will undo.
				editor.italicOn = true;
			}

			b = true;
		}
		else {

			// Down and move events are consumed so that the release still reaches this listener.
			b = true;
		}

		return b;

	}

}
