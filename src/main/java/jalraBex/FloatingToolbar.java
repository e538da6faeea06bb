/*
 * Draws a narrow rounded strip of six icon buttons beside a PaintShape and turns taps on it into
 * color pickers, value sliders or layer moves. The constructor decodes a normal and a pressed
 * bitmap for each button and scales them to PaintView2.instance.buttonSize, so that view must
 * exist first. attach binds the panel and fades in. draw places the strip from the caller's offset
 * and clamps it into the view, and handleTouch tests rows in the order the icons are drawn. The
 * popup callbacks route picked values back to the panel, and release recycles the bitmaps and
 * drops the references.
 */
package jalraBex;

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
   * The shape the buttons act on. It is set by attach, read by the popup callbacks and the layer
   * buttons, and cleared by release.
   */
  protected PaintShape panel;

  /**
   * Each button has three fields: the bitmap drawn now, plus its normal and pressed variants.
   * Until release, the drawn one points at one of the other two, and handleTouch swaps it.
   */
  private Bitmap mitterIcon;
  private Bitmap mitterIconNormal;
  private Bitmap mitterIconOn;

  private Bitmap fillIcon;
  private Bitmap fillIconNormal;
  private Bitmap fillIconOn;

  private Bitmap borderIcon;
  private Bitmap borderIconNormal;
  private Bitmap borderIconOn;

  private Bitmap forwardIcon;
  private Bitmap forwardIconNormal;
  private Bitmap forwardIconOn;

  private Bitmap backwardIcon;
  private Bitmap backwardIconNormal;
  private Bitmap backwardIconOn;

  private Bitmap alphaIcon;
  private Bitmap alphaIconNormal;
  private Bitmap alphaIconOn;

  private Context context;
  /**
   * Package-visible so the fade threads can change its alpha. The background and every icon are
   * drawn with it, so a fade dims the whole strip.
   */
  Paint paint;
  /**
   * This is a row count, not pixels. It multiplies the pixel size PaintView2.instance.buttonSize
   * to give the strip height: 6 × 48 = 288.
   */
  private final int buttonSize = 6;

  public FloatingToolbar(Context context) {
    paint = new Paint();
    this.context = context;
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    // Color.blue extracts the blue channel of gray (0x88), so the color set here is 0x00000088.
    // Its alpha is replaced on the next line and later by the fades.
    paint.setColor(Color.blue(Color.GRAY));
    paint.setAntiAlias(true);
    paint.setAlpha(175);

    Bitmap bFill = BitmapFactory.decodeResource(context.getResources(), R.raw.fill);
    // createScaledBitmap can return its source unchanged when no scaling is needed. The decoded
    // bitmap is therefore recycled only when a separate scaled copy was made, and each later block
    // repeats this check.
    fillIcon = fillIconNormal = Bitmap.createScaledBitmap(bFill, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bFill != fillIcon) {
      try {
        bFill.recycle();
      } catch (Throwable err) {}
    }
    // The same local is reused to decode the pressed variant. The other five buttons follow this
    // normal-then-pressed pattern.
    bFill = BitmapFactory.decodeResource(context.getResources(), R.raw.fillon);
    fillIconOn = Bitmap.createScaledBitmap(bFill, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bFill != fillIconOn) {
      try {
        bFill.recycle();
      } catch (Throwable err) {}
    }

    Bitmap bBorder = BitmapFactory.decodeResource(context.getResources(), R.raw.border);
    borderIcon = borderIconNormal = Bitmap.createScaledBitmap(bBorder, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bBorder != borderIconNormal) {
      try {
        bBorder.recycle();
      } catch (Throwable err) {}
    }

    bBorder = BitmapFactory.decodeResource(context.getResources(), R.raw.borderon);
    borderIconOn = Bitmap.createScaledBitmap(bBorder, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bBorder != borderIconOn) {
      try {
        bBorder.recycle();
      } catch (Throwable err) {}
    }

    Bitmap bBorderWidth = BitmapFactory.decodeResource(context.getResources(), R.raw.bordermitterwidth);
    mitterIcon = mitterIconNormal = Bitmap.createScaledBitmap(bBorderWidth, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bBorderWidth != mitterIcon) {
      try {
        bBorderWidth.recycle();
      } catch (Throwable err) {}
    }

    bBorderWidth = BitmapFactory.decodeResource(context.getResources(), R.raw.bordermitterwidthon);
    mitterIconOn = Bitmap.createScaledBitmap(bBorderWidth, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bBorderWidth != mitterIconOn) {
      try {
        bBorderWidth.recycle();
      } catch (Throwable err) {}
    }

    Bitmap bForward = BitmapFactory.decodeResource(context.getResources(), R.raw.bringforward);
    forwardIcon = forwardIconNormal = Bitmap.createScaledBitmap(bForward, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bForward != forwardIcon) {
      try {
        bForward.recycle();
      } catch (Throwable err) {}
    }

    bForward = BitmapFactory.decodeResource(context.getResources(), R.raw.bringforwardon);
    forwardIconOn = Bitmap.createScaledBitmap(bForward, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bForward != forwardIconOn) {
      try {
        bForward.recycle();
      } catch (Throwable err) {}
    }

    Bitmap bBackward = BitmapFactory.decodeResource(context.getResources(), R.raw.sendbackward);
    backwardIcon = backwardIconNormal = Bitmap.createScaledBitmap(bBackward, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bBackward != backwardIconNormal) {
      try {
        bBackward.recycle();
      } catch (Throwable err) {}
    }

    bBackward = BitmapFactory.decodeResource(context.getResources(), R.raw.sendbackwardon);
    backwardIconOn = Bitmap.createScaledBitmap(bBackward, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bBackward != backwardIconOn) {
      try {
        bBackward.recycle();
      } catch (Throwable err) {}
    }

    Bitmap bAlpha = BitmapFactory.decodeResource(context.getResources(), R.raw.pptalpha);
    alphaIcon = alphaIconNormal = Bitmap.createScaledBitmap(bAlpha, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bAlpha != alphaIconNormal) {
      try {
        bAlpha.recycle();
      } catch (Throwable err) {}
    }

    bAlpha = BitmapFactory.decodeResource(context.getResources(), R.raw.pptalphaon);
    alphaIconOn = Bitmap.createScaledBitmap(bAlpha, (int) PaintView2.instance.buttonSize, (int) PaintView2.instance.buttonSize, true);
    if(bAlpha != alphaIconOn) {
      try {
        bAlpha.recycle();
      } catch (Throwable err) {}
    }

    top = 0;
    left = 0;
    bounds = new RectF(0, 0, 0, 0);
  }

  /**
   * The top-left corner of the strip after clamping. draw compares it with the unclamped position
   * to decide whether to recompute bounds.
   */
  private float top, left;
  private RectF bounds;

  /**
   * Set by either fade thread while it runs. fadeOut and attach start no new fade while it is
   * true, so a request during a fade is dropped.
   */
  protected boolean animating;

  public void fadeOut() {
    if (!animating) {
      new FadeOutThread(this).start();
    }
  }

  /**
   * The strip's corner sits one moveIcon size past the given offset.
   */
  public void draw(Canvas canvas, float offsetX, float offsetY) {
    try {
      // left and top keep clamped values. A strip that was pushed back into view therefore never
      // matches this test and is recomputed on every draw.
      if (left != PaintShape.moveIcon.getWidth() + offsetX
              || top != PaintShape.moveIcon.getHeight() + offsetY) {
        bounds.left = left = PaintShape.moveIcon.getWidth() + offsetX;
        bounds.top = top = PaintShape.moveIcon.getHeight() + offsetY;
        // Width is one icon plus 8, and height is six icons plus 8. Example: a button size of 48, moveIcon
        // 32x32 and offset (100,200) give bounds 132,232 to 188,528.
        bounds.right = PaintShape.moveIcon.getWidth() + offsetX + PaintView2.instance.buttonSize + 8;
        bounds.bottom = (buttonSize * PaintView2.instance.buttonSize) + offsetY + PaintShape.moveIcon.getHeight() + 8;
        // keep the toolbar inside the visible area of the view
        if (bounds.bottom > PaintView2.instance.getHeight() - PaintView2.instance.bottomLayout.getTop()) {
          // The bottom is pinned at the view height minus bottomLayout's top, and the six buttons
          // sit above it. Example: height 1000, bottomLayout top 100 and a 48 px button give
          // bottom 900 and top 612.
          bounds.bottom = PaintView2.instance.getHeight() - PaintView2.instance.bottomLayout.getTop();
          bounds.top =
                  top = bounds.bottom - (buttonSize * PaintView2.instance.buttonSize);
        } else if (bounds.top < PaintView2.instance.bottomLayout.getTop()) {
          // The strip moves down to bottomLayout's top, and here its height gets 18 px of padding
          // instead of 8.
          bounds.top = top = PaintView2.instance.bottomLayout.getTop();
          bounds.bottom = bounds.top + (buttonSize * PaintView2.instance.buttonSize) + 18;
        }
        if (bounds.left < PaintShape.moveIcon.getWidth()) {
          // The left edge is clamped to the moveIcon width, and the width becomes buttonSize + 18.
          bounds.left = left = PaintShape.moveIcon.getWidth();
          bounds.right = bounds.left + PaintView2.instance.buttonSize + 18;
        } else if (bounds.right > PaintView2.instance.getWidth()) {
          bounds.right = PaintView2.instance.getWidth();
          // The right edge is clamped to the view's width, and here the strip is buttonSize + 10
          // wide.
          bounds.left = left = bounds.right - PaintView2.instance.buttonSize - 10;
        }
      }


      canvas.drawRoundRect(
              bounds, 20, 20, paint);


      // Icons are stacked one button size apart from a 4 px inset. This order must match the row
      // order tested in handleTouch.
      canvas.drawBitmap(fillIcon, left + 4, top + 4, paint);
      canvas.drawBitmap(borderIcon, left + 4, top + 4 + PaintView2.instance.buttonSize, paint);
      canvas.drawBitmap(mitterIcon, left + 4, top + 4 + PaintView2.instance.buttonSize * 2, paint);
      canvas.drawBitmap(forwardIcon, left + 4, top + 4 + PaintView2.instance.buttonSize * 3, paint);
      canvas.drawBitmap(backwardIcon, left + 4, top + 4 + PaintView2.instance.buttonSize * 4, paint);
      canvas.drawBitmap(alphaIcon, left + 4, top + 4 + PaintView2.instance.buttonSize * 5, paint);

    } catch (Throwable err) {
      err.printStackTrace();
    }
  }

  /**
   * Binds the panel the buttons act on and starts a fade-in, which also sets PaintShape.batchMode.
   * Only FadeOutThread clears that flag again.
   */
  public void attach(PaintShape panel) {
    this.panel = panel;
    if (!animating) {
      new FadeInThread(this).start();
    }
  }

  /**
   * The most recently opened popups. A new press replaces the reference, and the callbacks null it
   * when they receive id -11.
   */
  valdeDex.ColorPickerDialog colorPopup;
  valdeDex.ValueSliderDialog sliderPopup;

  /**
   * Returns false for touches outside the button column so the caller can handle them. Any touch
   * inside is consumed, and true is returned.
   */
  public boolean handleTouch(MotionEvent motion) {

    // The x test spans only bounds.left to bounds.left + buttonSize, which is narrower than the
    // drawn background.
    if (motion.getRawX() < bounds.left) {
      return false;
    }
    if (motion.getRawX() > bounds.left + PaintView2.instance.buttonSize) {
      return false;
    }
    // The raw screen y is shifted by bottomLayout's top before it is compared with bounds. Every
    // row test below does the same.
    if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top) {
      return false;
    }
    if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() > bounds.top + (buttonSize * PaintView2.instance.buttonSize)) {
      return false;
    }

    // Only ACTION_DOWN triggers a button. A move, an up or any other action inside the column
    // restores every normal icon, which clears the pressed look.
    if (motion.getAction() != MotionEvent.ACTION_DOWN) {
      fillIcon = fillIconNormal;
      borderIcon = borderIconNormal;
      mitterIcon = mitterIconNormal;
      backwardIcon = backwardIconNormal;
      forwardIcon = forwardIconNormal;
      alphaIcon = alphaIconNormal;
      return true;
    }

    // each row of the toolbar is one button, picked by the touch height
    if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top + PaintView2.instance.buttonSize) {
      // Row 0, below top plus the button size, is fill. With top 232 and button size 48, a y of 300 lands in
      // row 1, the border button.
      fillIcon = fillIconOn;
      // A fresh dialog is created on every press and replaces the previous reference. Its picks
      // reach panel.onCrop through FirstPopupCallback.
      colorPopup = new valdeDex.ColorPickerDialog(context, new FirstPopupCallback(this));
      // The popup opens just right of the strip, at left + buttonSize + 7, level with the strip's
      // top.
      colorPopup.showAt((int) (left + PaintView2.instance.buttonSize + 7), (int) top, (int) PaintView2.instance.buttonSize);
    } else if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top + (PaintView2.instance.buttonSize * 2)) {
      borderIcon = borderIconOn;
      // Same placement as the first row; picks go to panel.onFlip.
      colorPopup = new valdeDex.ColorPickerDialog(context, new SecondPopupCallback(this));
      colorPopup.showAt((int) (left + PaintView2.instance.buttonSize + 7), (int) top, (int) PaintView2.instance.buttonSize);
    } else if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top + (PaintView2.instance.buttonSize * 3)) {
      mitterIcon = mitterIconOn;
      // The slider receives panel.getType() and 100. FirstSliderCallback passes each value to
      // panel.onIndex.
      sliderPopup = new valdeDex.ValueSliderDialog(context, (int) PaintView2.instance.buttonSize, panel.getType(), 100, new FirstSliderCallback(this));
      // The slider is placed three buttons down plus PaintView.instance.offsetY. It is five
      // buttons wide and five buttons plus 7 high: 240 by 247 for a 48 px button.
      sliderPopup.showAt((int) (left + PaintView2.instance.buttonSize + 7), (int) (top + PaintView.instance.offsetY + (PaintView2.instance.buttonSize * 3)),
              (int) PaintView2.instance.buttonSize * 5, (int) (PaintView2.instance.buttonSize * 5) + 2 + 5);
    } else if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top + (PaintView2.instance.buttonSize * 4)) {
      forwardIcon = forwardIconOn;
      // No popup opens here. The layer changes at once through PaintView.instance, not PaintView2.
      PaintView.instance.raiseLayer(panel);
    } else if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top + (PaintView2.instance.buttonSize * 5)) {
      backwardIcon = backwardIconOn;
      PaintView.instance.lowerLayer(panel);
    } else if (motion.getRawY() - PaintView2.instance.bottomLayout.getTop() < bounds.top + (PaintView2.instance.buttonSize * buttonSize)) {
      alphaIcon = alphaIconOn;
      // The alpha slider receives panel.getAlpha() and 255. SecondSliderCallback passes its values
      // to panel.setAlpha.
      sliderPopup = new valdeDex.ValueSliderDialog(context, (int) PaintView2.instance.buttonSize, panel.getAlpha(), 255, new SecondSliderCallback(this));
      sliderPopup.showAt((int) (left + PaintView2.instance.buttonSize + 7), (int) (top + PaintView.instance.offsetY + (PaintView2.instance.buttonSize * 3)),
              (int) PaintView2.instance.buttonSize * 5, (int) (PaintView2.instance.buttonSize * 5) + 2 + 5);
    }

    // True is returned even when no row matched. That happens when y lies exactly on the strip's
    // bottom edge.
    return true;
  }

  /**
   * Frees the toolbar for good. panel, paint and bounds are dropped first, then the bitmaps are
   * recycled, each in its own try so one failure doesn't stop the rest.
   */
  protected void release() {
    panel = null;
    paint = null;
    bounds = null;

    try {
      // The current icons are the same objects as a normal or pressed variant, so those bitmaps
      // reach recycle a second time below.
      fillIcon.recycle();
    } catch (Throwable err) {

    }
    try {
      borderIcon.recycle();
    } catch (Throwable err) {
    }
    try {
      forwardIcon.recycle();
    } catch (Throwable err) {
    }
    try {
      backwardIcon.recycle();
    } catch (Throwable err) {
    }
    try {
      mitterIcon.recycle();
    } catch (Throwable err) {
    }
    try {
      alphaIcon.recycle();
    } catch (Throwable err) {
    }


    try {
      fillIconNormal.recycle();
    } catch (Throwable err) {
    }
    try {
      fillIconOn.recycle();
    } catch (Throwable err) {
    }
    try {
      borderIconNormal.recycle();
    } catch (Throwable err) {
    }
    try {
      borderIconOn.recycle();
    } catch (Throwable err) {
    }
    try {
      forwardIconNormal.recycle();
    } catch (Throwable err) {
    }
    try {
      forwardIconOn.recycle();
    } catch (Throwable err) {
    }
    try {
      backwardIconNormal.recycle();
    } catch (Throwable err) {
    }
    try {
      backwardIconOn.recycle();
    } catch (Throwable err) {
    }
    try {
      mitterIconNormal.recycle();
    } catch (Throwable err) {
    }
    try {
      mitterIconOn.recycle();
    } catch (Throwable err) {
    }
    try {
      alphaIconNormal.recycle();
    } catch (Throwable err) {
    }
    try {
      alphaIconOn.recycle();
    } catch (Throwable err) {
    }

    // release must come last. Afterwards every field it touches is null, and draw only prints
    // errors.
    context = null;
    fillIcon = null;
    borderIcon = null;
    forwardIcon = null;
    backwardIcon = null;
    mitterIcon = null;
    alphaIcon = null;

    fillIconNormal = null;
    fillIconOn = null;
    borderIconNormal = null;
    borderIconOn = null;
    forwardIconNormal = null;
    forwardIconOn = null;
    backwardIconNormal = null;
    backwardIconOn = null;
    mitterIconNormal = null;
    mitterIconOn = null;
    alphaIconNormal = null;
    alphaIconOn = null;

    colorPopup = null;
    sliderPopup = null;
  }
}
