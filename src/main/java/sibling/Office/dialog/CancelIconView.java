/*
 * Draws the color picker's cancel icon and makes it react to touch. The view always draws the
 * owner's shared cancelBitmap. A press or release swaps that bitmap for the pressed or normal
 * image, scaled to the owner's size, and then redraws the owner's root layout. A release inside
 * the owner's backBitmap bounds reports the pair -11, -11 to the owner's color listener.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

class CancelIconView extends View {  

final ColorPickerDialog owner;

CancelIconView(ColorPickerDialog owner,Context context) {
   super(context);
   this.owner=owner;
}

@Override
public void onDraw(Canvas canvas) {  
	      canvas.drawBitmap(this.owner.cancelBitmap, 0, 0,this.owner. paint);    
}

@Override
public boolean onTouchEvent(MotionEvent event) {	

	// Starts true so the down event is consumed and the following move and up events reach this
	// view.
	boolean consumed=true;
	
	if(event.getAction()==MotionEvent.ACTION_DOWN)
	{
	    try 
	    {			 
		   // The old bitmap is recycled before the field is replaced. A failure here, such as an
		   // already recycled or missing bitmap, is ignored.
		   CancelIconView.this.owner.cancelBitmap.recycle();				    					   					   
	    }
	    catch(Throwable thr)
	    {		    	
	    }					 
		
		 final Bitmap bitmap=BitmapFactory.decodeResource(MainOffice.instance.getResources(), R.raw.filehandlermcancelon);
		  
		 CancelIconView.this.owner.cancelBitmap =  Bitmap.createScaledBitmap(
				 bitmap, 
				 CancelIconView.this.owner.size, 
				 CancelIconView.this.owner.size, 
				 true);
		 
		 // createScaledBitmap can return the source itself when no scaling is needed. The decoded
		 // image is recycled only when it is a separate object, so the bitmap now held by the
		 // owner is never destroyed.
		 if(bitmap!=CancelIconView.this.owner.cancelBitmap)
			 try
			 {
				 bitmap.recycle();
			 }
			 catch(Throwable thr){
				 
			 }	      
		      // The whole root layout is invalidated rather than just this view, so the new bitmap
		      // is drawn on the next pass.
		      CancelIconView.this.owner.rootLayout.invalidate();				      
 	}
	
	if(event.getAction()==MotionEvent.ACTION_UP)
	{
	    try 
	    {			 
		   CancelIconView.this.owner.cancelBitmap.recycle();				    					   					   
	    }
	    catch(Throwable thr)
	    {		    	
	    }					 
		
		 final Bitmap bitmap=BitmapFactory.decodeResource(MainOffice.instance.getResources(), R.raw.filehandlermcancel);		  
		 CancelIconView.this.owner.cancelBitmap =  Bitmap.createScaledBitmap(
				 bitmap, 
				 CancelIconView.this.owner.size, 
				 CancelIconView.this.owner.size, 
				 true);
		 
		 if(bitmap!=CancelIconView.this.owner.cancelBitmap)
			 try
			 {
				 bitmap.recycle();
			 }
			 catch(Throwable thr){
				 
			 }	      
		   CancelIconView.this.owner.rootLayout.invalidate();		   
		   
		   // The hit test uses the owner's backBitmap size, not this view's size. For example,
		   // with a 100 px wide backBitmap, a release at x = 120 returns false and picks nothing.
		   if(event.getX()<0 || event.getX()>owner.backBitmap.getWidth() || event.getY()<0 || event.getY()>owner.backBitmap.getHeight() )
			   consumed=false;
		   else
			   owner.colorListener.onPicked(-11, -11);		   
	  }
	
     return consumed;
	}	
}
