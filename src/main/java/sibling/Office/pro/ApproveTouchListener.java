/*
 * Handles touches on the approve button of a secondary DocumentView editor. Pressing shows the
 * pressed image. Releasing copies the editor's text into the main DocumentView's page as one of
 * two text layouts, then tears this editor down and returns focus to the main view. Any other
 * action restores the idle image and clears busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class ApproveTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    ApproveTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            editor.footerView.setBackgroundResource(R.raw.aprroveon);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // editMode decides which argument of setTextLayouts receives the edited text; the
            // other argument gets null.
            if (editor.editMode)
                DocumentView.instance.pageView.setTextLayouts(editor.pageView.text, null);
            else
                DocumentView.instance.pageView.setTextLayouts(null, editor.pageView.text);
            editor.inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
            editor.startAnimation(MainOffice.instance.transitionPage);
            DocumentView.instance.footerTable.startAnimation(MainOffice.instance.transitionIn);
            // The main view is emptied and given back only its footer table before this editor's
            // page is recycled and detached.
            DocumentView.instance.removeAllViews();
            DocumentView.instance.addView(DocumentView.instance.footerTable);
            editor.pageView.recycle();
            // Once recycled, the page reference is dropped, so code reading editor.pageView after
            // this point sees null.
            editor.pageView = null;
            editor.removeAllViews();
            DocumentView.parentInstance.reset();
            DocumentView.instance.editor2.setFocusableInTouchMode(true);
            DocumentView.instance.editor2.requestFocus();
            System.gc();
        } else {
            // Cancel and other actions clear busy and return false, so the gesture is not
            // consumed.
            editor.footerView.setBackgroundResource(R.raw.aprrove);
            System.gc();
            editor.busy = false;
            return false;
        }
        return true;
    }
}
