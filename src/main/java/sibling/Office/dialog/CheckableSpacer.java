/*
 * Draws a square image tile that shows an off or on state and reacts to touches. Both constructors
 * share static bitmaps across all instances and decode and scale them again only when the cached
 * height differs from the requested size, so mixing sizes causes reloads. Touch handling has two
 * modes. While ToolbarHelpDialog.currentInstance is set, the tile lights up only while pressed.
 * Otherwise a release inside the tile flips checked and then calls the click listener.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class CheckableSpacer extends View {
    /**
     * Shared by all instances and replaced whenever a constructor asks for a different size.
     */
    static Bitmap offBitmap=null;
    static Bitmap onBitmap=null;
    public boolean checked=false;
    private OnClickListener clickListener;
    public CheckableSpacer(Context context,int size) {
        super(context);
        // Only the off image is loaded here; onBitmap keeps whatever an earlier constructor left
        // in it.
        if(offBitmap==null||offBitmap.getHeight()!=size){         
            // recycle throws when nothing is cached yet, and the empty catch lets that first-use
            // case through.
            try{offBitmap.recycle();}catch(Throwable t){}
            offBitmap=null;
            offBitmap     = BitmapFactory.decodeResource(context.getResources(),R.raw.spacer);
            offBitmap     = Bitmap.createScaledBitmap(offBitmap,size,size,true);
            System.gc();
        }
        setMinimumHeight(size);
        setLayoutParams(new ViewGroup.LayoutParams(size,size));
        setBackgroundColor(MainOffice.instance.backColor);  
    }  
    public CheckableSpacer(Context context,int size,boolean checked,OnClickListener listener) {
        super(context);
        clickListener=listener;
        this.checked=checked;
        // Reloads both images if either is missing or at the wrong height; for example, a cached
        // 40 px pair and a request for 48 reload both.
        if(offBitmap==null||offBitmap.getHeight()!=size||onBitmap==null||onBitmap.getHeight()!=size){         
            try{offBitmap.recycle();}catch(Throwable t){}
            offBitmap=null;
            offBitmap     = BitmapFactory.decodeResource(context.getResources(),R.raw.spacer);
            onBitmap     = BitmapFactory.decodeResource(context.getResources(),R.raw.spaceron); 
            offBitmap     = Bitmap.createScaledBitmap(offBitmap,size,size,true);
            onBitmap     = Bitmap.createScaledBitmap(onBitmap,size,size,true);
            System.gc();
        }
        setMinimumHeight(size);
        setLayoutParams(new ViewGroup.LayoutParams(size,size));
        setBackgroundColor(MainOffice.instance.backColor);
    }  
    public void onDraw(Canvas canvas) {
        try{
            if(!checked)  {              
               // Drawn 5 px in from the left edge, at the top.
               canvas.drawBitmap(offBitmap,5f,0f,null);
            }
            else {               
               canvas.drawBitmap(onBitmap,5f,0f,null);
            }
        }catch(Throwable t) {}
    }  
    public void onMeasure(int wSpec,int hSpec){
        // Ignores the parent's specs and the constructor's size; both sides are buttonScale
        // truncated to an int.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int)MainOffice.instance.buttonScale,MeasureSpec.EXACTLY),
                  MeasureSpec.makeMeasureSpec((int)MainOffice.instance.buttonScale,MeasureSpec.EXACTLY));
    } 
    public boolean onTouchEvent(MotionEvent event) {
         if(ToolbarHelpDialog.currentInstance!=null) {
            if(event.getAction()==MotionEvent.ACTION_DOWN) {        
                  checked=true;
                  invalidate();
               }
               else {
                  checked=false;
                  invalidate();
               }
         }
         else {
            if(clickListener!=null) {
               if(event.getAction()!=MotionEvent.ACTION_DOWN) {
                  if(event.getAction()==MotionEvent.ACTION_UP) {
                     // Only a release strictly inside the buttonScale square counts, so a drag
                     // that ends outside does nothing. checked flips before the listener runs, so
                     // the listener sees the new state.
                     if(event.getX()>0&&event.getX()<MainOffice.instance.buttonScale&&
                        event.getY()>0&&event.getY()<MainOffice.instance.buttonScale) {                              
                        checked=!checked;
                        clickListener.onClick(this);
                     }
                  }
               }   
            }            
         }
         // Every event is consumed, so the later move and up events of a gesture keep arriving.
         return true;
    }
}
