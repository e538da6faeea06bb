/*
 * Background panel for GridPickerDialog2. It fills its bounds with the dialog's rounded fillPaint
 * and ignores drawing errors, such as those after release.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.widget.TableLayout;

class GridPickerLayout extends  TableLayout
	{
	final GridPickerDialog2 owner;

	GridPickerLayout(GridPickerDialog2 owner, Context context)
		{
		super(context);
		this.owner=owner;
		}
	
	public void onDraw(android.graphics.Canvas canvas)
		{
		try
		{
		canvas.drawRect(getLeft(),getTop(),getRight(),getBottom(),owner.fillPaint);
		}
		catch(Throwable thr){}
		}
	}
