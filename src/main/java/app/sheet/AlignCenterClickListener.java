/*
 * Turns on center alignment for the selected cell when its toolbar button is clicked. The editor's
 * three alignment flags are kept exclusive: setting this one clears the left and right flags and
 * swaps each button's background to match. Unless the address label reads Comment, Header or
 * Footer, the grid cell is created if needed, given lineType 2 and redrawn. The formula input then
 * receives style code 60 whether or not the cell was touched.
 */
package app.sheet;

import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignCenterClickListener implements View.OnClickListener {
    final ExcelEditorView owner;

    AlignCenterClickListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.formulaInput.selecting) {
            Toast.makeText(this.owner.context, "Cannot align while in Selection mode", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // A click while center is already on does nothing. Any exception in this block is
            // caught and dropped, so flags changed before the failure stay changed.
            if (!this.owner.alignCenterOn) {
                this.owner.alignCenterOn = true;
                this.owner.alignCenterButton.setBackgroundResource(R.raw.tacon);
                if (this.owner.alignLeftOn) {
                    this.owner.alignLeftOn = false;
                    this.owner.alignLeftButton.setBackgroundResource(R.raw.tal);
                }
                if (this.owner.alignRightOn) {
                    this.owner.alignRightOn = false;
                    this.owner.alignRightButton.setBackgroundResource(R.raw.tar);
                }
                // For these three labels the selection is not a grid cell, so only the flags, the
                // button images and the formula input style change.
                if (!this.owner.cellAddressLabel.getText().toString().equals("Comment") && !this.owner.cellAddressLabel.getText().toString().equals("Header") && !this.owner.cellAddressLabel.getText().toString().equals("Footer")) {
                    // Empty cells are null in the grid array, so a ShapeStyle is made on demand;
                    // its constructor takes the column before the row.
                    if (this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol] == null) {
                        this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol] = new ShapeStyle(this.owner.gridView.curCol, this.owner.gridView.curRow);
                    }
                    this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].lineType = (byte) 2;
                    // The cell's label is redrawn if it is non-empty, otherwise its raw text: a
                    // cell with label "" and text "5" redraws "5", in the cell's strokeColor.
                    this.owner.gridView.setCellText((this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].label == null || this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].label.length() <= 0) ? this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].text : this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].label, this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].strokeColor, this.owner.gridView.curRow, this.owner.gridView.curCol);
                    this.owner.gridView.invalidate();
                }
                this.owner.formulaInput.applyStyle(60);
            }
        } catch (Exception e) {
        }
    }
}
