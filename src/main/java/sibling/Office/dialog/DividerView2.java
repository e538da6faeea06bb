/*
 * Divider for the drop cap dialog that draws a line at y 2 across the content width with the
 * shared line paint and logs any drawing error.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DividerView2 extends View{

	DividerView2(DropCapDialog this_,Context context){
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
