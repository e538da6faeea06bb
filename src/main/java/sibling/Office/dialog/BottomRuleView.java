/*
 * Draws a single light-gray separator line across the picker's width, two units below the top of
 * this thin row.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class BottomRuleView extends View
{	
	final PatternPickerDialog picker;
	
	BottomRuleView(PatternPickerDialog picker,Context context)
	{
		super(context);
		
		this.picker=picker;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		try
		{
			// Errors are caught so that a draw after releaseViews has nulled the picker's layout
			// and paints only prints a stack trace.
			canvas.drawLine(0, 2, picker.rootLayout.getWidth(), 2, picker.separatorPaint);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
}
