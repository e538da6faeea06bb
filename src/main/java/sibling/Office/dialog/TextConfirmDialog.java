/*
 * Small dialog that shows a text with cancel and OK buttons and reports through a
 * TextResultListener. OK sends the shown text and then dismisses. Dismissal by any path reports
 * null exactly once, so after OK the listener gets the text and then null. show() sizes and dims
 * the window and plays the shared in animation. dismiss() plays the shared out animation, and
 * DismissAnimationListener9 closes the window when it ends. onStop releases the views.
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
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class TextConfirmDialog extends Dialog{

private WindowManager.LayoutParams windowParams;
private TableLayout layout;
private LinearLayout buttonRow;  // Cancel Approve row
Paint paint;
/**
 * Set by the first dismiss and never cleared. It blocks a second null result, a second animation
 * and outside-touch handling after closing starts.
 */
private boolean dismissed;
private Context context;
View cancelButton;
View okButton;
TextView textView;
/**
 * Must not be null, because dismiss calls it without a check. It receives the text from
 * OkTouchListener3 and null from dismiss.
 */
TextResultListener listener;


public TextConfirmDialog(Context context, CharSequence text, TextResultListener listener) {
	     
	super(context,  android.R.style.Theme_Panel);    
	
	this.listener=listener;	
	this.context=context;	        
	       
	// Dimming must be enabled here for the dimAmount set in show() to take effect.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);	    
	   
	  paint=new Paint();
	  paint.setPathEffect(new CornerPathEffect(35)); 
	  // Half-transparent white, alpha 100 of 255, painted behind the content by
	  // PopupBackgroundLayout.
	  paint.setColor(Color.argb(100,255,255,255)); 
	  paint.setStyle(Paint.Style.FILL_AND_STROKE); 
	  paint.setAntiAlias(true);
	  

	 layout = new PopupBackgroundLayout(this,context);

	 textView=new TextView(context);
	 textView.setPadding(10, 10, 10, 10);
	 textView.setTextColor(Color.BLACK);
	 // A null text is shown as an empty string, so OK then reports empty text rather than null.
	 if(text!=null)
	 {
	   // The spannable buffer keeps any styling spans, and getText later hands the same spannable
	   // to the listener.
	   textView.setText(text, TextView.BufferType.SPANNABLE); 
	 }
	 else	 
		 textView.setText("", TextView.BufferType.SPANNABLE);
	 
	 textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
   
	 
	 okButton=new View(this.context);  
     okButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));     
     
	 cancelButton=new View(this.context);  
     cancelButton.setLayoutParams(new LinearLayout.LayoutParams((int)MainOffice.instance.buttonScale, (int)MainOffice.instance.buttonScale));     
     
     okButton.setBackgroundResource(R.raw.tblstyle);
     okButton.setOnTouchListener(new OkTouchListener3(this));
     
     cancelButton.setBackgroundResource(R.raw.filehandlermcancel);
     cancelButton.setOnTouchListener(new CancelTouchListener16(this));
     
     buttonRow=new LinearLayout(this.context);
     buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
     buttonRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
     // Cancel is added first, so it sits to the left of OK.
     buttonRow.addView(cancelButton);
     buttonRow.addView(okButton);
     buttonRow.setPadding(0,5,0,5);
     
     
         
	 layout.addView(textView);  	
	 layout.addView(buttonRow);
	 
	 layout.setBackgroundColor(MainOffice.instance.backColor); 	

	 // The sizes are in pixels: at least 350 wide and 300 tall, whatever the text length.
	 layout.setMinimumHeight(300);
	 layout.setMinimumWidth(350); 	 
	 	 
	 layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));	 
	     
     setContentView(layout);  
     setCancelable(true);     
 	 dismissed=false;
}

/**
 * Real window close, called from DismissAnimationListener9 after the out animation. Any failure is
 * swallowed.
 */
final void dismissWindow () {
    try { 
      super.dismiss();
    } catch (Throwable ex) {
    	
    }
}

/**
 * Each step is wrapped on its own so that one failure does not stop the rest. Afterwards, layout
 * and the other views are null and the dialog cannot be shown again.
 */
private void releaseViews()
{
	

	try
	{
	  layout.removeAllViews();		
	}
	catch(Throwable thr)
	{
		
	}
	
	try
	{
	   this.okButton.setBackgroundResource(0);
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
	
	this.windowParams=null;	
	this.layout=null;
	this.textView=null;	
	this.okButton=null;
	this.cancelButton=null;	
	this.buttonRow=null;
	this.paint=null;
	System.gc();
}


@Override
public void dismiss() {
	   
	// Null is reported before the animation starts, so the listener hears about cancel, back key
	// or outside touch immediately.
	if(!dismissed)
	{
		dismissed=true;
		this.listener.onResult(null);
			
	    MainOffice.instance.coldTransitionOut.setAnimationListener(new DismissAnimationListener9(this));
	    
	    this.layout.startAnimation(MainOffice.instance.coldTransitionOut);    			    	
	}	
}

@Override
public void onStop() {
	
	releaseViews();
}

@Override
public boolean onTouchEvent(MotionEvent event) {
	
	   // A touch outside the layout's size dismisses the dialog. Every touch is consumed, inside
	   // or outside.
	   if(!dismissed)
	   if(event.getX()<0 || event.getX()>this.layout.getWidth() || event.getY() < 0 || event.getY()>this.layout.getHeight() )
	   {
			this.dismiss();
	   }	
	   return true;
}




	   @Override
	public void show() {
	      super.show();            
		  // Read after super.show(), once the decor view is attached and has window layout params.
		  windowParams= (WindowManager.LayoutParams)getWindow().getDecorView().getLayoutParams();	     
		  windowParams.gravity=Gravity.CENTER;
	      windowParams.dimAmount=.5f; 
	      // The window wraps its content, so its size comes from the layout's minimums and the
	      // text.
	      windowParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
	      windowParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
	      getWindow().getWindowManager().updateViewLayout(getWindow().getDecorView(),windowParams);		        
          MainOffice.instance.coldTransitionIn.setAnimationListener(new ShowAnimationListener8(this));	      
	      this.layout.startAnimation(MainOffice.instance.coldTransitionIn);
	}
}
