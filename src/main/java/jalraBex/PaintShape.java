/*
 * Defines the common base for items drawn on a paint canvas: each shape's bounds, opacity,
 * rotation, shadow, outline and blur settings; touch-driven selection, moving, resizing and
 * rotating; and a binary header format shared by every shape type. Icons, paints, the handle
 * arrays and the rotation matrix are static, so all shapes share them and one shape's reset clears
 * editing state for all. On a touch, handleTouch uses the handle positions last computed by
 * updateHandles, and draw paints those same positions as icons. Loading goes through readShape,
 * which picks a subclass from a tag byte and then calls readFrom followed by the subclass's
 * readContent.
 */
package jalraBex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import valdeDex.NudgeHandler;
import sibling.Office.dialog.SuggestionDialog;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

/**
 * Subclasses supply drawContent, the writeContent/readContent body serialization, refresh and
 * release; this class handles bounds, effects and handle interaction around them.
 */
public abstract class PaintShape {

	/**
	 * Shared by every shape and cleared by resetState.
	 */
	static volatile boolean multiSelect = false;
	/**
	 * When set, a selected shape gives the shared toolbar the first chance at each touch, and the
	 * menu handle fades the toolbar out instead of attaching it.
	 */
	static volatile boolean batchMode = false;
	static Paint guidePaint = null;

	protected static Paint selectPaint = null;
	protected static Paint dragPaint = null;
	/**
	 * Current handle drag: 0 moves the whole shape, 1 top-left corner, 4 bottom-right corner, 5
	 * top edge, 6 right edge, 7 left edge, 8 bottom edge; 3 swallows moves. It is static, so only
	 * one shape can be mid-drag at a time.
	 */
	protected static byte dragMode = 0;

	protected static FloatingToolbar toolbar;
	private static Bitmap rotateIcon;
	/**
	 * Eight x,y pairs in unrotated shape space, filled by updateHandles in this order: top-left,
	 * top-right, bottom-left, bottom-right, top-middle, right-middle, left-middle, bottom-middle.
	 */
	protected static float[] cornerPoints;
	/**
	 * On-screen handle positions: the rotated copy of cornerPoints, or the same array when
	 * rotation is zero; handleTouch hit-tests against it and draw places icons at it.
	 */
	protected static float[] handlePoints;
	protected static int rotateIconHalf;
	protected static int handleIconHalf;

	static Bitmap moveIcon;

	/**
	 * Time of the last press on the rotate handle; a release within 300 ms counts as a tap and
	 * opens the angle menu.
	 */
	private static long pressTime;

	protected static Bitmap handleIcon1;
	protected static Bitmap menuIcon;
	protected static Bitmap handleIcon3;
	protected static Bitmap handleIcon4;
	protected static Bitmap handleIcon5;
	protected static Bitmap handleIcon6;

	protected static Bitmap handleIcon7;
	protected static Bitmap actIcon;
	protected static Bitmap pptMenuIcon;
	/**
	 * After updateHandles runs on a rotated shape this holds the inverse rotation, which
	 * handleTouch uses to map finger positions back into unrotated bounds space.
	 */
	protected static Matrix transform;
	/**
	 * True while a drag or rotation is in progress; draw then shows a dashed cyan outline and no
	 * handle icons.
	 */
	protected static boolean editing;

	/**
	 * Read from and written to the header's first byte; when the shape is not selected, draw
	 * outlines it with guidePaint.
	 */
	protected boolean highlighted = false;
	volatile boolean selected = false;
	public boolean hasRotation;
	public float rotation;
	public boolean translucent = false;

	protected boolean hasShadow = false;
	protected int shadowColor = Color.BLACK;
	protected short shadowOffsetX = 2;
	protected short shadowOffsetY = 10;
	protected short shadowRadius = 10;
	protected boolean hasOutline = false;
	protected short outlineType = 3;
	protected short outlineRadius = 10;
	protected short outlineDx = 10;
	protected short outlineDy = 10;
	protected short outlineAlpha = 8;
	protected boolean hasBlurMask = false;
	protected short blurRadius = 5;
	protected BlurMaskFilter.Blur blurStyle = BlurMaskFilter.Blur.NORMAL;
	protected float outlineScale = 0.5f;
	protected float lastX;
	protected float lastY;
	/**
	 * Finger movement since the previous move event, passed to the callback and used to translate
	 * bounds.
	 */
	protected float dragDx;
	protected float dragDy;
	SuggestionDialog popupMenu;
	/**
	 * Scratch pair reused by handleTouch for matrix mapping, so move events do not allocate
	 * arrays.
	 */
	protected float[] sourcePoint = new float[2];
	protected float[] mappedPoint = new float[2];
	/**
	 * Static, so a rotation started on one shape is also cleared by any shape's resetState.
	 */
	static boolean rotating;
	protected int alpha;
	/**
	 * Axis-aligned box in unrotated coordinates; rotation is applied around its centre when
	 * drawing.
	 */
	protected RectF bounds;
	/**
	 * When set, onNudge gets the first chance at each move and returns true to take it over,
	 * skipping the built-in resize or move.
	 */
	protected NudgeHandler callback;

	/**
	 * Leaves alpha at 0 and bounds null; readFrom later sets both when a shape is loaded from a
	 * stream.
	 */
	public PaintShape() {
		initResources();
	}

