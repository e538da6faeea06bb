/*
 * Toggles strikethrough from the toolbar button and sends the style either to the open
 * RichTextDialog or to the editor's page view. Only ACTION_UP changes state: strikeOn flips on
 * each release, with code 3 switching strikethrough on and 7 switching it off. A selected range
 * gets toggleStyle or applyStyle, and a bare caret gets applyStyleAction or applyCommand.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import sibling.Office.dialog.ToolbarHelpDialog;

class StrikeTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    StrikeTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Help mode is checked before the rich text dialog here, so it wins even while that dialog
        // shows. Only the images change.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                editor.strikeButton.setBackgroundResource(R.raw.strikon);
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                editor.strikeButton.setBackgroundResource(R.raw.strikeoff);
                System.gc();
                editor.busy = false;
            } else {
                editor.strikeButton.setBackgroundResource(R.raw.strikeoff);
                System.gc();
                editor.busy = false;
                return false;
            }
        } else if (RichTextDialog.showing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                if (editor.strikeOn) {
                    editor.strikeButton.setBackgroundResource(R.raw.strikeoff);
                    // Start and end differ only when a range is selected; for a caret both are
                    // equal, and the action path is taken.
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(7);
                    else
                        RichTextDialog.instance.applyStyleAction(7);
                    editor.strikeOn = false;
                } else {
                    editor.strikeButton.setBackgroundResource(R.raw.strikon);
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(3);
                    else
                        RichTextDialog.instance.applyStyleAction(3);
                    editor.strikeOn = true;
                }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            if (editor.strikeOn) {
                editor.strikeButton.setBackgroundResource(R.raw.strikeoff);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(7);
                else
                    editor.pageView.applyCommand(7);
                editor.strikeOn = false;
            } else {
                editor.strikeButton.setBackgroundResource(R.raw.strikon);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(3);
                else
                    editor.pageView.applyCommand(3);
                editor.strikeOn = true;
            }
        return true;
    }
}
