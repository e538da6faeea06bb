/*
 * Handles the cancel button of a secondary DocumentView editor. Releasing discards the editor
 * without copying its text back: it animates the editor out, hides the keyboard and restores the
 * main DocumentView to its footer table. Unlike the approve handler, it never calls
 * setTextLayouts.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    CancelTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the up does the work.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            editor.cancelButton.setBackgroundResource(R.raw.cancelon);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            editor.startAnimation(MainOffice.instance.animOutUpSecondary);
            DocumentView.instance.footerTable.startAnimation(MainOffice.instance.animUpSecondary);
            editor.inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
            DocumentView.instance.removeAllViews();
            DocumentView.instance.addView(DocumentView.instance.footerTable);
            // The page is recycled, then its reference is dropped, then the children are detached,
            // in the same order as the approve handler.
            editor.pageView.recycle();
            editor.pageView = null;
            editor.removeAllViews();
            DocumentView.parentInstance.reset();
            DocumentView.instance.editor2.setFocusableInTouchMode(true);
            DocumentView.instance.editor2.requestFocus();
            // Focus first goes to editor2, then to the main pageView once the footer table has
            // been asked to relayout.
            DocumentView.instance.footerTable.requestLayout();
            DocumentView.instance.pageView.requestFocus();
            System.gc();
        } else {
            // Any other action restores the idle image, clears busy and returns false.
            editor.cancelButton.setBackgroundResource(R.raw.cancel);
            System.gc();
            editor.busy = false;
            return false;
        }
        return true;
    }
}
