/*
 * Reacts to the entry chosen in the cell-format preset menu. The chosen text decides the action:
 * save the cursor cell's style as a new preset, reset cells to the default style, remove a preset,
 * or apply a stored preset. The target is picked from the grid view's selection state: a
 * rectangle, a whole row, a whole column, or else only the cursor cell. Each target cell's
 * ShapeStyle fields are overwritten and the grid is invalidated to redraw. Saving goes through an
 * InputDialog whose PresetNameCallback reaches the grid back through this listener. All state
 * lives on owner.sheet and its gridView, and this class keeps none of its own.
 */
package app.sheet;

import android.graphics.Color;
import android.widget.Toast;

import sibling.Office.dialog.InputDialog;
import sibling.Office.dialog.TextHandler;
import sibling.Office.pro.R;

class PresetActionListener extends TextHandler {

	/**
	 * Gives access to the sheet. Every branch below reads and writes the sheet's gridView,
	 * formulaInput, dialogs and flags through this field.
	 */
	final PresetsTouchListener owner;
	
	PresetActionListener(PresetsTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onText(String text) {
		
		// A null text only drops the formatDialog reference. The dialog is not dismissed, and the
		// isSaving flag and preset button reset at the end of the method are skipped.
		if (text == null) {
			
			owner.sheet.formatDialog = null;
			
		} else {
			
			// Menu entries are matched by exact string, so the entry text must agree character for
			// character.
			if (text.equals("Add Cell Style To Pressets")) {
				
				// Show dialog to enter a preset name
				InputDialog presetDialog = new InputDialog(owner.sheet.context, "", "Enter a name for this Preset", new PresetNameCallback(this));
				// The name callback reads the cell under the cursor when the name is confirmed, so
				// the saved style is that of whichever cell holds the cursor at that moment.
				presetDialog.showWithAnimation(350, 200);
				
				// Hide format dialog
				try {
					
					// If formatDialog is already null, dismiss throws a NullPointerException that
					// the empty catch swallows, and the reference simply stays null.
					owner.sheet.formatDialog.dismiss();
					owner.sheet.formatDialog = null;
					
				} catch (Throwable ex) {
				}
				
			} else if (text.equals("Clear Cell Style")) {
				
				// Unlike the save entry, this branch closes the format dialog only when
				// showGridLines is set; otherwise the dialog stays open and referenced.
				if (owner.sheet.showGridLines) {
					
					try {
						
						owner.sheet.formatDialog.dismiss();
						owner.sheet.formatDialog = null;
						
					} catch (Throwable ex) {
					}
				}
				
				short col;
				short startCol;
				short endCol;
				short row;
				short startRow;
				short endRow;
				
				// needsRefresh is tested first, so a rectangular selection wins over the row and
				// column flags. With none of the three set, only the cursor cell is reset in the
				// else branch.
				if (owner.sheet.gridView.needsRefresh || owner.sheet.gridView.rowSelected || owner.sheet.gridView.colSelected) {
					
					if (owner.sheet.gridView.needsRefresh) {
					
						// The loops treat the end values as exclusive bounds, so selStartCol 2
						// with selEndCol 5 covers columns 2, 3 and 4.
						startCol = (short) owner.sheet.gridView.selStartCol;
						endCol = (short) owner.sheet.gridView.selEndCol;
						startRow = (short) owner.sheet.gridView.selStartRow;
						endRow = (short) owner.sheet.gridView.selEndRow;
					
					} else if (owner.sheet.gridView.rowSelected) {
						
						// A row selection spans columns 0 up to maxCols, exclusive, on the one row
						// curRow. For example, curRow 4 gives rows 4 to 5 exclusive, which is only
						// row 4.
						startCol = 0;
						endCol = (short) owner.sheet.gridView.maxCols;
						startRow = owner.sheet.gridView.curRow;
						endRow = (short) (owner.sheet.gridView.curRow + 1);
						
					} else if (owner.sheet.gridView.colSelected) {
						
						// A column selection mirrors the row case: one column, curCol, across rows
						// 0 up to maxRows, exclusive.
						startCol = owner.sheet.gridView.curCol;
						endCol = (short) (owner.sheet.gridView.curCol + 1);
						startRow = 0;
						endRow = (short) owner.sheet.gridView.maxRows;
						
					} else {
						
						return;
					}
					
					for (col=startCol; col < endCol; col++) {
						
						for (row=startRow; row < endRow; row++) {
							
							// Clearing never creates cells, so empty slots stay null.
							if (owner.sheet.gridView.cells[row][col] == null) {
								
								// Skip empty cells
								continue;
							}
							
							// These values make up the default style. The single-cell branch below
							// writes the same set, and also copies text from the formula input.
							owner.sheet.gridView.cells[row][col].lineWidth = 2;
							owner.sheet.gridView.cells[row][col].lineType = 1;
							owner.sheet.gridView.cells[row][col].filled = false;
							owner.sheet.gridView.cells[row][col].hidden = false;
							owner.sheet.gridView.cells[row][col].closed = false;
							owner.sheet.gridView.cells[row][col].locked = false;
							owner.sheet.gridView.cells[row][col].fontFamily = null;
							owner.sheet.gridView.cells[row][col].fontSize = 22;
							owner.sheet.gridView.cells[row][col].note = "Default";
							owner.sheet.gridView.cells[row][col].color = Color.BLACK;
							owner.sheet.gridView.cells[row][col].strokeColor = Color.WHITE;
							owner.sheet.gridView.cells[row][col].rotation = 0;
							// Writes one type-5 entry with zero values. PresetNameCallback reads
							// type 5 as a single value shared by all four sides, so a reset cell
							// saved as a preset gets zero on each side.
							owner.sheet.gridView.cells[row][col].setVertex((short) 5, 0, 0);
							owner.sheet.gridView.cells[row][col].alignment = 0;
							owner.sheet.gridView.cells[row][col].textMode = 0;
							
							// Only a cell whose label and text are both null is released. An
							// empty-string label still counts as content, and the redraw then
							// falls back to the text.
							if (owner.sheet.gridView.cells[row][col].label == null && owner.sheet.gridView.cells[row][col].text == null) {
								
								// Drop the cell because it has no content
								owner.sheet.gridView.cells[row][col].clearContent();
								owner.sheet.gridView.cells[row][col] = null;
								
							} else {
							
								// Cell still has content: redraw its text
								owner.sheet.gridView.setCellText(owner.sheet.gridView.cells[row][col].label != null && owner.sheet.gridView.cells[row][col].label.length() > 0 ? owner.sheet.gridView.cells[row][col].label : owner.sheet.gridView.cells[row][col].text, owner.sheet.gridView.cells[row][col].strokeColor, row, col);
							}
						}
					}
					
					// A single invalidate after both loops redraws the grid once rather than once
					// per cell.
					owner.sheet.gridView.invalidate();
					
				} else {
					
					// No selection: only the cursor cell is reset. An empty cursor slot returns
					// early, which also skips the isSaving and preset button reset at the end.
					if (owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol] == null) {
						
						// Nothing to clear
						return;
					}
					
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].lineWidth = 2;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].lineType = 1;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].filled = false;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].hidden = false;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].closed = false;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].locked = false;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].fontFamily = null;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].fontSize = 22;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].note = "Default";
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].color = Color.BLACK;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].rotation = 0;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].setVertex((short) 5, 0, 0);
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].alignment = 0;
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].textMode = 0;
					// Whatever the formula input holds replaces the cell's stored text.
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].text = owner.sheet.formulaInput.text;
					// The chained assignment sets both the cell's strokeColor and
					// formulaInput.anchor to white, and the input background is painted to match.
					owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].strokeColor = owner.sheet.formulaInput.anchor = Color.WHITE;
					owner.sheet.formulaInput.setBackgroundColor(Color.WHITE);
					owner.sheet.gridView.setCellText(owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].text, owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].strokeColor, owner.sheet.gridView.curRow, owner.sheet.gridView.curCol);
					owner.sheet.gridView.invalidate();					
				}
				
			} else {
				
				// Any text containing this marker is a removal request. The first three characters
				// are dropped before the rest is passed to removePreset, and the early return
				// skips the reset at the end.
				if (text.indexOf("#$%") != -1) {
					
					// Remove Preset
					owner.sheet.settingsDialog.removePreset(text.substring(3, text.length()), owner.sheet.context);
					return;
					
				} else {
					
					// As when clearing, the format dialog is closed only when showGridLines is
					// set.
					if (owner.sheet.showGridLines) {
						
						try {
							
							owner.sheet.formatDialog.dismiss();
							owner.sheet.formatDialog = null;
							
						} catch (Throwable ex) {
						}
					}
					
					// Presets are looked up in the raw map by the chosen menu text. An unknown
					// name yields null, which shows a toast and returns before the final reset.
					Preset preset = (Preset) owner.sheet.settingsDialog.presets.get(text);
					
					if (preset == null) {
						
						Toast.makeText(owner.sheet.context, "An error occured while trying to set this preset", Toast.LENGTH_LONG).show();
						return;
					}
					
					short col;
					short startCol;
					short endCol;
					short row;
					short startRow;
					short endRow;
					
					// The cursor is saved here and written back after the loop. The anchor colour
					// below is then read from the cell at that position.
					short origRow = owner.sheet.gridView.curRow;
					short origCol = owner.sheet.gridView.curCol;
					
					// Same precedence as in the clear branch: rectangle first, then row, then
					// column, else only the cursor cell.
					if (owner.sheet.gridView.needsRefresh || owner.sheet.gridView.rowSelected || owner.sheet.gridView.colSelected) {
						
						if (owner.sheet.gridView.needsRefresh) {
						
							startCol = (short) owner.sheet.gridView.selStartCol;
							endCol = (short) owner.sheet.gridView.selEndCol;
							startRow = (short) owner.sheet.gridView.selStartRow;
							endRow = (short) owner.sheet.gridView.selEndRow;
						
						} else if (owner.sheet.gridView.rowSelected) {
							
							// Here a row runs from column 0 up to maxCols-1, exclusive, so maxCols
							// 26 gives columns 0 to 24. The column case bounds its rows the same
							// way with maxRows-1.
							startCol = 0;
							endCol = (short) (owner.sheet.gridView.maxCols - 1);
							startRow = owner.sheet.gridView.curRow;
							endRow = (short) (owner.sheet.gridView.curRow + 1);
							
						} else if (owner.sheet.gridView.colSelected) {
							
							startCol = owner.sheet.gridView.curCol;
							endCol = (short) (owner.sheet.gridView.curCol + 1);
							startRow = 0;
							endRow = (short) (owner.sheet.gridView.maxRows - 1);
							
						} else {
							
							return;
						}
						
						for (col=startCol; col < endCol; col++) {
							
							for (row=startRow; row < endRow; row++) {
								
								// Unlike clearing, applying a preset fills empty slots. A new
								// ShapeStyle is built with column first, then row, so every cell
								// in range ends up styled.
								if (owner.sheet.gridView.cells[row][col] == null) {
									
									owner.sheet.gridView.cells[row][col] = new ShapeStyle(col, row);
								}
								
								// The pairing of preset fields to cell fields is fixed here.
								// PresetNameCallback builds presets from the same cell fields, so
								// changing one side means checking the other.
								owner.sheet.gridView.cells[row][col].lineType = preset.fontSize;
								owner.sheet.gridView.cells[row][col].filled = preset.bold;
								owner.sheet.gridView.cells[row][col].hidden = preset.underline;
								owner.sheet.gridView.cells[row][col].closed = preset.italic;
								owner.sheet.gridView.cells[row][col].locked = preset.strikethrough;
								owner.sheet.gridView.cells[row][col].strokeColor = preset.fillColor;
								owner.sheet.gridView.cells[row][col].fontFamily = preset.name;
								owner.sheet.gridView.cells[row][col].fontSize = preset.fillMode;
								owner.sheet.gridView.cells[row][col].note = preset.description;
								owner.sheet.gridView.cells[row][col].color = preset.strokeColor;
								owner.sheet.gridView.cells[row][col].rotation = preset.top;
								owner.sheet.gridView.cells[row][col].fillColor = preset.textColor;
								owner.sheet.gridView.cells[row][col].lineWidth = preset.left;
								
								// Old side entries are removed first, so sides the preset leaves
								// at zero do not keep earlier values.
								if (owner.sheet.gridView.cells[row][col].vertices != null) {
									
									owner.sheet.gridView.cells[row][col].vertices.clear();
								}
								
								// A zero value means the side is left unset. For example, right 3
								// with bottom 0 gives the cell a type-1 entry and no type-2 entry.
								if (preset.right != 0) {
									
									owner.sheet.gridView.cells[row][col].setVertex((short) 1, preset.right, preset.minX);
								}
								
								if (preset.bottom != 0) {
									
									owner.sheet.gridView.cells[row][col].setVertex((short) 2, preset.bottom, preset.minY);
								}
								
								if (preset.alpha != 0) {
									
									owner.sheet.gridView.cells[row][col].setVertex((short) 3, preset.alpha, preset.maxX);
								}
								
								if (preset.rotation != 0) {
									
									owner.sheet.gridView.cells[row][col].setVertex((short) 4, preset.rotation, preset.maxY);
								}
								
								owner.sheet.gridView.cells[row][col].alignment = preset.lineWidth;
								owner.sheet.gridView.cells[row][col].textMode = preset.lineType;
								
								// convertDateCell gets the loop's column and row, so each cell in
								// range is converted on its own. Other text modes need no extra
								// step.
								switch (preset.lineType) {
								
								// Text modes that need the date input
								case 14:
								case 15:
								case 16:
								case 17:
									
									owner.sheet.convertDateCell(col, row);
									break;
								}
							}
						}
						
						owner.sheet.gridView.curRow = origRow;
						owner.sheet.gridView.curCol = origCol;
						// The formula input's anchor and background follow the cursor cell's
						// strokeColor. That is the preset's fillColor when the cursor lies inside
						// the range.
						owner.sheet.formulaInput.anchor = owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].strokeColor;
						owner.sheet.formulaInput.setBackgroundColor(owner.sheet.formulaInput.anchor);
						
						owner.sheet.gridView.invalidate();
						
					} else {
						
						// Without a selection only the cursor cell is styled. A newly created cell
						// also resets the formula input's formatting.
						if (owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol] == null) {
							
							owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol] = new ShapeStyle(owner.sheet.gridView.curCol, owner.sheet.gridView.curRow);
							owner.sheet.formulaInput.resetFormatting();
						}
						
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].lineType = preset.fontSize;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].filled = preset.bold;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].hidden = preset.underline;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].closed = preset.italic;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].locked = preset.strikethrough;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].strokeColor = preset.fillColor;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].fontFamily = preset.name;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].fontSize = preset.fillMode;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].note = preset.description;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].color = preset.strokeColor;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].rotation = preset.top;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].fillColor = preset.textColor;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].lineWidth = preset.left;
						// Unlike the range branch, old side entries are not cleared here. A zero
						// type-5 entry is written first, and then the nonzero sides follow.
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].setVertex((short) 5, 0, 0);
						
						if (preset.right != 0) {
							
							owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].setVertex((short) 1, preset.right, preset.minX);
						}
						
						if (preset.bottom != 0) {
							
							owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].setVertex((short) 2, preset.bottom, preset.minY);
						}
						
						if (preset.alpha != 0) {
							
							owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].setVertex((short) 3, preset.alpha, preset.maxX);
						}
						
						if (preset.rotation != 0) {
							
							owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].setVertex((short) 4, preset.rotation, preset.maxY);
						}
						
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].alignment = preset.lineWidth;
						// The formula input's text is copied into the cell before textMode and the
						// date step. setCellText below then draws whatever text the cell holds
						// after them.
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].text = owner.sheet.formulaInput.text;
						owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].textMode = preset.lineType;
						
						switch (preset.lineType) {
						
						// Text modes that need the date input
						case 14:
						case 15:
						case 16:
						case 17:
							
							owner.sheet.applyDateInput();
							break;
							
						default:
							break;
						}
						
						owner.sheet.gridView.setCellText(owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].text, owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].strokeColor, owner.sheet.gridView.curRow, owner.sheet.gridView.curCol);
						owner.sheet.gridView.invalidate();
						// After the redraw, the input bar takes the cell's strokeColor, which is
						// the preset's fillColor, as both its anchor and its background.
						owner.sheet.formulaInput.anchor = owner.sheet.gridView.cells[owner.sheet.gridView.curRow][owner.sheet.gridView.curCol].strokeColor;
						owner.sheet.formulaInput.setBackgroundColor(owner.sheet.formulaInput.anchor);
					}
				}
			}
			
			// Reached only by branches that do not return early. isSaving is cleared and
			// presetButton shows R.raw.preset again.
			owner.sheet.isSaving = false;
			owner.sheet.presetButton.setBackgroundResource(R.raw.preset);
		}
	}
}
