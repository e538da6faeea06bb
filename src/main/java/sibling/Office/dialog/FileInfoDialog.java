/*
 * Builds a floating info panel for one file. It has a title, seven label and field rows in a
 * scrolling table, and OK, cancel and edit buttons, all scaled by the main activity's buttonScale.
 * The caller's info array is shown read-only until the edit button enables the first five fields.
 * OK writes the fields back into that same array and hands it to the callback. Cancel, back and
 * outside touches hand over null instead. Dismissal is animated: dismiss starts the shared exit
 * animation, InfoDismissListener later calls dismissNow, and onStop then drops every view
 * reference.
 */
package sibling.Office.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class FileInfoDialog extends Dialog 
{
	String[] info;
	/**
	 * Set by the first dismiss call, so later calls, outside touches and repeat animations are
	 * ignored.
	 */
	private boolean dismissing;
	private LinearLayout[] rows;
	private ScrollView scrollView;
	/**
	 * Seven entries in display order, which differs from the order of the info array. The
	 * constructor maps between the two.
	 */
	EditText[] fields;
	private TableLayout table;
	private TextView[] labels;
	private LinearLayout buttonBar;
	private TextView titleView;
	private TableLayout container;
	View okButton;
	View cancelButton;
	View editButton;
	/**
	 * Gets the edited info array on OK, or null on any kind of cancel.
	 */
	ArgsHandler callback;
	private WindowManager.LayoutParams windowParams;
	/**
	 * Fill paint for the rounded background drawn by FileInfoTable. It is shared with that view.
	 */
	Paint paint;
	public FileInfoDialog(Context context, String[] info, String fileName, ArgsHandler callback) 
	{
		super(context, android.R.style.Theme_Panel);
		this.callback=callback;
		this.info=info;
		// The window behind the panel is dimmed. showAt sets the amount to half.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		this.paint = new Paint();
		this.paint.setPathEffect(new CornerPathEffect(35));
		this.paint.setColor(MainOffice.instance.menuColor);		
		this.paint.setStyle(Style.FILL_AND_STROKE);
		this.paint.setAntiAlias(true);
		
		// FileInfoTable paints its own background with the paint above, so the paint must exist
		// before the table is created.
		this.container = new FileInfoTable(this, context);
		this.rows=new LinearLayout[7];
		this.labels=new TextView[7];
		this.fields=new EditText[7];
		this.scrollView=new ScrollView(context);
		this.table=new TableLayout(context);
		scrollView.addView(table);
		for(int i=0; i<7; i++)
		{
			rows[i]=new LinearLayout(context);
			labels[i]=new TextView(context);
			fields[i]=new EditText(context);
			// Every field starts disabled and unfocusable. Only EditTouchListener turns the first
			// five back on.
			fields[i].setEnabled(false);
			fields[i].setFocusable(false);
			// Sizes are in raw pixels (unit 0) and scaled by buttonScale/50. A buttonScale of 50
			// keeps the default size, and 100 doubles it.
			labels[i].setTextSize(0, labels[i].getTextSize() * MainOffice.instance.buttonScale / 50f);
			fields[i].setTextSize(0, fields[i].getTextSize() * MainOffice.instance.buttonScale / 50f);
			fields[i].setBackgroundColor(MainOffice.instance.backColor);
			fields[i].setImeOptions(EditorInfo.IME_ACTION_DONE);

			rows[i].addView(labels[i]);
			rows[i].addView(fields[i]);
			table.addView(rows[i]);

			fields[i].setSingleLine();
			labels[i].setSingleLine();
			
			fields[i].setTextColor(Color.WHITE);
			// Labels get a fixed width, so the fields line up. With buttonScale 75 that is
			// 200*75/50 = 300 px.
			labels[i].setLayoutParams( new LayoutParams((int) (200 *
					MainOffice.instance.buttonScale / 50) ,LayoutParams.WRAP_CONTENT ) );
			fields[i].setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT ,LayoutParams.WRAP_CONTENT ) );
			rows[i].setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT ,LayoutParams.WRAP_CONTENT ) );
		}
		// info order: 0 author, 1 last author, 2 title, 3 subject, 4 comments, 5 application, 6 date modified
		this.fields[1].setText(this.info[0]);

		// Rows 0 to 2 show title, author and last author, so the first three info entries are
		// rotated onto them.
		this.fields[2].setText(this.info[1]);
		this.fields[0].setText(this.info[2]);

		this.fields[3].setText(this.info[3]);
		this.fields[4].setText(this.info[4]);
		// Row 5 shows date modified (info 6) and row 6 shows application (info 5), so these two
		// are swapped as well.
		this.fields[5].setText(this.info[6]);
		this.fields[6].setText(this.info[5]);
		this.labels[0].setText(" Title");
		this.labels[1].setText(" Author");
		this.labels[2].setText(" Last Author");
		this.labels[3].setText(" Subject");
		this.labels[4].setText(" Comments");
		this.labels[5].setText(" Date Modified");
		this.labels[6].setText(" Application");

		// Visible height of the field table. With widthScale 1 and buttonScale 50 it is 350 px,
		// and longer content scrolls.
		scrollView.setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT, (int) (350 * MainOffice.instance.widthScale * MainOffice.instance.buttonScale / 50) ) );
		this.okButton = new View(context);
		// Each button is a square buttonScale pixels wide, for example 60x60 when buttonScale is
		// 60.
		this.okButton.setLayoutParams(new LayoutParams( (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale ) );
		this.cancelButton = new View(context);
		this.cancelButton.setLayoutParams(new LayoutParams( (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale ) );
		this.editButton = new View(context);
		this.editButton.setLayoutParams(new LayoutParams( (int) MainOffice.instance.buttonScale, (int) MainOffice.instance.buttonScale ) );
		
		this.okButton.setBackgroundResource(R.raw.filehandleraprroved);
		okButton.setOnTouchListener(new OkTouchListener2(FileInfoDialog.this));
		this.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
		cancelButton.setOnTouchListener(new CancelTouchListener6(FileInfoDialog.this));
		this.editButton.setBackgroundResource(R.raw.tblstyle);
		editButton.setOnTouchListener(new EditTouchListener(FileInfoDialog.this));

		this.titleView = new TextView(context);
		this.titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// A null file name leaves the title as just "Info for ".
		titleView.setText("Info for " + (fileName==null? "": fileName) );
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		// The title is 6 px larger than the default before the same buttonScale/50 scaling.
		titleView.setTextSize(0, ( titleView.getTextSize() + 6 ) * MainOffice.instance.buttonScale / 50f);
		titleView.setPadding(5, 10, 5, 5);

		this.buttonBar = new LinearLayout(context);
		this.buttonBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		this.buttonBar.setGravity(Gravity.CENTER | Gravity.BOTTOM);

		this.buttonBar.addView(okButton);
		this.buttonBar.addView(cancelButton);
		this.buttonBar.addView(editButton);
		
		this.buttonBar.setPadding(0, 5, 0, 5);

		this.container.addView(titleView);
		this.container.addView(scrollView);
		this.container.addView(buttonBar);
		float xdpi = MainOffice.instance.getResources().getDisplayMetrics().xdpi;
		// The panel is about two inches wide at buttonScale 50: 2 * xdpi pixels, so 320 px at an
		// xdpi of 160. showAt gives the window the same width.
		this.container.setLayoutParams(new LayoutParams((int) (2 * xdpi * MainOffice.instance.buttonScale / 50) ,LayoutParams.WRAP_CONTENT ));
		this.container.setBackgroundColor(MainOffice.instance.backColor);
		table.setPadding(3, 0, 3, 0);
		// Back and other cancels pass through InfoCancelListener, which reports null and then uses
		// the animated dismiss.
		setOnCancelListener(new InfoCancelListener(FileInfoDialog.this));
		setContentView(this.container);
		setCancelable(true);
		this.dismissing=false;
	}	
	/**
	 * Called from onStop. It empties the layouts, drops button drawables and nulls every view, the
	 * callback and the info array. After this, a listener that still fires and reads these fields
	 * would hit null.
	 */
	private void clearReferences()
	{
		try
		{
			container.removeAllViews();
			scrollView.removeAllViews();
			table.removeAllViews();
		}
		catch(Throwable e){}
		
		// Resource 0 removes the background drawable, so the images are no longer held by the
		// views.
		editButton.setBackgroundResource(0);
		cancelButton.setBackgroundResource(0);
		okButton.setBackgroundResource(0);
		
		windowParams = null;
		callback = null;
		container = null;
		table = null;
		okButton = null;
		cancelButton = null;
		editButton = null;
		titleView = null;
		buttonBar = null;
		labels = null;
		fields = null;
		rows = null;
		info = null;
		scrollView = null;
		paint = null;
	}
	/**
	 * Performs the real Dialog dismissal, skipping the animated override below. Any error, for
	 * example from a window already gone, is ignored.
	 */
	public void dismissNow()
	{
		try{super.dismiss();}catch(Throwable e){}
	}
	/**
	 * show must come first, because the decor view's layout params are read back and changed here.
	 * The panel is then placed with its top-left near (x - 100, y) and sized like the container.
	 * The shared entrance animation then starts on the container.
	 */
	public void showAt(int x, int y)
	{
		super.show();
		windowParams = (WindowManager.LayoutParams) getWindow().getDecorView().getLayoutParams();
		windowParams.gravity=Gravity.TOP | Gravity.LEFT;
		windowParams.dimAmount=0.5f;
		
		// Shifts the panel 100 px left of the requested x. A tap at x = 300 puts the left edge at
		// 200.
		windowParams.x=x - 100;
		windowParams.y=y;
		float xdpi = MainOffice.instance.getResources().getDisplayMetrics().xdpi;
		windowParams.width=(int) ( 2 * xdpi * MainOffice.instance.buttonScale / 50 );
		windowParams.height=LayoutParams.WRAP_CONTENT;
		getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(), windowParams);
		// The listener goes on MainOffice's shared animation object. InfoShowListener removes it
		// when the animation ends, so it does not fire for other dialogs.
		MainOffice.instance.coldTransitionIn.setAnimationListener(new InfoShowListener(FileInfoDialog.this));
		container.startAnimation(MainOffice.instance.coldTransitionIn);
	}
	/**
	 * Does not close the window itself. It only starts the exit animation once, and
	 * InfoDismissListener calls dismissNow when that animation ends.
	 */
	@Override
	public synchronized void dismiss() 
	{
		if(dismissing)
			return;
		dismissing=true;
		MainOffice.instance.coldTransitionOut.setAnimationListener(new InfoDismissListener(FileInfoDialog.this));
		container.startAnimation(MainOffice.instance.coldTransitionOut);
	}
	
	@Override
	public void onStop() 
	{
		clearReferences();
	}
	/**
	 * Touches land here only when no view in the panel handled them. The event is consumed whether
	 * or not it cancels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// a touch outside the panel cancels the dialog
		if(!dismissing && ( event.getX() < 0 || event.getX() > FileInfoDialog.this.container.getWidth() || event.getY() < 0 || event.getY() > FileInfoDialog.this.container.getHeight() ) )
		{
			// The callback hears null before the exit animation starts.
			callback.handle(null);
			dismiss();
		}
		return true;
	}
}
