/*
 * Opens the presets menu through DocumentView.showPresetsMenu when the preset button is released.
 * While the rich text dialog is showing, every event is consumed with no effect.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class PresetTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    PresetTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (RichTextDialog.showing) {
            // presets are not available while the rich text dialog is open
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            editor.presetButton.setBackgroundResource(R.raw.preseton);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The menu is requested before the button image is reset and busy is cleared.
            editor.showPresetsMenu();
            editor.presetButton.setBackgroundResource(R.raw.preset);
            System.gc();
            editor.busy = false;
        } else {
            // Cancel and other actions restore the image, clear busy and return false, so the
            // gesture is not consumed.
            editor.presetButton.setBackgroundResource(R.raw.preset);
            System.gc();
            editor.busy = false;
            return false;
        }
        return true;
    }
}
