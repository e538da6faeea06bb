/*
 * Paints the current page at the show's zoomScale: the canvas is scaled, the page background is
 * drawn (or white when there is none), and then each shape of the page is drawn on top. All
 * touches are forwarded to the show.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Iterator;

class SlideCanvasLayout extends LinearLayout{
	final SlideShowView owner;
	SlideCanvasLayout(SlideShowView owner,Context context){
		super(context);
		this.owner=owner;
	}
	public void draw(Canvas canvas){
		
		canvas.save();
		
		canvas.scale(owner.zoomScale, owner.zoomScale);
		
		if(owner.currentSlide!=null) owner.currentSlide.draw(canvas);
		else canvas.drawColor(Color.WHITE);
		
		Iterator i=owner.elements.iterator();
		while(i.hasNext()){
			((SelectableShape)i.next()).draw(canvas);
		}
		
		canvas.restore();
	}
	public void onMeasure(int wSpec, int hSpec){
		// The parent's specs are ignored and the size is forced to the scaled slide, e.g. 800x600
		// at zoom 1.5 measures 1200x900, so the scrollers get a matching area.
		super.onMeasure(MeasureSpec.makeMeasureSpec((int)(SlideView.current.slideWidth*owner.zoomScale), MeasureSpec.EXACTLY)
				,MeasureSpec.makeMeasureSpec((int)(SlideView.current.slideHeight*owner.zoomScale), MeasureSpec.EXACTLY));
	}
	public boolean onTouchEvent(MotionEvent ev){
		owner.onTouchEvent(ev);
		return true;
	}
}
