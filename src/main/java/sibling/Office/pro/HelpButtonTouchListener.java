/*
 * Touch handler for the help button. Pressing shows the pressed graphic. Releasing restores the
 * normal graphic, saves toolbar state and opens a ToolbarHelpDialog whose dismissal is handled by
 * HelpDialogDismissCallback. owner.busy stops a second release from opening another dialog while
 * one is being built.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class HelpButtonTouchListener implements View.OnTouchListener {
    final DocumentView owner;

    HelpButtonTouchListener(DocumentView e) {
        this.owner = e;
    }

    @Override
    public boolean onTouch(View view, MotionEvent info) {
        boolean consumed = false;
        // While a RichTextDialog is showing, every touch is swallowed with no change to the
        // button.
        if (RichTextDialog.showing)
            consumed = true;
        else if (info.getAction() == MotionEvent.ACTION_DOWN) {
            owner.helpButton.setBackgroundResource(R.raw.buttonshelpon);
            consumed = true;
        } else if (info.getAction() == MotionEvent.ACTION_UP) {
            if (owner.busy)
                consumed = true;
            else {
                owner.busy = true;
                // A presets dialog is discarded only when it exists and its showing flag is false.
                if (owner.presetsDialog != null
                        && !owner.presetsDialog.showing) {
                    owner.presetsDialog.dismiss();
                    owner.presetsDialog = null;
                }
                owner.helpButton
                        .setBackgroundResource(R.raw.buttonshelp);
                owner.resetStyleButtons();
                owner.saveToolbarState();
                sibling.Office.dialog.ToolbarHelpDialog tip = new sibling.Office.dialog.ToolbarHelpDialog(
                        owner.context, DocumentView.instance,
                        owner.doubleHeight, (byte) 0, new HelpDialogDismissCallback(this));
                tip.show();

                System.gc();
                owner.busy = false;
                consumed = true;
            }
        } else {
            // Moves, cancels and any other actions restore the normal graphic and clear busy, and
            // return false so the event is not consumed here.
            owner.helpButton.setBackgroundResource(R.raw.buttonshelp);
            System.gc();
            owner.busy = false;
        }
        return consumed;
    }
}
