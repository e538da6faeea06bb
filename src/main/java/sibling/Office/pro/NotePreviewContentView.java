/*
 * Draws a footnote's prebuilt text layout note.m inside the preview dialog, shifted 10 px right
 * and 5 px down from the view's corner.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class NotePreviewContentView extends View
{
	final NotePreviewDialog target;
	private final footnote note;
	NotePreviewContentView(NotePreviewDialog notePreviewDialog,Context context,footnote note)
	{
		super(context);
		target=notePreviewDialog;
		this.note=note;
	}
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.translate(10, 5);
		note.m.draw(canvas);
	}
}
