/*
 * Handles the spell-check button of the active PaintText. On release it runs the dispatcher's
 * spellChecker over the text, marks each misspelled range with a spchSpan and reports by toast
 * whether errors were found. editor.saving acts as a guard against running a second check while
 * one is in progress. Each finishing path restores the normal button image, but release never
 * clears busy. In help mode, when ToolbarHelpDialog.currentInstance is set, the button only swaps
 * images.
 */
package jalraBex;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import sibling.Office.dialog.ToolbarHelpDialog;
import sibling.Office.pro.R;
import sibling.Office.pro.spchSpan;

class SpellCheckTouchListener implements View.OnTouchListener {
    final PaintView2 editor;

    SpellCheckTouchListener(PaintView2 paramPaintView2) {this.editor = paramPaintView2;}

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // In help mode no check runs; only the images change, and busy is cleared on release.
        if (ToolbarHelpDialog.currentInstance != null) {
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheckon);
                return true;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
                System.gc();
                this.editor.busy = false;
                return true;
            }
            this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
            System.gc();
            this.editor.busy = false;
            return false;
        }
        // Without a selected PaintText every event is consumed with no change.
        if (!(this.editor.dialogHost.selected instanceof PaintText)) return true;
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheckon);
            return true;
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // With no spellChecker the user is asked to enable it, and the guard is never set.
                if (this.editor.dialogHost.keyDispatcher.spellChecker == null) {
                    Toast.makeText(this.editor.context, "Please Enable the spell check first !", Toast.LENGTH_LONG).show();
                    this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
                    System.gc();
                    return true;
                }
                // Empty text is reported as checked with no errors, without calling the checker.
                if (this.editor.dialogHost.keyDispatcher.text.length() == 0) {
                    Toast.makeText(this.editor.context, "The spell check is completed, No error found !", Toast.LENGTH_LONG).show();
                    this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
                    System.gc();
                    return true;
                }
                // If saving is already set, the release is consumed without a check and the
                // pressed image stays.
                if (this.editor.saving) return true;
                this.editor.saving = true;
                Point[] arrayOfPoint;
                try {
                    // Each returned Point is a misspelled range: x is its start offset and y its
                    // end offset in the text.
                    arrayOfPoint = this.editor.dialogHost.keyDispatcher.spellChecker.findMisspellings(this.editor.dialogHost.keyDispatcher.text.toString());
                } catch (Throwable localThrowable1) {
                    // A failing checker is reported like a missing one, and the guard is released
                    // before returning.
                    Toast.makeText(this.editor.context, "Please Enable the spell check first ! (Err 323)", Toast.LENGTH_LONG).show();
                    this.editor.saving = false;
                    this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
                    System.gc();
                    return true;
                }

                // Mark every misspelled range, replacing an existing mark on it
                for (int j = 0; j < arrayOfPoint.length; j++) {
                    // getSpans returns the spchSpans overlapping the range, and only the first of
                    // them is removed.
                    Object[] arrayOfObject = this.editor.dialogHost.keyDispatcher.text.getSpans(arrayOfPoint[j].x, arrayOfPoint[j].y, spchSpan.class);
                    if (arrayOfObject.length != 0) {
                        Object localObject = arrayOfObject[0];
                        this.editor.dialogHost.keyDispatcher.text.removeSpan(localObject);
                    }
                    this.editor.dialogHost.keyDispatcher.text.setSpan(new spchSpan(), arrayOfPoint[j].x, arrayOfPoint[j].y, 256);
                }

                // The toast depends only on the count: any range found means errors, and zero
                // ranges means none.
                if (arrayOfPoint.length > 0) {
                    Toast.makeText(this.editor.context, "The spell check is completed, errors found !", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.editor.context, "The spell check is completed, No errors found !", Toast.LENGTH_LONG).show();
                }
            } catch (Throwable localThrowable2) {
            }
            // The guard and image are reset after every path that reaches here, including a
            // failure swallowed while marking.
            this.editor.saving = false;
            this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
            System.gc();
            return true;
        }
        // Other actions restore the image, clear busy and leave the event unconsumed.
        this.editor.spellCheckButton.setBackgroundResource(R.raw.spellcheck);
        System.gc();
        this.editor.busy = false;
        return false;
    }
}
