/*
 * When the header button is released while editMode is false, turns editMode on and loads the main
 * page's display layout text into this editor's page. A release with editMode already true only
 * clears busy. This is the mirror of the footer handler.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    HeaderTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed image appears only while editMode is false, the only case in which a
            // release acts.
            if (!editor.editMode)
                editor.listButton.setBackgroundResource(R.raw.headeron);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (editor.editMode) {
                System.gc();
                editor.busy = false;
            } else {
                editor.editMode = true;
                // The display layout text is used only when the main page has hasFirstLayout set
                // and a displayLayout; otherwise the text is cleared.
                if (DocumentView.instance.pageView.hasFirstLayout && DocumentView.instance.pageView.displayLayout != null)
                    editor.pageView.text.replace(0, editor.pageView.text.length(), DocumentView.instance.pageView.displayLayout.getText());
                else
                    editor.pageView.text.replace(0, editor.pageView.text.length(), "");
                // endOffset is set to the new length, so it sits just past the last character.
                editor.pageView.endOffset = (short) editor.pageView.text.length();
                editor.invalidate();
                editor.footerButton.setBackgroundResource(R.raw.footer);
                // Unlike the footer handler, this one also asks the main footer table to relayout.
                DocumentView.instance.footerTable.requestLayout();
                System.gc();
                editor.busy = false;
            }
        } else {
            System.gc();
            editor.busy = false;
            return false;
        }
        return true;
    }
}
