/*
 * Touch handler for the owner's backView that swaps its background between two raw resources and,
 * on release, asks MainOffice to refresh its layout.
 */
package sibling.Office.pro;

import android.view.MotionEvent;
import android.view.View;

class BackButtonTouchListener implements View.OnTouchListener {
	final PagedTable owner;
	BackButtonTouchListener(PagedTable o) {
		owner = o;
	}
	public boolean onTouch(View v, MotionEvent event) {
        // While a RichTextDialog is showing, touches are consumed and ignored.
        if (!RichTextDialog.showing) {
            // Down is consumed so that the matching up event is also delivered here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.backView.setBackgroundResource(R.raw.backtomainon);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                owner.backView.setBackgroundResource(R.raw.backtomain);
                MainOffice.instance.refreshLayout();
                System.gc();
            } else {
                // Any other action, such as move or cancel, restores the background and returns
                // false, which leaves the event unconsumed.
                owner.backView.setBackgroundResource(R.raw.backtomain);
                System.gc();
                return false;
            }
        }
        return true;
    } 
}
