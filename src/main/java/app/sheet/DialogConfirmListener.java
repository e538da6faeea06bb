/*
 * Click handler that dismisses board.confirmDialog and then calls mergeCells; the dialog reference
 * is cleared even if either call throws.
 */
package app.sheet;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener
{
    final SheetView        board;
    
    DialogConfirmListener(final SheetView board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View v)
    {
        // If dismiss throws, mergeCells is skipped.
        try {
            this.board.confirmDialog.dismiss();
            this.board.mergeCells();
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        this.board.confirmDialog = null;
    }
}
