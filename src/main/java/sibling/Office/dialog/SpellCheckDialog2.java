/*
 * Builds and runs a spell check settings dialog with an Enable/Disable choice, a language picker,
 * a slider for the number of suggestions and a color swatch. The constructor loads saved values,
 * builds the view tree in code and wires the helper listeners, which reach back into its
 * package-visible fields. Closing goes through dismiss, which plays an out animation. That
 * animation's listener then calls dismissNow, and once the dialog stops, releaseViews drops every
 * view. The dismissing flag is set only once, and all touch handlers ignore input from then on.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SpellCheckDialog2 extends Dialog {

	// if closing
		boolean dismissing = false;
		private TextView title;
		private TableLayout root;
		private LinearLayout maxLabelRow;
		private LinearLayout seekRow;
		private LinearLayout colorRow;
		
		private LinearLayout buttonRow;
		private RadioGroup toggleGroup;
		private TextView maxLabel;
		/**
		 * Fields without private are read or written by the helper listeners in this package.
		 */
		TextView maxValue;
		View approveButton;
		View cancelButton;
		RadioButton enableButton;
		private RadioButton disableButton;
		SeekBar seekBar;
		View colorSwatch;
		GridPopupDialog colorPicker;
		/**
		 * The color shown on the swatch and saved on approve. It comes from the saved values
		 * first, then from picks in the color grid.
		 */
		int colorValue;
		Paint backgroundPaint;
		private LinearLayout toggleRow;
		private LinearLayout languageRow;
		TextView languageValue;
		/**
		 * Display names for the language picker. languageIndex indexes into this array, and that
		 * index is what gets saved.
		 */
		String[] languages;
		int languageIndex;
		/**
		 * The open language popup, or null when none is open.
		 */
		PresetListDialog languagePopup;	
		
		/**
		 * Creates the spell check settings dialog.
		 */
		public SpellCheckDialog2(Context context){
			super(context, android.R.style.Theme_Panel);			
			title = new TextView(context);
			title.setText(R.string.SpellCheckSettings);
			title.getPaint().setUnderlineText(true);
			title.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			title.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
			title.setTextColor(Color.WHITE);
			// Text size follows screen density: an xdpi of 160 gives a 24-pixel title.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainOffice.instance.getResources().getDisplayMetrics().xdpi*0.15f);
			
			setCancelable(true);
			
			this.approveButton = new View(context);
			// The params start from measure-spec values, but the next two lines set width and
			// height to buttonScale pixels, making the button a square of that size.
			approveButton.setLayoutParams(new TableLayout.LayoutParams(View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY),
                    			View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));
			approveButton.getLayoutParams().width = (int) MainOffice.instance.buttonScale;
			approveButton.getLayoutParams().height = (int) MainOffice.instance.buttonScale;
			this.cancelButton = new View(context);
			cancelButton.setLayoutParams(new TableLayout.LayoutParams(View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY),
			           View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));
			cancelButton.getLayoutParams().width = (int) MainOffice.instance.buttonScale;
			cancelButton.getLayoutParams().height = (int) MainOffice.instance.buttonScale;
			// One paint, reused by the root layout's onDraw to fill the dialog background.
			backgroundPaint = new Paint();
			// apply corner path effect to paint
			backgroundPaint.setPathEffect(new CornerPathEffect(35));
			backgroundPaint.setColor(MainOffice.instance.menuColor);
			backgroundPaint.setStyle(Style.FILL_AND_STROKE);
			backgroundPaint.setAntiAlias(true);

			this.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
			this.approveButton.setOnTouchListener(new ApproveTouchListener6(this));
			this.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
			this.cancelButton.setOnTouchListener(new CancelTouchListener13(this));
			
			// The root paints itself with backgroundPaint, and it is the view that both the in and
			// out animations run on.
			root = new BackgroundTableLayout2(this, context); 
			root.setBackgroundColor(MainOffice.instance.backColor);
			root.addView(title);
			toggleRow = new LinearLayout(context);
			maxLabelRow = new LinearLayout(context);
			seekRow = new LinearLayout(context);
			colorRow = new LinearLayout(context);
			languageRow = new LinearLayout(context);
			colorSwatch = new View(context);
			toggleGroup = new RadioGroup(context);
			maxLabel = new TextView(context);
			maxValue = new TextView(context);
			enableButton = new RadioButton(context);
			disableButton = new RadioButton(context);
			enableButton.setText("Enable");
			disableButton.setText("Disable");
			
			// The saved values are read as an array of count, color and language index.
			int[] spacingVals = MainOffice.instance.loadSpacingPreference();
			
			this.toggleGroup.addView(this.enableButton);
			this.toggleGroup.addView(this.disableButton);
			
			this.seekBar = new SeekBar(context);
			
			// A missing array or a count of 0 means the feature was saved as off, so the slider
			// and the swatch start disabled.
			if (spacingVals == null || spacingVals[0] == 0) {
				disableButton.setChecked(true);
				this.seekBar.setEnabled(false);
				colorSwatch.setEnabled(false);
			} else {
				enableButton.setChecked(true);
			}
			// Defaults are filled in after that check: a count of 5 and yellow. With no saved
			// array, the new array's language slot is already 0. For a saved count of 0, the
			// language is reset to 0 as well.
			if (spacingVals == null) {
				spacingVals = new int[3];
				spacingVals[0] = 5;
				spacingVals[1] = Color.YELLOW;
			} else if (spacingVals[0] == 0) {
				spacingVals[0] = 5;
				spacingVals[1] = Color.YELLOW;
				spacingVals[2] = 0;
			}
			
			this.colorValue = spacingVals[1];
			// languageIndex must fall within the languages array, since it picks the label text
			// below.
			this.languageIndex = spacingVals[2];
			
			// The slider's range is 0 to 20, but its listener pushes 0 up to 1.
			seekBar.setMax(20);
			seekBar.setProgress(spacingVals[0]);
			seekBar.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			seekRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// The listener is attached after setProgress, so the starting count reaches the label
			// through the setText below, not through the listener.
			this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
			this.colorRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			
			this.languages = new String[]{MainOffice.instance.resources.getString(R.string.English),
					MainOffice.instance.resources.getString(R.string.Czech),
					MainOffice.instance.resources.getString(R.string.Dutch),
					MainOffice.instance.resources.getString(R.string.French),
					MainOffice.instance.resources.getString(R.string.German),
					MainOffice.instance.resources.getString(R.string.Italian),
					MainOffice.instance.resources.getString(R.string.Polish),
					MainOffice.instance.resources.getString(R.string.Russian),
					MainOffice.instance.resources.getString(R.string.Spanish)};
			this.languageValue = new TextView(context);
			// The label is ten times its default text size wide, set both in the params and
			// directly.
			languageValue.setLayoutParams(new TableLayout.LayoutParams((int) (languageValue.getTextSize()*10), TableLayout.LayoutParams.WRAP_CONTENT));
			languageValue.getLayoutParams().width = (int) (languageValue.getTextSize()*10);
			languageValue.getLayoutParams().height = TableLayout.LayoutParams.WRAP_CONTENT;
			languageValue.setBackgroundColor(Color.LTGRAY);
			languageValue.setGravity(Gravity.CENTER);
			languageValue.setText(languages[languageIndex]);
			languageValue.setTextColor(Color.WHITE);
			languageValue.setOnTouchListener(new LanguageTouchListener(this));
			maxLabel.setText(R.string.NumberofmaxSuggestions);
			maxValue.setText(spacingVals[0] + "");
			maxLabel.setTextColor(Color.WHITE);
			maxValue.setTextColor(Color.WHITE);
			this.maxLabelRow.addView(maxLabel);
			this.colorRow.addView(colorSwatch);
			this.seekRow.addView(seekBar);
			this.maxLabelRow.addView(maxValue);
			colorRow.setGravity(Gravity.CENTER);
			languageRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			languageRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			languageRow.setPadding(0, 5, 15, 0);
			languageRow.addView(languageValue);
			toggleRow.addView(toggleGroup);
			toggleRow.addView(languageRow);
			root.addView(toggleRow);
			root.addView(maxLabelRow);
			root.addView(seekRow);
			root.addView(this.colorRow);
			// Attached only to the enable button, and only after the starting checked state is
			// set, so building the dialog does not trigger it.
			enableButton.setOnCheckedChangeListener(new CheckedChangeListener(this));
			colorSwatch.setBackgroundColor(colorValue);
			// The swatch is two buttonScale wide and one tall. The color picker relies on that
			// height to sit just below it.
			colorSwatch.setLayoutParams(new TableLayout.LayoutParams(View.MeasureSpec.makeMeasureSpec(((int) MainOffice.instance.buttonScale)*2, View.MeasureSpec.EXACTLY),
	           			View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));
			colorSwatch.getLayoutParams().width = ((int) MainOffice.instance.buttonScale)*2;
			colorSwatch.getLayoutParams().height = (int) MainOffice.instance.buttonScale;
			colorSwatch.setOnClickListener(new MaxSuggestionsClickListener(this));
			buttonRow = new LinearLayout(context);
			this.buttonRow.setGravity(Gravity.CENTER);
			this.buttonRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			this.buttonRow.addView(approveButton);
			this.buttonRow.addView(cancelButton);
			root.addView(this.buttonRow);
			root.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));	
			setContentView(root);
		}
		
		/**
		 * Performs the real Dialog dismissal that dismiss defers. It is called from the out
		 * animation's listener, and errors from the base class are dropped.
		 */
		final void dismissNow(){
			try{
				super.dismiss();
			}catch(Throwable t){
			}
		}
		
		/**
		 * Detaches and nulls every view and shared object. Afterwards root and the other views are
		 * null, so no view work may run on this instance again.
		 */
		private void releaseViews(){
			this.root.removeAllViews();
			this.root.destroyDrawingCache();
			this.root = null;
			try{
				this.approveButton.setBackgroundResource(0);
			}catch(Throwable t){
			}
			try{
				this.cancelButton.setBackgroundResource(0);
			}catch(Throwable t){
			}		
			this.title = null;
			this.maxLabel = null;
			this.maxValue = null;
			this.languageValue = null;
			// Each container is emptied before its reference is dropped.
			this.toggleRow.removeAllViews();
			this.toggleRow.destroyDrawingCache();
			this.toggleRow = null;
			this.maxLabelRow.removeAllViews();
			this.maxLabelRow.destroyDrawingCache();
			this.maxLabelRow = null;
			this.seekRow.removeAllViews();
			this.seekRow.destroyDrawingCache();
			this.seekRow = null;
			this.colorRow.removeAllViews();
			this.colorRow.destroyDrawingCache();
			this.colorRow = null;
			this.languageRow.removeAllViews();
			this.languageRow.destroyDrawingCache();
			this.languageRow = null;
			this.buttonRow.removeAllViews();
			this.buttonRow.destroyDrawingCache();
			this.buttonRow = null;
			this.toggleGroup.removeAllViews();
			this.toggleGroup.destroyDrawingCache();
			this.toggleGroup = null;
			this.cancelButton = null;
			this.approveButton = null;
			this.colorSwatch = null;
			this.enableButton = null;
			this.disableButton = null;
			this.seekBar = null;
			this.colorPicker = null;
			this.backgroundPaint = null;
			this.languages = null;
			this.languagePopup = null;
		}
		
		@Override
		public synchronized void dismiss(){
			if (!dismissing){
				dismissing = true;
				// fire animation
				MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener6(this));
				this.root.startAnimation(MainOffice.instance.coldTransitionOut);
			}
		}
		
		@Override
		public void onStop(){
			super.onStop();
			releaseViews();
		}
		
		

		@Override
		public boolean onTouchEvent(MotionEvent event){
			if (!dismissing){
				if (event.getX() < 0 || event.getX() > this.root.getWidth() 
							|| event.getY() > this.root.getHeight() || event.getY() < 0){
					this.dismiss();
					return false;
				}
			}
			return true;
		}
		
		@Override
		public void show(){
			super.show();	
			// The window params are changed after super.show, once the decor view has been given
			// its layout params.
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams(); 
			params.gravity = Gravity.CENTER;
			params.dimAmount = .7f;
			// The width is 2.4 times the horizontal density, so 384 pixels at an xdpi of 160. The
			// height follows the content, and the screen behind is dimmed by 0.7.
			params.width = (int) (2.4f *  MainOffice.instance.getResources().getDisplayMetrics().xdpi);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), params);
			// fire animation
			MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener5(this));
			this.root.startAnimation(MainOffice.instance.coldTransitionIn);
		}

	
	}
