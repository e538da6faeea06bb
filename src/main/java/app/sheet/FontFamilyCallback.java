/*
 * Receives the font family chosen in the font list popup and applies it. A null result only
 * forgets the popup. Otherwise, when the current cell has no ShapeStyle or its textMode is not 49,
 * and the address label is not Comment, Header, Footer or Chart Title, the name is stored in the
 * cell's note field and the cell is redrawn. In every other case the name goes to the formula
 * input, using the selection variant while selecting. Either way fontNameLabel ends up showing the
 * name.
 */
package app.sheet;

import sibling.Office.dialog.TextHandler;

class FontFamilyCallback extends TextHandler {
    final FontFamilyTouchListener owner;

    FontFamilyCallback(FontFamilyTouchListener fontFamilyTouchListener) {
        this.owner = fontFamilyTouchListener;
    }

    @Override
    public void onText(String result) {
        if (result == null) {
            this.owner.owner.formatDialog = null;
            return;
        }
        // With showGridLines on, the popup is closed here and any throwable from closing is
        // ignored. With it off, the popup is neither dismissed nor cleared by this method.
        if (this.owner.owner.showGridLines) {
            try {
                this.owner.owner.formatDialog.dismiss();
                this.owner.owner.formatDialog = null;
            } catch (Throwable th) {
            }
        }
        ExcelEditorView excelEditorView;
        // The condition reduces to "cell is null or textMode is not 49"; a cell whose textMode is
        // 49 always takes the formula input path below.
        if (this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol] == null || (this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol] != null && this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].textMode != 49)) {
            excelEditorView = this.owner.owner;
            // The label text is copied into pendingFileName before the test and stays there
            // afterwards.
            excelEditorView.pendingFileName = this.owner.owner.cellAddressLabel.getText().toString();
            if (!this.owner.owner.pendingFileName.equals("Comment") && !this.owner.owner.pendingFileName.equals("Header") && !this.owner.owner.pendingFileName.equals("Footer") && !this.owner.owner.pendingFileName.equals("Chart Title")) {
                if (this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol] == null) {
                    this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol] = new ShapeStyle(this.owner.owner.gridView.curCol, this.owner.owner.gridView.curRow);
                }
                // For an ordinary cell the chosen name is kept on the cell itself, then the cell
                // is redrawn with its label or, if that is empty, its text.
                this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].note = result;
                this.owner.owner.gridView.setCellText((this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].label == null || this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].label.length() <= 0) ? this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].text : this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].label, this.owner.owner.gridView.cells[this.owner.owner.gridView.curRow][this.owner.owner.gridView.curCol].strokeColor, this.owner.owner.gridView.curRow, this.owner.owner.gridView.curCol);
                this.owner.owner.gridView.invalidate();
                this.owner.owner.fontNameLabel.setText(result);
                return;
            }
        }
        // Reached for textMode 49 cells and for the four special labels.
        if (this.owner.owner.formulaInput.selecting) {
            this.owner.owner.formulaInput.setTextFamilySel(result);
        } else {
            this.owner.owner.formulaInput.setTextFamily(result);
        }
        this.owner.owner.fontNameLabel.setText(result);
    }
}
