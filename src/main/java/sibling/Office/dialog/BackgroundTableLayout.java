/*
 * Table layout for the picture scaling dialog that paints a rounded, filled rectangle the size of
 * the dialog's content with the border paint, ignoring any drawing error.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BackgroundTableLayout extends TableLayout{

	BackgroundTableLayout(ImageScaleDialog this_,Context context){
		super(context);
		this.this_=this_;
	}

	final ImageScaleDialog this_;

	public void onDraw (Canvas canvas){
		
		try {
			canvas.drawRect(0,0,this_.content.getWidth(),this_.content.getHeight(),this_.borderPaint);
		} catch (Throwable e) {
			
		}
	}
}
