/*
 * Closes the confirmation dialog, if one is open, without touching the text.
 */
package sibling.Office.pro;

import android.view.View;

/**
 * Closes the question the page view put up (DocumentView.changeListener) and changes nothing.
 */
class DismissDialogOnClick implements View.OnClickListener {
    final PageView editor;

    DismissDialogOnClick(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // A dismiss that throws is ignored, and the field is cleared either way so later clicks
        // see no open question.
        if (DocumentView.instance.changeListener != null) {
            try {
                DocumentView.instance.changeListener.dismiss();
            } catch (Throwable ignored) {
            }
            DocumentView.instance.changeListener = null;
        }
    }
}
