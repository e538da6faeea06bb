/*
 * Shows the current emboss settings by filling a rectangle over the middle half of the view with
 * the owner's emboss paint.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PreviewView extends View
{
	final EmbossDialog owner;
	PreviewView(EmbossDialog owner, Context context) { 	super(context); this.owner = owner; }

	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			super.onDraw(canvas);
			// For example, a 400 by 200 view gives corners (100, 50) and (300, 150).
			canvas.drawRect(owner.previewView.getWidth() / 4, owner.previewView.getHeight() / 4, (3 * owner.previewView.getWidth()) / 4, (3 * owner.previewView.getHeight()) / 4, owner.embossPaint);
		}
		catch(Throwable eeee) { }
	}
}
