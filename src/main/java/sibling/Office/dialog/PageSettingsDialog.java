/*
 * Builds a floating page settings panel: a title, then a scrolling column of read-only word and
 * character counts, checkboxes, eight numeric fields and two preset rows, then OK, cancel and
 * style buttons. The caller passes the current values and a ValueApplier to the constructor, then
 * calls showAt to position and animate the window. Helper listeners work through the
 * package-visible fields. dismiss plays an exit animation, and onStop drops most view references
 * and recycles the cursor bitmap.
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
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class PageSettingsDialog extends Dialog {

	private TableLayout root;
	/**
	 * Gets the final values from the OK listener, or width -1 with zeros and false flags when the
	 * panel is closed by an outside touch.
	 */
	ValueApplier callback;
	private LinearLayout[] rows;
	private TextView[] rowLabels;
	/**
	 * Index order is width, height, top, right, bottom, left, space after, line spacing;
	 * ApproveTouchListener4 and PaperSizeCallback both depend on it.
	 */
	EditText[] rowEdits;
	private ScrollView scroller;
	private TableLayout content;
	/**
	 * Assigned only in showAt; PaperSizeTouchListener reads its x and width, so the panel must be
	 * opened through showAt before that row is tapped.
	 */
	WindowManager.LayoutParams windowParams;
	Context context;
	private TextView[] summaryLabels;
	private EditText[] summaryValues;
	/**
	 * Shared by the FrameTableLayout backdrop and CursorTextView; its color, corner effect and
	 * fill style are set only after the cursor bitmap has been scaled with it.
	 */
	Paint paint;
	Bitmap cursorBitmap;
	LinearLayout divider;
	CheckBox showMargins, showOutline;
	TextView presetLabel, paperSizeLabel;
	CheckBox useForNewPara, useLastPara;
	PagePresetStore presetStore;
	View okButton, cancelButton, styleButton;
	private TextView titleLabel;
	private LinearLayout buttonBar;
	/**
	 * Set when dismiss starts the exit animation; touch handlers check it so input during the
	 * animation is ignored.
	 */
	boolean dismissing;
	PresetListDialog paperSizePopup;

	/**
	 * Strings go straight into the fields without parsing, counts become read-only rows, and the
	 * four booleans are initial checkbox states.
	 */
	public PageSettingsDialog(final Context context, String pageWidth, String pageHeight, String topMargin, String rightMargin, String bottomMargin, String leftMargin,
		String paragraphAfterSpace, String lineSpacing, int wordCount, int charCountWithSpaces, int charCount, boolean showMargins, boolean showOutline, boolean useForNewPara, boolean useLastPara, ValueApplier callback) {
		super(context, android.R.style.Theme_Panel);
		this.callback = callback;
		this.context = context;
		// The dim amount itself is set later, in showAt.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		paint = new Paint();
		root = new FrameTableLayout(this, context);//table layout is a vertical linear layout indeed
		// Eight slots are reused: the summary loop fills 0 to 2, then the field loop overwrites 0
		// to 6, after the summary rows are already attached to content.
		rows = new LinearLayout[8];
		rowLabels = new TextView[8];
		rowEdits = new EditText[8];
		scroller = new ScrollView(context);
		content = new TableLayout(context);
		scroller.addView(content);

		summaryLabels = new TextView[3];
		summaryValues = new EditText[3];
		// Scale factors against a 1920 by 1080 reference; on a 1280 by 720 screen both are 2/3, so
		// a 30 by 30 cursor image becomes 20 by 20.
		float scrX = MainOffice.instance.resources.getDisplayMetrics().widthPixels / 1920F;
		float scrY = MainOffice.instance.resources.getDisplayMetrics().heightPixels / 1080F;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Turning off density scaling makes scrX and scrY the only resizing applied to the cursor
		// image.
		opt.inScaled = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inDither = true;

		Bitmap x = BitmapFactory.decodeResource(context.getResources(), R.raw.dropdownlistcursor, opt);

		cursorBitmap = Bitmap.createBitmap((int) (scrX * x.getWidth()), (int) (scrY * x.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(cursorBitmap);
		cv.drawBitmap(x, new Rect(0, 0, x.getWidth(), x.getHeight()), new Rect(0, 0, cursorBitmap.getWidth(), cursorBitmap.getHeight()), paint);
		try {
			// The decoded source is no longer needed once copied into the scaled bitmap.
			x.recycle();
		} catch (Throwable e1) {
		}

		paint.setPathEffect(new CornerPathEffect(35));
		paint.setColor(MainOffice.instance.menuColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);

		for (int counter = 0; counter < 3; counter += 1) {
			summaryLabels[counter] = new TextView(context);
			// Label columns are 200 * buttonScale / 50 pixels wide; with buttonScale 100 that is
			// 400 px. Text sizes use the same buttonScale / 50 factor, so 50 leaves sizes
			// unchanged.
			summaryLabels[counter].setLayoutParams(new LinearLayout.LayoutParams((int) (200 * MainOffice.instance.buttonScale / 50f), LinearLayout.LayoutParams.WRAP_CONTENT));
			summaryLabels[counter].setSingleLine();
			summaryLabels[counter].setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryLabels[counter].getTextSize() * MainOffice.instance.buttonScale / 50f);

			summaryValues[counter] = new EditText(context);
			summaryValues[counter].setBackgroundColor(MainOffice.instance.backColor);
			summaryValues[counter].setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryValues[counter].getTextSize() * MainOffice.instance.buttonScale / 50f);
			// The counts are display-only: disabled, unfocusable and unclickable.
			summaryValues[counter].setEnabled(false);
			summaryValues[counter].setFocusable(false);
			summaryValues[counter].setFocusableInTouchMode(false);
			summaryValues[counter].setClickable(false);
			summaryValues[counter].setSingleLine();
			summaryValues[counter].setTextColor(Color.WHITE);
			summaryValues[counter].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			rows[counter] = new LinearLayout(context);
			rows[counter].addView(summaryLabels[counter]);
			rows[counter].addView(summaryValues[counter]);
			rows[counter].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			content.addView(rows[counter]);
		}
		summaryLabels[0].setText(" Words");
		summaryValues[0].setText(wordCount + "");
		summaryLabels[1].setText(" Characters w/s");
		summaryValues[1].setText(charCountWithSpaces + "");
		summaryLabels[2].setText(" Characters");
		summaryValues[2].setText(charCount + "");

		divider = new SeparatorLayout(this, context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
		divider.setBackgroundColor(MainOffice.instance.backColor);
		divider.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		content.addView(divider);

		this.showMargins = new CheckBox(context);
		this.showMargins.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.showMargins.setChecked(showMargins);
		this.showMargins.setText("Show margins");
		this.showMargins.setOnCheckedChangeListener(new EnableCheckListener(this));
		this.showOutline = new CheckBox(context);
		this.showOutline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.showOutline.setChecked(showOutline);
		this.showOutline.setText("Show outline");
		// Outline starts disabled when margins start hidden; showMargins carries an
		// EnableCheckListener for later changes.
		if (showMargins == false) {
			this.showOutline.setClickable(false);
			this.showOutline.setEnabled(false);
		}
		content.addView(this.showMargins);
		content.addView(this.showOutline);

		divider = new SeparatorLayoutB(this, context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
		divider.setBackgroundColor(MainOffice.instance.backColor);
		divider.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		content.addView(divider);

		// Builds fields 0 to 6; row 6 is held back so it can be added below the third separator.
		for (int counter = 0; counter < 7; counter += 1) {
			rows[counter] = new LinearLayout(context);
			rowLabels[counter] = new TextView(context);
			rowEdits[counter] = new EditText(context);
			// Fields are created disabled and unfocusable; here their text comes from the
			// constructor arguments and, through PaperSizeCallback, from a chosen paper size.
			rowEdits[counter].setEnabled(false);
			rowEdits[counter].setFocusable(false);
			rowEdits[counter].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			rowEdits[counter].setBackgroundColor(MainOffice.instance.backColor);
			rowEdits[counter].setImeOptions(EditorInfo.IME_ACTION_DONE);
			rowLabels[counter].setTextSize(TypedValue.COMPLEX_UNIT_PX, rowLabels[counter].getTextSize() * MainOffice.instance.buttonScale / 50f);
			rowEdits[counter].setTextSize(TypedValue.COMPLEX_UNIT_PX, rowEdits[counter].getTextSize() * MainOffice.instance.buttonScale / 50f);
			rows[counter].addView(rowLabels[counter]);
			rows[counter].addView(rowEdits[counter]);
			if (counter != 6) {
				content.addView(rows[counter]);
			}

			rowEdits[counter].setSingleLine();
			rowLabels[counter].setSingleLine();
			rowEdits[counter].setTextColor(Color.WHITE);
			rowLabels[counter].setLayoutParams(new LinearLayout.LayoutParams((int) (200 * MainOffice.instance.buttonScale / 50f), LinearLayout.LayoutParams.WRAP_CONTENT));
			rowEdits[counter].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			rows[counter].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// Texts are assigned by index, so the order of these calls does not matter.
		rowEdits[1].setText(pageHeight);
		rowEdits[2].setText(topMargin);
		rowEdits[0].setText(pageWidth);
		rowEdits[3].setText(rightMargin);
		rowEdits[4].setText(bottomMargin);
		rowEdits[5].setText(leftMargin);
		rowEdits[6].setText(paragraphAfterSpace);
		rowLabels[0].setText(" Width");
		rowLabels[1].setText(" Height");
		rowLabels[2].setText(" Top");
		rowLabels[3].setText(" Right");
		rowLabels[4].setText(" Bottom");
		rowLabels[5].setText(" Left");
		rowLabels[6].setText(" Space after");

		divider = new SeparatorLayoutC(this, context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
		divider.setBackgroundColor(MainOffice.instance.backColor);
		divider.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		content.addView(divider);
		// Space after sits under the separator that follows the six page fields.
		content.addView(rows[6]);

		// Line spacing is built outside the loop, with text sizes scaled after its text is set.
		rows[7] = new LinearLayout(context);
		rowLabels[7] = new TextView(context);
		rowEdits[7] = new EditText(context);
		rowEdits[7].setEnabled(false);
		rowEdits[7].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		rowEdits[7].setBackgroundColor(MainOffice.instance.backColor);
		rowEdits[7].setImeOptions(EditorInfo.IME_ACTION_DONE);
		rows[7].addView(rowLabels[7]);
		rows[7].addView(rowEdits[7]);
		content.addView(rows[7]);
		rowEdits[7].setSingleLine();
		rowLabels[7].setSingleLine();
		rowEdits[7].setTextColor(Color.WHITE);
		rowLabels[7].setLayoutParams(new LinearLayout.LayoutParams((int) (200 * MainOffice.instance.buttonScale / 50f), LinearLayout.LayoutParams.WRAP_CONTENT));
		rowEdits[7].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rows[7].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		rowEdits[7].setText(lineSpacing);
		rowLabels[7].setText(" Line spacing");
		rowLabels[7].setTextSize(TypedValue.COMPLEX_UNIT_PX, rowLabels[7].getTextSize() * MainOffice.instance.buttonScale / 50f);
		rowEdits[7].setTextSize(TypedValue.COMPLEX_UNIT_PX, rowEdits[7].getTextSize() * MainOffice.instance.buttonScale / 50f);

		this.useForNewPara = new CheckBox(context);
		this.useForNewPara.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.useForNewPara.setChecked(useForNewPara);
		this.useForNewPara.setText("Use for new para'");
		this.useForNewPara.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.useForNewPara.getTextSize() * MainOffice.instance.buttonScale / 50f);
		content.addView(this.useForNewPara);

		divider = new SeparatorLayoutD(this, context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
		divider.setBackgroundColor(MainOffice.instance.backColor);
		divider.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		content.addView(divider);

		// These two checkboxes have their text scaled here rather than where they were created.
		this.showOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.showOutline.getTextSize() * MainOffice.instance.buttonScale / 50f);
		this.showMargins.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.showMargins.getTextSize() * MainOffice.instance.buttonScale / 50f);

		this.useLastPara = new CheckBox(context);
		this.useLastPara.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.useLastPara.setChecked(useLastPara);
		this.useLastPara.setText("Use last para'");
		this.useLastPara.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.useLastPara.getTextSize() * MainOffice.instance.buttonScale / 50f);
		// Always shown disabled, with only its initial checked state.
		this.useLastPara.setEnabled(false);
		content.addView(this.useLastPara);

		//sep line
		divider = new SeparatorLayoutE(this, context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10));
		divider.setBackgroundColor(MainOffice.instance.backColor);
		divider.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		content.addView(divider);

		this.presetLabel = new OverlayTextView(this, context);
		this.presetLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.presetLabel.setText("Page settings preset");
		this.presetLabel.setGravity(Gravity.LEFT);
		this.presetLabel.setTextColor(Color.WHITE);
		this.presetLabel.setBackgroundColor(Color.LTGRAY);
		this.presetLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.presetLabel.getTextSize() * MainOffice.instance.buttonScale / 50f);
		content.addView(this.presetLabel);
		this.presetLabel.setOnTouchListener(new PresetsTouchListener(this));

		this.paperSizeLabel = new CursorTextView(this, context);
		this.paperSizeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.paperSizeLabel.setText("Pre defined paper size");
		this.paperSizeLabel.setGravity(Gravity.LEFT);
		this.paperSizeLabel.setTextColor(Color.WHITE);
		this.paperSizeLabel.setBackgroundColor(Color.LTGRAY);
		this.paperSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.paperSizeLabel.getTextSize() * MainOffice.instance.buttonScale / 50f);
		content.addView(this.paperSizeLabel);
		this.paperSizeLabel.setOnTouchListener(new PaperSizeTouchListener(this));

		// The scroll area height is 350 * widthScale * buttonScale / 50, so it grows with both
		// scales.
		scroller.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (350 * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50f)));

		okButton = new View(context);
		// Each button is a plain square View, buttonScale pixels a side, whose image is its
		// background; its touch listener swaps that background.
		okButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		cancelButton = new View(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));
		styleButton = new View(context);
		styleButton.setLayoutParams(new LinearLayout.LayoutParams((int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale));

		okButton.setBackgroundResource(R.raw.filehandleraprroved);
		okButton.setOnTouchListener(new ApproveTouchListener4(this));
		cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new PageSetupCloseListener(this));
		styleButton.setBackgroundResource(R.raw.tblstyle);
		styleButton.setOnTouchListener(new TableStyleTouchListener(this));

		this.titleLabel = new TextView(context);
		titleLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		titleLabel.setText("Page Settings");
		titleLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleLabel.getTextSize() + 6) * MainOffice.instance.buttonScale / 50f);

		buttonBar = new LinearLayout(context);
		buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		buttonBar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		buttonBar.addView(this.okButton);
		buttonBar.addView(this.cancelButton);
		buttonBar.addView(this.styleButton);
		buttonBar.setPadding(0, 5, 0, 5);

		root.addView(this.titleLabel);
		root.addView(this.scroller);
		root.addView(this.buttonBar);
		// Width is 2 * xdpi * buttonScale / 50, two inches at buttonScale 50; with xdpi 400 and
		// buttonScale 75 it gives 1200 px. showAt gives the window the same width.
		root.setLayoutParams(new LinearLayout.LayoutParams((int) (2 * MainOffice.instance.getResources().getDisplayMetrics().xdpi * MainOffice.instance.buttonScale / 50f), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		root.setBackgroundColor(MainOffice.instance.backColor);
		content.setPadding(3, 0, 3, 0);
		this.setContentView(root);
		// Back does not close the panel; only the buttons or an outside touch do.
		this.setCancelable(false);
		dismissing = false;
	}

	/**
	 * Calls the plain Dialog dismiss, skipping the animated override, and ignores failures.
	 */
	final void hideNow() {
		try {
			super.dismiss();
		} catch (Throwable t) {
		}
	}

	/**
	 * Detaches all views, clears button images and nulls most references. Afterwards okButton,
	 * rowEdits, callback and windowParams are null, so helper listeners must not run against this
	 * panel again.
	 */
	private void releaseViews() {
		try {
			root.removeAllViews();
			this.scroller.removeAllViews();
			this.content.removeAllViews();
		} catch (Throwable e) {
		}
		okButton.setBackgroundResource(0);
		cancelButton.setBackgroundResource(0);
		styleButton.setBackgroundResource(0);
		windowParams = null;
		callback = null;
		root = null;
		content = null;

		okButton = null;
		cancelButton = null;
		styleButton = null;

		titleLabel = null;
		buttonBar = null;
		rowLabels = null;
		rowEdits = null;
		rows = null;
		scroller = null;
		paint = null;

		context = null;

		summaryLabels = null;
		showMargins = null;
		showOutline = null;

		paperSizePopup = null;

		try {
			this.cursorBitmap.recycle();
		} catch (Throwable e) {
		}
		cursorBitmap = null;
	}

	/**
	 * show must come first so the decor view has layout params to edit. The window is placed with
	 * its top-left 100 px left of x.
	 */
	public void showAt(int x, int y) {
		super.show();
		windowParams = (WindowManager.LayoutParams) this.getWindow().getDecorView().getLayoutParams();
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.dimAmount = 0.5f;
		windowParams.x = x - 100;
		windowParams.y = y;
		windowParams.width = (int) (2 * MainOffice.instance.getResources().getDisplayMetrics().xdpi * MainOffice.instance.buttonScale / 50f);
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().getWindowManager().updateViewLayout(this.getWindow().getDecorView(), windowParams);
		// The listener is set on the shared animation just before it starts, so its end callback
		// belongs to this panel.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationEndListener3(this));
		root.startAnimation(MainOffice.instance.coldTransitionIn);
	}

	/**
	 * Creates the preset store on first call, then returns its names sorted, followed by the two
	 * command entries.
	 */
	protected String[] buildPresetNames() {
		if (presetStore == null) {
			presetStore = new PagePresetStore(context);
		}
		//build the Page settings preset list here
		String[] settings;
		if (this.presetStore.presets.size() != 0) {
			settings = new String[this.presetStore.presets.size() + 2];
			short index = 0;
			for (Iterator<String> iterator = this.presetStore.presets.keySet().iterator(); iterator.hasNext();) {
				settings[index] = iterator.next();
				index += 1;
			}
			settings[settings.length - 2] = "Add setting to pressets";
			settings[settings.length - 1] = "Reset to default";

			//now sorting the array
			ArrayList<String> newSettings = new ArrayList<String>();
			// Insertion sort, case-sensitive by compareTo; keys B, A, C give [B], then [A, B],
			// then [A, B, C], followed by the two commands.
			newSettings.add(settings[0]);
			for (int b = 1; b < settings.length - 2; b += 1) {
				int c = 0;
				while (c < newSettings.size()) {
					// Ties insert before the equal name.
					if (settings[b].compareTo(newSettings.get(c)) <= 0) {
						break;
					} else {
						c = c + 1;
					}
				}
				newSettings.add(c, settings[b]);
			}
			for (int c = 0; c < settings.length - 2; c += 1) {
				settings[c] = newSettings.get(c);
			}
		} else {
			// With no presets only the two commands are listed.
			settings = new String[2];
			settings[0] = "Add setting to pressets";
			settings[1] = "Reset to default";
		}

		return settings;
	}

	@Override
	public synchronized void dismiss() {
		if (this.dismissing == false) {
			dismissing = true;
			MainOffice.instance.coldTransitionOut.setAnimationListener(new HideAnimationEndListener2(this));
			root.startAnimation(MainOffice.instance.coldTransitionOut);
		}
	}

	@Override
	public void onStop() {
		// Releases views whenever the dialog stops.
		this.releaseViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.dismissing == false) {
			if (event.getX() < 0 || event.getX() > root.getWidth() || event.getY() < 0 || event.getY() > root.getHeight()) {
				callback.applyValues(-1, 0, 0, 0, 0, 0, 0, 0, false, false, false, false);
				this.dismiss();
			}
		}
		return true;
	}

}
