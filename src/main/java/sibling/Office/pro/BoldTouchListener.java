/*
 * Toggles bold from the toolbar button and sends the style either to the open RichTextDialog or to
 * the editor's page view. Only ACTION_UP changes state: boldOn tracks the button and flips on each
 * release, with code 0 switching bold on and 4 switching it off. While ToolbarHelpDialog has a
 * current instance, the button only changes its image and no style is applied. The selection picks
 * the call: a range gets toggleStyle or applyStyle, and a bare caret gets applyStyleAction or
 * applyCommand.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;
import sibling.Office.dialog.ToolbarHelpDialog;

class BoldTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    BoldTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the rich text dialog shows, DOWN and other actions fall through to return true
        // with no image change.
        if (RichTextDialog.showing) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                if (editor.boldOn) {
                    editor.boldButton.setBackgroundResource(R.raw.boldoff);
                    // Start and end differ only when a range is selected, for example 3 and 7.
                    // With a caret at 5 both are 5, and the action path is taken.
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(4);
                    else
                        RichTextDialog.instance.applyStyleAction(4);
                    editor.boldOn = false;
                } else {
                    editor.boldButton.setBackgroundResource(R.raw.boldon);
                    if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd())
                        RichTextDialog.instance.toggleStyle(0);
                    else
                        RichTextDialog.instance.applyStyleAction(0);
                    editor.boldOn = true;
                }
        } else if (ToolbarHelpDialog.currentInstance != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                editor.boldButton.setBackgroundResource(R.raw.boldon);
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                editor.boldButton.setBackgroundResource(R.raw.boldoff);
                System.gc();
                editor.busy = false;
                return true;
            } else {
                editor.boldButton.setBackgroundResource(R.raw.boldoff);
                System.gc();
                editor.busy = false;
                return false;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            if (editor.boldOn) {
                editor.boldButton.setBackgroundResource(R.raw.boldoff);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(4);
                else
                    editor.pageView.applyCommand(4);
                editor.boldOn = false;
            } else {
                editor.boldButton.setBackgroundResource(R.raw.boldon);
                if (editor.pageView.selecting)
                    editor.pageView.applyStyle(0);
                else
                    editor.pageView.applyCommand(0);
                editor.boldOn = true;
            }
        return true;
    }
}