	/**
	 * Starts fully opaque, so translucent stays false.
	 */
	public PaintShape(int left, int top, int right, int bottom) {
		alpha = 255;
		bounds = new RectF(left, top, right, bottom);
		initResources();
	}

    public abstract void refresh();

	private static Path path;

	/**
	 * Only marks the shape selected and records the anchor; handle positions come from the next
	 * updateHandles call.
	 */
	public void selectAt(float x, float y) {
		selected = true;
		lastX = x;
		lastY = y;

	}

	/**
	 * Any value other than 255 marks the shape translucent, including values above 255 or below 0.
	 */
	public void setAlpha(int a) {
		if (a == 255) {
			this.alpha = a;
			this.translucent = false;
		} else {
			this.alpha = a;
			this.translucent = true;
		}
	}

	public abstract void drawContent(Canvas canvas);

	/**
	 * Four bytes in big-endian order, which is the default ByteBuffer order that readFrom also
	 * uses.
	 */
	public static byte[] floatToBytes(float val) {
		return ByteBuffer.allocate(4).putFloat(val).array();
	}

	/**
	 * The leading tag byte chooses the subclass: 0 text, 1 painted path, 2 photo, 4 brush tool.
	 * Any other value, including 3 and the -1 returned at end of stream, gives null and consumes
	 * nothing more.
	 */
	public static PaintShape readShape(InputStream fis) throws IOException {
		PaintShape shape = null;

		switch (fis.read()) {
		case 0:
			shape = new PaintText();
			break;
		case 1:
			shape = new PaintedPath();

			break;
		case 2:
			shape = new PhotoItem();

			break;
		case 4:
			shape = new PathBrushTool();

			break;

		default:
			break;
		}

		// The common header has to be read before the subclass body because the body follows it in
		// the stream.
		if (shape != null) {
			shape.readFrom(fis);
			shape.readContent(fis);

		}

		return shape;
	}

	/**
	 * Writes only the subclass body; the shared header is written by writeTo.
	 */
	public abstract void writeContent(ByteArrayOutputStream bos)
			throws IOException;

	protected abstract void readContent(InputStream fis) throws IOException;

	/**
	 * Big-endian, matching the ByteBuffer.getInt reads in readFrom.
	 */
	public static byte[] intToBytes(int val) {
		return ByteBuffer.allocate(4).putInt(val).array();
	}

	/**
	 * Builds the shared static paints and icons on first use, or again after recycleResources
	 * nulls them. It calls resetState, so PaintView.instance and PaintView2.instance must already
	 * exist when any shape is constructed.
	 */
	private void initResources() {
		// The three paints are made together, so selectPaint alone serves as the marker for
		// whether they exist.
		if (selectPaint == null) {
            DashPathEffect effect = new DashPathEffect(new float[] { 10, 10 }, 0);

			selectPaint = new Paint();
			selectPaint.setStyle(Paint.Style.STROKE);
			selectPaint.setAntiAlias(true);
			selectPaint.setColor(Color.BLUE);
			selectPaint.setPathEffect(effect);
			selectPaint.setStrokeWidth(5);

			guidePaint = new Paint();
			guidePaint.setStyle(Paint.Style.STROKE);
			guidePaint.setAntiAlias(true);
			guidePaint.setPathEffect(null);
			guidePaint.setColor(Color.BLACK);
			guidePaint.setStrokeWidth(1);

            DashPathEffect effect2 = new DashPathEffect(new float[]{7, 4}, 0);
			dragPaint = new Paint();
			dragPaint.setStyle(Paint.Style.STROKE);
			dragPaint.setAntiAlias(true);
			dragPaint.setColor(Color.CYAN);
			dragPaint.setPathEffect(effect2);
			dragPaint.setStrokeWidth(3);
		}

		// Each icon is scaled to a square half of buttonScale on a side; for example, a
		// buttonScale of 96 gives 48-pixel icons and a half width of 24.
		if (moveIcon == null) {
			Bitmap temp = BitmapFactory.decodeResource(MainOffice.instance
					.getResources(), R.raw.xslsel);
			moveIcon = Bitmap.createScaledBitmap(temp,
					(int) (MainOffice.instance.buttonScale / 2),
					(int) (MainOffice.instance.buttonScale / 2), true);
			handleIconHalf = moveIcon.getWidth() / 2;

			// createScaledBitmap may return the source bitmap itself when no scaling is needed, so
			// the decoded bitmap is recycled only when it is a different object.
			if (temp != moveIcon) {
				try {
					temp.recycle();
				} catch (Throwable e) {

				}
			}
		}

		if (rotateIcon == null) {
			Bitmap temp = BitmapFactory.decodeResource(MainOffice.instance
					.getResources(), R.raw.pptrotate);
			rotateIcon = Bitmap.createScaledBitmap(temp,
					(int) (MainOffice.instance.buttonScale / 2),
					(int) (MainOffice.instance.buttonScale / 2), true);
			rotateIconHalf = moveIcon.getWidth() / 2;

			if (temp != rotateIcon) {
				try {
					temp.recycle();
				} catch (Throwable e) {

				}
			}
		}

		if (actIcon == null) {
			Bitmap temp = BitmapFactory.decodeResource(MainOffice.instance
					.getResources(), R.raw.act);
			actIcon = Bitmap.createScaledBitmap(temp,
					(int) (MainOffice.instance.buttonScale / 2),
					(int) (MainOffice.instance.buttonScale / 2), true);
			rotateIconHalf = moveIcon.getWidth() / 2;

			if (temp != actIcon) {
				try {
					temp.recycle();
				} catch (Throwable e) {

				}
			}
		}
		if (pptMenuIcon == null) {
			Bitmap temp = BitmapFactory.decodeResource(MainOffice.instance
					.getResources(), R.raw.pptmenu);
			pptMenuIcon = Bitmap.createScaledBitmap(temp,
					(int) (MainOffice.instance.buttonScale / 2),
					(int) (MainOffice.instance.buttonScale / 2), true);
			rotateIconHalf = moveIcon.getWidth() / 2;

			if (temp != pptMenuIcon) {
				try {
					temp.recycle();
				} catch (Throwable e) {

				}
			}
		}
		// All resize handles share the move icon, and the menu handle uses the menu icon, so these
		// fields are aliases rather than separate bitmaps.
		handleIcon7 = handleIcon6 = handleIcon5 = handleIcon4 = handleIcon3 = handleIcon1 = moveIcon;
		menuIcon = pptMenuIcon;

		if (toolbar == null) {
			toolbar = new FloatingToolbar(MainOffice.instance);
		}

		if (transform == null) {
			transform = new Matrix();
		}

		// Replaced on every construction, unlike the other shared objects, which are created only
		// while null.
		path = new Path();
		resetState();
		// 16 floats hold the eight x,y handle pairs.
		if (cornerPoints == null) {
			cornerPoints = new float[16];
		}

		if (handlePoints == null) {
			handlePoints = new float[16];
		}
	}

