/*
 * View for a ShadowDialog that paints a bar, centered in the dialog's preview view, with the
 * shadow paint.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class CenterBarView extends View
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	CenterBarView(ShadowDialog owner, Context context) 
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
			// The bar is 100 pixels wide around the preview's horizontal middle and buttonScale
			// tall around its vertical middle. A 400 by 200 preview with buttonScale 60 gives left
			// 150, top 70, right 250 and bottom 130. Any Throwable is swallowed.
			super.onDraw(canvas);
			
			// draw a rectangle on the current center
			canvas.drawRect(owner.previewView.getWidth()/2 - 50, 
							(owner.previewView.getHeight() - MainOffice.instance.buttonScale)/2.0F, 
							owner.previewView.getWidth()/2 + 50, 
							(owner.previewView.getHeight() + MainOffice.instance.buttonScale)/2.0F, 
							owner.shadowPaint);
		}
		
		catch (Throwable e) {}
	}
}
