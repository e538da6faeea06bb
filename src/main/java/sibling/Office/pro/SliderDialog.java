/*
 * A slider picker dialog: a seek bar between up and down arrow buttons, with a value label, all
 * sharing this dialog's paints, paths and progress field. Drags and arrow releases call onPicked
 * with 0 and the new value. The back key and outside touches call onPicked with -11 and 0. showAt
 * places the window and slides it in, dismiss slides it out, and onStop drops references.
 */
package sibling.Office.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import valdeDex.PresetShapeGeometry;
import sibling.Office.dialog.ColorCallback;

public class SliderDialog extends Dialog {

    private TableLayout layout;
    /**
     * Rounded fill that DialogBackgroundLayout uses to paint its bounds.
     */
    Paint fillPaint;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Once the exit animation starts, dismissing blocks repeated dismiss calls, key handling and
     * outside-touch handling.
     */
    public boolean shown, dismissing;
    ColorCallback resultListener;
    Paint upFillPaint, downFillPaint, upStrokePaint, downStrokePaint;
    Path upArrowPath, upOutlinePath, downArrowPath, downOutlinePath;
    View increaseView, decreaseView;
    SeekBar seekBar;
    /**
     * Mirrors the seek bar position. The arrow listeners keep it within 0..100, while the seek bar
     * allows 0..maxValue.
     */
    int progress;
    TextView valueText;

    /**
     * size is the height of each arrow button and one fifth of the dialog's minimum width.
     */
    public SliderDialog(Context context, int size, int initialValue, int maxValue, ColorCallback callback) {
        super(context, android.R.style.Theme_Panel);

        resultListener = callback;

        progress = initialValue;

        fillPaint = new Paint();
        fillPaint.setPathEffect(new CornerPathEffect(35));
        fillPaint.setColor(MainOffice.instance.menuColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        layout = new DialogBackgroundLayout(this, context);

        setOnKeyListener(new DialogKeyListener(this));


        seekBar = new SeekBar(context);
        seekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seekBar.setMax(maxValue);
        seekBar.setProgress(progress = initialValue);

        seekBar.setOnSeekBarChangeListener(new SliderChangeListener(this));

        valueText = new TextView(context);
        valueText.setText("" + progress);
        valueText.setBackgroundColor(MainOffice.instance.backColor);
        valueText.setGravity(Gravity.CENTER);
        valueText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        upFillPaint = new Paint();
        upFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        upFillPaint.setColor(Color.CYAN);
        upFillPaint.setAntiAlias(true);
        downFillPaint = new Paint();
        downFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        downFillPaint.setColor(Color.CYAN);
        downFillPaint.setAntiAlias(true);

        upStrokePaint = new Paint();
        upStrokePaint.setStyle(Paint.Style.STROKE);
        upStrokePaint.setColor(Color.WHITE);
        upStrokePaint.setAntiAlias(true);
        upStrokePaint.setStrokeWidth(4);
        upStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        upStrokePaint.setStrokeMiter(3);

        downStrokePaint = new Paint();
        downStrokePaint.setStyle(Paint.Style.STROKE);
        downStrokePaint.setColor(Color.WHITE);
        downStrokePaint.setAntiAlias(true);
        downStrokePaint.setStrokeWidth(4);

        upArrowPath = new Path();
        upOutlinePath = new Path();
        downArrowPath = new Path();
        downOutlinePath = new Path();
        // upper arrow from the preset shape, lower arrow drawn as a downward triangle
        PresetShapeGeometry.addShapePath(new RectF((3 * size) / 2, 0, (7 * size) / 2, size - 10), upArrowPath, upOutlinePath, 3, 0, 0, 0, (byte) 6);
        // A downward triangle in the same box as the up arrow, using integer math. Size 40 gives a
        // box from 60,0 to 140,30, with the apex at 100,30 and the top corners at 60,0 and 140,0.
        RectF r = new RectF((3 * size) / 2, 0, (7 * size) / 2, size - 10);
        downArrowPath.moveTo(r.left + (r.right - r.left) / 2, r.bottom);
        downArrowPath.lineTo(r.left, r.top);
        downArrowPath.lineTo(r.right, r.top);
        downArrowPath.lineTo(r.left + (r.right - r.left) / 2, r.bottom);
        downOutlinePath.moveTo(r.left + (r.right - r.left) / 2, r.bottom);
        downOutlinePath.lineTo(r.left, r.top);
        downOutlinePath.lineTo(r.right, r.top);
        downArrowPath.lineTo(r.left + (r.right - r.left) / 2, r.bottom);
        downOutlinePath.lineTo(r.left, r.top);

        // Each arrow view is at least size by size and is laid out size pixels tall.
        increaseView = new IncreaseButtonView(this, context);
        increaseView.setMinimumHeight(size);
        increaseView.setMinimumWidth(size);
        increaseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, size));
        increaseView.setOnTouchListener(new IncreaseTouchListener(this));

