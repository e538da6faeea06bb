/*
 * Draws the blur-increase button of a ShadowDialog, raises the shadow blur by one on a release
 * inside it, and reapplies the shadow to the preview text. It shares the next bitmaps with the
 * other increase buttons but keeps its own current image in nextPressedBitmap, so only this button
 * changes look when pressed.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class BlurIncreaseView extends View
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	BlurIncreaseView(ShadowDialog owner, Context context)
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
			canvas.drawBitmap(owner.nextPressedBitmap, 0, 0, owner.bitmapPaint);
		}
		
		catch (Throwable e) {}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		boolean returnValue = true;
		
		// Touch-down swaps in the pressed bitmap, and invalidating contentTable repaints the
		// dialog content with it.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.nextPressedBitmap = owner.nextOnBitmap;
			
			owner.contentTable.invalidate();
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.nextPressedBitmap = owner.nextNormalBitmap;
			
			owner.contentTable.invalidate();
        	
        	// A release or cancel takes effect only inside the normal bitmap's bounds, with edges
        	// included. Outside them the event is returned unconsumed.
        	if (event.getX() < 0 || event.getX() > owner.nextNormalBitmap.getWidth() || event.getY() < 0 || event.getY() > owner.nextNormalBitmap.getHeight())
        	{
        		returnValue = false;
        	}
			
			else
			{    
				// For example, a blur of 2 becomes 3 and the label then reads "Blur : 3".
				++owner.blur;
	        	owner.blurLabel.setText("Blur : " + owner.blur);
	            // The shadow is rebuilt from all current values and the shadow paint color so the
	            // preview shows the new blur.
	            owner.textPaint.setShadowLayer(owner.blur, owner.offsetX, owner.offsetY, owner.shadowPaint.getColor());
				 owner.contentTable.invalidate(); 
			}
		}	
		
		return returnValue;
	}
}