	/**
	 * Releases all shared drawing resources; the next constructor rebuilds them through
	 * initResources.
	 */
	public static void recycleResources() {
		cornerPoints = null;
		handlePoints = null;
		guidePaint = null;
		selectPaint = null;
		dragPaint = null;
		path = null;
		transform = null;
		toolbar = null;
		batchMode = false;

		// The catch also absorbs the NullPointerException raised when an icon was never created,
		// and aliased fields let the same bitmap come up more than once.
		try {
			rotateIcon.recycle();
		} catch (Throwable e) {
		}
		rotateIcon = null;
		try {
			moveIcon.recycle();
		} catch (Throwable e) {
		}
		moveIcon = null;
		try {
			handleIcon1.recycle();
		} catch (Throwable e) {
		}
		handleIcon1 = null;
		try {
			menuIcon.recycle();
		} catch (Throwable e) {
		}
		menuIcon = null;
		try {
			handleIcon3.recycle();
		} catch (Throwable e) {
		}
		handleIcon3 = null;
		try {
			handleIcon4.recycle();
		} catch (Throwable e) {
		}
		handleIcon4 = null;
		try {
			handleIcon5.recycle();
		} catch (Throwable e) {
		}
		handleIcon5 = null;
		try {
			handleIcon6.recycle();
		} catch (Throwable e) {
		}
		handleIcon6 = null;
		try {
			handleIcon7.recycle();
		} catch (Throwable e) {
		}
		handleIcon7 = null;
		try {
			actIcon.recycle();
		} catch (Throwable e) {
		}
		actIcon = null;
		try {
			pptMenuIcon.recycle();
		} catch (Throwable e) {
		}
		pptMenuIcon = null;
	}

	protected void setCallback(NudgeHandler callback) {
		this.callback = callback;
	}

	/**
	 * Any call turns the blur on; no method shown here turns it back off.
	 */
	public void setBlur(short radius, BlurMaskFilter.Blur style) {
		hasBlurMask = true;
		blurRadius = radius;
		blurStyle = style;
	}

	/**
	 * Each offset and radius is kept as a short, and writeTo stores it as a four-byte int.
	 */
	public void setShadow(short shadowOffsetX, short shadowOffsetY,
			short shadowRadius, int color) {
		this.shadowOffsetX = shadowOffsetX;
		this.shadowOffsetY = shadowOffsetY;
		this.shadowRadius = shadowRadius;
		this.shadowColor = color;

		// The shadow is off only when both offsets are zero.
		if (this.shadowOffsetX == 0 && this.shadowOffsetY == 0) {
			hasShadow = false;

		} else {
			hasShadow = true;

		}
	}

	/**
	 * Any call turns the outline on, whatever the values passed.
	 */
	public void setOutline(short type, short radius, short dx, short dy,
			short alpha, float outlineScale) {
		hasOutline = true;
		this.outlineType = type;
		this.outlineRadius = radius;
		this.outlineScale = outlineScale;
		this.outlineDx = dx;
		this.outlineDy = dy;
		this.outlineAlpha = alpha;
	}

