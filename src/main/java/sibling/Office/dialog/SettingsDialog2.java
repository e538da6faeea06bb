/*
 * Settings panel with seven checkboxes, each bound to a listener that writes its state straight
 * into the document view or page view. The controls sit in a table layout inside a fixed-height
 * scroll view, with approve and cancel buttons at the bottom. show() sizes the window and plays
 * the shared in animation. dismiss() marks the dialog closed and plays the shared out animation,
 * whose end listener calls dismissWindow. onStop then releases the views, so each instance is used
 * once. Approve and a touch outside the panel save the document before closing; cancel does not.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class SettingsDialog2 extends Dialog {

private CheckBox doubleSpaceDotBox,autoToggleKeyboardBox;
private TableLayout layout;
/**
 * Read by SettingsBackgroundLayout.onDraw to fill the panel in the menu color.
 */
Paint paint;
/**
 * Set only by the first dismiss and never cleared. The button listeners and onTouchEvent check it,
 * so nothing is saved or animated twice while the panel closes.
 */
boolean dismissed=false;
private TextView title;
private ScrollView scrollView;
private CheckBox autoScrollBox;
private CheckBox autoCapitalizeBox;
private CheckBox resetStylesBox,autoCloseMenusBox,autoZoomBox;


private LinearLayout buttonRow;  // Cancel Approve row
/**
 * Package-private so the touch listeners can swap the button images.
 */
View approveButton;
View cancelButton;

public SettingsDialog2(final Context context) {
	     
   super(context,  android.R.style.Theme_Panel);   	 
   
   title=new TextView(context);
   title.setText(R.string.General);   
   title.getPaint().setUnderlineText(true);
   title.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));      
   title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
   title.setTextColor(Color.WHITE);
   // The size is 0.15 of the horizontal pixels per inch. For example, xdpi 320 gives 48 px text.
   title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainOffice.instance.getResources().getDisplayMetrics().xdpi * .15f);
   
   this.approveButton=new View(context);
   // makeMeasureSpec packs a mode into the high bits, so these values are not plain pixel sizes.
   // The next two lines set the real width and height to buttonScale.
   this.approveButton.setLayoutParams(
		   new TableLayout.LayoutParams(
		      	         View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY),
		    	         View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));  
   this.approveButton.getLayoutParams().width=(int)MainOffice.instance.buttonScale;  
   this.approveButton.getLayoutParams().height=(int)MainOffice.instance.buttonScale;   
   
   this.cancelButton=new View(context);  
   this.cancelButton.setLayoutParams(
		   new TableLayout.LayoutParams(
		      	         View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY),
		    	         View.MeasureSpec.makeMeasureSpec((int) MainOffice.instance.buttonScale, View.MeasureSpec.EXACTLY)));  
   this.cancelButton.getLayoutParams().width=(int)MainOffice.instance.buttonScale;  
   this.cancelButton.getLayoutParams().height=(int)MainOffice.instance.buttonScale;  
   
	  paint=new Paint();
	  // The radius of 35 rounds the corners of the rectangle that the background layout draws.
	  paint.setPathEffect(new CornerPathEffect(35)); 
	  paint.setColor(MainOffice.instance.menuColor); 
	  paint.setStyle(Paint.Style.FILL_AND_STROKE); 
	  paint.setAntiAlias(true);
   
   this.approveButton.setBackgroundResource(R.raw.filehandleraprroved);
   this.approveButton.setOnTouchListener(new ApproveTouchListener8(this));
   
   this.cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
   this.cancelButton.setOnTouchListener(new SettingsCancelTouchListener(this));

   layout=new SettingsBackgroundLayout(this,context); 
   layout.setBackgroundColor(MainOffice.instance.backColor); 
   
   doubleSpaceDotBox=new CheckBox(context);
   autoToggleKeyboardBox=new CheckBox(context);
   autoScrollBox=new CheckBox(context);  
   autoCapitalizeBox=new CheckBox(context);  
   resetStylesBox=new CheckBox(context);
   autoCloseMenusBox=new CheckBox(context);
   autoZoomBox=new CheckBox(context);
   
   // The boxes take the current settings before any listener is attached below. These setChecked
   // calls therefore do not fire the listeners or write anything back.
   resetStylesBox.setChecked(DocumentView.instance.pageView.resetStyles==1);  
   autoScrollBox.setChecked(DocumentView.instance.pageView.getAutoScrol());
   autoCapitalizeBox.setChecked(DocumentView.instance.pageView.autoCapitalize);    
   doubleSpaceDotBox.setChecked(DocumentView.instance.pageView.doubleSpaceDot);  
   autoCloseMenusBox.setChecked(DocumentView.instance.autoCloseMenus); 
   autoToggleKeyboardBox.setChecked(DocumentView.instance.autoToggleKeyboard);
   autoZoomBox.setChecked(DocumentView.instance.autoZoom);
   
   resetStylesBox.setText("Reset Styles on new paragraph");   
   resetStylesBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));   
   
   autoScrollBox.setText("Auto-Scroll");
   autoScrollBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));  
   
   autoCapitalizeBox.setText("Auto-Capitalization");
   autoCapitalizeBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));  
   
   doubleSpaceDotBox.setText("Double Space inserts Dot");
   doubleSpaceDotBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));   
   
   autoCloseMenusBox.setText("Auto close drop down menus");
   autoCloseMenusBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));   
   
   autoToggleKeyboardBox.setText("Auto toggle keyboard");
   autoToggleKeyboardBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));  
   
   autoZoomBox.setText("Auto zoom in/out");
   autoZoomBox.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));  
   
   
   layout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));    
   // From here on, every toggle changes the document setting at once. Nothing keeps the old values
   // for cancel to restore.
   resetStylesBox.setOnCheckedChangeListener(new AutoResetStylesListener(this));
   autoScrollBox.setOnCheckedChangeListener(new AutoScrollListener(this));  
   autoCapitalizeBox.setOnCheckedChangeListener(new AutoCapitalizationListener(this));  
   doubleSpaceDotBox.setOnCheckedChangeListener(new DoubleSpaceDotListener(this));  
   autoCloseMenusBox.setOnCheckedChangeListener(new AutoCloseMenusListener(this));
   autoToggleKeyboardBox.setOnCheckedChangeListener(new AutoToggleKeyboardListener(this));  
   autoZoomBox.setOnCheckedChangeListener(new AutoZoomListener(this));
  
   // The panel shows the title, then the checkboxes in this order, then the button row last.
   layout.addView(title);  	 
   layout.addView(autoCapitalizeBox); 
   layout.addView(doubleSpaceDotBox);
   layout.addView(autoCloseMenusBox);
   layout.addView(autoScrollBox);
   layout.addView(resetStylesBox);
   layout.addView(autoToggleKeyboardBox);
   layout.addView(autoZoomBox);
   
   buttonRow=new LinearLayout(context);  
   buttonRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
   buttonRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
   buttonRow.addView(approveButton);
   buttonRow.addView(cancelButton);   
   layout.addView(buttonRow);
   buttonRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);  
   layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    
 	scrollView = new ScrollView(context);
 	// The height is fixed at two inches of vertical pixels. For example, ydpi 160 gives 320 px,
 	// and anything taller scrolls.
 	scrollView.setLayoutParams(
 			new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
 					(int)(2*MainOffice.instance.getResources().getDisplayMetrics().ydpi)));   	
 	scrollView.setBackgroundColor(MainOffice.instance.backColor);
 	scrollView.addView(layout);  
 	
    // The scroll view is the window's root, so the show and dismiss animations run on it.
    setContentView(scrollView);  
    // The back key goes through cancel() to the overridden dismiss(), so it closes with the
    // animation but does not save.
    setCancelable(true);
}

