/*
 * Draws the Y-offset decrease button of a ShadowDialog, lowers offsetY by one on a release inside
 * it, and reapplies the shadow to the preview text. It shares the back bitmaps with the other
 * decrease buttons but keeps its own current image in backMirrorBitmap, so only this button
 * changes look.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class YCoordDecreaseView extends View
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	YCoordDecreaseView(ShadowDialog owner, Context context)
	{
		super(context);
		
		this.owner = owner;
	}

// interface implementation -----------------------------------------------------------------------------------------------

	@Override
	public void onDraw(Canvas canvas) 
	{   
		try
		{
			canvas.drawBitmap(owner.backMirrorBitmap, 0, 0, owner.bitmapPaint);
		}
		
		catch (Throwable e) {}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{		
		boolean returnValue = true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Touch-down swaps in the pressed bitmap, and invalidating contentTable repaints the
			// dialog content with it.
			owner.backMirrorBitmap = owner.backOnBitmap;
			
			owner.contentTable.invalidate();
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.backMirrorBitmap = owner.backNormalBitmap;
			
			owner.contentTable.invalidate();
        	
        	// A release or cancel takes effect only inside the normal bitmap's bounds, with edges
        	// included. Outside them the event is returned unconsumed.
        	if (event.getX() < 0 || event.getX() > owner.backNormalBitmap.getWidth() || event.getY() < 0 || event.getY() > owner.backNormalBitmap.getHeight())
        	{
        		returnValue = false;
        	}
			
			else
			{    
				// No floor is applied to offsetY here: from 0 a step gives -1, shown as "Y
				// Coordinate : -1".
				--owner.offsetY;
				owner.yLabel.setText("Y Coordinate : " + owner.offsetY); 
	            // The shadow is rebuilt from blur, both offsets and the shadow paint color so the
	            // preview shows the new offset.
	            owner.textPaint.setShadowLayer(owner.blur, owner.offsetX, owner.offsetY, owner.shadowPaint.getColor());
				 owner.contentTable.invalidate(); 
			}
		}	
		
		return returnValue;
	}
}
