/*
 * Draws a single ShapeAdapter shape preview: the fill path is painted with the fill paint, then
 * the stroke path with the stroke paint over it.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import sibling.Office.pro.MainOffice;

class ShapeMarkView extends View {
	final ShapeAdapter gallery;

	ShapeMarkView(ShapeAdapter gallery, Context context) {
		super(context);
		this.gallery = gallery;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			canvas.save();
			// Shifting first means the 4-pixel margin is unaffected by the scale that follows.
			canvas.translate(4, 4);
			// shape paths use a 50-unit space, scaled to the button size
			canvas.scale(MainOffice.instance.buttonScale / 50f, MainOffice.instance.buttonScale / 50f);
			// Both paths come from the same index, this view's place in gallery.views. The lists
			// must stay aligned. An out-of-range lookup is caught and nothing is drawn.
			canvas.drawPath((Path) gallery.paths.get(gallery.views.indexOf(this)), gallery.fillPaint);
			canvas.drawPath((Path) gallery.strokePaths.get(gallery.views.indexOf(this)), gallery.strokePaint);
			canvas.restore();
		} catch (Throwable ex) {
		}
	}
}
