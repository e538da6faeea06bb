/*
 * Background panel for TabSpaceDialog. It fills its bounds with the dialog's rounded fillPaint and
 * ignores any error raised while drawing.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.widget.TableLayout;

class TabSpaceLayout extends  TableLayout
	{
	final TabSpaceDialog owner;

	TabSpaceLayout(TabSpaceDialog owner, Context context)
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
