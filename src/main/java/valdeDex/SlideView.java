/*
 * Hosts one editable slide: it holds the slide's shape list and background, draws them at the
 * current zoom scale, and routes touches to the topmost shape that accepts them. The static
 * current points at the most recently constructed instance until release clears it, and the
 * thumbnail classes read it. loadSlideData swaps in another Slide2's shapes and background.
 * startSlideShow hands drawing and touches to a GradientEditor until BackgroundLoadCallback, or a
 * failing touch, ends that mode. startAnimation runs SlideAnimationThread, which moves offsetX and
 * offsetY, the ruler extents drawRuler uses while animating is true.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import sibling.Office.pro.MainOffice;

public class SlideView extends FrameLayout {
	/**
	 * Set when SlideAnimationThread grows the rulers and cleared when it shrinks them; draw paints
	 * rulers only while it is set.
	 */
	boolean animating;
	protected SelectableShape selectedObject;
	/**
	 * Shapes in drawing order and the same list object as slideData.shapes; the last entry is
	 * drawn on top and is tested first for touches.
	 */
	protected ArrayList objects;
	public TextPaint textPaint;
	/**
	 * Text size of text without a size of its own, the size textPaint draws with.
	 */
	public int standardTextSize = 20;
	public RichTextEditor keyDispatcher;

	private int selectedIndex;
	public static SlideView current;
	int pageIndex;
	public int slideWidth;
	public int slideHeight;
	public short zoomLevel;
	/**
	 * Steps taken with the toolbar's zoom buttons (each one setZoom), counted apart from the slide
	 * index in zoomLevel.
	 */
	short zoomSteps;

	/**
	 * offsetX is the tick length of the left ruler and offsetY that of the top ruler; both run
	 * between 0 and about 10, and -1 in offsetX asks SlideAnimationThread to grow them.
	 */
	float offsetX;
	float offsetY;

	public final int gridSize = 20;
	public final int gridStep = 1;
	public final int gridPadding = 20;
	protected String title;
	protected SlideElement background = null;
	/**
	 * Zoom factor applied to drawing and divided out of touch coordinates; setZoom changes it in
	 * steps of 0.2 and resetLayout restores 1.
	 */
	protected float scale = 1.0F;
	protected int drawMode;

	Slide2 slideData;

	public boolean ready;
	/**
	 * While true, draw and onTouchEvent go to slideRenderer instead of the shapes.
	 */
	boolean slideShowing;
	GradientEditor slideRenderer;

	private int rulerUnits;
	private float tickSpacing;
	private int tickIndex;
	private int rulerHeightUnits;
	private int tickCounter;
	private Paint linePaint;

	public SlideView(Context context, int pageIndex, Slide2 data) {
		super(context);
		current = this;
		this.slideData = data;

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(20);
		keyDispatcher = new RichTextEditor(context, 0xffffff00);

		ready = true;
		this.pageIndex = pageIndex;
		slideWidth = 720;
		slideHeight = 405;

		linePaint = new Paint();
		linePaint.setAntiAlias(true);

		setOnKeyListener(new SlideViewKeyListener(this));
		objects = data.shapes;
		setLayoutParams(new LayoutParams(slideWidth, slideHeight));
		setMinimumWidth(slideWidth);
		setMinimumHeight(slideHeight);
		requestLayout();
		computeRulerSizes();
		title = "Untitled 1";
		zoomLevel = 1;
		drawMode = 3;
	}

	// Draws the horizontal and vertical rulers, following the scroll position.
	private synchronized void drawRuler(Canvas canvas) {
		canvas.save();
		// Dividing the scroll by scale converts screen pixels into canvas units, so the top ruler
		// stays at the visible top while the page scrolls.
		canvas.translate(0, PptView.instance.pageScroll.getScrollY()/scale);
		canvas.drawLine(tickSpacing / 2, 0, tickSpacing / 2,
				offsetY, linePaint);

		// Labels are absolute values of tickCounter: 25 units give counters -11 to 12, so labels
		// 11 … 0 … 12 at tickIndex 1 to 24, with half-length ticks between them.
		for (tickCounter = -rulerUnits / 2 + 1, tickIndex = 1; tickCounter < rulerUnits
		/ 2 + 1; tickCounter++, tickIndex++) {

			canvas.drawLine(tickIndex * tickSpacing, 0,
					tickIndex * tickSpacing, 2 * offsetY, linePaint);

			canvas.drawText(
					new StringBuilder().append(Math.abs(tickCounter))
					.toString(), tickIndex * (tickSpacing) - 2,
					3.5F * offsetY, linePaint);

			canvas.drawLine(tickIndex * tickSpacing + tickSpacing / 2, 0,
					tickIndex * tickSpacing + tickSpacing / 2, offsetY,
					linePaint);
		}
		canvas.restore();
		canvas.save();
		canvas.translate(PptView.instance.pageScrollHorizontal.getScrollX()/scale, 0);
		canvas.drawLine(0, tickSpacing / 2, offsetX, tickSpacing / 2,
				linePaint);

		canvas.drawLine(0, tickSpacing, offsetX * 2, tickSpacing,
				linePaint);

		canvas.drawLine(0, tickSpacing * 3 / 2, offsetX,
				tickSpacing * 3 / 2, linePaint);

		// The left ruler starts at tickIndex 2, below the top ruler; 14 units give labels 6 … 0 …
		// 7.
		for (tickCounter = -rulerHeightUnits / 2 + 1, tickIndex = 2; tickCounter < rulerHeightUnits
		/ 2 + 1; tickCounter++, tickIndex++) {

			canvas.drawLine(0, tickIndex * tickSpacing, offsetX * 2,
					tickIndex * tickSpacing, linePaint);

			canvas.drawText(
					new StringBuilder().append(Math.abs(tickCounter))
					.toString(), offsetX * 2.5F, tickIndex
					* (tickSpacing) + 2, linePaint);

			canvas.drawLine(0, tickIndex * tickSpacing + tickSpacing / 2,
					offsetX, tickIndex * tickSpacing + tickSpacing / 2,
					linePaint);
		}
		canvas.restore();
	}

	/**
	 * Deselects and refreshes the shape before removeObject takes it out of the list.
	 */
	private void releaseObject(int index) {
		((SelectableShape) objects.get(index)).deselect();
		((SelectableShape) objects.get(index)).refresh();
	}

	private void computeRulerSizes() {
		// Uses centimetre units at 72 px per inch: width 720 gives 25.4, so 25 units with ticks
		// 720 / 25.4 ≈ 28.3 px apart, and height 405 gives 14 units.
		tickSpacing = slideWidth / 72.0F * 2.54F;
		this.rulerUnits = (int) tickSpacing;
		tickSpacing = slideWidth / tickSpacing;
		this.rulerHeightUnits = (int) (slideHeight / 72.0F * 2.54F);
	}

	/**
	 * When no animation is showing, -1 in offsetX makes the thread grow the rulers; otherwise it
	 * shrinks them.
	 */
	public synchronized void startAnimation() {
		if (!animating)
			offsetX = -1.0F;
		new SlideAnimationThread(this).start();
	}

	public void removeObject(int index) {
		releaseObject(index);
		try {
			objects.remove(index);
		} catch (Throwable e) {
		}
		PptView.instance.postInvalidate();
	}

	public void addObject(SelectableShape obj) {
		objects.add(obj);
		PptView.instance.postInvalidate();
	}

	protected void loadSlideData(Slide2 s) {
		// Before taking over the new slide's list, background, name and index, it deselects the
		// first outgoing shape and cancels and refreshes every outgoing shape. The old background
		// gets onSelect. The new background is then activated and the new shapes prepared.
		if ((objects != null) && (objects.size() > 0)) {
			((SelectableShape) objects.get(0)).deselect();
			for (Object obj : objects) {
				((SelectableShape) obj).cancel();
				((SelectableShape) obj).refresh();
			}
		}
		if (background != null)
			background.onSelect();
		objects = s.shapes;
		slideData = s;
		background = s.background;
		if (background != null)
			background.activate();
		title = s.name;
		zoomLevel = s.index;
		for (Object obj : objects)
			((SelectableShape) obj).prepare();
	}

	/**
	 * -1 clears the background, so draw paints white; any other value builds a SolidBackground
	 * that the view and slideData share. The argument is returned unchanged.
	 */
	public int setBackgroundType(int backgroundType) {
		slideData.background = null;
		background = null;
		if (backgroundType != -1) {
			slideData.background = (background = new SolidBackground(
					backgroundType));
		}
		return backgroundType;
	}

	/**
	 * Restores scale 1 and the exact slide size.
	 */
	protected void resetLayout() {
		scale = 1.0F;
		drawMode = 3;
		setLayoutParams(new LayoutParams(slideWidth, slideHeight));
		setMinimumWidth(slideWidth);
		setMinimumHeight(slideHeight);
		// Measures at once with exact specs, so the view has the slide size before the next layout
		// pass.
		measure(MeasureSpec.makeMeasureSpec(slideWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				slideHeight, MeasureSpec.EXACTLY));
		// The scroll containers are set back to wrap content so they follow the restored size.
		PptView.instance.pageScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		PptView.instance.pageScrollHorizontal.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		PptView.instance.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		PptView.instance.canvasHolder.requestLayout();
		PptView.instance.postInvalidate();
		PptView.instance.pageView.computeRulerSizes();
		requestLayout();
		PptView.instance.invalidate();
	}

	protected void moveObjectForward(SelectableShape obj) {
		// One step toward the end of the list draws the shape later, above its neighbour; the last
		// shape is left in place.
		int objIndex = objects.indexOf(obj);
		if (objIndex != objects.size() - 1) {
			objects.remove(objIndex);
			objects.add(objIndex + 1, obj);
			PptView.instance.postInvalidate();
		}
	}

	/**
	 * Empties the shared list, so slideData.shapes is emptied too, and resets SelectableShape's
	 * static editing flags so no drag, rotation or edit carries over.
	 */
	protected void clearObjects() {
		objects.clear();
		this.ready = true;
		selectedObject = null;

		SelectableShape.dirty = false;
		this.slideShowing = false;
		SelectableShape.editingMode = false;
		SelectableShape.rotating = false;
		SelectableShape.dragging = false;
	}

	/**
	 * One step toward index 0 draws the shape earlier, under its neighbour; the first shape is
	 * left in place.
	 */
	protected void moveObjectBackward(SelectableShape obj) {
		int objIndex = objects.indexOf(obj);
		if (objIndex != 0) {
			objects.remove(objIndex);
			objects.add(objIndex - 1, obj);
			PptView.instance.postInvalidate();
		}
	}

	public void startSlideShow()
	{
		// The GradientEditor works at slide size, and its BackgroundLoadCallback later installs
		// the pick and turns slideShowing off.
		slideRenderer = new GradientEditor(MainOffice.instance, slideWidth, slideHeight, PptView.instance.size, true,
			new BackgroundLoadCallback(this));
		SelectableShape.dirty = true;
		this.slideShowing = true;
		PptView.instance.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Everything is drawn in slide units, and the canvas scale turns them into zoomed pixels:
		// at scale 1.4, a 720-wide slide is drawn 1008 px wide.
		canvas.scale(scale, scale);
		if (slideShowing) {
			slideRenderer.draw(canvas);
		} else {
			if (background != null)
				background.draw(canvas);
			else
				canvas.drawColor(0xffffffff);
				
			// Rulers are painted over the background but under the shapes.
			if (animating)
				drawRuler(canvas);

			for (Object obj : objects) {
				((SelectableShape) obj).draw(canvas);
			}
		}
		canvas.restore();
	}

	/**
	 * Clears current and every reference, first asking background, slideData and slideRenderer to
	 * release; those calls are wrapped so a null or failing one doesn't stop the rest.
	 */
	public void release() {
		current = null;
		textPaint = null;

		keyDispatcher = null;
		title = null;

		linePaint = null;
		selectedObject = null;
		try {
			background.release();
		} catch (Throwable t) {
		}
		background = null;
		try{slideData.dispose();}catch(Throwable t){}slideData = null;
		try{objects.clear(); }catch(Throwable t){}objects = null;
		try{slideRenderer.release();}catch(Throwable t){}slideRenderer = null;
	}

	public ViewGroup getAnchorView() {
		// Uses the overlay's content layout when PptView has an overlay, otherwise this view.
		return (PptView.instance.overlay != null) ? PptView.instance.overlay.contentLayout
				: this;
	}

	@Override
	public void onMeasure(int arg0, int arg1) {
		super.onMeasure(slideWidth, slideHeight);
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// While saveFlagProtected is set, touches are ignored but still reported as handled.
		if (!PptView.instance.saveFlagProtected)
		{
			if (slideShowing)
			{
				// In slide-show mode the renderer gets slide-unit coordinates, which are scaled
				// back afterwards; if it throws, slide-show mode is turned off and the touch falls
				// through to the shapes.
				try{
					event.setLocation(event.getX()/scale, event.getY()/scale);
					slideRenderer.handleTouch(event);
					event.setLocation(event.getX()*scale, event.getY()*scale);
					PptView.instance.invalidate();
					return true;
				} catch(Throwable t)
				{
					slideShowing = false;
				}
			}
			// ACTION_CANCEL is ignored while dirty is set.
			if ((!SelectableShape.dirty) || (event.getAction() != MotionEvent.ACTION_CANCEL))
			{
				// Coordinates become slide units: at scale 2, a touch at x 300 becomes 150.
				event.setLocation(event.getX()/scale, event.getY()/scale);
				// With no selected shape, the search runs from the last shape down, and the first
				// whose onTouchEvent returns true becomes selectedObject and sets dirty. If none
				// accepts, dirty is cleared and the coordinates are scaled back.
				if ((selectedObject == null) || (!selectedObject.selected)) {
					selectedIndex = objects.size() - 1;
					while (selectedIndex > -1) {
						if (((SelectableShape) objects.get(selectedIndex))
								.onTouchEvent(event)) {
							selectedObject = (SelectableShape) objects.get(selectedIndex);
							if (!SelectableShape.dirty)
								SelectableShape.dirty = true;
							return true;
						}
						selectedIndex--;
					}
					SelectableShape.dirty = false;
					event.setLocation(event.getX()*scale, event.getY()*scale);
				} else {
					// The selected shape receives every touch until its selected flag is cleared.
					selectedObject.onTouchEvent(event);
				}
			}		
		}
		return true;
	}

	/**
	 * Releases the old background, then stores a BitmapPage built from the file in both the view
	 * and slideData and activates it.
	 */
	public void setBgPic(File bg) {
		if (background != null)
			background.release();
		slideData.background = null;
		background = null;
		slideData.background = (background = new BitmapPage(bg, this));
		background.activate();
	}

	public void setZoom(boolean zoomIn) {
		// Zooming in adds 0.2 with no upper bound. Zooming out subtracts 0.2 only while scale /
		// 0.2 rounds above 1: at 0.4, round(2) allows a step to 0.2, and at 0.2, round(1) stops.
		if (zoomIn)
			scale += 0.2F;
		else if (Math.round(scale / 0.2F) > 1) {
			scale -= 0.2F;
		}
		
		// Resizes PptView's pageView to the scaled slide size (scale 1.2 gives 864×486), then
		// resets the scroll containers to wrap it.
		PptView.instance.pageView.setLayoutParams(new FrameLayout.LayoutParams((int)(slideWidth*scale),
			(int)(slideHeight*scale)));
		PptView.instance.pageView.setMinimumWidth((int)(slideWidth*scale));
		PptView.instance.pageView.setMinimumHeight((int)(slideHeight*scale));
		
		PptView.instance.pageScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		PptView.instance.pageScrollHorizontal.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		PptView.instance.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		PptView.instance.canvasHolder.requestLayout();
		PptView.instance.postInvalidate();
		PptView.instance.pageView.computeRulerSizes();
	}
}