/**
 * Closes the window for real, bypassing the animated dismiss. It is called by
 * SettingsDismissAnimationListener when the out animation ends, and any failure here is swallowed.
 */
final void dismissWindow() {
    try { 
      super.dismiss();
    } catch (Throwable ex) {
    	
    }
}

/**
 * Detaches and drops the views when the dialog stops. Afterwards layout, scrollView and the
 * buttons are null, so show() or a touch check that reads them would fail. The dismissed flag
 * keeps the listeners and onTouchEvent away from them.
 */
private void releaseViews()
{
	   layout.removeAllViews();
	   layout.destroyDrawingCache();
	   layout=null;
	   
       scrollView.removeAllViews();
       scrollView.destroyDrawingCache();
       scrollView=null;
			
   	   buttonRow.removeAllViews();
	   buttonRow.destroyDrawingCache();
	   buttonRow=null;  
	 
	try
	{
	   // Resource 0 clears the background drawable. A failure is ignored so the remaining fields
	   // are still cleared.
	   approveButton.setBackgroundResource(0);
	}
	catch(Throwable thr)
	{
		
	}
	
	try
	{
	   this.cancelButton.setBackgroundResource(0);
	}
	catch(Throwable thr)
	{
		
	}
	
	this.title=null;
	this.doubleSpaceDotBox=null;
	this.cancelButton=null;
	this.approveButton=null;
	this.autoCapitalizeBox=null;	
	this.autoCloseMenusBox=null;
	this.autoScrollBox=null;
	this.resetStylesBox=null;	
	this.paint=null;
	this.autoToggleKeyboardBox=null;
}

@Override
public synchronized void dismiss() {
	 if(!dismissed)
	 {		 
		   dismissed=true;   
		    
		    // coldTransitionOut is shared through MainOffice. Its listener is replaced here and
		    // cleared again when the animation ends.
		    MainOffice.instance.coldTransitionOut.setAnimationListener(new SettingsDismissAnimationListener(this));

		    scrollView.startAnimation(MainOffice.instance.coldTransitionOut);
	 }
}

@Override
public void onStop() {
	// super.onStop runs before the views are released.
	super.onStop();	
	releaseViews();
}

/**
 * Receives touches that no child view handled. A point outside the panel's size saves the document
 * and closes the dialog. For example, on a 300 px wide panel, a touch at x = 320 closes it, while
 * x = 150 is consumed and ignored.
 */
@Override
public boolean onTouchEvent(MotionEvent event) 
{  
	   boolean consumed=true;
	   
	   if(!dismissed)
	   if(event.getX()<0 || event.getX()>this.layout.getWidth() 
			   || event.getY() > this.layout.getHeight() || event.getY() < 0 )
	   {
		    consumed=false;
		    try
		    {
		       // A failed save is ignored so the dialog still closes.
		       DocumentView.instance.save();
			
		    }
			catch(Throwable thr)
			{
				
			}
		    
		    dismiss();
	   }	   
	   
	    return consumed;
}

   @Override
public void show() {
      super.show();            
	  WindowManager.LayoutParams windowParams;
      // Must run after super.show(), which attaches the decor view to the window manager and gives
      // it these layout params.
      windowParams= (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();	     
	  windowParams.gravity=Gravity.CENTER;
      windowParams.dimAmount=.7f; 
      // The window is two inches wide. For example, xdpi 160 gives 320 px, matching the two-inch
      // scroll view height.
      windowParams.width=(int)( 2 * MainOffice.instance.getResources().getDisplayMetrics().xdpi);   	 
      windowParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),windowParams);		        
      // The listener removes itself from the shared in animation when that animation ends.
      MainOffice.instance.coldTransitionIn.setAnimationListener(new SettingsShowAnimationListener(this));	      
      scrollView.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
