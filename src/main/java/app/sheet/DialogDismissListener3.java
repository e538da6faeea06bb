/*
 * Click handler that only dismisses board.confirmDialog and clears the reference, leaving cells
 * untouched; a failure in dismiss is printed, not rethrown.
 */
package app.sheet;

import android.view.View;

class DialogDismissListener3 implements View.OnClickListener
{
    final SheetView        board;
    
    DialogDismissListener3(final SheetView board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View v) {
        try {
            this.board.confirmDialog.dismiss();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        this.board.confirmDialog = null;
    }
}
