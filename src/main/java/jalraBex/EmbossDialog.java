/*
 * Builds a floating panel where the user tunes an emboss effect: blur radius, specular, ambient
 * and a light direction in x, y and z, each shown as a label over a row of minus and plus views,
 * with a preview rectangle between them. The shown button views keep no values of their own; they
 * read and write this dialog's package-private fields, rebuild embossPaint's filter and invalidate
 * contentTable. Values are reported through callback, for instance by the approve listener or by a
 * touch outside the table. Callers display it with showAt, dismiss runs an exit animation, and
 * onStop releases the views, paints and bitmaps.
 */
package jalraBex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class EmbossDialog extends Dialog
{
	/**
	 * Set once dismiss starts; it blocks a second exit animation and any further outside-touch
	 * reports.
	 */
	private boolean dismissing;
	private ScrollView scrollView;
	/**
	 * Invalidated by the shown button views after each press and each value change so their images
	 * and the preview repaint.
	 */
	TableLayout contentTable;
	private LinearLayout buttonRow;
	TextView blurLabel;
	private View blurIncButton, blurDecButton;
	private LinearLayout blurRow;
	TextView specularLabel;
	private View specularIncButton, specularDecButton;
	private LinearLayout specularRow;
	TextView ambientLabel;
	private View ambientIncButton, ambientDecButton;
	private LinearLayout ambientRow;
	TextView zLabel;
	private View zIncButton, zDecButton;
	private LinearLayout zRow;
	TextView yLabel;
	private View yIncButton, yDecButton;
	private LinearLayout yRow;
	TextView xLabel;
	private View xIncButton, xDecButton;
	private LinearLayout xRow;
	/**
	 * The three bottom buttons; approveButton is also restyled by its touch listener while
	 * pressed.
	 */
	View cancelButton, secondaryButton, approveButton;
	/**
	 * Receives x, y, z, ambient, specular and blur, in that order.
	 */
	EmbossCallback callback;
	/**
	 * Only four of these are decoded; the rest start as aliases of the normal next or back bitmap,
	 * and each button view swaps its own field between a normal and a pressed bitmap.
	 */
	Bitmap nextNormalBitmap, backNormalBitmap, nextPressedBitmap, backPressedBitmap, nextSlot4Bitmap, backSlot4Bitmap, nextSlot3Bitmap, backSlot3Bitmap, nextSlot2Bitmap, backSlot2Bitmap, nextSlot5Bitmap, backSlot5Bitmap, blurMinusBitmap, specularMinusBitmap, blurPlusBitmap, specularPlusBitmap;
	/**
	 * Changed in steps of one by the button views and passed as floats into each new
	 * EmbossMaskFilter.
	 */
	short zCoord, specularLevel, xCoord, yCoord, blurLevel;
	/**
	 * Shown multiplied by 100 and truncated, so 0.5 appears as "Ambient : 50".
	 */
	float ambientLevel;
	/**
	 * fillPaint is set up with the menu colour and rounded corners, bitmapPaint draws the button
	 * images, and embossPaint carries the mask filter and paints the preview.
	 */
	Paint fillPaint, bitmapPaint, embossPaint;
	View previewView;
	
	
	/**
	 * Takes the starting values in the same order the callback reports them; MainOffice.instance
	 * must already be set, since its colours and buttonScale are read throughout.
	 */
	public EmbossDialog(Context context, EmbossCallback callback, short x, short y, short z, float ambient, short specular, short blur)
	{
		// The window is positioned and sized later, in showAt.
		super(context, android.R.style.Theme_Panel);
		
		this.callback = callback;
		
		this.zCoord = z;
		this.specularLevel = specular;
		this.xCoord = x;
		this.yCoord = y;
		this.blurLevel = blur;
		this.ambientLevel = ambient;
		
		fillPaint = new Paint();
		fillPaint.setPathEffect(new CornerPathEffect(35));
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
		
		embossPaint = new Paint();
		// The light direction array is {x, y, z}; the buttons build a fresh filter in this same
		// argument order whenever a value changes.
		embossPaint.setMaskFilter(new EmbossMaskFilter(new float[] {x, y, z}, ambient, specular, blur));
		embossPaint.setColor(Color.BLUE);
		embossPaint.setAntiAlias(true);
		embossPaint.setTextSize(33);
		
		Bitmap bTemp = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownext);
		// Each image is scaled to a buttonScale square; for example, buttonScale 60.7 truncates to
		// 60 by 60.
		nextNormalBitmap = Bitmap.createScaledBitmap(bTemp, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
		nextSlot5Bitmap = nextSlot4Bitmap = nextSlot3Bitmap = nextSlot2Bitmap = nextNormalBitmap;
		blurPlusBitmap = specularPlusBitmap = nextNormalBitmap;
		// createScaledBitmap can return its source when no resize is needed, so the decoded bitmap
		// is recycled only when a separate copy was made.
		if(bTemp != nextNormalBitmap)
			try { bTemp.recycle(); } catch(Throwable eeee) { }
		
		bTemp = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowback);
		backNormalBitmap = Bitmap.createScaledBitmap(bTemp, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
		backSlot5Bitmap = backSlot4Bitmap = backSlot3Bitmap = backSlot2Bitmap = backNormalBitmap;
		blurMinusBitmap = specularMinusBitmap = backNormalBitmap;
		// specularMinusBitmap is the same object as backNormalBitmap at this point, so this is the
		// same check as above.
		if(bTemp != specularMinusBitmap)
			try { bTemp.recycle(); } catch(Throwable eeee) { }
		
		bTemp = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshownexton);
		nextPressedBitmap = Bitmap.createScaledBitmap(bTemp, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
		if(bTemp != nextPressedBitmap)
			try { bTemp.recycle(); } catch(Throwable eeee) { }
		
		bTemp = BitmapFactory.decodeResource(context.getResources(), R.raw.pptslideshowbackon);
		backPressedBitmap = Bitmap.createScaledBitmap(bTemp, (int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale, true);
		if(bTemp != backPressedBitmap)
			try { bTemp.recycle(); } catch(Throwable eeee) { }
		
		bitmapPaint = new Paint();
		previewView = new PreviewView(this, context);
		previewView.setBackgroundColor(Color.WHITE);
		previewView.setPadding(0, 5, 0, 0);
		// The preview height is 0.6547619 times ydpi; for example, 320 dpi gives 209 pixels.
		previewView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)(0.6547619f * context.getResources().getDisplayMetrics().ydpi)));
		
		xLabel = new TextView(context);
		xLabel.setText("X Direction : " + ((int)x));
		xLabel.setBackgroundColor(MainOffice.instance.backColor);
		xLabel.setTextColor(Color.WHITE);
		xLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		xLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainOffice.instance.buttonScale));
		
		// The x row: its label sits above a centred row holding the minus view, then the plus
		// view; the y, z, ambient, specular and blur rows below follow the same pattern.
		xDecButton = new XDecrementView(this, context);
		xDecButton.setBackgroundColor(MainOffice.instance.backColor);
		xDecButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		xIncButton = new XIncrementView(this, context);
		xIncButton.setBackgroundColor(MainOffice.instance.backColor);
		xIncButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		xRow = new LinearLayout(context);
		// Each row is five pixels taller than the buttons it holds.
		xRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)MainOffice.instance.buttonScale + 5));
		xRow.setGravity(Gravity.CENTER);
		xRow.setBackgroundColor(MainOffice.instance.backColor);
		xRow.addView(xDecButton);
		xRow.addView(xIncButton);
		
		
		yLabel = new TextView(context);
		yLabel.setText("Y Coordinate : " + ((int)y));
		yLabel.setBackgroundColor(MainOffice.instance.backColor);
		yLabel.setTextColor(Color.WHITE);
		yLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		yLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainOffice.instance.buttonScale));
		
		yDecButton = new YDecrementView(this, context);
		yDecButton.setBackgroundColor(MainOffice.instance.backColor);
		yDecButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		yIncButton = new YIncrementView(this, context);
		yIncButton.setBackgroundColor(MainOffice.instance.backColor);
		yIncButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		yRow = new LinearLayout(context);
		yRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)MainOffice.instance.buttonScale + 5));
		yRow.setGravity(Gravity.CENTER);
		yRow.setBackgroundColor(MainOffice.instance.backColor);
		yRow.addView(yDecButton);
		yRow.addView(yIncButton);
		
		
		
		zLabel = new TextView(context);
		zLabel.setText("Z Coordinate : " + ((int)z));
		zLabel.setBackgroundColor(MainOffice.instance.backColor);
		zLabel.setTextColor(Color.WHITE);
		zLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		zLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainOffice.instance.buttonScale));
		
		zDecButton = new ZDecrementView(this, context);
		zDecButton.setBackgroundColor(MainOffice.instance.backColor);
		zDecButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		zIncButton = new ZIncrementView(this, context);
		zIncButton.setBackgroundColor(MainOffice.instance.backColor);
		zIncButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		zRow = new LinearLayout(context);
		zRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)MainOffice.instance.buttonScale + 5));
		zRow.setGravity(Gravity.CENTER);
		zRow.setBackgroundColor(MainOffice.instance.backColor);
		zRow.addView(zDecButton);
		zRow.addView(zIncButton);
		
		
		
		ambientLabel = new TextView(context);
		ambientLabel.setText("Ambient : " + ((int)(ambient * 100.0f)));
		ambientLabel.setBackgroundColor(MainOffice.instance.backColor);
		ambientLabel.setTextColor(Color.WHITE);
		ambientLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ambientLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainOffice.instance.buttonScale));
		
		ambientDecButton = new AmbientDecrementView(this, context);
		ambientDecButton.setBackgroundColor(MainOffice.instance.backColor);
		ambientDecButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		ambientIncButton = new AmbientIncrementView(this, context);
		ambientIncButton.setBackgroundColor(MainOffice.instance.backColor);
		ambientIncButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		ambientRow = new LinearLayout(context);
		ambientRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)MainOffice.instance.buttonScale + 5));
		ambientRow.setGravity(Gravity.CENTER);
		ambientRow.setBackgroundColor(MainOffice.instance.backColor);
		ambientRow.addView(ambientDecButton);
		ambientRow.addView(ambientIncButton);
		
		
		
		specularLabel = new TextView(context);
		specularLabel.setText("Specular : " + ((int)specular));
		specularLabel.setBackgroundColor(MainOffice.instance.backColor);
		specularLabel.setTextColor(Color.WHITE);
		specularLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		specularLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainOffice.instance.buttonScale));
		
		specularDecButton = new SpecularMinusButton(this, context);
		specularDecButton.setBackgroundColor(MainOffice.instance.backColor);
		specularDecButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		specularIncButton = new SpecularPlusButton(this, context);
		specularIncButton.setBackgroundColor(MainOffice.instance.backColor);
		specularIncButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		specularRow = new LinearLayout(context);
		specularRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)MainOffice.instance.buttonScale + 5));
		specularRow.setGravity(Gravity.CENTER);
		specularRow.setBackgroundColor(MainOffice.instance.backColor);
		specularRow.addView(specularDecButton);
		specularRow.addView(specularIncButton);
		
		
		
		blurLabel = new TextView(context);
		blurLabel.setText("Blur radius : " + ((int)blur));
		blurLabel.setBackgroundColor(MainOffice.instance.backColor);
		blurLabel.setTextColor(Color.WHITE);
		blurLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		blurLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)MainOffice.instance.buttonScale));
		
		blurDecButton = new BlurMinusButton(this, context);
		blurDecButton.setBackgroundColor(MainOffice.instance.backColor);
		blurDecButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		blurIncButton = new BlurPlusButton(this, context);
		blurIncButton.setBackgroundColor(MainOffice.instance.backColor);
		blurIncButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		
		blurRow = new LinearLayout(context);
		blurRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)MainOffice.instance.buttonScale + 5));
		blurRow.setGravity(Gravity.CENTER);
		blurRow.setBackgroundColor(MainOffice.instance.backColor);
		blurRow.addView(blurDecButton);
		blurRow.addView(blurIncButton);
		
		
		
		// Plain views whose look comes entirely from the background resources set below.
		approveButton = new View(context);
		approveButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		secondaryButton = new View(context);
		secondaryButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		approveButton.setBackgroundResource(R.raw.filehandleraprroved);
		approveButton.setOnTouchListener(new ApproveTouchListener(this));
		secondaryButton.setBackgroundResource(R.raw.filehandlermcancel);
		secondaryButton.setOnTouchListener(new EmbossCancelTouchListener(this));
		cancelButton.setBackgroundResource(R.raw.filehandlercancel);
		cancelButton.setOnTouchListener(new EmbossApplyTouchListener(this));
		
		buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Bottom-aligned so the buttons sit at the foot of the table.
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		buttonRow.addView(approveButton);
		buttonRow.addView(secondaryButton);
		buttonRow.addView(cancelButton);
		buttonRow.setPadding(0, 5, 0, 5);
		
		// The order of addView below sets the on-screen order: blur, specular, ambient, preview,
		// x, y, z, then the buttons.
		contentTable = new PaintedTableLayout(this, context);
		contentTable.setBackgroundColor(MainOffice.instance.backColor);
		contentTable.setGravity(Gravity.CENTER);
		contentTable.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		contentTable.addView(blurLabel);
		contentTable.addView(blurRow);
		contentTable.addView(specularLabel);
		contentTable.addView(specularRow);
		contentTable.addView(ambientLabel);
		contentTable.addView(ambientRow);
		contentTable.addView(previewView);
		contentTable.addView(xLabel);
		contentTable.addView(xRow);
		contentTable.addView(yLabel);
		contentTable.addView(yRow);
		contentTable.addView(zLabel);
		contentTable.addView(zRow);
		contentTable.addView(buttonRow);
		
		// The scroll view wraps the table so every row stays reachable when showAt clamps the
		// window height.
		scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		scrollView.addView(contentTable);
		setContentView(scrollView);
		
		// A back press cancels the dialog, and Dialog's cancel path calls the overridden dismiss,
		// so the exit animation still runs.
		setCancelable(true);
		dismissing = false;
	}
	
	/**
	 * Closes the window by calling Dialog's own dismiss, bypassing the animated override; any
	 * exception is swallowed.
	 */
	final void dismissSilently()
	{
		try { super.dismiss(); } catch(Throwable throwable) { }
	}
	
	/**
	 * Tears down everything the constructor built once the dialog stops; afterwards the fields are
	 * null, so this instance must not be shown again.
	 */
	private void releaseResources()
	{
		try
		{
			// Children are detached and drawing caches dropped container by container before each
			// reference is cleared.
			scrollView.removeAllViews();
			scrollView.destroyDrawingCache();
			scrollView = null;
			contentTable.removeAllViews();
			contentTable.destroyDrawingCache();
			contentTable = null;
			buttonRow.removeAllViews();
			buttonRow.destroyDrawingCache();
			buttonRow = null;
			yRow.removeAllViews();
			yRow.destroyDrawingCache();
			yRow = null;
			zRow.removeAllViews();
			zRow.destroyDrawingCache();
			zRow = null;
			xRow.removeAllViews();
			xRow.destroyDrawingCache();
			xRow = null;
			ambientRow.removeAllViews();
			ambientRow.destroyDrawingCache();
			ambientRow = null;
			blurRow.removeAllViews();
			blurRow.destroyDrawingCache();
			blurRow = null;
			specularRow.removeAllViews();
			specularRow.destroyDrawingCache();
			specularRow = null;
			contentTable = null;
			
			// Background resources are cleared before the button references are dropped.
			approveButton.setBackgroundResource(0);
			secondaryButton.setBackgroundResource(0);
			cancelButton.setBackgroundResource(0);
			previewView = null;
			approveButton = secondaryButton = cancelButton = null;
			xIncButton = xDecButton = null;
			yIncButton = yDecButton = null;
			zIncButton = zDecButton = null;
			ambientIncButton = ambientDecButton = null;
			callback = null;
			contentTable = null;
			fillPaint = null;
			specularIncButton = specularDecButton = null;
			blurIncButton = blurDecButton = null;
			specularLabel = blurLabel = null;
			fillPaint = embossPaint = bitmapPaint = null;
			xLabel = yLabel = zLabel = ambientLabel = null;
			
			// Each recycle has its own try, so one failing call does not skip the bitmaps after
			// it; several of these fields point to the same bitmap.
			try { nextNormalBitmap.recycle(); } catch(Throwable eeee) { }
			nextNormalBitmap = null;
			try { backNormalBitmap.recycle(); } catch(Throwable eeee) { }
			backNormalBitmap = null;
			try { nextPressedBitmap.recycle(); } catch(Throwable eeee) { }
			nextPressedBitmap = null;
			try { backPressedBitmap.recycle(); } catch(Throwable eeee) { }
			backPressedBitmap = null;
			try { nextSlot4Bitmap.recycle(); } catch(Throwable eeee) {  }
			nextSlot4Bitmap = null;
			try { backSlot4Bitmap.recycle(); } catch(Throwable eeee) { }
			backSlot4Bitmap = null;
			try { nextSlot3Bitmap.recycle(); } catch(Throwable eeee) { }
			nextSlot3Bitmap = null;
			try { backSlot3Bitmap.recycle(); } catch(Throwable eeee) { }
			backSlot3Bitmap = null;
			try { nextSlot2Bitmap.recycle(); } catch(Throwable eeee) { }
			nextSlot2Bitmap = null;
			try { backSlot2Bitmap.recycle(); } catch(Throwable eeee) { }
			backSlot2Bitmap = null;
			try { nextSlot5Bitmap.recycle(); } catch(Throwable eeee) {  }
			nextSlot5Bitmap = null;
			try { backSlot5Bitmap.recycle(); } catch(Throwable eeee) { }
			backSlot5Bitmap = null;
			try { blurMinusBitmap.recycle(); } catch(Throwable eeee) { }
			blurMinusBitmap = null;
			try { specularMinusBitmap.recycle(); } catch(Throwable eeee) { }
			specularMinusBitmap = null;
			try { blurPlusBitmap.recycle(); } catch(Throwable eeee) {  }
			blurPlusBitmap = null;
			try { specularPlusBitmap.recycle(); } catch(Throwable eeee) { }
			specularPlusBitmap = null;
			
			System.gc();
		}
		catch(Throwable eeee) { }
	}
	
	/**
	 * Shows the dialog and places its window: x is the left offset before centring, y the top,
	 * width and height the window size, and screenWidth the width it is centred within.
	 */
	public void showAt(int x, int y, int width, int height, int screenWidth)
	{
		super.show();
		
		// Changed after super.show(), once the decor view has been added to the window and carries
		// WindowManager layout params.
		WindowManager.LayoutParams params = (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.dimAmount = 0.5f;
		// For example, x 0, screenWidth 1080 and width 600 give 0 + 540 - 300 = 240, centring the
		// window.
		params.x = x + (screenWidth / 2) - (width / 2);
		params.y = y;
		params.width = width;
		params.height = height;
		// A window taller than the display is cut to the display height minus one buttonScale, or
		// two when PaintView2.instance.readOnly; for example, 1920 pixels with buttonScale 96
		// gives 1824, or 1728.
		if(params.height > MainOffice.instance.resources.getDisplayMetrics().heightPixels)
			params.height = (int)(MainOffice.instance.resources.getDisplayMetrics().heightPixels - (PaintView2.instance.readOnly ? 2 * MainOffice.instance.buttonScale : MainOffice.instance.buttonScale));
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
		// The entry animation is shared through MainOffice.instance, so setting its listener
		// replaces whatever listener it had before.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener3(this));
		scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
		scrollView.invalidate();
	}
	
	/**
	 * Starts the exit animation instead of closing the window; dismissSilently is what calls
	 * Dialog's own dismiss.
	 */
	@Override
	public void dismiss()
	{
		if(!dismissing)
		{
			dismissing = true;
			
			// Synchronised on the shared exit animation so that the listener swap and the start
			// happen as one step with respect to other code locking the same object.
			synchronized (MainOffice.instance.coldTransitionOut)
			{
				// Any running entry animation is cleared first so the exit animation starts
				// cleanly.
				scrollView.clearAnimation();
				MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener3(this));
				scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}
	
	/**
	 * Resources are freed here, after the window stops, and not in dismiss, so the exit animation
	 * can still draw the views.
	 */
	@Override
	public void onStop()
	{
		releaseResources();
	}
    
	/**
	 * Event coordinates are compared with the table's size, and any action, including a first
	 * touch down, that lands left of, above, right of or below the table counts as outside; every
	 * event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!dismissing)
		{
			// Touch outside the table: report with Short.MIN_VALUE in place of x
			if(event.getX() < 0 || event.getX() > contentTable.getWidth() || event.getY() < 0 || event.getY() > contentTable.getHeight())
			{
				// Once dismiss sets the dismissing flag, the rest of the gesture cannot report
				// again.
				callback.apply(Short.MIN_VALUE, yCoord, zCoord, ambientLevel, specularLevel, blurLevel);
				dismiss();
			}
		}
		
		return true;
	}
}
