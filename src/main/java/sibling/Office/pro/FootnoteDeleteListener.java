/*
 * Deletes the footnote at the caret when its delete control is clicked. It only proceeds if
 * DocumentView.instance.changeListener exists and is showing; that dialog is dismissed and dropped
 * first. The footnote's span and text are then removed, the caret moves to where the footnote
 * began, and the block is relaid if its height changed.
 */
package sibling.Office.pro;

import android.view.View;

class FootnoteDeleteListener implements View.OnClickListener {
    final PageView editor;
    FootnoteDeleteListener(PageView viewer){
        editor = viewer;
    }

    @Override
    public void onClick(View v) {
        if (DocumentView.instance.changeListener != null) {
            if (DocumentView.instance.changeListener.isShowing()) {
                try {
                    DocumentView.instance.changeListener.dismiss();
                } catch (Throwable ignored) {

                }
                DocumentView.instance.changeListener = null;
            } else {
                return;
            }
        } else {
            return;
        }

        // Spans are looked up over [endOffset - 1, endOffset], and the first match is used.
        // Example: a footnote covering 10 to 14 with the caret at 14 deletes characters 10 to 13
        // and leaves the caret at 10.
        int spanStart = editor.text.getSpanStart(editor.text.getSpans(editor.endOffset - 1, editor.endOffset, footnote.class)[0]);
        editor.endOffset = (short) editor.text.getSpanEnd(editor.text.getSpans(editor.endOffset - 1, editor.endOffset, footnote.class)[0]);
        editor.text.getSpans(editor.endOffset - 1, editor.endOffset, footnote.class)[0].remove();
        editor.text.delete(spanStart, editor.endOffset);
        editor.endOffset = (short) spanStart;
        editor.refreshSpans(editor.endOffset, true);
        // A full relayout is done only when the block's height differs from its stored entry.
        if (editor.currentLayout.getHeight() != editor.pageHeights.get(editor.currentPageIndex)) {
            editor.relayoutCurrent();
        }
    }
}
