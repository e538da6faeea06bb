/*
 * Acts on a click only while the confirmation dialog is still open. It closes that dialog, deletes
 * the endnote span's text, and moves the caret back. It relays out the block only when its height
 * no longer matches the stored one, then redraws.
 */
package sibling.Office.pro;

import android.view.View;

/**
 * Confirms deleting the endnote just before the caret: the question is closed, the whole endnote
 * mark is removed with its note, and the caret goes to where the mark began.
 */
class DeleteEndnoteOnClick implements View.OnClickListener {
    final PageView editor;

    DeleteEndnoteOnClick(PageView editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives after the question has closed or been replaced does nothing.
        if (DocumentView.instance.changeListener == null || !DocumentView.instance.changeListener.isShowing()) return;
        try {
            // A failure to dismiss is ignored; the field is cleared in any case so the question is
            // not treated as open.
            DocumentView.instance.changeListener.dismiss();
        } catch (Throwable ignored) {
        }
        DocumentView.instance.changeListener = null;
        // The endnote is the span covering the character just before the caret.
        endnote span = editor.text.getSpans(editor.endOffset - 1, editor.endOffset, endnote.class)[0];
        int spanStart = editor.text.getSpanStart(span);
        int spanEnd = editor.text.getSpanEnd(span);
        // The span's bounds are read before it is removed and its text deleted, because after
        // removal getSpanStart would return -1.
        span.remove();
        editor.text.delete(spanStart, spanEnd);
        editor.endOffset = (short) spanStart;
        // Spans are refreshed from the new caret offset before heights are compared, so the
        // comparison sees the shortened text.
        editor.refreshSpans(editor.endOffset, true);
        // Relayout only when the block's height changed.
        if (editor.currentLayout.getHeight() != editor.pageHeights.get(editor.currentPageIndex)) {
            editor.relayoutCurrent();
        }
        editor.invalidate();
    }
}
