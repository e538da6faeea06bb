/*
 * Base for a selectable slide object. It keeps the object's unrotated bounds and rotation angle,
 * turns touch events into selecting, moving, resizing and rotating, and draws the content plus a
 * dashed frame and eight handle icons. Paints, icons, the toolbar, the rotation matrix, the handle
 * arrays and the drag flags are static, so every shape shares them; only the shape that last
 * called updateTransform owns the handle positions. Subclasses supply drawContent, writeXmlParts,
 * copyShape, refresh, prepare and release. The first constructor call needs PptView.instance ready
 * and builds the shared resources, which releaseResources frees.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public abstract class SelectableShape
{
	/**
	 * True when draw must rotate the canvas by angle. updateTransform sets it from whether angle
	 * is zero, and a touch on the rotate handle sets it at once.
	 */
	public boolean rotated;
	/**
	 * Rotation in degrees about the centre of bounds, passed straight to Matrix.setRotate and
	 * Canvas.rotate. Rotation drags change it by one degree per move event.
	 */
	public float angle;
	/**
	 * Time of the last touch-down on the rotate handle; a lift within 300 ms of it opens the
	 * degree menu.
	 */
	private long lastTapTime;

	/**
	 * Shared handle bitmap, scaled to half of PptView.instance.size on each side; the resize
	 * handle fields are reset to it.
	 */
	static Bitmap selectIcon;

	/**
	 * One toolbar for all shapes, created by the first constructor and dropped by
	 * releaseResources.
	 */
	protected static FloatingToolbar toolbar;

	/**
	 * When set, a selected shape offers each touch to the toolbar first, and a tap on the menu
	 * handle fades the toolbar out instead of attaching it. deselect and releaseResources clear
	 * it.
	 */
	static volatile boolean editingMode = false;

	protected static Bitmap pptMenuIcon;

	private static Bitmap rotateIcon;

	/**
	 * Icons for the top-left handle and the side and corner resize handles; the constructor and
	 * deselect point all of them at selectIcon.
	 */
	protected static Bitmap handleIcon0;
	protected static Bitmap handleIcon3;
	protected static Bitmap handleIcon4;
	protected static Bitmap handleIcon5;
	protected static Bitmap handleIcon6;
	protected static Bitmap handleIcon7;

	protected static Bitmap actIcon;
	/**
	 * Icon drawn on the menu handle at the bottom-left corner; reset to pptMenuIcon on each
	 * deselect.
	 */
	protected static Bitmap menuIcon;

	/**
	 * Opacity from 0 to 255; 0xff means opaque and is the value each new shape starts with.
	 */
	protected int alpha;

	/**
	 * Optional hook that sees every move gesture before the built-in resize or move. If its
	 * onNudge returns true, the shape leaves bounds unchanged.
	 */
	private NudgeHandler handleListener;

	/**
	 * Object rectangle before rotation, in the same coordinates as the touch events. Rotation is
	 * applied only for drawing and handle placement.
	 */
	protected RectF bounds;

	/**
	 * Paints shared by all shapes and created together when the first shape is built: the thin
	 * black outline, the dashed blue selection frame and the dashed cyan frame shown while
	 * dragging.
	 */
	static Paint outlinePaint = null;
	private static Paint selectPaint = null;
	private static Paint movePaint = null;

	public boolean translucent = false;

	/**
	 * Shared matrix. After updateTransform it holds the rotation by minus angle when angle is not
	 * zero, so touch points can be mapped back into the unrotated frame of bounds.
	 */
	protected static Matrix transform;

	/**
	 * Shared flag that deselect clears.
	 */
	static volatile boolean dirty = false;

	/**
	 * Handle being dragged: 1 top-left, 4 bottom-right, 5 top edge, 6 right edge, 7 left edge, 8
	 * bottom edge, and 0 for none or the menu handle. Code 3 is consumed with no change.
	 */
	protected static byte activeHandle = 0;

	/**
	 * Bounds outline rotated by the current angle, rebuilt on every updateTransform.
	 */
	private static Path outlinePath;

	/**
	 * Eight x,y pairs built from bounds: top-left, top-right, bottom-left, bottom-right, then
	 * top-middle, right-middle, left-middle and bottom-middle.
	 */
	private static float[] rectCorners;

	/**
	 * Screen positions of the eight handles, in the order of rectCorners. At angle zero it is the
	 * same array; otherwise it is the rotated copy. Touch-down hit tests and the handle icons both
	 * read it.
	 */
	private static float[] handlePositions;

	/**
	 * Scratch pair written by mapping localPoint through transform.
	 */
	protected float[] mappedPoint;

	/**
	 * Scratch pair holding a touch point to be mapped through transform.
	 */
	protected float[] localPoint;

	/**
	 * Degree menu opened by a quick tap on the rotate handle; DegreeMenuListener sets it to null
	 * when given a null result.
	 */
	SuggestionDialog popupMenu;

	/**
	 * Half the width of selectIcon, used to centre handle icons on their points.
	 */
	private static int iconHalfSize;

	/**
	 * Half width used to centre the rotate icon; each icon load sets it from selectIcon.
	 */
	private static int smallIconHalfSize;

	/**
	 * Shared: set when a handle is grabbed or the shape moves. While it is set, draw shows only
	 * the dashed move frame, without handles.
	 */
	protected static boolean dragging;

	/**
	 * Shared: set by a touch-down on the rotate handle and cleared on lift or deselect. While it
	 * is set, move events change angle instead of bounds.
	 */
	static boolean rotating;

	/**
	 * Last touch point. Each move event measures its delta from here, and the move and resize
	 * steps then reset it, so each delta covers only the latest step.
	 */
	private float touchDownX;

	private float touchDownY;

	/**
	 * Offset of the current move event from the last touch point, also passed to the nudge hook.
	 */
	protected float dragDeltaX;

	protected float dragDeltaY;

	/**
	 * When set and the shape is not selected, draw adds a thin outline.
	 */
	protected boolean hovered = false;

	/**
	 * Set by beginDrag and cleared by deselect and cancel. It decides whether touches are treated
	 * as edits or as a selection attempt.
	 */
	volatile boolean selected = false;

	/**
	 * Builds a shape over the rectangle l,t,r,b. The first instance also creates the shared
	 * paints, icons, toolbar and matrix, so PptView.instance must exist with its size set. Icons
	 * are scaled to half of that size; for example, 64 gives 32-pixel icons.
	 */
	public SelectableShape(Context context, int l, int t, int r, int b)
	{
		mappedPoint = new float[2];

		localPoint = new float[2];

		// Checking one paint stands for all three, since they are built together here and cleared
		// together in releaseResources.
		if (selectPaint == null)
		{

			DashPathEffect SelectionRect = new DashPathEffect(new float[] { 10f, 10f }, 0);
			selectPaint = new Paint();
			selectPaint.setStyle(Paint.Style.STROKE);
			selectPaint.setAntiAlias(true);
			selectPaint.setColor(0xff0000ff);
			selectPaint.setPathEffect(SelectionRect);
			selectPaint.setStrokeWidth(5);

			outlinePaint = new Paint();
			outlinePaint.setStyle(Paint.Style.STROKE);
			outlinePaint.setAntiAlias(true);
			outlinePaint.setPathEffect(null);
			outlinePaint.setColor(0xff000000);
			outlinePaint.setStrokeWidth(1);

			DashPathEffect moveRect = new DashPathEffect(new float[] { 7f, 4f }, 0);
			movePaint = new Paint();
			movePaint.setStyle(Paint.Style.STROKE);
			movePaint.setAntiAlias(true);
			movePaint.setColor(0xff00ffff);
			movePaint.setPathEffect(moveRect);
			movePaint.setStrokeWidth(3);
		}
		// New shapes start fully opaque.
		alpha = 0xff;
		bounds = new RectF(l, t, r, b);

		// Each icon is decoded and scaled only once, then shared until releaseResources nulls it.
		if (selectIcon == null)
		{
			selectIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.raw.xslsel), PptView.instance.size / 2,
					PptView.instance.size / 2, true);
			iconHalfSize = selectIcon.getWidth() / 2;
		}
		if (rotateIcon == null)
		{
			rotateIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.raw.pptrotate), PptView.instance.size / 2,
					PptView.instance.size / 2, true);
			smallIconHalfSize = selectIcon.getWidth() / 2;
		}

		if (actIcon == null)
		{
			actIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.raw.act), PptView.instance.size / 2,
					PptView.instance.size / 2, true);
			smallIconHalfSize = selectIcon.getWidth() / 2;
		}

		if (pptMenuIcon == null)
		{
			pptMenuIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.raw.pptmenu), PptView.instance.size / 2,
					PptView.instance.size / 2, true);
			smallIconHalfSize = selectIcon.getWidth() / 2;
		}

		// Point every handle slot at the shared icons; deselect repeats this.
		handleIcon7 = handleIcon6 = handleIcon5 = handleIcon4 = handleIcon3 = selectIcon;
		handleIcon0 = selectIcon;
		menuIcon = pptMenuIcon;

		if (toolbar == null)
			toolbar = new FloatingToolbar(context);
		if (transform == null)
			transform = new Matrix();

		// The outline path is replaced on every construction, not only the first.
		outlinePath = new Path();

		// deselect clears the shared drag, rotate and editing flags and dismisses PptView dialogs,
		// so building any shape also drops those for a shape that was being edited.
		deselect();

		// Sixteen floats hold the eight x,y handle points.
		if (rectCorners == null)
			rectCorners = new float[16];
		if (handlePositions == null)
			handlePositions = new float[16];
	}

	/**
	 * Frees all shared drawing state and icons. Each bitmap recycle sits in its own catch-all
	 * block, so a null or failing icon does not stop the rest. Afterwards the next constructor
	 * rebuilds everything.
	 */
	public static void releaseResources()
	{
		rectCorners = null;
		handlePositions = null;
		outlinePaint = null;
		selectPaint = null;
		movePaint = null;
		outlinePath = null;
		transform = null;
		toolbar = null;

		// Editing mode is reset together with the toolbar it refers to.
		editingMode = false;

		try
		{
			rotateIcon.recycle();
		}
		catch (Throwable Ex)
		{
		}
		rotateIcon = null;

		try
		{
			selectIcon.recycle();
		}
		catch (Throwable Ex)
		{
		}
		selectIcon = null;

		try
		{
			handleIcon0.recycle();
		}
		catch (Throwable Ex)
		{
		}
		handleIcon0 = null;

		try
		{
			menuIcon.recycle();
		}
		catch (Throwable Ex)
		{
		}
		menuIcon = null;

		try
		{
			handleIcon3.recycle();
		}
		catch (Throwable Ex)
		{
		}
		handleIcon3 = null;

		try
		{
			handleIcon4.recycle();
		}
		catch (Throwable Ex)
		{
		}
		handleIcon4 = null;

		try
		{
			handleIcon5.recycle();
		}
		catch (Throwable Ex)
		{
		}
		handleIcon5 = null;

		try
		{
			handleIcon6.recycle();
		}
		catch (Throwable Ex)
		{
		}
		handleIcon6 = null;

		try
		{
			handleIcon7.recycle();
		}
		catch (Throwable Ex)
		{
		}
		handleIcon7 = null;

		try
		{
			actIcon.recycle();
		}
		catch (Throwable Ex)
		{
		}
		actIcon = null;

		try
		{
			pptMenuIcon.recycle();
		}
		catch (Throwable Ex)
		{
		}
		pptMenuIcon = null;
	}

	public abstract byte writeXmlParts(ByteArrayOutputStream slidexml,
			ByteArrayOutputStream relsXml, int z) throws IOException;

	/**
	 * Recomputes the rotated outline and handle points from bounds and angle, then leaves the
	 * inverse rotation in transform for touch mapping. It must run after any change to bounds or
	 * angle, since draw and the hit tests read only its results; a touch lift and
	 * DegreeMenuListener call it.
	 */
	public void updateTransform()
	{
		// build the canvas transform corresponding to the object rotation
		transform.reset();
		// Rotate about the rectangle centre; for example, bounds 100,200,300,400 turn about
		// 200,300.
		transform.setRotate(angle, bounds.centerX(), bounds.centerY());

		// The outline is built in unrotated coordinates and then rotated as a whole.
		outlinePath.reset();
		outlinePath.addRect(bounds, Path.Direction.CW);
		outlinePath.transform(transform);

		// x values: left for top-left, bottom-left and left-middle; right for top-right,
		// bottom-right and right-middle.
		rectCorners[0] = rectCorners[4] = rectCorners[12] = bounds.left;
		rectCorners[2] = rectCorners[6] = rectCorners[10] = bounds.right;

		// y values: top for top-left, top-right and top-middle; bottom for bottom-left,
		// bottom-right and bottom-middle.
		rectCorners[3] = rectCorners[9] = rectCorners[1] = bounds.top;

		rectCorners[7] = rectCorners[5] = rectCorners[15] = bounds.bottom;

		// Midpoints for the edge handles. With bounds 100,200,300,400 the x midpoint is 100 +
		// 200/2 = 200 and the y midpoint is 200 + 200/2 = 300.
		rectCorners[14] = rectCorners[8] = bounds.left + (bounds.right - bounds.left) / 2f;
		rectCorners[13] = rectCorners[11] = bounds.top + (bounds.bottom - bounds.top) / 2f;

		// With no rotation the handles sit exactly on the corner points, so the arrays are shared
		// instead of copied.
		if (angle == 0f)
		{
			handlePositions = rectCorners;
			rotated = false;
		}
		else
		{
			// Rotate all eight points at once into screen positions.
			transform.mapPoints(handlePositions, 0, rectCorners, 0, 8);
			rotated = true;
			// Swap in the opposite rotation, which maps screen touches back into unrotated
			// coordinates; outlinePath has already been built with the forward one.
			transform.setRotate(-angle, bounds.centerX(), bounds.centerY());
		}
	}

	public void setHandle(byte n)
	{
	}

	/**
	 * Marks the shape selected and records where the touch started, so the next move event has a
	 * reference point.
	 */
	public void beginDrag(float x, float y)
	{
		selected = true;
		touchDownX = x;
		touchDownY = y;
	}

	/**
	 * Stores eff as the opacity. Only 0xff counts as opaque; any other value marks the shape
	 * translucent and queues a redraw via postInvalidate.
	 */
	public void setAlpha(int eff)
	{
		if (eff == 0xff)
		{
			alpha = eff;
			translucent = false;
		}
		else
		{
			alpha = eff;
			translucent = true;
			PptView.instance.postInvalidate();
		}
	}

	public abstract void drawContent(Canvas c);

	protected void setListener(NudgeHandler lis)
	{
		handleListener = lis;
	}

	public void onBind(LayoutState slide)
	{
	}

	/**
	 * Returns true when this shape used the event. An unselected shape reacts only to a touch-down
	 * strictly inside bounds, which selects it. For a selected shape, a touch-down hit-tests the
	 * handles within 35 pixels of each point, a move resizes, rotates or moves according to what
	 * the touch-down chose, and a lift finalises the transform. Rotated shapes map resize points
	 * through the inverse transform; unrotated ones use raw coordinates.
	 */
	public synchronized boolean onTouchEvent(MotionEvent ev)
	{
		// While any text box is in editing, a text box consumes every touch here without changing
		// anything.
		if (this instanceof TextBoxElement
				&& TextBoxElement.editing)
		{
			return true;
		}
		if (selected)
		{
			// In editing mode the toolbar gets the touch first; if it declines, the shape handles
			// the touch as usual.
			if (editingMode && toolbar.handleTouch(ev))
			{
				PptView.instance.invalidate();
				return true;// event handled by the toolbar
			}
			else
			{
				// A lift ends every gesture. A quick tap on the rotate handle opens the menu, then
				// the transform is rebuilt from the new bounds and angle and the shared flags are
				// cleared.
				if (ev.getAction() == MotionEvent.ACTION_UP)
				{
					if (rotating)
					{
						// Under 300 ms between the touch-down on the rotate handle and the lift
						// counts as a tap; a longer press was a rotation drag.
						if (System.currentTimeMillis() - lastTapTime < 300)
						{
							popupMenu = new SuggestionDialog(MainOffice.instance, new String[]
							{ "0 Degrees", "90 Degrees", "180 Degrees", "270 Degrees" },
									new DegreeMenuListener(this));

							int[] pos = new int[2];
							SlideView.current.getLocationOnScreen(pos);

							// The menu opens at the top-right corner of bounds, shifted by the
							// slide view's screen position. Its width and height scale with the
							// display's horizontal and vertical dpi.
							popupMenu.showSized(
									(int) bounds.right + pos[0],
									pos[1] + (int) bounds.top, (int) (1.1904762F
											* MainOffice.instance.getResources()
													.getDisplayMetrics().xdpi),
									(int) (1.1904762F
											* MainOffice.instance.getResources()
													.getDisplayMetrics().ydpi), 0);
						}
					}

					updateTransform();

					rotating = false;
					dragging = false;
					activeHandle = 0;// always reset active handle

					PptView.instance.invalidate();
					return true;// we've handled the event
				}
				else if (angle != 0f)
				{
					// Rotated shape: resize targets are mapped back through the inverse rotation
					// in transform before they change bounds.
					if (ev.getAction() == MotionEvent.ACTION_MOVE)
					{
						// Rotation steps one degree per move event toward the side the finger is
						// on, relative to the touch-down point. Here that point is not updated, so
						// the step repeats on every move while the finger stays on the same side.
						if (rotating)
						{
							if (touchDownX < ev.getX())
							{
								angle++;
							}
							else if (touchDownX > ev.getX())
							{
								angle--;
							}

							localPoint[0] = touchDownX - bounds.left;
							localPoint[1] = touchDownY - bounds.top;
							transform.mapPoints(mappedPoint, localPoint);
							PptView.instance.invalidate();
							return true;
						}

						// Delta since the last recorded touch; for example, moving from 50,80 to
						// 58,75 gives 8 and -5.
						dragDeltaX = ev.getX() - touchDownX;
						dragDeltaY = ev.getY() - touchDownY;

						// The nudge hook may take over the gesture; it receives the handle code
						// and the delta truncated to whole pixels.
						if (handleListener != null
								&& handleListener.onNudge(activeHandle, (int) dragDeltaX,
										(int) dragDeltaY))
						{
							PptView.instance.invalidate();
							return true;
						}

						// A grabbed handle resizes instead of moving; the finger position becomes
						// the new reference before the switch.
						if (activeHandle != 0)
						{
							touchDownX = ev.getX();
							touchDownY = ev.getY();
							switch (activeHandle)
							{
							case 1:// drag top left
								// Map the finger into the unrotated frame and place the top-left
								// corner there, truncated to whole pixels.
								localPoint[0] = touchDownX;
								localPoint[1] = touchDownY;
								transform.mapPoints(mappedPoint, localPoint);
								bounds.left = (int) mappedPoint[0];
								bounds.top = (int) mappedPoint[1];
								// Keep at least 20 pixels each way. With right at 300, dragging
								// left to 295 gives a width of 5, so left is pushed back to 280.
								if (bounds.right - bounds.left < 20f)
									bounds.left = bounds.right - 20f;
								if (bounds.bottom - bounds.top < 20f)
									bounds.top = bounds.bottom - 20f;
								PptView.instance.invalidate();
								return true;
							// Handle code 3 is consumed with only a redraw.
							case 3:
								PptView.instance.invalidate();
								return true;
							case 4:// drag bottom right
								localPoint[0] = touchDownX;
								localPoint[1] = touchDownY;
								transform.mapPoints(mappedPoint, localPoint);
								bounds.right = (int) mappedPoint[0];
								bounds.bottom = (int) mappedPoint[1];
								if (bounds.right - bounds.left < 20f)
									bounds.right = bounds.left + 20f;
								if (bounds.bottom - bounds.top < 20f)
									bounds.bottom = bounds.top + 20f;
								PptView.instance.invalidate();
								return true;
							case 5:
								localPoint[0] = touchDownX;
								localPoint[1] = touchDownY;
								transform.mapPoints(mappedPoint, localPoint);
								bounds.top = (int) mappedPoint[1];
								if (bounds.bottom - bounds.top < 20f)
									bounds.top = bounds.bottom - 20f;
								PptView.instance.invalidate();
								return true;
							case 6:// right-middle resize
								localPoint[0] = touchDownX;
								localPoint[1] = touchDownY;
								transform.mapPoints(mappedPoint, localPoint);
								bounds.right = (int) mappedPoint[0];

								if (bounds.right - bounds.left < 20f)
									bounds.right = bounds.left + 20f;
								PptView.instance.invalidate();
								return true;
							case 7:// left side resize
								localPoint[0] = touchDownX;
								localPoint[1] = touchDownY;
								transform.mapPoints(mappedPoint, localPoint);
								bounds.left = (int) mappedPoint[0];
								if (bounds.right - bounds.left < 20f)
									bounds.left = bounds.right - 20f;
								PptView.instance.invalidate();
								return true;
							case 8:// bottom resize
								localPoint[0] = touchDownX;
								localPoint[1] = touchDownY;
								transform.mapPoints(mappedPoint, localPoint);
								bounds.bottom = (int) mappedPoint[1];
								if (bounds.bottom - bounds.top < 20f)
									bounds.bottom = bounds.top + 20f;
								PptView.instance.invalidate();
								return true;
							}
						}

						// No handle grabbed: shift the whole rectangle by the delta, keeping its
						// size, and make the current finger position the new reference.
						bounds.right = bounds.right + dragDeltaX;
						bounds.left = bounds.left + dragDeltaX;
						bounds.top = bounds.top + dragDeltaY;
						bounds.bottom = bounds.bottom + dragDeltaY;
						dragging = true;
						touchDownX = ev.getX();
						touchDownY = ev.getY();
						PptView.instance.invalidate();
						return true;
					}
					else if (ev.getAction() == MotionEvent.ACTION_DOWN)
					{
						// Handles are tested in a fixed order, and the first within 35 pixels on
						// both axes wins, so where handles overlap on a small shape the earlier
						// one is chosen.
						touchDownX = ev.getX();
						touchDownY = ev.getY();

						// Top-left handle test: a handle at 100,200 is hit by a touch at 120,190
						// because 85 < 100 < 155 and 155 < 200 < 225.
						if (touchDownX - 35 < handlePositions[0]
								&& handlePositions[0] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[1]
									&& handlePositions[1] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 1;//resize
								PptView.instance.invalidate();
								return true;
							}
						}

						// The top-right corner starts rotation and records the tap time for the
						// degree menu check on lift.
						if (touchDownX - 35 < handlePositions[2]
								&& handlePositions[2] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[3]
									&& handlePositions[3] < touchDownY + 35)
							{
								lastTapTime = System.currentTimeMillis();
								rotating = true;
								dragging = true;
								rotated = true;
								PptView.instance.invalidate();
								return true;
							}
						}

						// The bottom-left corner is the menu handle: it toggles the toolbar and
						// grabs no resize handle.
						if (touchDownX - 35 < handlePositions[4]
								&& handlePositions[4] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[5]
									&& handlePositions[5] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 0;// menu handle
								// If editing mode is already on, the tap fades the toolbar out;
								// otherwise the toolbar is attached to this shape.
								if (editingMode)
								{
									toolbar.fadeOut();
									PptView.instance.postInvalidate();
									PptView.instance.invalidate();
									return true;
								}

								toolbar.attach(this);
								PptView.instance.postInvalidate();
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[6]
								&& handlePositions[6] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[7]
									&& handlePositions[7] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 4;// bottom-right resize
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[8]
								&& handlePositions[8] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[9]
									&& handlePositions[9] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 5;// top-middle resize
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[10]
								&& handlePositions[10] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[11]
									&& handlePositions[11] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 6;// right-middle  resize
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[12]
								&& handlePositions[12] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[13]
									&& handlePositions[13] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 7;// left side resize
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[14]
								&& handlePositions[14] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[15]
									&& handlePositions[15] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 8;// vertical resize
								PptView.instance.invalidate();
								return true;
							}
						}

						// A touch-down that hit no handle and falls outside the unrotated bounds
						// drops the selection and returns false to report the event as not used.
						if (bounds.left > ev.getX() || ev.getX() > bounds.right
								|| bounds.top > ev.getY() || ev.getY() > bounds.bottom)
						//not in the shape
						{
							deselect();
							PptView.instance.invalidate();
							return false;
						}
					}
				}
				else
				{
					// Unrotated shape: the same gestures as above, but finger positions are
					// written straight into bounds.
					if (ev.getAction() == MotionEvent.ACTION_MOVE)
					{
						if (rotating)
						{
							if (touchDownX < ev.getX())
							{
								angle++;
							}
							else if (touchDownX > ev.getX())
							{
								angle--;
							}
							// Here the reference point follows the finger, so each move event
							// steps the angle by one degree only when the finger moved sideways
							// since the last event.
							touchDownX = ev.getX();
							touchDownY = ev.getY();
							PptView.instance.invalidate();
							return true;
						}

						dragDeltaX = ev.getX() - touchDownX;
						dragDeltaY = ev.getY() - touchDownY;

						if (handleListener != null
								&& handleListener.onNudge(activeHandle, (int) dragDeltaX,
										(int) dragDeltaY))
						{
							PptView.instance.invalidate();
							return true;
						}

						if (activeHandle != 0)
						{
							touchDownX = ev.getX();
							touchDownY = ev.getY();
							switch (activeHandle)
							{
							case 1:// drag top left
								// The corner follows the finger directly, truncated to whole
								// pixels, and then the same 20-pixel minimum applies.
								bounds.left = (int) touchDownX;
								bounds.top = (int) touchDownY;
								if (bounds.right - bounds.left < 20f)
									bounds.left = bounds.right - 20f;
								if (bounds.bottom - bounds.top < 20f)
									bounds.top = bounds.bottom - 20f;
								PptView.instance.invalidate();
								return true;
							case 3:
								PptView.instance.invalidate();
								return true;
							case 4:
								bounds.right = (int) touchDownX;
								bounds.bottom = (int) touchDownY;
								if (bounds.right - bounds.left < 20f)
									bounds.right = bounds.left + 20f;
								if (bounds.bottom - bounds.top < 20f)
									bounds.bottom = bounds.top + 20f;
								PptView.instance.invalidate();
								return true;
							case 5:// top resize
								bounds.top = (int) touchDownY;
								if (bounds.bottom - bounds.top < 20f)
									bounds.top = bounds.bottom - 20f;
								PptView.instance.invalidate();
								return true;
							case 6:// right-middle resize
								bounds.right = (int) touchDownX;

								if (bounds.right - bounds.left < 20f)
									bounds.right = bounds.left + 20f;
								PptView.instance.invalidate();
								return true;
							case 7:// left side resize
								bounds.left = (int) touchDownX;
								if (bounds.right - bounds.left < 20f)
									bounds.left = bounds.right - 20f;
								PptView.instance.invalidate();
								return true;
							case 8:// vertical resize
								bounds.bottom = (int) touchDownY;
								if (bounds.bottom - bounds.top < 20f)
									bounds.bottom = bounds.top + 20f;
								PptView.instance.invalidate();
								return true;
							}
						}

						bounds.right = bounds.right + dragDeltaX;
						bounds.left = bounds.left + dragDeltaX;
						bounds.top = bounds.top + dragDeltaY;
						bounds.bottom = bounds.bottom + dragDeltaY;
						dragging = true;
						touchDownX = ev.getX();
						touchDownY = ev.getY();
						PptView.instance.invalidate();
						return true;
					}
					else if (ev.getAction() == MotionEvent.ACTION_DOWN)
					{
						touchDownX = ev.getX();
						touchDownY = ev.getY();

						// Same handle hit tests, in the same order as the rotated branch, against
						// the unrotated handle points.
						if (touchDownX - 35 < handlePositions[0]
								&& handlePositions[0] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[1]
									&& handlePositions[1] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 1;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[2]
								&& handlePositions[2] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[3]
									&& handlePositions[3] < touchDownY + 35)
							{
								lastTapTime = System.currentTimeMillis();
								rotating = true;
								dragging = true;
								rotated = true;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[4]
								&& handlePositions[4] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[5]
									&& handlePositions[5] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 0;
								if (editingMode)
								{
									toolbar.fadeOut();
									PptView.instance.postInvalidate();
									PptView.instance.invalidate();
									return true;
								}

								toolbar.attach(this);
								PptView.instance.postInvalidate();
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[6]
								&& handlePositions[6] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[7]
									&& handlePositions[7] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 4;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[8]
								&& handlePositions[8] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[9]
									&& handlePositions[9] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 5;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[10]
								&& handlePositions[10] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[11]
									&& handlePositions[11] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 6;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[12]
								&& handlePositions[12] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[13]
									&& handlePositions[13] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 7;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (touchDownX - 35 < handlePositions[14]
								&& handlePositions[14] < touchDownX + 35)
						{
							if (touchDownY - 35 < handlePositions[15]
									&& handlePositions[15] < touchDownY + 35)
							{
								dragging = true;
								activeHandle = 8;
								PptView.instance.invalidate();
								return true;
							}
						}

						if (bounds.left > ev.getX() || ev.getX() > bounds.right
								|| bounds.top > ev.getY() || ev.getY() > bounds.bottom)
						//not in the shape
						{
							deselect();
							PptView.instance.invalidate();
							return false;
						}
					}

				}
				// Events not matched above, such as a touch-down inside bounds but on no handle,
				// are still reported as used.
				PptView.instance.invalidate();
				return true;// we've handled this event
			}

		}
		else if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Strict comparisons, so a touch exactly on an edge of bounds does not select.
			if (bounds.left < ev.getX() && ev.getX() < bounds.right)
			{
				if (bounds.top < ev.getY() && ev.getY() < bounds.bottom)
				{
					if (!selected)
					{
						beginDrag(ev.getX(), ev.getY());
					}
					PptView.instance.invalidate();
					return true;// event was handled in this call
				}
			}
		}
		PptView.instance.invalidate();

		return false;
	}

	public abstract void refresh();

	public void setStyle(int benc)
	{

	}

	/**
	 * Draws the content rotated by angle when rotated is set. A selected shape adds a frame and,
	 * when not dragging, the eight handle icons. When PptView has an overlay, only the content is
	 * drawn.
	 */
	public void draw(final Canvas canvas)
	{
		canvas.save();
		if (PptView.instance.overlay == null)
		{
			if (rotated)
				canvas.rotate(angle, bounds.centerX(), bounds.centerY());
			drawContent(canvas);
			if (selected)
			{
				// While the slide view animates, guide lines run along the left and top edges,
				// from minus to plus the slide height or width.
				if (SlideView.current.animating)
				{
					canvas.drawLine(bounds.left, -SlideView.current.slideHeight, bounds.left,
							SlideView.current.slideHeight, outlinePaint);

					canvas.drawLine(-SlideView.current.slideWidth, bounds.top,
							SlideView.current.slideWidth, bounds.top, outlinePaint);
				}

				// During a drag only the cyan move frame is shown, without handles.
				if (dragging)
				{
					canvas.drawRect(bounds, movePaint);
				}
				else
				{
					canvas.drawRect(bounds, selectPaint);

					// Restore before the handle icons because handlePositions already hold rotated
					// screen points; drawing them under the rotation would turn them twice.
					canvas.restore();

					canvas.drawBitmap(rotateIcon, handlePositions[2] - smallIconHalfSize,
							handlePositions[3] - smallIconHalfSize, selectPaint);//rotate handle
					canvas.drawBitmap(SelectableShape.handleIcon0, handlePositions[0]
							- iconHalfSize, handlePositions[1] - iconHalfSize, selectPaint);//top-left handle
					canvas.drawBitmap(menuIcon, handlePositions[4] - iconHalfSize,
							handlePositions[5] - iconHalfSize, selectPaint);//menu handle
					canvas.drawBitmap(handleIcon3, handlePositions[6] - iconHalfSize,
							handlePositions[7] - iconHalfSize, selectPaint);//bottom-right handle
					canvas.drawBitmap(handleIcon4, handlePositions[8] - iconHalfSize,
							handlePositions[9] - iconHalfSize, selectPaint);//top height handle
					canvas.drawBitmap(handleIcon5, handlePositions[10] - iconHalfSize,
							handlePositions[11] - iconHalfSize, selectPaint);//right width handle
					canvas.drawBitmap(handleIcon6, handlePositions[12] - iconHalfSize,
							handlePositions[13] - iconHalfSize, selectPaint);//left width handle
					canvas.drawBitmap(handleIcon7, handlePositions[14] - iconHalfSize,
							handlePositions[15] - iconHalfSize, selectPaint);//bottom height handle
					// Return here because the canvas was already restored; falling through would
					// restore a second time.
					return;
				}
			}
			else if (hovered)
			{
				// Unselected but hovered shapes get a thin black outline.
				canvas.drawRect(bounds, outlinePaint);
			}
		}
		else
		{
			if (rotated)
				canvas.rotate(angle, bounds.centerX(), bounds.centerY());
			drawContent(canvas);
		}

		canvas.restore();
	}

	public abstract void prepare();

	public void setFlag(int id)
	{
	}

	/**
	 * Clears this shape's selection and the shared drag, rotate, handle, dirty and editing flags.
	 * It also turns off PptView's save protection, restores the default handle icons and dismisses
	 * PptView's dialogs. Because those flags are static, this affects the gesture state for every
	 * shape.
	 */
	public void deselect()
	{
		activeHandle = 0;
		PptView pptView = PptView.instance;
		selected = false;
		rotating = false;
		dirty = false;
		dragging = false;
		editingMode = false;
		pptView.saveFlagProtected = false;
		touchDownX = touchDownY = 0;
		handleIcon7 = handleIcon6 = handleIcon5 = handleIcon4 = handleIcon3 = selectIcon;
		handleIcon0 = selectIcon;
		menuIcon = pptMenuIcon;
		PptView.instance.dismissDialogs();
	}

	/**
	 * Copies through copyShape rather than Object.clone, so each subclass decides what a copy
	 * contains.
	 */
	@Override
	protected Object clone()
	{
		return copyShape();
	}

	protected abstract SelectableShape copyShape();

	public void setLayer(int id)
	{

	}

	public abstract void release();

	public int getAlpha()
	{
		return this.alpha;
	}

	/**
	 * Base type code 1.
	 */
	public int getType()
	{
		return 1;
	}

	/**
	 * Abandons a selection. Text boxes go through their full deselect, while other shapes only
	 * lose their selected flag and leave the shared flags as they are; both forget the touch
	 * point.
	 */
	public void cancel()
	{
		if (this instanceof TextBoxElement)
			((TextBoxElement) this).deselect();
		else
			selected = false;
		touchDownX = touchDownY = 0;
	}
}
