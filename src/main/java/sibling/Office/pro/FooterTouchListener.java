/*
 * When the footer button is released while editMode is true, turns editMode off and loads the main
 * page's bottom layout text into this editor's page. A release with editMode already false only
 * clears busy.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class FooterTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    FooterTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed image appears only while editMode is true, matching the only case in
            // which a release acts.
            if (editor.editMode)
                editor.footerButton.setBackgroundResource(R.raw.footeron);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!editor.editMode) {
                System.gc();
                editor.busy = false;
            } else {
                editor.editMode = false;
                // The bottom layout text is used only when the main page has pendingRedraw set and
                // a bottomLayout; otherwise the text is cleared.
                if (DocumentView.instance.pageView.pendingRedraw && DocumentView.instance.pageView.bottomLayout != null)
                    editor.pageView.text.replace(0, editor.pageView.text.length(), DocumentView.instance.pageView.bottomLayout.getText());
                else
                    editor.pageView.text.replace(0, editor.pageView.text.length(), "");
                // endOffset is set to the new length, so it sits just past the last character.
                editor.pageView.endOffset = (short) editor.pageView.text.length();
                editor.invalidate();
                editor.listButton.setBackgroundResource(R.raw.header);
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
