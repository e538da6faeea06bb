/*
 * A panel dialog for choosing the selection highlight color. One table holds a title, a swatch
 * filled with the current color, and approve and cancel buttons. The color starts from the saved
 * background preference and falls back to yellow when that is 0. Approve saves highlightColor
 * before dismissing. Showing and dismissing run MainOffice's shared coldTransitionIn and
 * coldTransitionOut animations. Once dismiss sets the dismissing flag, the button listeners and
 * onTouchEvent ignore input. onStop drops every view reference.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ColorPickerDialog2 extends Dialog {
    View approveButton;
    Paint highlightPaint;
    /**
     * Read once per instance during construction from MainOffice.instance, which must already
     * exist.
     */
    int highlightColor = MainOffice.instance.loadBackgroundPreference();
    LinearLayout colorSwatch;
    View cancelButton;
    private LinearLayout buttonRow;
    private TextView titleView;
    private TableLayout contentTable;
    /**
     * Set by dismiss. The button listeners and onTouchEvent check it so that input is ignored
     * during the exit animation.
     */
    boolean dismissing = false;
    GridPopupDialog callback;

    public ColorPickerDialog2(Context context) {
        super(context, android.R.style.Theme_Panel);

        // A stored value of zero is taken as no saved color.
        if (highlightColor == 0) highlightColor = Color.YELLOW;

        approveButton = new View(context);
        // MeasureSpec values are passed as sizes here. The next two lines then set width and
        // height directly to buttonScale pixels, and those are the values that take effect.
        approveButton.setLayoutParams(new TableLayout.LayoutParams(
                View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));
        approveButton.getLayoutParams().width = (int) MainOffice.instance.buttonScale;
        approveButton.getLayoutParams().height = (int) MainOffice.instance.buttonScale;
        cancelButton = new View(context);
        cancelButton.setLayoutParams(new TableLayout.LayoutParams(
                View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));
        cancelButton.getLayoutParams().width = (int) MainOffice.instance.buttonScale;
        cancelButton.getLayoutParams().height = (int) MainOffice.instance.buttonScale;

        highlightPaint = new Paint();
        // Draws filled and anti-aliased in MainOffice's menu color, with corners rounded at radius
        // 35.
        highlightPaint.setPathEffect(new CornerPathEffect(35));
        highlightPaint.setColor(MainOffice.instance.menuColor);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setAntiAlias(true);

        approveButton.setBackgroundResource(R.raw.filehandleraprroved);
        approveButton.setOnTouchListener(new ApproveTouchListener3(this));
        cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        cancelButton.setOnTouchListener(new CancelTouchListener11(this));

        contentTable = new BackdropLayout(this, context);

        titleView = new TextView(context);
        titleView.setText(R.string.SelectionHighLightColor);
        titleView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleView.setTextColor(0xFFFFFFFF);
        // Text size in pixels is 0.15 of the horizontal dpi, about 0.15 inch. At 320 xdpi that is
        // 48 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.15f * MainOffice.instance.getResources().getDisplayMetrics().xdpi);
        titleView.getPaint().setUnderlineText(true);

        colorSwatch = new LinearLayout(context);
        colorSwatch.setBackgroundColor(highlightColor);
        colorSwatch.setOnClickListener(new PaletteClickListener(this));

        this.contentTable.addView(titleView);
        // The swatch is twice buttonScale wide and one buttonScale tall. At a buttonScale of 100
        // that is 200 by 100 px, and the next two lines repeat those sizes.
        colorSwatch.setLayoutParams(new TableLayout.LayoutParams((int) MainOffice.instance.buttonScale * 2, (int) MainOffice.instance.buttonScale));
        colorSwatch.getLayoutParams().width = (int) MainOffice.instance.buttonScale * 2;
        colorSwatch.getLayoutParams().height = (int) MainOffice.instance.buttonScale;
        colorSwatch.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        contentTable.addView(colorSwatch);
        buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        buttonRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        buttonRow.addView(approveButton);
        buttonRow.addView(cancelButton);
        contentTable.addView(buttonRow);

        setCancelable(true);
        contentTable.setBackgroundColor(MainOffice.instance.backColor);
        contentTable.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        colorSwatch.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setContentView(contentTable);
    }

    /**
     * Closes the window at once, without the exit animation used by dismiss. Any Throwable from
     * the close is swallowed.
     */
    final void dismissDirectly() {
        try {
            super.dismiss();
        } catch (Throwable err) {
        }
    }

    /**
     * Empties the table, removes both button backgrounds and nulls every view, paint and callback
     * field. Each step that can throw is guarded on its own, so one failure does not stop the
     * rest.
     */
    private void releaseViews() {
        try {
            contentTable.removeAllViews();
        } catch (Throwable err) {
        }
        try {
            approveButton.setBackgroundResource(0);
        } catch (Throwable err) {
        }
        try {
            cancelButton.setBackgroundResource(0);
        } catch (Throwable err) {
        }

        contentTable = null;

        colorSwatch = null;
        buttonRow = null;
        highlightPaint = null;
        approveButton = null;
        cancelButton = null;
        titleView = null;
        callback = null;
    }

    @Override
    synchronized public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            // The animation object is shared through MainOffice, so its listener is replaced for
            // this dialog before starting.
            MainOffice.instance.coldTransitionOut.setAnimationListener(new ClearKListenerAndShow(this));
            contentTable.startAnimation(MainOffice.instance.coldTransitionOut);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, contentTable is null. show and dismiss read it, so they must run before the
        // dialog stops.
        releaseViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissing) return true;
        // A touch outside the table's own width and height starts the animated dismissal, so a tap
        // beside the panel closes it.
        if (event.getX() < 0 || event.getX() > contentTable.getWidth() || event.getY() > contentTable.getHeight() || event.getY() < 0) {

            dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void show() {
        super.show();
        // The decor view's layout params are read after super.show(), once the window has been
        // added.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.7f;
        // Width is twice xdpi in pixels, about two inches; at 320 xdpi that is 640 px. Height
        // follows the content.
        lp.width = (int) (2 * MainOffice.instance.getResources().getDisplayMetrics().xdpi);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), lp);
        // The entry animation runs on the shared coldTransitionIn, with its listener replaced for
        // this dialog.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new ClearJListener(this));
        contentTable.startAnimation(MainOffice.instance.coldTransitionIn);
    }
}
