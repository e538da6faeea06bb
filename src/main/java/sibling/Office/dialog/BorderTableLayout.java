/*
 * Table layout for the drop cap dialog that fills the rectangle given by its own left, top, right
 * and bottom with the rounded border paint, ignoring drawing errors.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderTableLayout extends TableLayout{

	BorderTableLayout(DropCapDialog this_,Context context){
		super(context);
		this.this_=this_;
	}

	final DropCapDialog this_;

	public void onDraw (Canvas canvas){
		
		try {
			canvas.drawRect(getLeft(),getTop(),getRight(),getBottom(),this_.borderPaint);
		} catch (Throwable e) {
			
		}
	}
}
