/*
 * TableLayout for a ShadowDialog that fills the rectangle from its left, top, right and bottom
 * with the dialog's fill paint when drawn, and swallows any drawing error.
 */
package jalraBex;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class OutlineTableLayout extends TableLayout
{
	final ShadowDialog owner;
	
// constructors -----------------------------------------------------------------------------------------------------------

	OutlineTableLayout(ShadowDialog owner, Context context) 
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
			// This runs in onDraw, before the layout draws its children, so the fill lies behind
			// the child rows.
			canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), owner.fillPaint);
		}
		
		catch (Throwable e) {}
	}
}
