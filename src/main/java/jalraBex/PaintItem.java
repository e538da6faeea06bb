/*
 * Acts as a gradient Scene built on GradientBackground. activate and load build a Paint through
 * GradientControl, and draw fills the whole canvas with it. save writes the tag bytes 0 and 2, a
 * four-byte length, then five ints and an enabled flag. load reads that length-prefixed block back
 * without the tag bytes and skips any surplus.
 */
package jalraBex;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import valdeDex.GradientBackground;

public class PaintItem extends GradientBackground implements Scene{
	public boolean enabled;
    /**
     * These five ints are saved and loaded in this order: left2, top, right, bottom, thickness.
     */
    public int left2,top,right,bottom,thickness;
    private Paint paint2;
    
    
	public void activate()
	{
		paint2=GradientControl.createGradientPaint(this);
	}
	public void dispose(){paint2=null;}
	public void release(){paint2=null;}
	
	
	public void draw(Canvas canvas)
	{
		// Any Throwable while filling is swallowed, leaving the canvas as it was.
		try{
                canvas.drawPaint(paint2);
	        
             }catch(Throwable t){}
	}
	public void save(ByteArrayOutputStream baos)
	throws IOException
	{
		baos.write(0);
		baos.write(2);
		// The body is built separately so its size can be written ahead of it: 5 ints times 4 plus
		// 1 flag byte gives 21.
		ByteArrayOutputStream baos2=new ByteArrayOutputStream();
		System.out.println(">1>"+baos2.size());
		baos2.write(PaintShape.intToBytes(left2));
		baos2.write(PaintShape.intToBytes(top));
		baos2.write(PaintShape.intToBytes(right));
		baos2.write(PaintShape.intToBytes(bottom));
		baos2.write(PaintShape.intToBytes(thickness));
		baos2.write(enabled?1:0);
		baos2.flush();
		System.out.println(">2>"+baos2.size());
		baos.write(PaintShape.intToBytes(baos2.size()));
		baos.write(baos2.toByteArray());
	}
	public void load(InputStream is)
   	throws IOException
   	{
		// size-prefixed block of five ints and a flag
		byte[] bytes=new byte[4];	
		new DataInputStream(is).readFully(bytes);
		int sz=ByteBuffer.wrap(bytes).getInt();
		// A size below 21 cannot hold the fields and is rejected. A larger size is accepted, and
		// its extra bytes are skipped so the stream ends at the block's end.
		if(sz<21)
			throw new IOException("Invalid block size: "+sz);
		bytes=new byte[21];
		new DataInputStream(is).readFully(bytes);
		long remaining=sz-21;
		while(remaining>0)
		{
			// skip may return fewer bytes than asked, so the loop repeats and stops early if skip
			// returns 0 or less.
			long skipped=is.skip(remaining);
			if(skipped<=0) break;
			remaining-=skipped;
		}
		
			// The ints use ByteBuffer's default big-endian order at offsets 0, 4, 8, 12 and 16.
			// The flag at offset 20 is true only when the byte equals 1.
			left2=ByteBuffer.wrap(bytes, 0, 4).getInt();
			top=ByteBuffer.wrap(bytes, 4, 4).getInt();
			right=ByteBuffer.wrap(bytes, 8, 4).getInt();
			bottom=ByteBuffer.wrap(bytes, 12, 4).getInt();
			thickness=ByteBuffer.wrap(bytes, 16, 4).getInt();
			
			enabled=bytes[20]==1;
	    	paint2=GradientControl.createGradientPaint(this);
   	}
}
