/*
 * Draws a horizontal rule two pixels down, across the full width of TabSpaceDialog's content
 * panel, using the dialog's stroke paint.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.view.View;

class DividerView6 extends View
	{
	final TabSpaceDialog owner;

	DividerView6(TabSpaceDialog owner, Context context)
		{
		super(context);
		this.owner=owner;
		}
	
	public void onDraw(android.graphics.Canvas canvas)
		{
		try
		{
		canvas.drawLine(0f,2f,owner.contentPanel.getWidth(),2f,owner.strokePaint);
		}
		catch(Throwable thr){thr.printStackTrace();}
		}
	}
