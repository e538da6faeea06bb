/*
 * Builds and runs a floating paragraph border popup with two menus. The constructor puts a title,
 * a divider, a table of five border rows (left, top, right, bottom, outer) and a footer holding
 * the cancel handle into a root table that paints a rounded background. Clicking a border row sets
 * borderChoice and calls buildOptions, which swaps the border table for a scrolling list of line
 * style samples and a width seek bar, and adds a back handle to the footer. The style listeners
 * report border, style and width through StyleChangeCallback. showAt must be called to place the
 * window, dismiss only starts an exit animation, and onStop releases every view.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

/**
 * Popup for Border options of a paragraph
 */
public class BorderDialog extends Dialog {

    /**
     * Callback listener containing method called when style is set.
     */
	StyleChangeCallback listener;
    /**
     * The root TableLayout
     */
	TableLayout root;
	/**
	 * Layout params that define gravity, position, size and dim amount
	 */
	private WindowManager.LayoutParams layoutParams;
	/**
	 * dialog title
	 */
	TextView titleLabel;
	/**
	 * Context used to create view
	 */
	private Context context;
	/**
	 * Handles clicking the base cancel handle
	 */
	View cancelHandle;
	/**
	 * Clicking this in choice menu goes back to the border choice menu
	 */
	View backHandle;
    /**
     * Menu where the border to change is chosen
     */
	TableLayout borderTable;
	/**
	 * Paint for the rounded dialog background
	 */
	Paint borderPaint;
	/**
	 * Paint for the gray divider lines
	 */
	Paint linePaint;
	/**
	 * Paint for the sample lines of the border styles
	 */
	Paint dashPaint;
    /**
     * Table for style choices.
     */
	private TableLayout optionTable;
	/**
	 * Allows scrolling through options list
	 */
	ScrollView optionScroll;
    /**
     * The bottom bar holding the back and cancel handles
     */
	 LinearLayout footer;

    /**
     * Whether the dialog is being dismissed
     */
	boolean dismissing;

    /**
     * The border the options apply to:
     * 1 - outer
     * 2 - left
     * 3 - top
     * 4 - right
     * 5 - bottom
     */
	byte borderChoice = 0;
	
	/**
	 * The last chosen line style
	 */
	byte pendingStyle = 0;
	
	/**
	 * Row that opens the options for border 2; it is built in the constructor.
	 */
	private TextView leftLabel;
	
	/**
	 * Row that opens the options for border 4.
	 */
	private TextView rightLabel;
	
	/**
	 * Row that opens the options for border 3.
	 */
	private TextView topLabel;
	
	/**
	 * Row that opens the options for border 5; its click sets borderChoice to 5 before calling
	 * buildOptions.
	 */
	private TextView bottomLabel;
	
	/**
	 * Row that opens the options for border 1, the outer border.
	 */
	private TextView outerLabel;
	
	/**
	 * Created only in buildOptions; clicking it reports style -1 and width 0 for the chosen
	 * border.
	 */
	private TextView noneLabel;
	
	/**
	 * Created only in buildOptions, with a range of 0 to 50 that starts at 10. Every style
	 * listener reads its progress, so they depend on buildOptions having run first.
	 */
	SeekBar widthSeekBar;
	
	/**
	 * Scratch reference that is reused for each divider and sample view as it is built, so after
	 * construction it holds only the last one created.
	 */
	private View divider;

