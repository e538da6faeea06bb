/*
 * Draws the colour preview. It fills owner.pageRect with blackPaint, whose colour
 * ColorPickerListener sets, then overlays currentColorBitmap at the origin.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class PreviewCanvasView extends View {
	final PptView owner;

	PreviewCanvasView(PptView owner, Context c) {
		super(c);
		this.owner = owner;
	}

	public void draw(Canvas c) {
		c.drawRect(owner.pageRect, owner.blackPaint);
		c.drawBitmap(owner.currentColorBitmap, 0, 0, null);
	}
}
