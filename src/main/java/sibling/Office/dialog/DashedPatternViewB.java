/*
 * Paints a swatch row of sparse dashed black lines on white, with one line per unit row, scaled
 * and clipped like the other pattern swatches.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.view.View;

import sibling.Office.pro.MainOffice;

class DashedPatternViewB extends View
{
	final PatternPickerDialog picker;
	
	DashedPatternViewB(PatternPickerDialog picker,Context context)
	{
		super(context);
		
		this.picker=picker;
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		canvas.scale(MainOffice.instance.buttonScale / 50,MainOffice.instance.buttonScale / 50);
		canvas.clipRect(2000 / MainOffice.instance.buttonScale,5,(picker.rootLayout.getWidth() - 40) * 50 / MainOffice.instance.buttonScale,35);
		// The dash is 1 unit on and 2 units off, so the pattern repeats every three units; the
		// paint is shared, so this is set on every draw.
		picker.gridPaint.setPathEffect(new DashPathEffect(new float[]{1,2},0));
		picker.gridPaint.setStrokeWidth(1);
		canvas.drawRect(0, 5, picker.rootLayout.getWidth() - 40, 35, picker.fillPaint);
		
		for(int x=5;x<35;x++)
		{
			// Even rows start 1.5 units in, which is half a repeat, so their dashes sit between
			// those of the odd rows.
			canvas.drawLine(x % 2 == 0 ? 1.5f : 0,x,picker.rootLayout.getWidth() - 40,x,picker.gridPaint);
		}
	}
}
