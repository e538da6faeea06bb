/*
 * Toggles underline from the toolbar button and sends the style either to the open RichTextDialog
 * or to the editor's page view. Only ACTION_UP changes state: underlineOn flips on each release,
 * with code 2 switching underline on and 6 switching it off. A selected range gets toggleStyle or
 * applyStyle, and a bare caret gets applyStyleAction or applyCommand.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import sibling.Office.dialog.ToolbarHelpDialog;

class UnderlineTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    UnderlineTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Help mode is checked first, so while it is active the button only swaps images, even if
        // the rich text dialog is showing. Only non-press, non-release actions return false.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                editor.underlineButton.setBackgroundResource(R.raw.underlineon);
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
                System.gc();
                editor.busy = false;
            } else {
                editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
                System.gc();
                editor.busy = false;
                return false;
            }
        } else if (RichTextDialog.showing) {
            // While the rich text dialog shows, non-UP events return true with no image change.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                if (editor.underlineOn) {
                    editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
                    // Start and end differ only when a range is selected, for example 2 and 9.
                    // With a caret both are equal, and the action path is taken.
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(6);
                    else
                        RichTextDialog.instance.applyStyleAction(6);
                    editor.underlineOn = false;
                } else {
                    editor.underlineButton.setBackgroundResource(R.raw.underlineon);
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(2);
                    else
                        RichTextDialog.instance.applyStyleAction(2);
                    editor.underlineOn = true;
                }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            if (editor.underlineOn) {
                editor.underlineButton.setBackgroundResource(R.raw.underlinoff);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(6);
                else
                    editor.pageView.applyCommand(6);
                editor.underlineOn = false;
            } else {
                editor.underlineButton.setBackgroundResource(R.raw.underlineon);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(2);
                else
                    editor.pageView.applyCommand(2);
                editor.underlineOn = true;
            }
        return true;
    }
}
