/*
 * Builds a floating, dimmed panel dialog that lets the user pick a date or, after toggling, a
 * 24-hour time, and passes the result as text to a TextCallback. The constructor puts a title, a
 * DatePicker and a row of three image buttons inside a PaintedTableLayout. It also wires helper
 * listeners that read this class's package-private fields directly. showAt must be called to
 * display and position the window. dismiss plays an exit animation whose listener later calls
 * dismissQuietly to really close it, and onStop then nulls every reference, after which the
 * instance holds no views.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class DateTimeDialog extends Dialog
{
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    /**
     * Indexed by DatePicker.getMonth(), which is zero-based, so index 0 gives Jan and 11 gives
     * Dec.
     */
    final String[] monthNames = new String[] {"Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Package-private, like the pickers, buttons and flags below, because the helper listeners in
     * this package read them directly; receives the chosen text, or null on cancel.
     */
    TextCallback callback;
    TimePicker timePicker;
    DatePicker datePicker;
    Paint paint;
    private TableLayout container;
    private TextView titleView;
    private LinearLayout buttonRow;
    View okButton;
    View cancelButton;
    View toggleButton;
    /**
     * True while the TimePicker, not the DatePicker, sits at index 1 of the container; the OK
     * listener uses it to choose the output format.
     */
    boolean showingTime = false;
    /**
     * Guard flag: while it is set, dismiss, outside taps and toggleTimePicker do nothing.
     */
    boolean dismissing;

    public DateTimeDialog(Context context, TextCallback callback)
    {
        super(context, android.R.style.Theme_Panel);
        this.callback = callback;
        this.context = context;
        // Dims the activity behind the panel; showAt later sets the dim level to half.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 2);
        datePicker = new DatePicker(context);
        paint = new Paint();
        // Rounded-corner fill in the menu colour, drawn by PaintedTableLayout.
        paint.setPathEffect(new CornerPathEffect(35));
        paint.setColor(MainOffice.instance.menuColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        container = new PaintedTableLayout(this, context);
        okButton = new View(context);
        // Each of the three buttons is a plain View, buttonScale by buttonScale pixels, whose
        // image its touch listener swaps on press and release.
        okButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,
                (int)MainOffice.instance.buttonScale));
        cancelButton = new View(context);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,
                (int)MainOffice.instance.buttonScale));
        toggleButton = new View(context);
        toggleButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale,
                (int)MainOffice.instance.buttonScale));
        okButton.setBackgroundResource(R.raw.filehandleraprroved);
        cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
        okButton.setOnTouchListener(new DateTimeOkTouchListener(this));
        cancelButton.setOnTouchListener(new DateTimeCancelTouchListener(this));
        toggleButton.setBackgroundResource(R.raw.tblstyle);
        toggleButton.setOnTouchListener(new TimeToggleTouchListener(this));
        // The toggle has both a touch and a click listener; each calls toggleTimePicker and then
        // clears dismissing.
        toggleButton.setOnClickListener(new TimeToggleClickListener(this));
        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setText("Insert Date/Time");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // Unit 0 is pixels, and the default size is scaled by buttonScale/50, so a buttonScale of
        // 100 doubles it and 50 leaves it unchanged.
        titleView.setTextSize(0, (titleView.getTextSize() * MainOffice.instance.buttonScale / 50.0f));
        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonRow.addView(okButton);
        buttonRow.addView(cancelButton);
        buttonRow.addView(toggleButton);
        buttonRow.setPadding(0, 10, 0, 10);
        // Child order matters: the picker must sit at index 1, between title and buttons, because
        // toggleTimePicker swaps the views at that index.
        container.addView(titleView);
        container.addView(datePicker);
        container.addView(buttonRow);
        setOnKeyListener(new DateTimeKeyListener(this));
        container.setBackgroundColor(MainOffice.instance.backColor);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(container);
        setCancelable(true);
        dismissing = false;
    }

    /**
     * Swaps the date and time pickers with animations, creating the TimePicker on first use. It
     * returns at once if dismissing is already set, otherwise it sets dismissing and leaves it
     * set; both callers clear it right after the call.
     */
    final void toggleTimePicker()
    {
        if(!dismissing)
        {
            dismissing = true;
	    if(!showingTime)
	    {
	        showingTime = true;
	        if(timePicker == null)
	        {
	            timePicker = new TimePicker(context);
	            timePicker.setIs24HourView(true);
	            // On the first switch, pins the container to its current pixel size so that
	            // swapping pickers does not change the panel's size.
	            container.setLayoutParams(new FrameLayout.LayoutParams(container.getWidth(),
	                    container.getHeight()));
	        }
	        datePicker.startAnimation(MainOffice.instance.transitionPage);
	        // The new picker goes in at index 1 before the old one is removed, which keeps it
	        // between the title and the button row.
	        container.addView(timePicker, 1);
	        timePicker.startAnimation(MainOffice.instance.transitionIn);
	        container.removeView(datePicker);
	    } else
	    {
	        timePicker.startAnimation(MainOffice.instance.transitionPage);
	        datePicker.startAnimation(MainOffice.instance.transitionIn);
	        container.addView(datePicker, 1);
	        container.removeView(timePicker);
            showingTime = false;
	    }
        }
    }

    /**
     * Called from onStop. It removes the child views and button images, ignoring any error from
     * each step, then nulls every field so the dialog no longer holds views, context or callback.
     */
    private void release()
    {
    	try { container.removeAllViews(); } catch(Throwable t) { }
    	try { okButton.setBackgroundResource(0); } catch(Throwable t) { }
    	try { cancelButton.setBackgroundResource(0); } catch(Throwable t) { }
    	try { toggleButton.setBackgroundResource(0); } catch(Throwable t) { }
        layoutParams = null;
        callback = null;
        datePicker = null;
        container = null;
        okButton = null;
        cancelButton = null;
        toggleButton = null;
        titleView = null;
        buttonRow = null;
        timePicker = null;
        context = null;
        paint = null;
    }

    /**
     * Closes the window at once through Dialog.dismiss, skipping the animated override; any
     * Throwable is ignored.
     */
    public void dismissQuietly()
    {
        try
        {
            super.dismiss();
        }
        catch(Throwable t)
        {
            // ignore
        }
    }

    /**
     * Shows the dialog, then places its window with top-left gravity. x centres the container on
     * frameWidth/2 + imageX: frameWidth 800, imageX 0 and a 300-pixel container give x = 400 + 0 -
     * 150 = 250. y is used as given.
     */
    public void showAt(int imageX, int y, int frameWidth)
    {
        super.show();
        layoutParams = (WindowManager.LayoutParams) this.getWindow().getDecorView().getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.dimAmount = 0.5f;
        layoutParams.x = frameWidth / 2 + imageX - container.getWidth() / 2;
        layoutParams.y = y;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
        // The shared entry animation gets a listener that detaches itself when the animation ends.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new DateTimeShowAnimationListener(this));
        container.startAnimation(MainOffice.instance.coldTransitionIn);
    }

    /**
     * Only the first call starts the exit animation, and later calls are ignored; the window
     * really closes when DateTimeDismissAnimationListener calls dismissQuietly at the animation's
     * end.
     */
    @Override
    public void dismiss()
    {
        if(!dismissing)
        {
            dismissing = true;
            MainOffice.instance.coldTransitionOut.setAnimationListener(new DateTimeDismissAnimationListener(this));
            container.startAnimation(MainOffice.instance.coldTransitionOut);
        }
    }

    /**
     * Runs when the dialog stops and releases all references.
     */
    @Override
    public void onStop()
    {
        release();
    }

    /**
     * Receives touches that no child consumed. One outside the container's bounds counts as a
     * cancel and reports null to the callback, and every touch is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(!dismissing)
        {
            if(event.getX() < 0 || event.getX() > container.getWidth() || event.getY() < 0 ||
                    event.getY() > container.getHeight())
            {
                callback.onTextEntered(null);
                dismiss();
            }
        }
        return true;
    }
}
