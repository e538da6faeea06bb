/*
 * Builds a dimmed panel dialog holding a message, two color swatches and approve and cancel
 * buttons, and reports the chosen colors to a ColorChooserListener. The helper views, callbacks
 * and touch listeners in this package read and write its package-visible fields directly: the
 * swatch views open a GridPopupDialog, their callbacks store picks in foreColor and backColor, and
 * the approve listener passes those values on. showWithWidth shows the window and plays the shared
 * entrance animation; dismiss plays the shared exit animation, after which
 * DismissAnimationListener8 closes the window through dismissNow. When the dialog stops, release
 * drops its views and button backgrounds.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ConfirmDialog extends Dialog
{
    /**
     * Window parameters of the decor view, fetched only after the dialog is shown.
     */
    private WindowManager.LayoutParams layoutParams;
    private TableLayout container;

    ColorChooserListener listener;
    /**
     * Set once in dismiss and never cleared, so later dismiss calls, such as a back press after
     * approve, do nothing.
     */
    private boolean dismissed;
    private TextView messageView;
    private LinearLayout buttonRow;
    private LinearLayout swatchRow;
    Button approveButton;
    Button cancelButton;
    Paint fillPaint;
    Paint strokePaint;
    Paint swatchPaint;
    /**
     * The color grid currently open, or null; the swatch views set it and their callbacks clear it
     * when picking ends.
     */
    GridPopupDialog colorPicker;
    /**
     * Current swatch colors, starting at white and gray; the color callbacks overwrite them and
     * approve reports them.
     */
    int foreColor;
    int backColor;
    View foreColorView;
    View backColorView;
    Context context;

    public ConfirmDialog(Context context, String message, ColorChooserListener listener)
    {
        super(context, android.R.style.Theme_Panel);
        this.listener = listener;
        this.context = context;
        // FLAG_DIM_BEHIND darkens what lies behind the bare panel window, by the dimAmount set in
        // showWithWidth.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        fillPaint = new Paint();
        // Both paints round corners with a 25-pixel CornerPathEffect; BorderedTableLayout2 fills
        // with the first and outlines with the second.
        fillPaint.setPathEffect(new CornerPathEffect(25));
        fillPaint.setColor(MainOffice.instance.menuColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setPathEffect(new CornerPathEffect(25));
        strokePaint.setColor(Color.YELLOW);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        container = new BorderedTableLayout2(context, this);
        approveButton = new Button(context);
        // Each button is 75 units scaled by the screen factors, heightScale for its width and
        // widthScale for its height.
        approveButton.setLayoutParams(new LinearLayout.LayoutParams((int)(MainOffice.instance.heightScale * 75), (int)(MainOffice.instance.widthScale * 75)));
        approveButton.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)(MainOffice.instance.heightScale * 75), (int)(MainOffice.instance.widthScale * 75)));
        cancelButton.setGravity(Gravity.CENTER);
        approveButton.setBackgroundResource(R.raw.filehandleraprroved);
        cancelButton.setBackgroundResource(R.raw.filehandlercancel);
        // Touch listeners, not click listeners, handle both the pressed images and the approve and
        // cancel actions.
        approveButton.setOnTouchListener(new ApproveTouchListener7(this));
        cancelButton.setOnTouchListener(new CancelTouchListener15(this));
        messageView = new TextView(context);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        // Enlarges the default text by heightScale * 5 pixels; with a 24-pixel default and
        // heightScale 2 the text becomes 34 pixels.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getTextSize() + MainOffice.instance.heightScale * 5);
        swatchPaint = new Paint();
        swatchPaint.setStyle(Paint.Style.FILL);
        foreColor = Color.WHITE;
        backColor = Color.GRAY;
        foreColorView = new ForeColorView(this, context);
        // The swatch views get the app background color, which shows in the strips their
        // rectangles leave unpainted.
        foreColorView.setBackgroundColor(MainOffice.instance.backColor);
        foreColorView.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
        backColorView = new BackColorView(this, context);
        backColorView.setBackgroundColor(MainOffice.instance.backColor);
        backColorView.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonRow.addView(approveButton);
        buttonRow.addView(cancelButton);
        buttonRow.setPadding(0, 5, 0, 5);
        swatchRow = new LinearLayout(context);
        swatchRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        swatchRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        swatchRow.addView(foreColorView);
        swatchRow.addView(backColorView);
        swatchRow.setPadding(0, 5, 0, 5);
        // Rows stack top to bottom in the order added: message, swatches, buttons.
        container.addView(messageView);
        container.addView(swatchRow);
        container.addView(buttonRow);
        container.setBackgroundColor(MainOffice.instance.backColor);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // A back-key cancel ends in a call to dismiss, which is overridden here, so it also
        // animates out and notifies the listener.
        this.setCancelable(true);
        dismissed = false;
    }

    /**
     * Closes the window through Dialog.dismiss, skipping the animated override; any Throwable from
     * that is swallowed.
     */
    final void dismissNow()
    {
        try
        {
            super.dismiss();
        }
        catch(Throwable t){}
    }

    /**
     * Empties the container, removes the button images and nulls the view, paint and picker
     * references, then requests a collection.
     */
    private void release()
    {
        try
        {
            container.removeAllViews();
        }
        catch(Throwable t)
        {
        }

        approveButton.setBackgroundResource(0);
        cancelButton.setBackgroundResource(0);
        layoutParams = null;
        container = null;
        approveButton = null;
        cancelButton = null;
        messageView = null;
        buttonRow = null;
        fillPaint = null;
        foreColorView = null;
        backColorView = null;
        colorPicker = null;
        System.gc();
    }

    /**
     * Shows the dialog centered at the given pixel width with its height wrapping the content,
     * then plays the entrance animation.
     */
    public void showWithWidth(int width, int height)
    {
        // show must come first: the decor view gets its WindowManager layout parameters only when
        // it is added to the window.
        super.show();
        layoutParams = (WindowManager.LayoutParams) this.getWindow().
                getDecorView().getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.5f;
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the changed gravity, dim, width and height to the window that is already on
        // screen.
        this.getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(), layoutParams);
        // The animation object is shared app-wide, so its listener is attached now and
        // ShowAnimationListener7 detaches it when the animation ends.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener7(this));
        container.startAnimation(MainOffice.instance.coldTransitionIn);
    }

    @Override
    public void dismiss()
    {
        // Only the first call animates and notifies; the window itself closes later, when the exit
        // animation ends.
        if (!dismissed)
        {
            dismissed = true;
            // tell the listener the dialog is closing
            listener.onColorsChosen(-11, -11);
            MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener8(this));
            container.startAnimation(MainOffice.instance.coldTransitionOut);
        }
    }

    @Override
    public void onStop()
    {
        release();
    }
}
