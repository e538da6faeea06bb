/*
 * Full-screen panel that lets the user resize a bitmap with a seek bar and then return it.
 * ScaleSeekListener rebuilds the scaled bitmap from source on each progress change,
 * ConfirmTouchListener hands scaled to the callback, and CancelPictureTouchListener hands back
 * null. Those listeners read and write the fields here directly. The modified flag decides, in
 * clearViews, whether source is recycled when the dialog stops.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ImageScaleDialog extends Dialog {

	// width to height of the source bitmap
	final float ratio;

	Context context;
	TableLayout content;
	/**
	 * Input bitmap. Every rescale starts from it, so repeated steps do not build on an already
	 * resampled image.
	 */
	Bitmap source;
	/**
	 * Current result. It is the same object as source until the seek bar first moves.
	 */
	Bitmap scaled;
	BitmapCallback2 callback;
	ImageView imageView;
	View applyButton;
	View cancelButton;
	/**
	 * Size of scaled, as read at the start of the latest rescale.
	 */
	int imageWidth;
	int imageHeight;

	Paint borderPaint;

	/**
	 * Previous progress; the listener compares the new progress with it to choose between growing
	 * and shrinking.
	 */
	int lastProgress;

	/**
	 * True after the seek bar moves or cancel is pressed, and then clearViews recycles source. It
	 * stays false on a confirm with no scaling, because scaled is then source itself and goes to
	 * the callback.
	 */
	boolean modified;

	/**
	 * Set by dismiss. It blocks further rescaling and confirming while the exit animation runs.
	 */
	boolean dismissing;

	private WindowManager.LayoutParams layoutParams;

	private SeekBar sizeSeek;

	private HorizontalScrollView scrollH;

	private ScrollView scrollV;
	private TextView title;
	private LinearLayout buttonRow;

	public ImageScaleDialog(Context context, Bitmap source, BitmapCallback2 callback)
	{
		super(context, android.R.style.Theme_Panel);

		this.callback = callback;
		this.context = context;
		this.source = source;

		// No copy is made at first, so scaled and source are the same bitmap.
		scaled = source;

		Window w = getWindow();

		// dim what lies behind the dialog
		w.setFlags(2, 2);

		borderPaint = new Paint();
		borderPaint.setPathEffect(new CornerPathEffect(35));
		borderPaint.setColor(MainOffice.instance.menuColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setAntiAlias(true);

		content = new BackgroundTableLayout(this, context);

		// Float division, so an 800 by 600 source gives about 1.333.
		ratio = (float) source.getWidth() / source.getHeight();

		sizeSeek = new SeekBar(context);

		scrollH = new HorizontalScrollView(context);

		scrollV = new ScrollView(context);

		sizeSeek.setMax(100);
		// Starting mid-range at 50 leaves room to move either way; lastProgress mirrors this
		// start.
		sizeSeek.setProgress(50);

		lastProgress = 50;

		imageWidth = scaled.getWidth();
		imageHeight = scaled.getHeight();

		// The listener is attached after setProgress(50), so the starting value does not trigger a
		// rescale.
		sizeSeek.setOnSeekBarChangeListener(new ScaleSeekListener(this));

		imageView = new ImageView(context);
		imageView.setImageBitmap(source);

		// A horizontal scroll inside a vertical one lets an image larger than the screen be panned
		// both ways.
		scrollV.addView(scrollH);
		scrollH.addView(imageView);
		
		scrollV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		scrollH.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		
		applyButton = new View(context);
		applyButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));

		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));


		applyButton.setBackgroundResource(R.raw.filehandleraprroved);
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);

		applyButton.setOnTouchListener(new ConfirmTouchListener(this));

		
		cancelButton.setOnTouchListener(new CancelPictureTouchListener(this));

		title = new TextView(context);
		title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		title.setText("Adjust Picture Size");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		// Title text scales with buttonScale: at 50 it keeps its default size, and at 100 it
		// doubles.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * MainOffice.instance.buttonScale / 50);

		buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		buttonRow.setGravity(Gravity.CENTER);
		buttonRow.addView(applyButton);
		buttonRow.addView(cancelButton);


		buttonRow.setPadding(0, 5, 0, 5);

		content.addView(title);
		content.addView(sizeSeek);
		content.addView(buttonRow);
		// The image area comes last, below the title, the seek bar and the buttons.
		content.addView(scrollV);

		setOnKeyListener(new BackKeyListener2(this));

		content.setBackgroundColor(MainOffice.instance.backColor);

		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		setContentView(content);

		// With cancel off, back and outside touches do not close the dialog the platform way;
		// closing goes through the buttons, the seek failure path or BackKeyListener2.
		setCancelable(false);

		dismissing = false;
		
		modified=false;
	}

	// dismisses right away, without the exit animation
	final void dismissNow()
	{
		try
		{
			super.dismiss();
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Runs from onStop. It clears the image, removes the views, recycles source when modified,
	 * drops the button images and nulls the fields. The first try block stops at its first
	 * failure, so a failing removeAllViews skips the recycle.
	 */
	private void clearViews()
	{

		try
		{
			imageView.setImageBitmap(null);
			content.removeAllViews();

			if(modified){
				source.recycle();
			}
		}
		catch (Throwable e)
		{
		}

		try
		{
			applyButton.setBackgroundResource(0);
		}
		catch (Throwable e)
		{
		}

		try
		{
			cancelButton.setBackgroundResource(0);
		}
		catch (Throwable e)
		{
		}

		layoutParams = null;
		callback = null;
		sizeSeek = null;
		imageView = null;
		context = null;
		scrollV = null;
		scrollH = null;

		source = null;
		scaled = null;

		content = null;
		applyButton = null;
		cancelButton = null;
		title = null;

		buttonRow = null;

		borderPaint = null;

		System.gc();
	}

	/**
	 * Plays the shared out-animation once, with DismissAnimationListener3 attached. It does not
	 * call super.dismiss itself.
	 */
	public synchronized void dismiss()
	{
		if (!dismissing)
		{

			dismissing = true;
			
			MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener3(this));
			content.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	public void onStop()
	{
		clearViews();
	}

	/**
	 * Shows the dialog, then stretches its window to fill the screen from the top-left corner with
	 * a dim of 0.5. The layout params exist only after super.show().
	 */
	public void show()
	{
		super.show();
		layoutParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.dimAmount = 0.5F;
		layoutParams.x = 0;
		// The window's top sits at the top of the screen.
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;

		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), layoutParams);
		// The shared in-animation gets this dialog's listener just before it starts.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationResetListener(this));

		content.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
