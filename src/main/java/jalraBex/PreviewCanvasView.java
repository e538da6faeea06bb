/*
 * Draws PaintView2's clipRect with fillPaint, then activeBitmap over it at the origin, and the
 * color listeners change both fields before each redraw.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PreviewCanvasView extends View
{
	final PaintView2 owner;
	PreviewCanvasView(PaintView2 ow,	Context context) 
	{
		super(context);
		owner=ow;
	}
	
	
	@Override
	public void onDraw(Canvas pc)
	{
		pc.drawRect(owner.clipRect, owner.fillPaint);
		pc.drawBitmap(owner.activeBitmap, 0,0, null);
	}
}
