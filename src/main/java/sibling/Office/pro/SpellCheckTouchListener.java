/*
 * Handles touches on the spell check button, whose image lives on backgroundSpans. On release it
 * asks the page view's styleHelper for misspelled ranges in each layout's text, marks each range
 * with a spchSpan, and reports by toast whether any were found. The owner's checking flag keeps a
 * second release from starting another pass while one is running.
 */
package sibling.Office.pro;

import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class SpellCheckTouchListener implements View.OnTouchListener {

    final DocumentView owner;

    SpellCheckTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (RichTextDialog.showing) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.backgroundSpans.setBackgroundResource(R.raw.spellcheckon);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //when the spell checker is not initialized;
            if (this.owner.pageView.styleHelper == null) {
                Toast.makeText(this.owner.context, "Please Enable the spell check first !", Toast.LENGTH_LONG).show();
                this.owner.backgroundSpans.setBackgroundResource(R.raw.spellcheck);
                System.gc();
                return true;
            }
            // With no layouts and no pending text there is nothing to check, so success is
            // reported at once.
            if (this.owner.pageView.layouts.size() == 0 && this.owner.pageView.text.length() == 0) {
                Toast.makeText(this.owner.context, "The spell check is completed, No error found !", Toast.LENGTH_LONG).show();
                this.owner.backgroundSpans.setBackgroundResource(R.raw.spellcheck);
                System.gc();
                return true;
            }
            boolean errorFound = false;
            // checking is set before the loop and cleared after it. A release while it is set
            // returns without touching the icon.
            if (!this.owner.checking) {
                Point[] points;
                this.owner.checking = true;
                for (int layoutIndex = 0; layoutIndex < this.owner.pageView.layouts.size(); layoutIndex++) {
                    // The cast requires each layout's text to be a SpannableStringBuilder, because
                    // spans are added to that text in place.
                    SpannableStringBuilder errors = (SpannableStringBuilder) this.owner.pageView.layouts.get(layoutIndex).getText();
                    try {
                        // Each Point is a range within this layout's text, with x as the start and
                        // y as the end, as used by getSpans and setSpan below.
                        points = this.owner.pageView.styleHelper.findMisspellings(errors.toString());
                    } catch (Throwable e) {
                        // Any exception from the checker stops the whole pass: checking and the
                        // icon are reset and Err 323 is reported. Layouts already processed keep
                        // their new spans.
                        Toast.makeText(this.owner.context, "Please Enable the spell check first ! (Err 323)", Toast.LENGTH_LONG).show();
                        this.owner.checking = false;
                        this.owner.backgroundSpans.setBackgroundResource(R.raw.spellcheck);
                        System.gc();
                        return true;
                    }
                    for (int i = 0; i < points.length; i++) {
                        // Only the first spchSpan found over the range is removed before the new
                        // one is set.
                        Object[] spans = errors.getSpans(points[i].x, points[i].y, spchSpan.class);
                        if (spans.length != 0) {
                            errors.removeSpan(spans[0]);
                        }
                        errors.setSpan(new spchSpan(), points[i].x, points[i].y, 256);
                    }
                    // errorFound becomes true when any layout returns at least one range, and it
                    // stays true for the rest of the pass.
                    if (points.length > 0) {
                        errorFound = true;
                    }
                }
                if (errorFound) {
                    Toast.makeText(this.owner.context, "The spell check is completed, errors found !", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.owner.context, "The spell check is completed, No errors found !", Toast.LENGTH_LONG).show();
                }
            } else {
                return true;
            }
            this.owner.checking = false;
            this.owner.backgroundSpans.setBackgroundResource(R.raw.spellcheck);
            System.gc();
            return true;
        } else {
            this.owner.backgroundSpans.setBackgroundResource(R.raw.spellcheck);
            System.gc();
            this.owner.busy = false;
            return false;
        }
        return true;
    }
}
