/*
 * Turns on right alignment for the selected cell when this button is clicked. It sets alignRightOn
 * and clears the left and center flags with their images, so at most one of the three stays lit.
 * For an ordinary cell address, the cell is created on demand, its lineType set to 3 and the cell
 * redrawn with its label or text. Style code 62 is then applied to the formula input.
 */
package app.sheet;

import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignTopClickListener implements View.OnClickListener {
    final ExcelEditorView owner;

    AlignTopClickListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // In selection mode the tap is refused with a long toast.
        if (this.owner.formulaInput.selecting) {
            Toast.makeText(this.owner.context, "Cannot align while in Selection mode", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Only acts when right alignment is off; a second click leaves everything as it is.
            // Failures inside the try are silently ignored.
            if (!this.owner.alignRightOn) {
                this.owner.alignRightOn = true;
                this.owner.alignRightButton.setBackgroundResource(R.raw.taron);
                if (this.owner.alignLeftOn) {
                    this.owner.alignLeftOn = false;
                    this.owner.alignLeftButton.setBackgroundResource(R.raw.tal);
                }
                if (this.owner.alignCenterOn) {
                    this.owner.alignCenterOn = false;
                    this.owner.alignCenterButton.setBackgroundResource(R.raw.tac);
                }
                // Comment, Header and Footer in the address label skip the grid update but still
                // reach applyStyle below.
                if (!this.owner.cellAddressLabel.getText().toString().equals("Comment") && !this.owner.cellAddressLabel.getText().toString().equals("Header") && !this.owner.cellAddressLabel.getText().toString().equals("Footer")) {
                    if (this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol] == null) {
                        this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol] = new ShapeStyle(this.owner.gridView.curCol, this.owner.gridView.curRow);
                    }
                    // Value 3 pairs with 1 for left and 2 for center as set by the other alignment
                    // listeners.
                    this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].lineType = (byte) 3;
                    // Redraws using the label when it has at least one character, otherwise the
                    // cell's text.
                    this.owner.gridView.setCellText((this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].label == null || this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].label.length() <= 0) ? this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].text : this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].label, this.owner.gridView.cells[this.owner.gridView.curRow][this.owner.gridView.curCol].strokeColor, this.owner.gridView.curRow, this.owner.gridView.curCol);
                    this.owner.gridView.invalidate();
                }
                this.owner.formulaInput.applyStyle(62);
            }
        } catch (Exception e) {
        }
    }
}
