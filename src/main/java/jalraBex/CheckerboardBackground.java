/*
 * Acts as a Scene that draws a white and light-gray checkerboard of 20-pixel squares over
 * PaintView.instance's width and height. Saving writes only the two tag bytes 0 and 4 with no
 * body. activate and load do nothing, and copy (and so clone) returns null. release drops both
 * paints.
 */
package jalraBex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CheckerboardBackground implements Scene
{
	private Paint lightPaint,darkPaint;
	/**
	 * Loop counters are stored as short fields and reused by every draw call.
	 */
	private short x,y;
	private boolean rowToggle,columnToggle;
	public CheckerboardBackground()
	{
		lightPaint=new Paint();
		lightPaint.setStyle(Paint.Style.FILL);
		lightPaint.setAntiAlias(false);
		lightPaint.setColor(Color.WHITE);
		darkPaint=new Paint();
		darkPaint.setStyle(Paint.Style.FILL);
		darkPaint.setAntiAlias(false);
		darkPaint.setColor(Color.LTGRAY);
	}
	public void activate()
	{
		
	}
	public void draw(Canvas canvas)
	{
		for(x=0;x<PaintView.instance.widthPx;x+=20)
        {
			// Each column starts from the previous column's starting toggle, which is flipped
			// after every column, so neighbouring columns are offset: column 0 begins white and
			// column 1 begins gray.
			rowToggle=columnToggle;
            for(y=0;y<PaintView.instance.heightPx;y+=20)
            {
            	rowToggle=!rowToggle?true:false;
            	if(rowToggle)
	            {
	            	canvas.drawRect(x, y, x+20, y+20, lightPaint);
	            }
	            else
	            {
	            	canvas.drawRect(x, y, x+20, y+20, darkPaint);
	            }
                
            }
            columnToggle=!columnToggle;
        }
	}
	public void save(ByteArrayOutputStream baos)
	throws IOException
	{
		// Only the scene tag 0 then 4 is written; load reads nothing back, so no body follows.
		baos.write(0);
		baos.write(4);
		baos.flush();
	}
	public void load(InputStream is)
	{
		
	}
	public Scene copy()
	{
		return null;
	}
	@Override
	public void release()
	{
		lightPaint=null;
        darkPaint=null;
        
	}
	@Override
	public Object clone() {
		return copy();
	}
}
