/*
 * A table layout that fills a rectangle over its own bounds using the dialog's shared border
 * paint, whose corners are rounded; any drawing failure is swallowed.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class BorderedTableLayout3 extends TableLayout {
	  final SettingsDialog3 dialog;
	BorderedTableLayout3(SettingsDialog3 dialog,Context currentContext) {
		super(currentContext);
		this.dialog = dialog;
	}

	@Override
	public void onDraw(Canvas c)
	{	  
	  try
	{
	   c.drawRect(getLeft(),getTop(),getRight(),getBottom(), this.dialog.borderPaint);
	}
	catch(Throwable t){}
}
}
