/*
 * Third drop cap divider; it strokes a line at y 2 spanning the content width with the line paint
 * and prints any error.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DividerView3 extends View{

	DividerView3(DropCapDialog this_,Context context){
		super(context);
		this.this_=this_;
	}

	final DropCapDialog this_;

	public void onDraw(Canvas canvas){
		try {
			canvas.drawLine(0,2,this_.content.getWidth(),2,this_.linePaint);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
