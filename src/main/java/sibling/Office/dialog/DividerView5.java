/*
 * Divider placed between the preset list's title and grid. It draws one line two pixels down, as
 * wide as the dialog's container, in the dialog's stroke paint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class DividerView5 extends View
{
	final PresetListDialog dialog;
	DividerView5(PresetListDialog dialog, Context context)
	{
		super(context);
		this.dialog = dialog;
	}
	@Override
	public void onDraw(Canvas g){
		// Errors while drawing, such as a cleared container, are ignored.
		try{ g.drawLine(0, 2, this.dialog.container.getWidth(),2, this.dialog.strokePaint); }catch(Throwable e){}
	}
}
