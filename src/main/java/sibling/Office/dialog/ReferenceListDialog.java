/*
 * Panel-style dialog for inserting a cross-reference: type, target and bookmark fields, a
 * hyperlink check box and OK/cancel buttons, stacked in a ContentTable inside a ScrollView. The
 * target and bookmark fields open PresetListDialogs whose callbacks write the pick back into the
 * field, and OK reports all four values through ReferenceCallback. showAt sizes and places the
 * window, then plays the shared coldTransitionIn animation. dismiss plays coldTransitionOut,
 * HideAnimationListener calls dismissDialog when it ends, and onStop then releases the views and
 * bitmap.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class ReferenceListDialog extends Dialog{

	/**
	 * Set by the first dismiss call, so later calls and outside touches do not restart the hide
	 * animation or call back again.
	 */
	private boolean dismissing;
	Paint strokePaint;
	/**
	 * Menu-coloured fill with 35-pixel rounded corners, used by the table background and as the
	 * paint when the field views draw the cursor bitmap.
	 */
	Paint fillPaint;
	/**
	 * Screen height divided by 1080, for example 0.667 on a 720-pixel-high screen; the preset
	 * lists use it to cap their heights.
	 */
	float scale;
	/**
	 * Image loaded from dropdownlistcursor and resized to the screen; the three field views draw
	 * it in their bottom-right corners.
	 */
	Bitmap cursorBitmap;
	private ScrollView scrollView;
	TableLayout contentTable;
	private TextView titleView;
	private TextView typeLabel;
	TextView typeValueView;
	/**
	 * Bookmark names offered by the bookmark preset list; the first one becomes the initial
	 * bookmark text, so the array must hold at least one entry.
	 */
	String[] items;
	private TextView toLabel;
	TextView targetView;
	private TextView forLabel;
	TextView bookmarkView;
	View okView;
	View cancelView;
	private LinearLayout buttonRow;
	/**
	 * The open preset list, if any; the preset callbacks set this back to null after every pick.
	 */
	PresetListDialog presetDialog;
	CheckBox hyperlinkCheck;
	ReferenceCallback callback;
	public ReferenceListDialog(Context context, String[] paramsPresets, ReferenceCallback refCallback){
		super(context, android.R.style.Theme_Panel);
		items=paramsPresets;
		callback=refCallback;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		fillPaint=new Paint();
		fillPaint.setPathEffect(new CornerPathEffect(35f));
		fillPaint.setColor(MainOffice.instance.menuColor);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);
		strokePaint=new Paint();
		strokePaint.setColor(MainOffice.instance.backgroundColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Width and height scale separately, so the image follows the screen's aspect: on 1280x720
		// both factors are 0.667, while on 2560x1080 they are 1.333 and 1.
		float scale0=MainOffice.instance.resources.getDisplayMetrics().widthPixels/(float)1920;
		scale=MainOffice.instance.resources.getDisplayMetrics().heightPixels/(float)1080;
		BitmapFactory.Options options=new BitmapFactory.Options();
		// With inScaled false the image loads at its raw pixel size with no density scaling, so
		// only the two factors above decide its final size.
		options.inScaled=false;
		options.inPreferredConfig=Bitmap.Config.ARGB_8888;
		options.inDither=true;
		Bitmap tem1=BitmapFactory.decodeResource(context.getResources(),R.raw.dropdownlistcursor,options);
		cursorBitmap=Bitmap.createBitmap((int)(scale0*tem1.getWidth()), (int)(tem1.getHeight() * scale), Bitmap.Config.ARGB_8888);
		Canvas temDrawCanvas=new Canvas(cursorBitmap);
		// Drawing the whole source rectangle into the whole target rectangle resizes the image;
		// the source is then recycled because only the resized copy is kept.
		temDrawCanvas.drawBitmap(tem1,new Rect(0,0,tem1.getWidth(),tem1.getHeight()),new Rect(0,0,cursorBitmap.getWidth(),cursorBitmap.getHeight()),strokePaint);
		try{
			tem1.recycle();
		}
		catch(Throwable err){

		}
		titleView=new TextView(context);
		titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Size is set in raw pixels (unit 0) as the default size times buttonScale/50, so a
		// buttonScale of 100 doubles it; every text view below uses the same rule.
		titleView.setTextSize(0, titleView.getTextSize()*MainOffice.instance.buttonScale/50f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("Insert Cross-reference");
		titleView.setTextColor(Color.WHITE);
		typeLabel=new TextView(context);
		typeLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		typeLabel.setText("Reference type :");
		typeLabel.setTextColor(Color.WHITE);
		typeLabel.setTextSize(0, typeLabel.getTextSize()*MainOffice.instance.buttonScale/50f);
		typeValueView=new ReferenceTypeView(this,context);
		typeValueView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		typeValueView.setText("Bookmark");
		typeValueView.setTextColor(Color.WHITE);
		typeValueView.setBackgroundColor(Color.GRAY);
		typeValueView.setTextSize(0, typeValueView.getTextSize()*MainOffice.instance.buttonScale/50f);
		toLabel=new TextView(context);
		toLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		toLabel.setText("Reference to :");
		toLabel.setTextColor(Color.WHITE);
		toLabel.setTextSize(0, toLabel.getTextSize()*MainOffice.instance.buttonScale/50f);
		targetView=new ReferenceTargetView(this,context);
		targetView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		targetView.setText("Bookmark text");
		targetView.setTextColor(Color.WHITE);
		targetView.setTextSize(0, targetView.getTextSize()*MainOffice.instance.buttonScale/50f);
		targetView.setOnTouchListener(new TargetTouchListener(this));
		targetView.setBackgroundColor(Color.LTGRAY);
		forLabel=new TextView(context);
		forLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		forLabel.setText("For which bookmark :");
		forLabel.setTextColor(Color.WHITE);
		forLabel.setTextSize(0, forLabel.getTextSize()*MainOffice.instance.buttonScale/50f);
		bookmarkView=new BookmarkNameView(this,context);
		bookmarkView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bookmarkView.setText(paramsPresets[0]);
		bookmarkView.setTextColor(Color.WHITE);
		bookmarkView.setTextSize(0, bookmarkView.getTextSize()*MainOffice.instance.buttonScale/50f);
		bookmarkView.setOnTouchListener(new BookmarkTouchListener(this));
		bookmarkView.setBackgroundColor(Color.LTGRAY);
		hyperlinkCheck=new CheckBox(context);
		hyperlinkCheck.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hyperlinkCheck.setText("Insert as hyperlink");
		hyperlinkCheck.setChecked(true);
		hyperlinkCheck.setTextSize(0, hyperlinkCheck.getTextSize()*MainOffice.instance.buttonScale/50f);
		okView=new View(context);
		// Both buttons are square, with buttonScale pixels per side.
		okView.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		cancelView=new View(context);
		cancelView.setLayoutParams(new LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));
		okView.setBackgroundResource(R.raw.filehandleraprroved);
		cancelView.setBackgroundResource(R.raw.filehandlermcancel);
		okView.setOnTouchListener(new OkTouchListener(this));
		cancelView.setOnTouchListener(new ReferenceCancelTouchListener(this));
		buttonRow=new LinearLayout(context);
		buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.BOTTOM);
		buttonRow.addView(okView);
		buttonRow.addView(cancelView);
		buttonRow.setPadding(0,5,0,5);
		contentTable=new ContentTable(this, context);
		contentTable.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentTable.addView(titleView);
		contentTable.setBackgroundColor(MainOffice.instance.backColor);
		SeparatorView separatorView=new SeparatorView(this,context);
		separatorView.setMinimumHeight(5);
		separatorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
		separatorView.setBackgroundColor(MainOffice.instance.backColor);
		contentTable.addView(separatorView);
		contentTable.addView(typeLabel);
		contentTable.addView(typeValueView);
		contentTable.addView(toLabel);
		contentTable.addView(targetView);
		contentTable.addView(forLabel);
		contentTable.addView(bookmarkView);
		contentTable.addView(hyperlinkCheck);
		contentTable.addView(buttonRow);
		scrollView=new ScrollView(context);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The scroll view is the root that the show and hide animations move, so the whole content
		// slides together.
		scrollView.addView(contentTable);
		scrollView.setBackgroundColor(MainOffice.instance.backColor);
		setContentView(scrollView);
		this.setCancelable(true);
		dismissing=false;
	}
	/**
	 * Drops every view, paint, bitmap and callback reference so the stopped dialog holds nothing.
	 * Each step has its own try, so one failure does not skip the rest.
	 */
	private void releaseResources() {
		try{
			scrollView.removeAllViews();
		}
		catch(Throwable err){

		}
		scrollView=null;
		try{
			contentTable.removeAllViews();
		}
		catch(Throwable err){
		}
		contentTable=null;
		try{
			okView.setBackgroundResource(0);
		}
		catch(Throwable err){
		}
		try{
			cancelView.setBackgroundResource(0);
		}
		catch(Throwable err){
		}
		titleView=null;
		typeLabel=null;
		typeValueView=null;
		toLabel=null;
		targetView=null;
		forLabel=null;
		bookmarkView=null;
		strokePaint=null;
		fillPaint=null;
		try{
			cursorBitmap.recycle();
		}
		catch(Throwable err){
		}
		cursorBitmap=null;
		try{
			okView.setBackgroundResource(0);
		}
		catch(Throwable err){
		}
		okView=null;
		try{
			cancelView.setBackgroundResource(0);
		}
		catch(Throwable err){
		}
		cancelView=null;
		items=null;
		presetDialog=null;
		hyperlinkCheck=null;
		callback=null;
		buttonRow=null;
		System.gc();
	}

	/**
	 * Closes the window at once, without the hide animation; HideAnimationListener calls it when
	 * that animation ends.
	 */
	public void dismissDialog(){
		try {
			super.dismiss();
		} catch (Throwable e) {

		}
	}

	/**
	 * The decor view must be attached by show before its window layout params can be read and
	 * updated.
	 */
	public void showAt(int left, int top,int width,int maxHeight,int outerWidth){
		super.show();
		WindowManager.LayoutParams params=(WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();
		params.dimAmount=.5f;
		params.gravity=Gravity.TOP+Gravity.LEFT;
		// Width scales by buttonScale/50 and is centred over outerWidth, starting at left. With
		// width 400, buttonScale 50, left 100 and outerWidth 400, x is 100+200-200 = 100.
		params.width=(int)(width*MainOffice.instance.buttonScale/50f);
		params.x=left+outerWidth/2-params.width/2;
		params.y=top;
		// Height is clamped so the window ends at the screen bottom: top 600 and maxHeight 300 on
		// a 720-pixel screen give 120.
		params.height=top+maxHeight>MainOffice.instance.getResources().getDisplayMetrics().heightPixels?MainOffice.instance.getResources().getDisplayMetrics().heightPixels-top:maxHeight;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
		// The shared show animation gets a listener for this dialog before the animation starts.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ReferenceShowAnimationListener(this));
		scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
	}

	@Override
	public void dismiss(){
		// Runs only once; the real close happens later, when HideAnimationListener calls
		// dismissDialog at the end of the animation.
		if(!dismissing){
			dismissing=true;
			// Holds the shared hide animation's lock while swapping its listener and starting it
			// on this dialog's content.
			synchronized(MainOffice.instance.coldTransitionOut){
				scrollView.clearAnimation();
				MainOffice.instance.coldTransitionOut.setAnimationListener(new HideAnimationListener(this));
				scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
	}

	@Override
	public void onStop(){
		// Runs after the window closes; afterwards the fields are null and showAt needs
		// scrollView, so the instance is single-use.
		releaseResources();
	}

	// a touch outside the content cancels the dialog
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(!dismissing){
			// Coordinates are relative to the window, so any point outside the table's 0..width
			// and 0..height counts, such as y = -10. The callback receives nulls and false before
			// the hide animation starts.
			if(event.getX()<0||event.getX()>contentTable.getWidth()||event.getY()<0||event.getY()>contentTable.getHeight()){
				callback.onReferenceChosen(null,null,null,false);
				dismiss();
			}
		}
		// Every event is consumed, including touches that arrive while the dialog is already
		// dismissing.
		return true;
	}
}
