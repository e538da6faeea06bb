/*
 * Draws one slide thumbnail for the grid. It scales the canvas by the adapter's scale, then paints
 * the slide's background, or white if there is none, and its shapes in list order. The slide whose
 * index equals SlideView's zoomLevel is the one loaded in the editor and is drawn as it is. For
 * other slides, activate and onSelect calls wrap the background drawing, prepare calls precede
 * shape drawing, and refresh calls follow it. The view's size is fixed to the adapter's thumbnail
 * size.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class SlideThumbView extends View {
	final SlideThumbAdapter adapter;
	private final int position;

	SlideThumbView(SlideThumbAdapter a, Context context, int intdex) {
		super(context);
		adapter = a;
		position = intdex;
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			// Grid position 0 maps to pages entry 1, matching the i + 1 sent by
			// ThumbItemClickListener.
			adapter.currentSlide = (Slide2) PptView.instance.pages
					.get(position + 1);
			canvas.save();
			canvas.scale(adapter.scale, adapter.scale);
			if (adapter.currentSlide.background != null) {
				// loadSlideData stores the loaded slide's index in zoomLevel and has already
				// activated its background and prepared its shapes.
				if (SlideView.current.zoomLevel == position + 1)
					adapter.currentSlide.background.draw(canvas);
				else {
					adapter.currentSlide.background.activate();
					adapter.currentSlide.background.draw(canvas);
					adapter.currentSlide.background.onSelect();
				}
			} else
				canvas.drawColor(0xffffffff);
			if (SlideView.current.zoomLevel == position + 1)
				for (Object shape : adapter.currentSlide.shapes) {
					((SelectableShape) shape).draw(canvas);
				}
			else {
				for (Object shape : adapter.currentSlide.shapes) {
					(((SelectableShape) shape)).prepare();
					(((SelectableShape) shape)).draw(canvas);
				}
				for (Object shape : adapter.currentSlide.shapes) {
					(((SelectableShape) shape)).refresh();
				}
			}
			canvas.restore();
		} catch (Throwable e) {
		}
	}

	@Override
	public void onMeasure(int arg0, int arg1) {
		// Ignores the parent's specs and always measures exactly to the adapter's thumbnail size,
		// for example 213×120.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(adapter.thumbWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(adapter.thumbHeight, View.MeasureSpec.EXACTLY));
	}
}
