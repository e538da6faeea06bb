/*
 * Draws the body of a comment popup: optional author and date lines, then the comment's text
 * layout, each placed lower by translating the canvas.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class CommentDrawView extends View
{
	final CommentPopup owner;
	private final comment commentData;

	CommentDrawView(CommentPopup commentPopup, Context context, comment mem)
	{
		super(context);
		owner = commentPopup;
		commentData = mem;
	}

	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
		// With text size 20 and both header lines present, the layout starts 65 pixels below the
		// view top: 5 from here, 20 after the author line and 40 after the date line.
		c.translate(10, 5);
		if(commentData.author != null)
		{
			c.drawText("Author : " + commentData.author, 0, 5 + commentData.paint.getTextSize(), commentData.paint);
			c.translate(0, commentData.paint.getTextSize());
		}
		if(commentData.date != null)
		{
			c.drawText("Date : " + commentData.date, 0, 5 + commentData.paint.getTextSize(), commentData.paint);
			c.translate(0, 20 + commentData.paint.getTextSize());
		}
		commentData.layout.draw(c);
	}
}
