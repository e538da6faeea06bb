/*
 * Toggles italic from the toolbar button and sends the style either to the open RichTextDialog or
 * to the editor's page view. Only ACTION_UP changes state: italicOn flips on each release, with
 * code 1 switching italic on and 5 switching it off. While ToolbarHelpDialog has a current
 * instance, the button only changes its image and no style is applied. A selected range gets
 * toggleStyle or applyStyle, and a bare caret gets applyStyleAction or applyCommand.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import sibling.Office.dialog.ToolbarHelpDialog;

class ItalicTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    ItalicTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The rich text dialog is checked before help mode. While it shows, non-UP events return
        // true with no image change.
        if (RichTextDialog.showing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                if (editor.italicOn) {
                    editor.italicButton.setBackgroundResource(R.raw.italicoff);
                    // Start and end differ only when a range is selected; a caret at 5 gives 5 and
                    // 5, and the action path is taken.
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(5);
                    else
                        RichTextDialog.instance.applyStyleAction(5);
                    editor.italicOn = false;
                } else {
                    editor.italicButton.setBackgroundResource(R.raw.italicon);
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(1);
                    else
                        RichTextDialog.instance.applyStyleAction(1);
                    editor.italicOn = true;
                }
        } else if (ToolbarHelpDialog.currentInstance != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                editor.italicButton.setBackgroundResource(R.raw.italicon);
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                editor.italicButton.setBackgroundResource(R.raw.italicoff);
                System.gc();
                editor.busy = false;
            } else {
                editor.italicButton.setBackgroundResource(R.raw.italicoff);
                System.gc();
                editor.busy = false;
                return false;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            if (editor.italicOn) {
                editor.italicButton.setBackgroundResource(R.raw.italicoff);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(5);
                else
                    editor.pageView.applyCommand(5);
                editor.italicOn = false;
            } else {
                editor.italicButton.setBackgroundResource(R.raw.italicon);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(1);
                else
                    editor.pageView.applyCommand(1);
                editor.italicOn = true;
            }
        return true;
    }
}