	/**
	 * Three paths: an unselected shape can only be selected by a press inside its bounds; a
	 * selected shape handles release, move and press; an editing PaintText swallows everything.
	 * The rotated and unrotated branches do the same steps, except that the rotated one maps the
	 * finger through the inverse rotation before resizing.
	 */
	public synchronized boolean handleTouch(final MotionEvent event) {
		boolean consumed = false;

		// While the text editor needs a redraw, every event is consumed so the text shape cannot
		// be dragged.
		if (this instanceof PaintText && PaintView.instance.keyDispatcher.needsRedraw) {
			consumed = true;
		} else if (selected) {
			// In batch mode the toolbar sees the event first and keeps it if it handles it.
			if (batchMode && toolbar.handleTouch(event)) {
				consumed = true;
			} else {
				// A release ends any drag or rotation and recomputes handle positions from the
				// final bounds and angle.
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// Tap detection: the press on the rotate handle set pressTime, so a release
					// within 300 ms opens the fixed-angle menu instead of treating it as a drag.
					if (rotating
							&& System.currentTimeMillis() - pressTime < 300) {
						// The menu is placed at the shape's top-right corner in screen
						// coordinates, and its size is scaled from the display's horizontal and
						// vertical dpi.
						popupMenu = new SuggestionDialog(MainOffice.instance,
								new String[]{"0 Degrees", "90 Degrees",
										"180 Degrees", "270 Degrees"}, new RotationChoiceListener(
								this));
						int[] location = new int[2];
						PaintView.instance.getLocationOnScreen(location);
						popupMenu.showSized((int)bounds.right + location[0], (int)bounds.top + location[1],
								(int) (MainOffice.instance.getResources()
										.getDisplayMetrics().xdpi * 1.19047619f),
								(int) (MainOffice.instance.getResources()
										.getDisplayMetrics().ydpi * 1.19047619f), 0);
					}

					updateHandles();
					rotating = false;
					editing = false;
					dragMode = 0;
					consumed = true;
				} else {
					// A nonzero angle means the handles and finger are in rotated screen space, so
					// edge resizing maps through transform; the else branch works directly in
					// screen coordinates.
					if (rotation != 0) {
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							// Rotation steps one degree per move event in the direction of
							// horizontal travel, whatever the distance; vertical motion alone
							// leaves it unchanged.
							if (rotating) {
								if (lastX < event.getX()) {
									rotation += 1f;
								} else if (lastX > event.getX()) {
									rotation -= 1f;
								}
								lastX = event.getX();
								lastY = event.getY();
								return true;
							}
							dragDx = event.getX() - lastX;
							dragDy = event.getY() - lastY;

							// A callback that returns true takes over the move; lastX and lastY
							// are left unchanged, so the next delta is measured from the same
							// anchor.
							if (callback != null
									&& callback.onNudge(dragMode, (int) dragDx,
											(int) dragDy)) {
								consumed = true;
								return consumed;
							}
							// A resize updates the anchor at once and returns, so the translation
							// below runs only for dragMode 0.
							if (dragMode != 0) {

								lastX = event.getX();
								lastY = event.getY();

								switch (dragMode) {
								case 1:// TL
									sourcePoint[0] = lastX;
									sourcePoint[1] = lastY;
									transform.mapPoints(mappedPoint,
											sourcePoint);

									// The mapped finger position becomes the new corner in
									// unrotated space. For example, with bounds 0,0,100,50 rotated
									// 90 degrees about 50,25, a finger at 75,0 maps back to 25,50.
									bounds.left = (int) mappedPoint[0];
									bounds.top = (int) mappedPoint[1];

									// Keeps width and height at least 20: with right at 100,
									// dragging left to 90 gives width 10, so left is pushed back
									// to 80.
									if (bounds.right - bounds.left < 20) {
										bounds.left = bounds.right - 20;
									}
									if (bounds.bottom - bounds.top < 20) {
										bounds.top = bounds.bottom - 20;
									}

									return true;

								// Mode 3 has no handle assigned in the press checks below and only
								// swallows moves.
								case 3:
									return true;
								case 4:// BR
									sourcePoint[0] = lastX;
									sourcePoint[1] = lastY;
									transform.mapPoints(mappedPoint,
											sourcePoint);

									bounds.right = (int) mappedPoint[0];
									bounds.bottom = (int) mappedPoint[1];

									if (bounds.right - bounds.left < 20) {
										bounds.right = bounds.left + 20;
									}
									if (bounds.bottom - bounds.top < 20) {
										bounds.bottom = bounds.top + 20;
									}

									return true;
								case 5:// T
									sourcePoint[0] = lastX;
									sourcePoint[1] = lastY;
									transform.mapPoints(mappedPoint,
											sourcePoint);

									bounds.top = (int) mappedPoint[1];

									if (bounds.bottom - bounds.top < 20) {
										bounds.top = bounds.bottom - 20;
									}
									return true;
								case 6://R
									sourcePoint[0] = lastX;
									sourcePoint[1] = lastY;
									transform.mapPoints(mappedPoint,
											sourcePoint);

									bounds.right = (int) mappedPoint[0];

									if (bounds.right - bounds.left < 20) {
										bounds.right = bounds.left + 20;
									}
									return true;
								case 7: //left
									sourcePoint[0] = lastX;
									sourcePoint[1] = lastY;
									transform.mapPoints(mappedPoint,
											sourcePoint);

									bounds.left = (int) mappedPoint[0];

									if (bounds.right - bounds.left < 20) {
										bounds.left = bounds.right - 20;
									}
									return true;
								case 8://B
									sourcePoint[0] = lastX;
									sourcePoint[1] = lastY;
									transform.mapPoints(mappedPoint,
											sourcePoint);

									bounds.bottom = (int) mappedPoint[1];

									if (bounds.bottom - bounds.top < 20) {
										bounds.bottom = bounds.top + 20;
									}
									return true;

								default:
									break;
								}

							}

							// dragMode 0 moves all four edges by the same delta, so the size is
							// kept.
							bounds.right += dragDx;
							bounds.left += dragDx;
							bounds.top += dragDy;
							bounds.bottom += dragDy;

							// The brush tool keeps its own path geometry, which has to follow the
							// bounds after they move.
							if (this instanceof PathBrushTool) {
								((PathBrushTool) this).translatePath();
							}
							consumed = true;
							editing = true;
							lastX = event.getX();
							lastY = event.getY();

							return consumed;
						} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Each handle is hit when the finger is strictly within 35 pixels of
							// it on both axes, a 70-pixel square; handles are checked in array
							// order, so the first match wins when squares overlap.
							lastX = event.getX();
							lastY = event.getY();

							// For a brush tool, the top-left handle sends code 9 to the callback
							// instead of starting a corner resize.
							if (this instanceof PathBrushTool
									&& lastX - 35 < handlePoints[0]
									&& handlePoints[0] < lastX + 35
									&& lastY - 35 < handlePoints[1]
									&& handlePoints[1] < lastY + 35) {
								callback.onNudge((byte) 9, 0,
										0);
								return true;
							}

							if (lastX - 35 < handlePoints[0]
									&& handlePoints[0] < lastX + 35
									&& lastY - 35 < handlePoints[1]
									&& handlePoints[1] < lastY + 35) {
								editing = true;
								dragMode = 1;
								return true;
							} else if (lastX - 35 < handlePoints[2]
									&& handlePoints[2] < lastX + 35
									&& lastY - 35 < handlePoints[3]
									&& handlePoints[3] < lastY + 35) {
								// The rotate handle at the top-right corner starts rotation and
								// records the press time for tap detection on release.
								pressTime = System.currentTimeMillis();
								rotating = true;
								editing = true;
								this.hasRotation = true;
								return true;
							} else if (lastX - 35 < handlePoints[4]
									&& handlePoints[4] < lastX + 35
									&& lastY - 35 < handlePoints[5]
									&& handlePoints[5] < lastY + 35) {
								// The bottom-left handle opens the per-shape toolbar, or hides it
								// in batch mode; the shape is not moved.
								editing = true;
								dragMode = 0;

								if (batchMode) {
									toolbar.fadeOut();
								} else {
									toolbar.attach(this);
								}

								return true;
							} else if (lastX - 35 < handlePoints[6]
									&& handlePoints[6] < lastX + 35
									&& lastY - 35 < handlePoints[7]
									&& handlePoints[7] < lastY + 35) {
								editing = true;
								dragMode = 4;
								return true;
							} else if (lastX - 35 < handlePoints[8]
									&& handlePoints[8] < lastX + 35
									&& lastY - 35 < handlePoints[9]
									&& handlePoints[9] < lastY + 35) {
								editing = true;
								dragMode = 5;
								return true;
							}
							else if (lastX - 35 < handlePoints[10]
									&& handlePoints[10] < lastX + 35
									&& lastY - 35 < handlePoints[11]
									&& handlePoints[11] < lastY + 35) {
								editing = true;
								dragMode =6;
								return true;
							}else if (lastX - 35 < handlePoints[12]
									&& handlePoints[12] < lastX + 35
									&& lastY - 35 < handlePoints[13]
									&& handlePoints[13] < lastY + 35) {
								editing = true;
								dragMode =7;
								return true;
							}else if (lastX - 35 < handlePoints[14]
									&& handlePoints[14] < lastX + 35
									&& lastY - 35 < handlePoints[15]
									&& handlePoints[15] < lastY + 35) {
								editing = true;
								dragMode =8;
								return true;
							}

							// A press that misses every handle keeps the selection only if it
							// lands inside bounds, edges included; otherwise the shape deselects
							// and returns false so other shapes can take the event.
							if (bounds.left <= event.getX()
									&& event.getX() <= bounds.right
									&& bounds.top <= event.getY()
									&& event.getY() <= bounds.bottom) {
								consumed = true;
							} else {
								resetState();
								return consumed;
							}
						}
					} else {
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							if (rotating) {
								if (lastX < event.getX()) {
									rotation += 1f;
								} else if (lastX > event.getX()) {
									rotation -= 1f;
								}
								lastX = event.getX();
								lastY = event.getY();
								return true;
							}
							dragDx = event.getX() - lastX;
							dragDy = event.getY() - lastY;

							if (callback != null
									&& callback.onNudge(dragMode, (int) dragDx,
											(int) dragDy)) {
								consumed = true;
								return consumed;
							}
							if (dragMode != 0) {

								lastX = event.getX();
								lastY = event.getY();

								switch (dragMode) {
								case 1:
									// Without rotation the finger position is the new corner
									// directly, with the same 20-pixel minimum as the rotated
									// branch.
									bounds.left = (int) lastX;
									bounds.top = (int) lastY;

									if (bounds.right - bounds.left < 20) {
										bounds.left = bounds.right - 20;
									}
									if (bounds.bottom - bounds.top < 20) {
										bounds.top = bounds.bottom - 20;
									}

									return true;

								case 3:
									return true;
								case 4:
									bounds.right = (int) lastX;
									bounds.bottom = (int) lastY;

									if (bounds.right - bounds.left < 20) {
										bounds.right = bounds.left + 20;
									}
									if (bounds.bottom - bounds.top < 20) {
										bounds.bottom = bounds.top + 20;
									}

									return true;
								case 5:
									bounds.top = (int) lastY;
									if (bounds.bottom - bounds.top < 20) {
										bounds.top = bounds.bottom - 20;
									}
									return true;
								case 6:
									bounds.right = (int) lastX;
									if (bounds.right - bounds.left < 20) {
										bounds.right = bounds.left + 20;
									}
									return true;
								case 7:
									bounds.left = (int) lastX;
									if (bounds.right - bounds.left < 20) {
										bounds.left = bounds.right - 20;
									}
									return true;
								case 8:
									bounds.bottom = (int) lastY;
									if (bounds.bottom - bounds.top < 20) {
										bounds.bottom = bounds.top + 20;
									}
									return true;

								default:
									break;
								}

							}
							// Same whole-shape translation as the rotated branch.
							bounds.right += dragDx;
							bounds.left += dragDx;
							bounds.top += dragDy;
							bounds.bottom += dragDy;

							if (this instanceof PathBrushTool) {
								((PathBrushTool) this).translatePath();
							}
							consumed = true;
							editing = true;
							lastX = event.getX();
							lastY = event.getY();

							return consumed;
						} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
							lastX = event.getX();
							lastY = event.getY();

							if (this instanceof PathBrushTool
									&& lastX - 35 < handlePoints[0]
									&& handlePoints[0] < lastX + 35
									&& lastY - 35 < handlePoints[1]
									&& handlePoints[1] < lastY + 35) {
								callback.onNudge((byte) 9, 0,
										0);
								return true;
							}

							if (lastX - 35 < handlePoints[0]
									&& handlePoints[0] < lastX + 35
									&& lastY - 35 < handlePoints[1]
									&& handlePoints[1] < lastY + 35) {
								editing = true;
								dragMode = 1;
								return true;
							} else if (lastX - 35 < handlePoints[2]
									&& handlePoints[2] < lastX + 35
									&& lastY - 35 < handlePoints[3]
									&& handlePoints[3] < lastY + 35) {
								pressTime = System.currentTimeMillis();
								rotating = true;
								editing = true;
								this.hasRotation = true;
								return true;
							} else if (lastX - 35 < handlePoints[4]
									&& handlePoints[4] < lastX + 35
									&& lastY - 35 < handlePoints[5]
									&& handlePoints[5] < lastY + 35) {
								editing = true;
								dragMode = 0;

								if (batchMode) {
									toolbar.fadeOut();
								} else {
									toolbar.attach(this);
								}

								return true;
							} else if (lastX - 35 < handlePoints[6]
									&& handlePoints[6] < lastX + 35
									&& lastY - 35 < handlePoints[7]
									&& handlePoints[7] < lastY + 35) {
								editing = true;
								dragMode = 4;
								return true;
							} else if (lastX - 35 < handlePoints[8]
									&& handlePoints[8] < lastX + 35
									&& lastY - 35 < handlePoints[9]
									&& handlePoints[9] < lastY + 35) {
								editing = true;
								dragMode = 5;
								return true;
							}
							else if (lastX - 35 < handlePoints[10]
									&& handlePoints[10] < lastX + 35
									&& lastY - 35 < handlePoints[11]
									&& handlePoints[11] < lastY + 35) {
								editing = true;
								dragMode =6;
								return true;
							}else if (lastX - 35 < handlePoints[12]
									&& handlePoints[12] < lastX + 35
									&& lastY - 35 < handlePoints[13]
									&& handlePoints[13] < lastY + 35) {
								editing = true;
								dragMode =7;
								return true;
							}else if (lastX - 35 < handlePoints[14]
									&& handlePoints[14] < lastX + 35
									&& lastY - 35 < handlePoints[15]
									&& handlePoints[15] < lastY + 35) {
								editing = true;
								dragMode =8;
								return true;
							}

							if (bounds.left <= event.getX()
									&& event.getX() <= bounds.right
									&& bounds.top <= event.getY()
									&& event.getY() <= bounds.bottom) {
								consumed = true;
							} else {
								resetState();
								return consumed;
							}
						}
					}
					// Any other action on a selected shape, and a press inside bounds, is
					// consumed.
					consumed = true;
				}
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Selection needs a point strictly inside bounds, unlike the inclusive test used
				// while already selected.
				if (bounds.left < event.getX() && event.getX() < bounds.right
						&& bounds.top < event.getY()
						&& event.getY() < bounds.bottom) {
					if (!selected) {
						selectAt(event.getX(), event.getY());
					}
					consumed = true;
				}
			}
		}
		return consumed;
	}

	/**
	 * Ends selection and editing for this shape and clears the shared statics, so it also cancels
	 * multi-select, batch mode and any rotation started on another shape.
	 */
	public void resetState() {
		dragMode = 0;
		// Both view instances must be non-null here.
		PaintEditText active = PaintView.instance.keyDispatcher;

		PaintView2 editor = PaintView2.instance;

		lastX = 0;
		lastY = 0;
		selected = false;
		rotating = false;
		multiSelect = false;
		editing = false;
		batchMode = false;
		editor.autoSaveOn = false;

		active.selecting = false;

		// Puts the default icons back in the handle fields.
		handleIcon7 = handleIcon6 = handleIcon5 = handleIcon4 = handleIcon3 = handleIcon1 = moveIcon;
		menuIcon = pptMenuIcon;
		editor.dismissDialogs();
		editor.bottomLayout.postInvalidate();

	}

	public void onCommand(byte cmd) {
	}

	public abstract void release();

	public void onIndex(int index) {
	}

	/**
	 * The canvas is rotated about the bounds centre so drawContent and the selection rectangle
	 * work in unrotated coordinates.
	 */
	public void draw(Canvas canvas) {
		canvas.save();

		if (hasRotation) {
			canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
		}

		drawContent(canvas);

		if (selected) {
			// When set, two guide lines through the left and top edges run from minus to plus the
			// view's height and width, so they cover the view even after rotation.
			if (PaintView.instance.fadeIn) {
				canvas.drawLine(bounds.left, -PaintView.instance.heightPx, bounds.left, PaintView.instance.heightPx, guidePaint);
				canvas.drawLine(-PaintView.instance.widthPx, bounds.top, PaintView.instance.widthPx,  bounds.top, guidePaint);
			}
			if (editing) {
				canvas.drawRect(bounds, dragPaint);
			} else {
				canvas.drawRect(bounds, selectPaint);
				// The rotation is undone before the icons are drawn because handlePoints already
				// hold rotated screen positions.
				canvas.restore();
				canvas.drawBitmap(rotateIcon, handlePoints[2]
						- rotateIconHalf, handlePoints[3]
						- rotateIconHalf, selectPaint);
				canvas.drawBitmap(handleIcon1, handlePoints[0]
						- handleIconHalf, handlePoints[1]
						- handleIconHalf, selectPaint);
				canvas.drawBitmap(menuIcon, handlePoints[4]
						- handleIconHalf, handlePoints[5]
						- handleIconHalf, selectPaint);
				canvas.drawBitmap(handleIcon3, handlePoints[6]
						- handleIconHalf, handlePoints[7]
						- handleIconHalf, selectPaint);
				canvas.drawBitmap(handleIcon4, handlePoints[8]
						- handleIconHalf, handlePoints[9]
						- handleIconHalf, selectPaint);
				canvas.drawBitmap(handleIcon5, handlePoints[10]
						- handleIconHalf, handlePoints[11]
						- handleIconHalf, selectPaint);
				canvas.drawBitmap(handleIcon6, handlePoints[12]
						- handleIconHalf, handlePoints[13]
						- handleIconHalf, selectPaint);
				canvas.drawBitmap(handleIcon7, handlePoints[14]
						- handleIconHalf, handlePoints[15]
						- handleIconHalf, selectPaint);

				// Returns early because the canvas was already restored; falling through would
				// call restore a second time.
				return;
			}
		} else if (highlighted) {
			canvas.drawRect(bounds, guidePaint);
		}

		canvas.restore();
	}

	/**
	 * Writes a four-byte length and then a 75-byte body, so readers can skip fields they do not
	 * know. Short fields are written as four-byte ints.
	 */
	public void writeTo(ByteArrayOutputStream stream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		bos.write(highlighted ? 1 : 0);
		bos.write(intToBytes((int) bounds.left));
		bos.write(intToBytes((int) bounds.top));
		bos.write(intToBytes((int) bounds.right));
		bos.write(intToBytes((int) bounds.bottom));
		bos.write(translucent ? 1 : 0);
		bos.write(intToBytes(alpha));
		bos.write(hasRotation ? 1 : 0);
		// Stored as a whole number of degrees; any fractional part of rotation is lost.
		bos.write(intToBytes((int) rotation));
		bos.write(hasShadow ? 1 : 0);
		bos.write(intToBytes(shadowColor));
		bos.write(intToBytes(shadowOffsetX));
		bos.write(intToBytes(shadowOffsetY));
		bos.write(intToBytes(shadowRadius));
		bos.write(hasOutline ? 1 : 0);
		bos.write(intToBytes(outlineType));
		bos.write(intToBytes(outlineRadius));
		bos.write(intToBytes(outlineDx));
		bos.write(intToBytes(outlineDy));
		bos.write(intToBytes(outlineAlpha));
		bos.write(floatToBytes(outlineScale));
		bos.write(hasBlurMask ? 1 : 0);
		bos.write(intToBytes(blurRadius));

		// The blur style is written as one byte: 1 NORMAL, 2 INNER, 3 OUTER, 4 SOLID.
		switch (blurStyle) {
		case INNER:
			bos.write(2);
			break;
		case NORMAL:
			bos.write(1);
			break;
		case OUTER:
			bos.write(3);
			break;
		case SOLID:
			bos.write(4);
			break;
		default:
			break;
		}

		// The length prefix counts only the body, not the four prefix bytes.
		stream.write(intToBytes(bos.size()));
		stream.write(bos.toByteArray());

		bos.close();
	}

	/**
	 * Reads the header from writeTo. A length below 75 is rejected, and any bytes past the first
	 * 75 are skipped so the subclass body is read from the correct offset.
	 */
	public void readFrom(InputStream fis) throws IOException {
		byte[] temp = new byte[4];
		readFully(fis, temp);
		int size = ByteBuffer.wrap(temp).getInt();
		// 75 bytes: five flag bytes, fifteen four-byte ints, one four-byte float and one style
		// byte (5 + 60 + 4 + 1 + 5 = 75 counting bounds as four of the ints).
		int headerSize = 75;
		if (size < headerSize) {
			throw new IOException("Invalid shape header size: " + size);
		}
		temp = new byte[headerSize];
		readFully(fis, temp);
		// Widened to long so the subtraction cannot overflow for large declared sizes.
		long remaining = (long) size - headerSize;
		while (remaining > 0) {
			long skipped = fis.skip(remaining);
			if (skipped <= 0) {
				// skip may return 0 without being at end of stream, so one byte is read to tell
				// the two apart and to keep moving forward.
				if (fis.read() < 0) {
					throw new EOFException();
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
		// Field offsets follow the write order: flag at 0, bounds at 1 to 16, translucent at 17,
		// alpha at 18, and so on up to the blur style byte at 74.
		this.highlighted = temp[0] == 1;
		bounds = new RectF();
		bounds.left = ByteBuffer.wrap(temp, 1, 4).getInt();
		bounds.top = ByteBuffer.wrap(temp, 5, 4).getInt();
		bounds.right = ByteBuffer.wrap(temp, 9, 4).getInt();
		bounds.bottom = ByteBuffer.wrap(temp, 13, 4).getInt();
		this.translucent = temp[17] == 1;
		this.alpha = ByteBuffer.wrap(temp, 18, 4).getInt();
		this.hasRotation = temp[22] == 1;
		// The int is widened to float, so a loaded rotation is always a whole number of degrees.
		this.rotation = ByteBuffer.wrap(temp, 23, 4).getInt();
		this.hasShadow = temp[27] == 1;
		this.shadowColor = ByteBuffer.wrap(temp, 28, 4).getInt();
		// Narrowed back to short, which keeps only the low 16 bits of the stored int.
		this.shadowOffsetX = (short) ByteBuffer.wrap(temp, 32, 4).getInt();
		this.shadowOffsetY = (short) ByteBuffer.wrap(temp, 36, 4).getInt();
		this.shadowRadius = (short) ByteBuffer.wrap(temp, 40, 4).getInt();
		this.hasOutline = temp[44] == 1;
		this.outlineType = (short) ByteBuffer.wrap(temp, 45, 4).getInt();
		this.outlineRadius = (short) ByteBuffer.wrap(temp, 49, 4).getInt();
		this.outlineDx = (short) ByteBuffer.wrap(temp, 53, 4).getInt();
		this.outlineDy = (short) ByteBuffer.wrap(temp, 57, 4).getInt();
		this.outlineAlpha = (short) ByteBuffer.wrap(temp, 61, 4).getInt();
		this.outlineScale = ByteBuffer.wrap(temp, 65, 4).getFloat();
		this.hasBlurMask = temp[69] == 1;
		this.blurRadius = (short) ByteBuffer.wrap(temp, 70, 4).getInt();
		// An unknown style byte leaves blurStyle at its current value, which for a new shape is
		// NORMAL.
		switch (temp[74]) {
		case 1:
			this.blurStyle = BlurMaskFilter.Blur.NORMAL;
			break;
		case 2:
			this.blurStyle = BlurMaskFilter.Blur.INNER;
			break;
		case 3:
			this.blurStyle = BlurMaskFilter.Blur.OUTER;
			break;
		case 4:
			this.blurStyle = BlurMaskFilter.Blur.SOLID;
			break;
		default:
			break;
		}
	}

	/**
	 * Loops because InputStream.read may return fewer bytes than requested; a -1 before the buffer
	 * is full raises EOFException.
	 */
	private static void readFully(InputStream in, byte[] buf) throws IOException {
		int off = 0;
		while (off < buf.length) {
			int n = in.read(buf, off, buf.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
	}

	public int getAlpha() {
		return this.alpha;
	}

	/**
	 * Recomputes the eight handle positions from bounds and rotation, and leaves transform ready
	 * for handleTouch to map touches back into unrotated space. handleTouch calls it on every
	 * release.
	 */
	public void updateHandles() {
		transform.reset();
		transform.setRotate(rotation, bounds.centerX(), bounds.centerY());

		path.reset();
		path.addRect(bounds, Path.Direction.CW);
		path.transform(transform);

		// Midpoints fill the x of top-middle and bottom-middle and the y of right-middle and
		// left-middle. For bounds 0,0,100,50 the pairs are 0,0; 100,0; 0,50; 100,50; 50,0; 100,25;
		// 0,25; 50,50.
		cornerPoints[14] = cornerPoints[8] = bounds.left
				+ (bounds.right - bounds.left) / 2
				;
		cornerPoints[13] = cornerPoints[11] = bounds.top
				+ (bounds.bottom - bounds.top) / 2;

		cornerPoints[0] = cornerPoints[4] = cornerPoints[12] = bounds.left;
		cornerPoints[2] = cornerPoints[6] = cornerPoints[10] = bounds.right;
		cornerPoints[1] = cornerPoints[9] = cornerPoints[3] = bounds.top;
		cornerPoints[5] = cornerPoints[7] = cornerPoints[15] = bounds.bottom;

		if (rotation != 0) {

			// Rotates all eight pairs about the bounds centre into handlePoints for drawing and
			// hit-testing.
			transform.mapPoints(handlePoints, 0, cornerPoints, 0, 8);
			this.hasRotation = true;
			// After the handles are mapped, the matrix is switched to the inverse rotation that
			// handleTouch needs.
			transform.setRotate(-rotation, bounds.centerX(), bounds.centerY());
		} else {
			// With no rotation the two fields point at the same array, so a later write to either
			// one changes both.
			handlePoints = cornerPoints;
			this.hasRotation = false;
		}

	}

	public void onFlip(int type) {
	}

	public void onCrop(int type) {
	}

	public int getType() {
		return 1;
	}

	/**
	 * A PaintText goes through resetState, which also clears shared state and dismisses the
	 * editor's dialogs; other shapes only clear their own selected flag.
	 */
	public void deselect() {

		if (this instanceof PaintText) {
			((PaintText) this).resetState();
		} else {
			selected = false;
		}
		lastX = 0;
		lastY = 0;
	}

}
