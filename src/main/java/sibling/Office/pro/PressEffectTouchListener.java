/*
 * Touch listener that gives a view a pressed background on down and, on up, forwards the touch to
 * a wrapped click listener unless the InfoDialog owner has been dismissed.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class PressEffectTouchListener implements View.OnTouchListener {
	final InfoDialog owner;
	private final View.OnClickListener listener;
	PressEffectTouchListener(InfoDialog o, View.OnClickListener l) {
		owner = o;
		listener = l;
	}
	public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.raw.filehandleraprrovedon);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            // Once the owner is dismissed, an up event leaves the pressed background in place and
            // only consumes the event.
            if (!owner.dismissed) {
            	listener.onClick(v);
            	v.setBackgroundResource(R.raw.filehandleraprroved);
            	System.gc();
            }
        } else {
            v.setBackgroundResource(R.raw.filehandleraprroved);
            System.gc();
            return false;
        }
        return true;
    } 
}
