package sibling.Office.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws the text color rectangle with the swatch bitmap on top.
 */
class TextColorPreviewView extends View {

	final DocumentView editor;

	/**
	 * Sole constructor; no initialization needed.
	 * @param editor the {@code DocumentView} owning this preview view.
	 * @param context the {@code Context} of the parent {@code DocumentView}
	 * instance.
	 */
	TextColorPreviewView(final DocumentView editor, final Context context) {
		super(context);
		this.editor = editor;
	}

	@Override
	public void draw(final Canvas canvas) {
		// The rectangle is drawn first so the bitmap overlays it. textPaint carries the last
		// picked text color.
		canvas.drawRect(editor.pageBounds, editor.textPaint);
		// cachedBitmap is swapped between the top and bottom bitmaps by TextColorTouchListener for
		// the pressed look.
		canvas.drawBitmap(editor.cachedBitmap, 0, 0, null);
	}
}
