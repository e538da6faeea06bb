/*
 * Scrolls the slide horizontally, but while the show's pointer is visible it offers each touch to
 * the show first and scrolls only when the show declines it.
 */
package valdeDex;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

class HorizontalTouchScroll extends HorizontalScrollView{
	final SlideShowView owner;
	HorizontalTouchScroll(SlideShowView owner,Context context){
		super(context);
		this.owner=owner;
	}
	public boolean onTouchEvent(MotionEvent ev){
		if(owner.pointerBitmap!=null && owner.onTouchEvent(ev)){
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
