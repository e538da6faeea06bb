/*
 * Acts as an ImageSpan over a 1x1 placeholder bitmap. Its draw ignores the given position and lays
 * out every character of text, not just start to end, according to the effect type. Types 0 and 1
 * bend the letters along squared offsets, 2 and 3 step them diagonally down or up, and 4 and 5
 * shrink then grow, or grow then shrink, the font size. Each case saves and restores the canvas,
 * and 4 and 5 put the paint's size back afterwards.
 */
package jalraBex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import sibling.Office.pro.MainOffice;

public class TextEffectSpan extends ImageSpan
{
	protected byte effectType;
	public TextEffectSpan(byte effectType)
	{
		// This class's draw never draws the 1x1 ALPHA_8 bitmap passed to ImageSpan.
		super(MainOffice.instance,Bitmap.createBitmap(1,1,Bitmap.Config.ALPHA_8));
		this.effectType=effectType;
	}	
	/**
	 * These are drawing state fields: draw zeroes y and i each time, and each case sets hila and x
	 * for itself.
	 */
	private int x, y,   hila,   i;
	
	 
        
	public void draw(Canvas canvas, CharSequence text,
            int start, int end, float left, 
            int top, int baseline, int bottom, Paint paint)
    {
         y=0;
         i=0; 
        
        switch(effectType)
        {
        case 0 :
        	// For 4 letters, hila starts at 2 and the shift is 4 plus the text size. Letters 0 and
        	// 1 sit at (2*2)^2=16 and (1*2)^2=4, and letters 2 and 3 at 0 and 4, so the third
        	// letter is highest.
        	hila=text.length()/2;
            canvas.save();
            canvas.translate(0, hila*2+paint.getTextSize());
    		while(i<text.length())
            {
                if(i>=text.length()/2)
                {
                    // Letter i is placed at (i+1) times the text size horizontally, so letters are
                    // one text size apart.
                    canvas.drawText(text.subSequence(i, i+1).toString(), (i+1)*paint.getTextSize(), y*2*y*2, paint);
                    i++;
                    y++;
                }
                else
                {
                    canvas.drawText(text.subSequence(i, i+1).toString(), (i+1)*paint.getTextSize(), hila*2*hila*2, paint);
                    i++;
                    hila--;
                }
            }
    		canvas.restore();
        	break;
        case 1 :
        	hila=text.length()/2;
            canvas.save();
            // This case mirrors case 0 with negated offsets, shifted down by the largest offset
            // plus the text size. For 4 letters the shift is 16 plus the size, with offsets -16,
            // -4, 0 and -4, so the first letter lands at the text size.
            canvas.translate(0, hila*2*hila*2+paint.getTextSize());
    		while(i<text.length())
            {
                if(i>=text.length()/2)
                {
                    canvas.drawText(text.subSequence(i, i+1).toString(), (i+1)*paint.getTextSize(), -(y*2*y*2), paint);
                    i++;
                    y++;
                }
                else
                {
                    canvas.drawText(text.subSequence(i, i+1).toString(), (i+1)*paint.getTextSize(), -(hila*2*hila*2), paint);
                    i++;
                    hila--;
                }
            }
    		canvas.restore();
        	break;
        case 2 :
        	canvas.save();
            canvas.translate(0, 20);
    		while(i<text.length())
            {
                // Each letter sits one text size lower and one text size further right than the
                // last, after a 20-pixel shift down.
                canvas.drawText(text.subSequence(i, i+1).toString(), (i+1)*paint.getTextSize(), ((y++)*paint.getTextSize()), paint);
                i++;
            }
    		canvas.restore();
        	break;
        case 3 :
        	// Counting down from the text length makes the first letter lowest; 3 letters sit at
        	// 3, 2 and 1 text sizes, after a 5-pixel shift up.
        	y=text.length();
            canvas.save();
            canvas.translate(0, -5);
    		while(i<text.length())
            {
                canvas.drawText(text.subSequence(i, i+1).toString(), (i+1)*paint.getTextSize(), ((y--)*paint.getTextSize()), paint);
                i++;
            }
    		canvas.restore();
        	break;
        case 4 :
        	// y keeps the original size for the restore, while hila tracks the shrinking size.
        	y=hila=(int)paint.getTextSize();
        	float[] metrics=new float[text.length()];
            // Widths are measured once, from the upper-cased text at the original size, so the
            // spacing does not follow the changing size.
            paint.getTextWidths(text.toString().toUpperCase(), metrics);
            
            x=0;
            canvas.save();
            canvas.translate(0, 20);
    		while(i<text.length())
            {
                // Up to and including the middle index, the size drops by 4 per letter, then rises
                // by 4. Starting at 40 with 4 letters gives 36, 32, 28, then 32.
                if(i<=text.length()/2)
                {
                    hila-=4;
                    paint.setTextSize(hila);
                }
                else
                {
                    hila+=4;
                    paint.setTextSize(hila);
                }
                // x advances by the letter's measured width plus the skew value before drawing, so
                // even the first letter is offset by its own width; all letters share baseline 0.
                x+=metrics[i]+paint.getTextSkewX();
                canvas.drawText(text.subSequence(i, i+1).toString(), x, 0, paint);
                i++;
            }
    		paint.setTextSize(y);
    		canvas.restore();
            break;
        case 5 :
        	y=(int)paint.getTextSize();
        	metrics=new float[text.length()];
        	// Starts at the size minus the text length, grows by 4 per letter up to the middle,
        	// then shrinks. Size 40 with 4 letters starts at 36 and draws at 40, 44, 48, then 44.
        	float size=paint.getTextSize()-text.length();
            paint.getTextWidths(text.toString().toUpperCase(), metrics);
            
            
            canvas.save();
            canvas.translate(0, 20);
    		x=0;
            while(i<text.length())
            {
                if(i<=text.length()/2)
                {
                    size+=4;
                    paint.setTextSize(size);
                }
                else
                {
                    size-=4;
                    paint.setTextSize(size);
                }
                x+=metrics[i]+paint.getTextSkewX();
                canvas.drawText(text.subSequence(i, i+1).toString(), x, 0, paint);
                i++;
            }
    		// The caller's Paint was resized letter by letter, so its original size is put back.
    		paint.setTextSize(y);
    		canvas.restore();
        	break;
        }
    }
}
