/*
 * Swatch view for the toolbar background that draws previewBounds filled with toolbarPaint and
 * outlined with the white strokePaint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ToolbarPreview extends View {
	
	final BackgroundColorDialog dialog;
	
	ToolbarPreview(BackgroundColorDialog d, Context context) {
		super(context);
		dialog = d;
	}

	public void draw(Canvas canvas) {
		canvas.drawRect(dialog.previewBounds, 
				dialog.toolbarPaint);
		canvas.drawRect(dialog.previewBounds, 
				dialog.strokePaint);
	}
	
	/**
	 * Ignores the parent's constraints and always reports 1.5 by 1 buttonScale, e.g. 150 by 100 px
	 * with buttonScale 100.
	 */
	public void onMeasure(int widthMeasureSpec, 
    		int heightMeasureSpec) {
		setMeasuredDimension((int)((int)(MainOffice.instance.buttonScale+
				MainOffice.instance.buttonScale*0.5)), (int)MainOffice.instance.buttonScale);
	}
}
