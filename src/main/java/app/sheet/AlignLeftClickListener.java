package app.sheet;

import android.view.View;
import android.widget.Toast;

import sibling.Office.pro.R;

class AlignLeftClickListener implements View.OnClickListener {
    final ExcelEditorView owner;

    AlignLeftClickListener(ExcelEditorView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.formulaInput.selectionMode) {
            Toast.makeText(this.owner.context, "Cannot align while in Selection mode", 1).show();
            return;
        }
        try {
            if (!this.owner.alignLeftOn) {
                this.owner.alignLeftOn = true;
                this.owner.alignLeftButton.setBackgroundResource(R.raw.talon);
                if (this.owner.alignCenterOn) {
                    this.owner.alignCenterOn = false;
                    this.owner.alignCenterButton.setBackgroundResource(R.raw.tac);
                }
                if (this.owner.alignRightOn) {
                    this.owner.alignRightOn = false;
                    this.owner.alignRightButton.setBackgroundResource(R.raw.tar);
                }
                if (!this.owner.cellAddressLabel.getText().toString().equals("Comment") && !this.owner.cellAddressLabel.getText().toString().equals("Header") && !this.owner.cellAddressLabel.getText().toString().equals("Footer")) {
                    if (this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn] == null) {
                        this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn] = new ShapeStyle(this.owner.gridView.currentColumn, this.owner.gridView.currentRow);
                    }
                    this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn].lineType = (byte) 1;
                    this.owner.gridView.updateCell((this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn].label == null || this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn].label.length() <= 0) ? this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn].text : this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn].label, this.owner.gridView.cells[this.owner.gridView.currentRow][this.owner.gridView.currentColumn].strokeColor, this.owner.gridView.currentRow, this.owner.gridView.currentColumn);
                    this.owner.gridView.invalidate();
                }
                this.owner.formulaInput.applyAlign(61);
            }
        } catch (Exception e) {
        }
    }
}
