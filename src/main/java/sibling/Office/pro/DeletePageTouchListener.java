/*
 * Touch handler for the delete-page button: a press swaps in the highlighted background, and a
 * release either opens a confirmation InfoDialog wired to DeletePageConfirmListener and
 * DeletePageCancelListener or, with a single page, shows a refusing toast. Any other action
 * restores the normal background, clears busy and returns false. While RichTextDialog.showing is
 * set, every touch is consumed and ignored.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class DeletePageTouchListener implements View.OnTouchListener {
    final DocumentView outer;

    DeletePageTouchListener(DocumentView outer) {
        this.outer = outer;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (RichTextDialog.showing) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            outer.deletePageButton.setBackgroundResource(R.raw.deletepageon);
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The dialog is only offered when at least two pages exist, so deletion never empties
            // pageMap.
            if (outer.pageMap.size() > 1) {
                outer.changeListener = new InfoDialog(
                        outer.context,
                        "Delete Page",
                        "Would you like to delete the current page?\n(This cannot be undone)");
                outer.changeListener.addAcceptIcon(outer.context,
                        new DeletePageConfirmListener(this))
                        .addDismissIcon(outer.context,
                                new DeletePageCancelListener(this));
                outer.changeListener.setCancelable(false);
                outer.changeListener.show();
            } else {
                Toast.makeText(outer.context, "Can not delete the only page", Toast.LENGTH_LONG).show();
            }
            outer.deletePageButton.setBackgroundResource(R.raw.deletepage);
            System.gc();
            outer.busy = false;
            return true;
        }
        outer.deletePageButton.setBackgroundResource(R.raw.deletepage);
        System.gc();
        outer.busy = false;
        return false;
    }
}
