/*
 * When the watched view loses focus, editor2 stops being focusable. ColorFrameTouchListener makes
 * it focusable again on the next tap of the frame.
 */
package sibling.Office.pro;

import android.view.View;

final class FocusLossListener implements View.OnFocusChangeListener {

    final DocumentView owner;

    FocusLossListener(DocumentView owner){
        this.owner = owner;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if ( hasFocus == false) {
            this.owner.editor2.setFocusable(false);
        }
    }
}
