/*
 * Draws the blur-decrease button of a ShadowDialog, lowers the shadow blur by one on a release
 * inside it, and reapplies the shadow to the preview text. It shares the back bitmaps with the
 * other decrease buttons but keeps its own current image in backPressedBitmap, so only this button
 * changes look when pressed.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

class BlurDecreaseView extends View
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	BlurDecreaseView(ShadowDialog owner, Context context)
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
			canvas.drawBitmap(owner.backPressedBitmap, 0, 0, owner.bitmapPaint);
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
			owner.backPressedBitmap = owner.backOnBitmap;
			
			owner.contentTable.invalidate();
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.backPressedBitmap = owner.backNormalBitmap;
			
			owner.contentTable.invalidate();
        	
        	// A release or cancel takes effect only inside the normal bitmap's bounds, with edges
        	// included. Outside them the event is returned unconsumed and blur is left as it is.
        	if (event.getX() < 0 || event.getX() > owner.backNormalBitmap.getWidth() || event.getY() < 0 || event.getY() > owner.backNormalBitmap.getHeight())
        	{
        		returnValue = false;
        	}
			
			else
			{    
				--owner.blur;
				
				// A step from 1 gives 0, which is put back to 1. A step from 3 simply gives 2.
				if (owner.blur == 0) owner.blur = 1;
	        	owner.blurLabel.setText("Blur : " + owner.blur); 
	            // The shadow layer is rebuilt from blur, both offsets and the shadow paint color,
	            // so a change to any one of them needs this full call.
	            owner.textPaint.setShadowLayer(owner.blur, owner.offsetX, owner.offsetY, owner.shadowPaint.getColor());
				 owner.contentTable.invalidate(); 
			}
		}	
		
		return returnValue;
	}
}
