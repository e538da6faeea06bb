/*
 * Root table of the preset list. It draws a rectangle in the dialog's rounded fill paint, using
 * its left, top, right and bottom within its parent as coordinates. Errors are ignored.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TableLayout;

class ListBackgroundTable extends TableLayout
{
	final PresetListDialog dialog;
	ListBackgroundTable(PresetListDialog dialog, Context context)
	{
		super(context);
		this.dialog = dialog;
	}
	@Override
	public void onDraw(Canvas g)
	{
		try{ g.drawRect(getLeft(), getTop(), getRight(), getBottom(), dialog.fillPaint); }catch(Throwable e){}
	}
}
