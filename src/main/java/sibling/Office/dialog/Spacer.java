/*
 * Draws a thin vertical divider: a view 20 px wide and size tall that paints one shared bitmap
 * into a 10 px band starting 5 px from its left edge.
 */
package sibling.Office.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import sibling.Office.pro.MainOffice;
import sibling.Office.pro.R;

public class Spacer extends View {
    static Bitmap spacerBitmap=null;
    private final Rect spacerRect;
    public Spacer(Context context,int size) {
        super(context);
        // The band runs from left 5 to right 15 at full height; onMeasure reads its height as the
        // view's height.
        spacerRect=new Rect(5,0,15,size);
        // The shared bitmap is rebuilt only when the height changes; each spacer scales it
        // to its own height when drawing.
        if(spacerBitmap==null||spacerBitmap.getHeight()!=size){         
            // recycle fails harmlessly when no bitmap is cached yet.
            try{spacerBitmap.recycle();}catch(Throwable t){}
            spacerBitmap=null;
            spacerBitmap     = BitmapFactory.decodeResource(context.getResources(),R.raw.spacernoshade);         
            // Made 10 wide to match the width of spacerRect.
            spacerBitmap     = Bitmap.createScaledBitmap(spacerBitmap,10,size,true);
            System.gc();
        }
        setMinimumHeight(size);
        // Layout width 20 leaves 5 px of background on each side of the band.
        setLayoutParams(new ViewGroup.LayoutParams(20,size));
        setBackgroundColor(MainOffice.instance.backColor);        
    }  
    public void onDraw(Canvas canvas) {
        try{
            // A null source rect stretches the whole bitmap into spacerRect.
            canvas.drawBitmap(spacerBitmap,null,spacerRect,null);            
        }catch(Throwable t) {}
    }  
    /**
     * Measures exactly 20 wide and as tall as this spacer's own size.
     */
    public void onMeasure(int wSpec,int hSpec){
        super.onMeasure(MeasureSpec.makeMeasureSpec(20,MeasureSpec.EXACTLY),
                  MeasureSpec.makeMeasureSpec(spacerRect.height(),MeasureSpec.EXACTLY));     
    }  
}