	/**
	 * Creates new BorderDialog
	 * @param context the base context
	 */
	public BorderDialog(Context context, String title, StyleChangeCallback listener) {
	     super(context, android.R.style.Theme_Panel);
	     this.listener = listener;
	     this.context = context;
	     // Sets bit 2 in both the value and the mask. In WindowManager.LayoutParams this bit is
	     // FLAG_DIM_BEHIND, which lets the dimAmount of 0.5 set in showAt darken the screen behind
	     // the popup.
	     getWindow().setFlags(2, 2);
	     root = new BackgroundTable(this, context);
	     borderTable = new TableLayout(context);
	     backHandle = new View(context);
	     // Both handles are square, with each side equal to the app's buttonScale in pixels.
	     backHandle.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
	     cancelHandle = new View(context);
	     cancelHandle.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
	     backHandle.setBackgroundResource(R.raw.fback);
	     backHandle.setOnTouchListener(new HandleTouchListener(this));
	     cancelHandle.setBackgroundResource(R.raw.filehandlermcancel);
	     cancelHandle.setOnTouchListener(new BorderCancelTouchListener(this));
	     titleLabel = new TextView(context);
	     titleLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	     titleLabel.setText("Paragraph Border");
	     titleLabel.setGravity(Gravity.CENTER);
	     titleLabel.setTextColor(Color.WHITE);
	     // Text sizes are scaled against a 50 pixel reference button. With a default size of 16 px
	     // and a buttonScale of 100, the title becomes (16 + 2) * 100 / 50 = 36 px; the row labels
	     // leave out the +2 and come to 32 px.
	     titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleLabel.getTextSize() + 2) * MainOffice.instance.buttonScale / 50);
	     linePaint = new Paint();
	     linePaint.setColor(Color.LTGRAY);
	     linePaint.setStyle(Style.FILL_AND_STROKE);
	     linePaint.setStrokeWidth(2);
	     divider = new DoubleRuleView2(this, context);
	     divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		 // Alpha 0 makes this divider's own background fully transparent.
		 divider.setBackgroundColor(Color.argb(0, 255, 225, 225));
		 divider.setMinimumHeight(5);
		 // The order of these additions fixes the child indices of root: title at 0, divider at 1,
		 // borderTable at 2 and footer at 3. buildOptions and the back handle insert at index 2,
		 // so this order must stay.
		 root.addView(titleLabel);
		 root.addView(divider);
		// end new linebreak and title
		// begin left button
		 leftLabel = new TextView(context);
		 leftLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		 leftLabel.setText("Left Border");
		 leftLabel.setGravity(Gravity.CENTER);
		 leftLabel.setTextColor(Color.WHITE);
		 leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		 // An alpha of 125 gives each row a half-transparent dark background over the menu color.
		 leftLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		 leftLabel.setOnClickListener(new ChoiceListener2(this));
		 divider = new TopRuleView15(this, context);
	     divider.setMinimumHeight(5);
	     divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		 divider.setBackgroundColor(MainOffice.instance.backColor);
		 borderTable.addView(leftLabel);
		 borderTable.addView(divider);
		// end left button
	     // begin top button
		 topLabel = new TextView(context);
		 topLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		 topLabel.setText("Top Border");
		 topLabel.setGravity(Gravity.CENTER);
		 topLabel.setTextColor(Color.WHITE);
		 topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, topLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		 topLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		 topLabel.setOnClickListener(new ChoiceListener3(this));
		 divider = new RuleView(this, context);
	     divider.setMinimumHeight(5);
	     divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		 borderTable.addView(topLabel);
		 borderTable.addView(divider);
		// end top button
	     // begin right button
		 rightLabel = new TextView(context);
		 rightLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		 rightLabel.setText("Right Border");
		 rightLabel.setGravity(Gravity.CENTER);
		 rightLabel.setTextColor(Color.WHITE);
		 rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		 rightLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		 rightLabel.setOnClickListener(new ChoiceListener4(this));
		 divider = new RightDivider(this, context); 
	     divider.setMinimumHeight(5);
	     divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		 borderTable.addView(rightLabel);
		 borderTable.addView(divider);
		// end right button
	     // begin bottom button
		 bottomLabel = new TextView(context);
		 bottomLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		 bottomLabel.setText("Bottom Border");
		 bottomLabel.setGravity(Gravity.CENTER);
		 bottomLabel.setTextColor(Color.WHITE);
		 bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		 bottomLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		 // The outer row below does the same with borderChoice 1.
		 bottomLabel.setOnClickListener(new BottomBorderListener(this));
		 divider = new BottomDivider(this, context);
	     divider.setMinimumHeight(5);
	     divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		 borderTable.addView(bottomLabel);
		 borderTable.addView(divider);
		// end bottom button
	     // begin outer border button
		 outerLabel = new TextView(context);
		 outerLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		 outerLabel.setText("Outer Border");
		 outerLabel.setGravity(Gravity.CENTER);
		 outerLabel.setTextColor(Color.WHITE);
		 outerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, outerLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		 outerLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		 outerLabel.setOnClickListener(new OuterBorderListener(this));
		 divider = new OuterDivider(this, context);
	     divider.setMinimumHeight(5);
	     divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		 borderTable.addView(outerLabel);
		 borderTable.addView(divider);
		// end outer border button
		 footer = new LinearLayout(context);
		 footer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	     // Keeps the handles centered at the bottom of the footer.
	     footer.setGravity(Gravity.BOTTOM | Gravity.CENTER);
	     // Only the cancel handle is present at first; buildOptions inserts the back handle at
	     // index 0, to the left of it.
	     footer.addView(cancelHandle);
	     footer.setPadding(0, 5, 0, 5);
	     borderPaint = new Paint();
	     // A corner radius of 35 rounds the corners of the rectangle that BackgroundTable fills
	     // with this paint.
	     borderPaint.setPathEffect(new CornerPathEffect(35));
		 borderPaint.setColor(MainOffice.instance.menuColor);
         borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
         borderPaint.setAntiAlias(true);
         borderTable.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
 	     borderTable.setBackgroundColor(MainOffice.instance.backColor);
	     root.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		 root.addView(borderTable);
		 root.addView(footer);
	     root.setBackgroundColor(MainOffice.instance.backColor);
	     setContentView(root);
	     // The back key does not cancel the popup; it closes through the cancel handle, a touch
	     // outside it, or dismiss.
	     setCancelable(false);
	     dismissing = false;
	}
	
	/**
	 * Dismisses the dialog right away
	 */
	final void forceDismiss() {
		// Calls Dialog.dismiss directly and skips the animated override below; any exception, such
		// as one from a window that is already gone, is swallowed.
		try {
		super.dismiss();
		}
		catch (Throwable e) {}
	}

    /**
     * Removes all views and sets the references to all objects to null.
     */
    private void releaseViews() {
        // Each group of steps runs in its own try so that a failure in one group does not stop the
        // others; the fields below are set to null whatever happened.
        try {
        root.removeAllViews();
        borderTable.removeAllViews();
        optionTable.removeAllViews();
        optionScroll.removeAllViews();
        } catch (Throwable e) {}
        try {
            // Resource id 0 removes the handle images from the views.
            backHandle.setBackgroundResource(0);
            } catch (Throwable e) {}
        try {
            cancelHandle.setBackgroundResource(0);
            } catch (Throwable e) {}
        layoutParams = null;
        root = null;
        backHandle = null;
        cancelHandle = null;
        titleLabel = null;
        footer = null;
        listener = null;
        borderPaint = null;
        borderTable = null;
        optionTable = null;
        leftLabel = null;
        topLabel = null;
        rightLabel = null;
        bottomLabel = null;
        outerLabel = null;
        noneLabel = null;
        optionScroll = null;
        borderPaint = null;
        linePaint = null;
        dashPaint = null;
        divider = null;
        context = null;
        widthSeekBar = null;
    }
	
	/**
	 * Constructs the border options and changes to that menu.
	 */
	protected void buildOptions() {
		// establish paint and objects
		        optionTable = new TableLayout(context);
        	    optionTable.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		        // All sample views share this paint. Each one sets its own path effect and stroke
		        // width before drawing, so their drawing order does not matter.
		        dashPaint = new Paint();
		        dashPaint.setColor(Color.WHITE);
		        // Any borderChoice outside 1 to 5 leaves the title unchanged.
		        switch (borderChoice) {
		        case 1: { 
		      	  titleLabel.setText("Outer Border");
		      	  break;
		        }
		        case 2: {
		      	  titleLabel.setText("Left Border");
		      	  break;
		        }
		        case 3: {
		      	  titleLabel.setText("Top Border");
		      	    break;
		        } case 4: {
		      	  titleLabel.setText("Right Border");
		      	  break;
		        }
		        case 5: {
		      	  titleLabel.setText("Bottom Border");
		      	  break;
		        }
		        }
		        // build & add options list menu buttons
		        noneLabel = new TextView(context);
		        // none option button
		        noneLabel.setText("None");
		        noneLabel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		        noneLabel.setText("None");
		        noneLabel.setGravity(Gravity.CENTER);
		        noneLabel.setTextColor(Color.WHITE);
		        noneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, noneLabel.getTextSize() * MainOffice.instance.buttonScale / 50);
		        noneLabel.setBackgroundColor(Color.argb(125, 45, 45, 45));
		        noneLabel.setOnClickListener(new NoneListener(this));
		        divider = new NoneOptionDivider(this, context);
		        divider.setMinimumHeight(5);
		        divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
		        optionTable.addView(noneLabel);
		        optionTable.addView(divider);
		        // border line style solid options button
		        divider = new SolidLineView(this, context);
		        divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
				divider.setOnClickListener(new ApplyListener(this));
				optionTable.addView(divider);
				divider = new MiddleDivider(this, context);
				divider.setMinimumHeight(5);
				divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
                optionTable.addView(divider);
		        divider = new FineDottedLine(this, context);
		        divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
				divider.setOnClickListener(new FineDottedListener(this));
				optionTable.addView(divider);
				divider = new LowerDivider(this, context);
				divider.setMinimumHeight(5);
				divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
                optionTable.addView(divider);
		        divider = new DashedLine(this, context);
		        divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
				divider.setOnClickListener(new DashedListener(this));
				optionTable.addView(divider);
				divider = new UpperDivider(this, context);
				divider.setMinimumHeight(5);
				divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
                optionTable.addView(divider);
		        divider = new DashDotLine(this, context);
		        divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
				divider.setOnClickListener(new DashDotListener(this));
				optionTable.addView(divider);
				divider = new LowestDivider(this, context);
				divider.setMinimumHeight(5);
				divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
                optionTable.addView(divider);
		        divider = new DashDotDotLine(this, context);
		        divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 40));
				divider.setOnClickListener(new ApplyClickListener(this));
				optionTable.addView(divider);
				divider = new BottomRuleView2(this, context);
				divider.setMinimumHeight(5);
				divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
                optionTable.addView(divider);
                widthSeekBar = new SeekBar(context);
                widthSeekBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                widthSeekBar.setMax(50);
                // A width of 10 is what a style click sends if the user never moves the bar.
                widthSeekBar.setProgress(10);
               widthSeekBar.setOnSeekBarChangeListener(new SeekListener(this));
               optionTable.addView(widthSeekBar);
		        optionScroll = new ScrollView(context);
		        // The height is measured at click time from the laid-out views. For example, a
		        // root of 600 px, a footer of 80 px and a title bottom of 50 px give 600 - 80 - 50
		        // - 10 = 460 px.
		        optionScroll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, root.getHeight() - footer.getHeight() - titleLabel.getBottom() - 10));
		        optionScroll.addView(optionTable);
		        optionScroll.setVerticalScrollBarEnabled(false);
		        // Three animations run together: the option list slides in, the border table
		        // slides out and the back handle appears.
		        optionScroll.startAnimation(MainOffice.instance.transition);
		        borderTable.startAnimation(MainOffice.instance.transitionOut);
		        backHandle.startAnimation(MainOffice.instance.transitionIn);
		        footer.addView(backHandle, 0);
		        // The border table is removed first, then the scroll view is inserted at index 2,
		        // after the title and divider and before the footer.
		        root.removeView(borderTable);
		        root.addView(optionScroll, 2);
    	}
	
	/**
	 * Shows the dialog and places it on the screen.
	 * @param xOffset The x position the dialog is placed from
	 * @param yOffset The y position of the dialog
	 * @param width The dialog Width in pixels
	 * @param flippedText not used
	 * @param numberTrue half of this is added to the x position
	 */
	public void showAt(int xOffset, int yOffset, int width, int flippedText, int numberTrue) {
        // show runs first so that the decor view has window layout params to read and change.
        super.show();
        layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
        // TOP | LEFT gravity makes x and y absolute offsets from the top-left of the screen.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;;
        layoutParams.dimAmount = 0.5f;
        // Centers the popup on xOffset, shifted right by half of numberTrue. For example, xOffset
        // 300, width 400 and numberTrue 100 give 50 + 300 - 200 = 150.
        layoutParams.x = numberTrue / 2 + xOffset - (width) / 2;
        layoutParams.y = yOffset;
        layoutParams.width = width;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // The changed params take effect only after updateViewLayout.
        getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
        // The shared entry animation gets a listener tied to this dialog before it starts on root.
        MainOffice.instance.coldTransitionIn.setAnimationListener(new ClearAnimListener(this));
		root.startAnimation(MainOffice.instance.coldTransitionIn);
}
	
	@Override
	public synchronized void dismiss() {
		// The flag makes repeated calls start only one exit animation, and once set it also makes
		// every listener ignore input. This method does not remove the window; it starts the exit
		// animation with an AnimDoneListener attached.
		if (!dismissing) {
			dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new AnimDoneListener(this));
			root.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	/**
	 * Releases the views when the dialog stops
	 * @see android.app.Dialog#onStop()
	 */
	@Override
	public void onStop() {
		// After this every view and paint field is null, so the listeners and draw methods must
		// not run.
		releaseViews();
	}
	
	/**
	 * Dismisses the dialog if space outside is touched
	 **/
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		// Coordinates are relative to the popup, so any point beyond root's bounds counts as
		// outside. The (-1, -1, -1) callback is the same cancel report the cancel handle sends.
		// The method returns true whether or not the touch is outside, so every touch is consumed.
		if (!dismissing && (event.getX() < 0 || event.getX() > root.getWidth() || event.getY() < 0 || event.getY() > root.getHeight())) {
		 listener.onValueChanged((byte)-1, (byte)-1, -1);
		 dismiss();}
        return true;
	}

}
