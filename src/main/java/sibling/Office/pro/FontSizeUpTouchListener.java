/*
 * Raises the font size by one point on each release of the up button. It converts points to pixels
 * the same way the size list does and applies the result to the rich text dialog, the page
 * selection or the page.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class FontSizeUpTouchListener implements View.OnTouchListener {
    final DocumentView editor;

    FontSizeUpTouchListener(DocumentView documentView) {
        editor = documentView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            editor.fontSizeUpButton.setBackgroundResource(R.raw.aupon);
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 196 is the ceiling: at 196 or more a release only resets the image, so this button
            // never raises the stored size past 196.
            if (editor.fontSize >= 196) {
                editor.fontSizeUpButton.setBackgroundResource(R.raw.aup);
                System.gc();
                editor.busy = false;
                return true;
            }
            editor.fontSize = (short) (editor.fontSize + 1);
            // points to pixels, rounded up past one half
            float f = editor.fontSize / 72f * editor.pageView.xdpi;
            // Going from 11 to 12 points at an xdpi of 160, 26.67 becomes 27.67 and is applied as
            // 27.
            if (f % 1f > 0.5) f += 1f;
            if (RichTextDialog.showing) {
                if (RichTextDialog.instance._EditText.getSelectionStart() != RichTextDialog.instance._EditText.getSelectionEnd()) {
                    RichTextDialog.instance.applyFontSize((int) f);
                } else {
                    RichTextDialog.instance.setFontSize((int) f);
                }
            } else if (editor.pageView.selecting) {
                editor.pageView.setTextSizeSel((int) f);
            } else {
                editor.pageView.setTextsize((int) f);
            }
            // The label shows points, not the pixel value that was applied.
            editor.fontSizeLabel.setText("" + editor.fontSize);
            editor.fontSizeUpButton.setBackgroundResource(R.raw.aup);
            System.gc();
            editor.busy = false;
        } else {
            editor.fontSizeUpButton.setBackgroundResource(R.raw.aup);
            System.gc();
            editor.busy = false;
            return false;
        }
        return true;
    }
}