        decreaseView = new DecreaseButtonView(this, context);
        decreaseView.setMinimumHeight(size);
        decreaseView.setMinimumWidth(size);
        decreaseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, size));
        decreaseView.setOnTouchListener(new DecreaseTouchListener(this));

        // From top to bottom: up arrow, seek bar, value label, down arrow.
        layout.addView(increaseView);
        layout.addView(seekBar);
        layout.addView(valueText);
        layout.addView(decreaseView);
        layout.setLayoutParams(new ViewGroup.LayoutParams(View.MeasureSpec.makeMeasureSpec(size * 5, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size * 5, View.MeasureSpec.EXACTLY)));
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumWidth(size * 5);
        seekBar.setMinimumWidth(size * 5);

        layout.setBackgroundColor(MainOffice.instance.backColor);

        valueText.setTextColor(Color.WHITE);

        setContentView(layout);

        setCancelable(true);

        dismissing = false;
    }

    /**
     * Calls Dialog.dismiss directly, bypassing the animated override, and ignores failures.
     */
    final void dismissNow() {
        try {
            super.dismiss();
        } catch (Throwable t) {
        }
    }

    /**
     * Drops references held by the dialog once it stops.
     */
    private void releaseResources() {
        layoutParams = null;
        resultListener = null;
        layout = null;
        fillPaint = null;
        System.gc();
    }

    /**
     * Shows the dialog, then moves its window to screenX, screenY from the top left and gives it
     * the requested size.
     */
    public void showAt(int screenX, int screenY, int width, int height) {
        shown = true;
        super.show();

        // The decor view has window layout params only after super.show attaches it, so show must
        // come first.
        layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.x = screenX;
        layoutParams.y = screenY;

        layoutParams.width = width;
        layoutParams.height = height;

        // Changes to the params take effect only through updateViewLayout.
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);

        // The enter animation is shared with the office, so its listener is replaced on each show.
        MainOffice.instance.animRightToLeftIn.setAnimationListener(new FlagResetAnimListener(this));
        layout.startAnimation(MainOffice.instance.animRightToLeftIn);
    }

    public void dismiss() {
        // Starts the exit animation only once; the window itself is not closed here.
        if (!dismissing) {
            dismissing = true;
            // Locks the shared exit animation while its listener is swapped and it is started.
            synchronized (MainOffice.instance.animRightToLeftOut) {
                layout.clearAnimation();
                MainOffice.instance.animRightToLeftOut.setAnimationListener(new ActionAnimListener(this));
                layout.startAnimation(MainOffice.instance.animRightToLeftOut);
            }
        }
    }

    public void onStop() {
        releaseResources();
    }

    /**
     * A touch outside the layout's bounds cancels with -11 and dismisses. All touches are
     * consumed, and failures are ignored.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!dismissing)
                if (event.getX() < 0 || event.getX() > layout.getWidth() || event.getY() < 0 || event.getY() > layout.getHeight()) {
                    resultListener.onPicked(-11, 0);
                    dismiss();
                }
        } catch (Throwable t) {
        }
        return true;
    }
}
