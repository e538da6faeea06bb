package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the background color rectangle with the swatch bitmap on top.
 */
class HighlightPreviewView extends View {

	final DocumentView editor;

	/**
	 * Sole constructor without initialization needed.
	 * @param editor the {@code DocumentView} owning this preview view.
	 * @param context the {@code Context} of the parent {@code DocumentView}
	 * instance.
	 */
	HighlightPreviewView(final DocumentView editor, final Context context) {
		super(context);
		this.editor = editor;
	}

	@Override
	public void draw(final Canvas canvas) {
		// The rectangle is drawn first so the bitmap overlays it, in the colors of
		// backgroundPaint.
		canvas.drawRect(editor.pageBounds, editor.backgroundPaint);
		// defaultColorBitmap is swapped between top and bottom bitmaps by HighlightTouchListener
		// for the pressed look.
		canvas.drawBitmap(editor.defaultColorBitmap, 0, 0, null);
	}
}
