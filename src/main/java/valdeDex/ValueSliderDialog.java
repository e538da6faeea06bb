/*
 * Shows a value picker in a panel-styled dialog: an up button, a seek bar, a centred value label
 * and a down button stacked in a table. Drags and button releases change value, keep bar and label
 * in step and report it with id 0. The back key and touches outside the layout report -11 and
 * dismiss. As in the colour picker, dismiss only starts the exit animation, SliderHideListener
 * calls finishDismiss at its end and onStop drops references.
 */
package valdeDex;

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

import sibling.Office.dialog.ColorCallback;
import sibling.Office.pro.MainOffice;

public class ValueSliderDialog
    extends Dialog
{
    ColorCallback 				callback;
    private TableLayout			layout;
    Paint							paint;
    SeekBar						seekBar;
    View				          upButton, downButton;
    TextView						valueLabel;
    /**
     * The buttons step this only while it is above 0 or below the seek bar's max.
     */
    int							value;
    Path							upFillPath, upStrokePath;
    Paint							upFillPaint, upStrokePaint;
    Paint							downFillPaint, downStrokePaint;
    Path							downFillPath, downStrokePath;

    /**
     * hitSize sets each button's row height and arrow box, and five times it sets the minimum
     * width; value is the starting position and maxValue the seek bar's maximum.
     */
    public ValueSliderDialog(Context context, int hitSize, int value, int maxValue, ColorCallback callback)
    {
        super(context, android.R.style.Theme_Panel);
        this.callback = callback;
        this.value    = value;
        paint         = new Paint();
        paint.setPathEffect
            (new CornerPathEffect(35));
        paint.setColor         (MainOffice.instance.menuColor);
        paint.setStyle         (Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias     (true);
        layout = new SliderLayout(ValueSliderDialog.this, context);
        setOnKeyListener(new SliderKeyListener(ValueSliderDialog.this));
        seekBar = new SeekBar(context);
        seekBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The max is set before the progress so that a starting value above the default max of 100
        // is not clamped.
        seekBar.setMax(maxValue);
        seekBar.setProgress(this.value = value);
        seekBar.setOnSeekBarChangeListener
            (new SliderChangeListener(ValueSliderDialog.this));
        valueLabel = new TextView(context);
        valueLabel.setText   ("" + this.value);
        valueLabel.setBackgroundColor
            (MainOffice.instance.backColor);
        valueLabel.setGravity(Gravity.CENTER);
        valueLabel.setTextColor   (Color.WHITE);
        valueLabel.setLayoutParams
            (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each button has its own fill and stroke paints, so each touch listener recolours only
        // its own button while it is pressed.
        upFillPaint = new Paint();
        upFillPaint.setStyle     (Paint.Style.FILL_AND_STROKE);
        upFillPaint.setColor     (Color.CYAN);
        upFillPaint.setAntiAlias (true);
        downFillPaint = new Paint();
        downFillPaint.setStyle   (Paint.Style.FILL_AND_STROKE);
        downFillPaint.setColor   (Color.CYAN);
        downFillPaint.setAntiAlias(true);
        upStrokePaint = new Paint();
        upStrokePaint.setStyle       (Paint.Style.STROKE);
        upStrokePaint.setColor       (Color.WHITE);
        upStrokePaint.setAntiAlias   (true);
        upStrokePaint.setStrokeWidth (4.0f);
        upStrokePaint.setStrokeJoin  (Paint.Join.ROUND);
        upStrokePaint.setStrokeMiter (3);

        downStrokePaint = new Paint();
        downStrokePaint.setStyle         (Paint.Style.STROKE);
        downStrokePaint.setColor         (Color.WHITE);
        downStrokePaint.setAntiAlias     (true);
        downStrokePaint.setStrokeWidth   (4.0f);

        // With hitSize 40 the arrow box is left 60, right 140, top 0, bottom 30;
        // PresetShapeGeometry fills both up paths from it with the arguments given.
        PresetShapeGeometry.addShapePath
            (new RectF(hitSize*3/2, 0, hitSize*7/2, hitSize - 10), upFillPath = new Path(),
                upStrokePath = new Path(), 3, 0, 0, 0, (byte) 6);

        // The down arrow is built by hand in the same box: a triangle with its point at the bottom
        // centre and its base along the top.
        Path pFill = downFillPath = new Path();
        Path pStroke = downStrokePath = new Path();

        RectF rect = new RectF(hitSize*3/2, 0, hitSize*7/2, hitSize - 10);
        // With hitSize 40 the apex is at (100,30) and the base corners at (60,0) and (140,0).
        pFill.moveTo    (rect.left + (rect.right - rect.left) / 2.0f, rect.bottom);
        pFill.lineTo    (rect.left, rect.top);
        pFill.lineTo    (rect.right, rect.top);
        pFill.lineTo    (rect.left + (rect.right - rect.left) / 2.0f, rect.bottom);

        pStroke.moveTo   (rect.left + (rect.right - rect.left) / 2.0f, rect.bottom);
        pStroke.lineTo   (rect.left, rect.top);
        pStroke.lineTo   (rect.right, rect.top);

        pFill.lineTo    (rect.left + (rect.right - rect.left) / 2.0f, rect.bottom);
        pStroke.lineTo   (rect.left, rect.top);

        // The buttons take full-width rows hitSize tall. In a layout five hitSize wide, their
        // arrow box from 1.5 to 3.5 hitSize sits centred.
        upButton = new IncrementButtonView(ValueSliderDialog.this, context);
        upButton.setMinimumHeight(hitSize);
        upButton.setMinimumWidth(hitSize);
        upButton.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, hitSize));
        upButton.setOnTouchListener(new IncrementTouchListener(ValueSliderDialog.this));
        downButton = new DecrementButtonView(ValueSliderDialog.this, context);
        downButton.setMinimumHeight         (hitSize);
        downButton.setMinimumWidth          (hitSize);
        downButton.setLayoutParams          (new ViewGroup.LayoutParams
            (ViewGroup.LayoutParams.FILL_PARENT, hitSize));
        downButton.setOnTouchListener(new DecrementTouchListener(ValueSliderDialog.this));
        layout.addView(upButton);
        layout.addView(seekBar);
        layout.addView(valueLabel);
        layout.addView(downButton);
        layout.setLayoutParams        (new ViewGroup.LayoutParams
            (View.MeasureSpec.makeMeasureSpec(hitSize * 5, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(hitSize * 5, View.MeasureSpec.EXACTLY)));
        layout.setGravity(Gravity.CENTER);
        // With hitSize 40 the layout and seek bar are at least 200 pixels wide.
        layout.setMinimumWidth  (hitSize * 5);
        seekBar.setMinimumWidth  (hitSize * 5);
        layout.setBackgroundColor(
            MainOffice.instance.backColor);
        setContentView   (layout);
        setCancelable    (true);
        dismissing = false;
    }

    public boolean showing;
    /**
     * Performs the real Dialog dismissal, reached through SliderHideListener once the exit
     * animation has run.
     */
    final void finishDismiss()
    {
        try
        {
            super.dismiss();
        }
        catch(Throwable t)
        {
        }
    }

    private void clearReferences()
    {
        layoutParams = null;
        callback     = null;
        layout       = null;
        paint        = null;
        System.gc();
    }

    private WindowManager.LayoutParams      layoutParams;
    /**
     * Unlike the colour picker's showAt, this also takes the height; x and y count from the
     * top-left once the gravity is set.
     */
    public void showAt(int x, int y, int w, int h)
    {
        showing = true;
        super.show();
        // The decor view's window params are only usable after show, so the position is applied by
        // updating them afterwards.
        layoutParams = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x       = x;
        layoutParams.y       = y;
        layoutParams.width   = w;
        layoutParams.height  = h;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
        // The shared entry animation gets this dialog's listener right before it starts;
        // SliderShowListener removes it and clears showing when it ends.
        MainOffice.instance.animRightToLeftIn.setAnimationListener(new SliderShowListener(ValueSliderDialog.this));
        layout.startAnimation(MainOffice.instance.animRightToLeftIn);
    }

    public boolean dismissing;
    @Override
    public void dismiss()
    {
        // Repeated calls during the exit animation do nothing, so the key and touch handlers can
        // call dismiss without restarting it.
        if(!dismissing)
        {
            dismissing = true;
            synchronized(MainOffice.instance.animRightToLeftOut)
            {
               // Stops any entry animation still running before the exit animation starts on the
               // same layout.
               layout.clearAnimation();
               MainOffice.instance.animRightToLeftOut.setAnimationListener(new SliderHideListener(ValueSliderDialog.this));
               layout.startAnimation(MainOffice.instance.animRightToLeftOut);
            }
        }
    }     // public void dismiss()
    public void onStop()
    {
        clearReferences();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            if(!dismissing)
            {
                // A touch outside the layout's width and height cancels with -11 before the exit
                // starts.
                if(event.getX() < 0 || event.getX() > layout.getWidth() || event.getY() < 0 || event.getY() > layout.getHeight())
                {
                    callback.onPicked(-11, 0);
                    dismiss();
                }
            }
        }
        catch(Throwable t)
        {
        }
        // Every touch is consumed, inside or outside the layout, and any failure is swallowed.
        return true;
    }
}
