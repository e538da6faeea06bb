/*
 * Draws the shared back-arrow bitmap and lowers the dialog's blur radius by one for each completed
 * tap, then updates the label, rebuilds the emboss filter and redraws the table so the preview
 * shows the change.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.view.MotionEvent;
import android.view.View;

class BlurMinusButton extends View
{
	final EmbossDialog owner;
	
	BlurMinusButton(EmbossDialog owner, Context context)
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			canvas.drawBitmap(owner.blurMinusBitmap, 0, 0, owner.bitmapPaint);
		}
		catch(Throwable ooooo) { }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Only this button's own field is swapped, so other buttons that share the normal
			// bitmap keep their image.
			owner.blurMinusBitmap = owner.backPressedBitmap;
			owner.contentTable.invalidate();
		}
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.blurMinusBitmap = owner.backNormalBitmap;
			owner.contentTable.invalidate();
			// A release outside the bitmap's square only restores the image; for example, with a
			// 60-pixel bitmap a release at x = 70 leaves the radius unchanged.
			if(event.getX() < 0 || event.getX() > owner.backNormalBitmap.getWidth() || event.getY() < 0 || event.getY() > owner.backNormalBitmap.getHeight())
				return false;
			owner.blurLevel--;
			owner.blurLabel.setText("Blur radius : " + ((int)owner.blurLevel));
			owner.embossPaint.setMaskFilter(new EmbossMaskFilter(new float[] {owner.xCoord, owner.yCoord, owner.zCoord}, owner.ambientLevel, owner.specularLevel, owner.blurLevel));
			owner.contentTable.invalidate();
		}
		
		return true;
	}
}
