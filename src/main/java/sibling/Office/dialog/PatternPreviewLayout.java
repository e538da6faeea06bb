/*
 * Root table layout of the pattern picker that paints the rounded panel background and, on its
 * first draw, gives the scroll view the height left between the title and the button bar.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class PatternPreviewLayout extends TableLayout
{
	final PatternPickerDialog picker;
	
	PatternPreviewLayout(PatternPickerDialog picker,Context context)
	{
		super(context);
		
		this.picker=picker;
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		try
		{
			if(!picker.scrollLaidOut)
			{
				picker.scrollLaidOut=true;
				// Heights are only known after layout: a root of 600, a button bar of 60 and a
				// title bottom of 40 leave 490 for the scroll view, with 10 kept spare.
				picker.scrollView.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,picker.rootLayout.getHeight() - picker.buttonBar.getHeight() - picker.titleView.getBottom() - 10));
			}
			
			canvas.drawRect(0, 0, getWidth(), getHeight(), picker.backgroundPaint);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
}
