package app.sheet;

import android.text.SpannableStringBuilder;
import android.view.MotionEvent;

/**
 * The editor's answer to the grid's selection changes. Before the selection leaves a cell, the
 * text in the formula input is committed through the address label, as Enter does; the newly
 * selected cell is then shown in the label, the formula input (its formula or typed value when
 * it has one, else its text) and the style buttons.
 */
class CellEditCallback extends EditCallback {
    final ExcelEditorView owner;

    CellEditCallback(ExcelEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void applyCell(ShapeStyle cell, String label) {
        owner.cellAddressLabel.setText(label);
        CharSequence shown = "";
        if (cell != null)
            shown = cell.label != null && cell.label.length() > 0 ? cell.label : (cell.text != null ? cell.text : "");
        owner.formulaInput.settext(new SpannableStringBuilder(shown));
        // The toolbar shows the cell's styles, so the style buttons toggle from its state.
        owner.setbut(cell != null && cell.filled ? 0 : 4);
        owner.setbut(cell != null && cell.hidden ? 1 : 5);
        owner.setbut(cell != null && cell.locked ? 2 : 6);
        owner.setbut(cell != null && cell.closed ? 3 : 7);
        owner.setfs(cell != null ? cell.fontSize : 22);
        owner.setfont(cell != null && cell.note != null ? cell.note : "Default");
        owner.formulaInput.invalidate();
    }

    @Override
    public void simulateTap() {
        if (owner.formulaInput.text != null && owner.formulaInput.text.length() != 0)
            owner.cellAddressLabel.dispatchTouchEvent(MotionEvent.obtain(150, System.currentTimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
