/*
 * Draws a rounded panel of six square icon buttons next to a selected shape and turns touches on
 * it into edits of that shape. Each button has a normal and a pressed bitmap, and a "Shown" field
 * points at whichever one draw paints. draw positions and clamps the panel inside the view, and
 * handleTouch hit-tests against those same bounds, then either opens a popup whose listener writes
 * back to the host shape or reorders the shape on the page. attach and fadeOut start threads that
 * ramp the shared paint's alpha, and recycleBitmaps ends the object's use.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class FloatingToolbar {

	/**
	 * Number of stacked buttons; it sets both the panel height and the hit-test height.
	 */
	private final int buttonCount = 6;
	/**
	 * For each button the plain field holds the normal icon, the On field the pressed icon, and
	 * the Shown field an alias to one of the two.
	 */
	private Bitmap fillShown, fillBitmap, fillOnBitmap;
	private Bitmap borderShown, borderBitmap, borderOnBitmap;
	private Bitmap mitterShown, mitterBitmap, mitterOnBitmap;
	private Bitmap forwardShown, forwardBitmap, forwardOnBitmap, backwardShown,
			backwardBitmap, backwardOnBitmap;
	private Bitmap alphaShown, alphaBitmap, alphaOnBitmap;
	/**
	 * Shared by the panel background and every icon, so a fade dims both together; the fade
	 * threads change its alpha while draw reads it.
	 */
	Paint paint;
	/**
	 * Top-left corner of the panel after clamping; draw compares it with the requested corner to
	 * decide whether bounds must be rebuilt.
	 */
	private float anchorX;
	private float anchorY;
	/**
	 * Panel rectangle in canvas coordinates, also used by handleTouch for hit testing.
	 */
	private RectF bounds;
	private Context context;
	/**
	 * The shape the buttons act on; set by attach and read by the button actions and the popup
	 * listeners.
	 */
	protected SelectableShape host;
	/**
	 * True while a fade thread runs; the thread sets it inside run, not at the moment it is
	 * started.
	 */
	protected boolean animating;
	/**
	 * The open colour popup; its listener sets this back to null when it closes.
	 */
	ColorPickerDialog subPopup;
	/**
	 * The open value slider; its listener clears this when it closes.
	 */
	ValueSliderDialog popup;

	public FloatingToolbar(Context cont) {
		paint = new Paint();
		context = cont;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.blue(Color.GRAY));
		paint.setAntiAlias(true);
		// Starting alpha only; the fade threads later overwrite it with values from 0 to 200.
		paint.setAlpha(175);
		Bitmap temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.fill);
		fillShown = fillBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		// createScaledBitmap can return the source itself when no scaling is needed, so the
		// decoded bitmap is recycled only when it is a different object.
		if (temp != fillBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(), R.raw.fillon);
		fillOnBitmap = Bitmap.createScaledBitmap(temp, PptView.instance.size,
				PptView.instance.size, true);
		if (temp != fillOnBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory
				.decodeResource(cont.getResources(), R.raw.border);

		borderShown = borderBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != borderBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.borderon);

		borderOnBitmap = Bitmap.createScaledBitmap(temp, PptView.instance.size,
				PptView.instance.size, true);
		if (temp != borderOnBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.bordermitterwidth);
		mitterShown = mitterBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != mitterBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.bordermitterwidthon);
		mitterOnBitmap = Bitmap.createScaledBitmap(temp, PptView.instance.size,
				PptView.instance.size, true);
		if (temp != mitterOnBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.bringforward);
		forwardShown = forwardBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != forwardBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.bringforwardon);
		forwardOnBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != forwardOnBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.sendbackward);
		backwardShown = backwardBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != backwardBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.sendbackwardon);
		backwardOnBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != backwardOnBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.pptalpha);
		alphaShown = alphaBitmap = Bitmap.createScaledBitmap(temp,
				PptView.instance.size, PptView.instance.size, true);
		if (temp != alphaBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		temp = BitmapFactory.decodeResource(cont.getResources(),
				R.raw.pptalphaon);
		alphaOnBitmap = Bitmap.createScaledBitmap(temp, PptView.instance.size,
				PptView.instance.size, true);
		if (temp != alphaOnBitmap)
			try {
				temp.recycle();
			} catch (Throwable e1) {
			}
		// Zero anchors and an empty rectangle make the first draw compute real bounds, unless the
		// requested corner is exactly (0, 0).
		anchorX = anchorY = 0;
		bounds = new RectF(0, 0, 0, 0);
	}

	/**
	 * Starts the fade-out only if no fade is marked as running; the thread clears
	 * SelectableShape.editingMode when it finishes.
	 */
	public void fadeOut() {
		if (!animating)
			new FadeOutThread(this).start();
	}

	/**
	 * The requested corner is (posX, posY) offset by the select icon's width and height. Bounds
	 * are rebuilt only when that corner moves, then clamped into the view.
	 */
	public void draw(Canvas c, float posX, float posY) {
		try {
			if (anchorX != SelectableShape.selectIcon.getWidth() + posX
					|| anchorY != SelectableShape.selectIcon.getHeight() + posY) {
				anchorX = bounds.left = SelectableShape.selectIcon.getWidth() + posX;
				anchorY = bounds.top = SelectableShape.selectIcon.getHeight() + posY;
				// Width is one icon plus 8 pixels of padding, and height is six icons plus 8, so
				// size 48 gives a 56 by 296 panel.
				bounds.right = bounds.left + PptView.instance.size + 8;
				bounds.bottom = bounds.top + PptView.instance.size
							* buttonCount + 8;
				// The bottom is compared in view coordinates by adding the canvas holder's top.
				// Example: holder top 100, view height 800, top 600 and size 48 give a bottom of
				// 896; 896 plus 100 exceeds 800, so the bottom becomes 700 and the top moves up by
				// six times buttonScale.
				if (bounds.bottom + PptView.instance.canvasHolder.getTop() > PptView.instance
							.getHeight()) {
						bounds.bottom = PptView.instance
								.getHeight()
								- PptView.instance.canvasHolder.getTop();
						anchorY = bounds.top = bounds.bottom
								- (buttonCount * MainOffice.instance.buttonScale);
					} else if (bounds.top < PptView.instance.canvasHolder
							.getTop()) {
						// A panel above the canvas holder's top is pinned to that top, and its
						// height is rebuilt from buttonScale plus 18.
						anchorY = bounds.top = PptView.instance.canvasHolder
								.getTop();
						bounds.bottom = anchorY
								+ buttonCount * MainOffice.instance.buttonScale
								+ 18;
					}
				// Horizontally the panel may neither start left of the select icon's width nor end
				// past the view's right edge; either case rebuilds the width from buttonScale.
				if (bounds.left < SelectableShape.selectIcon.getWidth()) {
						anchorX = bounds.left = SelectableShape.selectIcon.getWidth();
						bounds.right = SelectableShape.selectIcon.getWidth()
								+ MainOffice.instance.buttonScale + 18;
					} else if (bounds.right > PptView.instance.getWidth()) {
						bounds.right = PptView.instance.getWidth();
						anchorX = bounds.left = bounds.right
								- MainOffice.instance.buttonScale - 10;
					}
			}
			// Icons sit 4 pixels inside the rounded background, each one size lower than the one
			// before.
			c.drawRoundRect(bounds, 20, 20, paint);
			c.drawBitmap(fillShown, anchorX + 4, anchorY + 4, paint);
			c.drawBitmap(borderShown, anchorX + 4, anchorY + 4
					+ PptView.instance.size, paint);
			c.drawBitmap(mitterShown, anchorX + 4, anchorY + 4
					+ PptView.instance.size * 2, paint);
			c.drawBitmap(forwardShown, anchorX + 4, anchorY + 4
					+ PptView.instance.size * 3, paint);
			c.drawBitmap(backwardShown, anchorX + 4, anchorY + 4
					+ PptView.instance.size * 4, paint);
			c.drawBitmap(alphaShown, anchorX + 4, anchorY + 4
					+ PptView.instance.size * 5, paint);
		} catch (Throwable e1) {
			// A drawing error is printed and swallowed, so it does not propagate out of the draw
			// call.
			e1.printStackTrace();
		}
	}

	/**
	 * The host is stored before the fade-in starts, so the appearing panel already acts on the new
	 * shape. No new thread starts if a fade is marked as running.
	 */
	public void attach(SelectableShape pptimage) {
		this.host = pptimage;
		if (!animating)
			new FadeInThread(this).start();
	}

	/**
	 * Returns true when the touch falls on the column of icons. Raw screen coordinates are used,
	 * with Y shifted by the canvas holder's top to match bounds; X is checked over only one icon
	 * width from bounds.left.
	 */
	public boolean handleTouch(MotionEvent e) {
		boolean result = false;
		if (e.getRawX() < bounds.left
				|| e.getRawX() > bounds.left + PptView.instance.size
				|| e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
				|| e.getRawY() - PptView.instance.canvasHolder.getTop() > bounds.top
							+ PptView.instance.size * buttonCount) {
			result = false;
		} else {
			result = true;
			// Any action other than ACTION_DOWN inside the panel, such as a move or a lift,
			// restores every normal icon.
			if (e.getAction() != MotionEvent.ACTION_DOWN) {
				fillShown = fillBitmap;
				borderShown = borderBitmap;
				mitterShown = mitterBitmap;
				alphaShown = alphaBitmap;
				forwardShown = forwardBitmap;
				backwardShown = backwardBitmap;
				PptView.instance.postInvalidate();
			} else if (e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
							+ PptView.instance.size) {
				// Rows are tested top to bottom as size-high bands below bounds.top. With top 200
				// and size 48, a Y of 270 is past 248 but under 296, so the second button, border,
				// runs.
				fillShown = fillOnBitmap;
				PptView.instance.postInvalidate();
				// The fill and border buttons both open a colour popup just right of the panel,
				// each with its own listener that applies the pick to the host.
				subPopup = new ColorPickerDialog(context,
						new SubMenuListenerA(this));
				subPopup.showAt((int) (anchorX + PptView.instance.size + 7),
							(int) (anchorY), PptView.instance.size);
			} else if (e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
							+ PptView.instance.size * 2) {
				borderShown = borderOnBitmap;
				PptView.instance.postInvalidate();
				subPopup = new ColorPickerDialog(context,
						new SubMenuListenerB(this));
				subPopup.showAt((int) (anchorX + PptView.instance.size + 7),
							(int) (anchorY), PptView.instance.size);
			} else if (e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
							+ PptView.instance.size * 3) {
				mitterShown = mitterOnBitmap;
				PptView.instance.postInvalidate();
				// The third button opens a slider seeded with the host's getType() value and an
				// upper bound of 100; picks go to ShapePickListenerA.
				popup = new ValueSliderDialog(context,
						PptView.instance.size, host.getType(), 100, new ShapePickListenerA(this));
				popup.showAt((int) (anchorX + PptView.instance.size + 7),
						(int) anchorY + PptView.instance.size * 3,
							PptView.instance.size * 5, PptView.instance.size * 5 + 7);
			} else if (e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
							+ PptView.instance.size * 4) {
				forwardShown = forwardOnBitmap;
				PptView.instance.postInvalidate();
				// The forward and backward buttons change the page's stacking order at once, with
				// no popup.
				PptView.instance.pageView.moveObjectForward(host);
			} else if (e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
							+ PptView.instance.size * 5) {
				backwardShown = backwardOnBitmap;
				PptView.instance.postInvalidate();
				PptView.instance.pageView.moveObjectBackward(host);
			} else if (e.getRawY() - PptView.instance.canvasHolder.getTop() < bounds.top
							+ PptView.instance.size * 6) {
				// A Y exactly at bounds.top plus six sizes passes the outer check but matches no
				// row, so the touch is consumed with no action.
				alphaShown = alphaOnBitmap;
				PptView.instance.postInvalidate();
				// The last slider is seeded with the host's alpha and capped at 255.
				popup = new ValueSliderDialog(context,
						PptView.instance.size, host.getAlpha(), 255, new ShapePickListenerB(this));
				popup.showAt((int) (anchorX + PptView.instance.size + 7),
						(int) anchorY + PptView.instance.size * 3,
							PptView.instance.size * 5, PptView.instance.size * 5 + 7);
			}
		}
		return result;
	}

	/**
	 * Frees every icon and nulls all fields, host and paint included, so draw, handleTouch and the
	 * fade threads must not run afterwards. Each recycle has its own try, so one failure does not
	 * skip the rest.
	 */
	protected void recycleBitmaps() {
		try {
			// The Shown fields alias bitmaps that are recycled again further down.
			fillShown.recycle();
		} catch (Throwable ex) {
		}
		try {
			borderShown.recycle();
		} catch (Throwable ex) {
		}
		try {
			forwardShown.recycle();
		} catch (Throwable ex) {
		}
		try {
			backwardShown.recycle();
		} catch (Throwable ex) {
		}
		try {
			mitterShown.recycle();
		} catch (Throwable ex) {
		}
		try {
			alphaShown.recycle();
		} catch (Throwable ex) {
		}
		try {
			fillBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			fillOnBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			borderBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			borderOnBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			forwardBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			forwardOnBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			backwardBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			backwardOnBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			mitterBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			mitterOnBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			alphaBitmap.recycle();
		} catch (Throwable ex) {
		}
		try {
			alphaOnBitmap.recycle();
		} catch (Throwable ex) {
		}
		host = null;
		paint = null;
		bounds = null;
		context = null;
		fillShown = fillBitmap = fillOnBitmap = borderShown = borderBitmap = borderOnBitmap = alphaShown = alphaBitmap = alphaOnBitmap = forwardBitmap = forwardOnBitmap = forwardShown = backwardShown = backwardBitmap = backwardOnBitmap = mitterShown = mitterBitmap = mitterOnBitmap = null;
		subPopup = null;
		popup = null;
	}
}
