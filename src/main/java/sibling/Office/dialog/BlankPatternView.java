/*
 * Paints one pattern swatch: a white band from y 5 to 35 crossed by solid black horizontal lines
 * every third unit, scaled by the app's button scale and clipped to a margin inside the picker's
 * width.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import sibling.Office.pro.MainOffice;

class BlankPatternView extends View
{
	final PatternPickerDialog picker;
	
	BlankPatternView(PatternPickerDialog picker,Context context)
	{
		super(context);
		
		this.picker=picker;
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		canvas.scale(MainOffice.instance.buttonScale / 50,MainOffice.instance.buttonScale / 50);
		// gridPaint is shared by all the swatch rows, so its dash effect and stroke width are
		// reset here before each draw.
		picker.gridPaint.setPathEffect(null);
		picker.gridPaint.setStrokeWidth(1);
		// The clip is given in scaled units; with buttonScale 100 the scale is 2, so left 20 and
		// right (w-40)/2 map back to device x 40 and w-40.
		canvas.clipRect(2000 / MainOffice.instance.buttonScale,5,(picker.rootLayout.getWidth() - 40) * 50 / MainOffice.instance.buttonScale,35);
		canvas.drawRect(0, 5, picker.rootLayout.getWidth() - 40, 35, picker.fillPaint);
		
		// Lines fall at y 5, 8, 11 and so on up to 32, ten lines in all.
		for(int x=5;x<35;x+=3)
		{
			canvas.drawLine(0,x,picker.rootLayout.getWidth() - 40,x,picker.gridPaint);
		}
	}
}
