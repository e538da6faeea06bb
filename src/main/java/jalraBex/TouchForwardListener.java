/*
 * Hands each touch on the view to the owner editor's onTouchEvent and returns its result.
 */
package jalraBex;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {

    final PaintEditText owner;

    TouchForwardListener(PaintEditText owner) {this.owner = owner;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.onTouchEvent(event);
    }
}
