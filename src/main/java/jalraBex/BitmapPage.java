/*
 * Holds one image as a scene: it is decoded from the file and scaled to the paint view's pixel
 * size on activate, drawn at the origin, and stored as two marker bytes, a four-byte length and
 * JPEG data. activate decodes only when no live bitmap is held, so a bitmap set by load is kept at
 * its loaded size.
 */
package jalraBex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BitmapPage implements Scene
{
	public File file;
	private Bitmap bitmap;
	
	public BitmapPage( )
	{
		
	}
	
	public BitmapPage( File file )
	{
		this.file = file;
		// The paint is static on PhotoItem and is created only by whichever constructor call runs
		// first; later pages reuse it.
		if ( PhotoItem.sharedPaint == null )
		{
			PhotoItem.sharedPaint = new Paint( );
			PhotoItem.sharedPaint.setAntiAlias( true );
			PhotoItem.sharedPaint.setDither( true );
		}
	}

	public Scene copy( )
	{
		return null;
	}

	@Override
	public void activate( )
	{
		if ( bitmap == null || bitmap.isRecycled( ) )
		{
			try
			{
				bitmap.recycle( );
			}
			catch ( Throwable e )
			{
			}
			bitmap = BitmapFactory.decodeFile( file.getAbsolutePath( ) );
			Bitmap old = null;
			
			try
			{
				old = bitmap;
				
				bitmap = Bitmap.createScaledBitmap( old, PaintView.instance.widthPx, PaintView.instance.heightPx, true );
			}
			catch ( Throwable t )
			{
				
			}
			
			// old equals bitmap when scaling threw or returned the same object, and recycling it
			// would then free the bitmap being kept; otherwise the unscaled decode is freed.
			if ( old != bitmap )
			{
				try
				{
					old.recycle( );
				}
				catch ( Throwable n )
				{
				}
			}
		}
	}

	@Override
	public Object clone( )
	{
		return copy( );
	}

	@Override
	public void draw( Canvas canvas )
	{
		try { canvas.drawBitmap( bitmap, 0f, 0f, PhotoItem.sharedPaint ); } catch ( Throwable t ){}
	}

	// Two marker bytes, then the JPEG data prefixed with its length
	@Override
	public void save( ByteArrayOutputStream to ) throws IOException
	{
		to.write( 0 );
		to.write( 1 );
		ByteArrayOutputStream stream = new ByteArrayOutputStream( );
		bitmap.compress( Bitmap.CompressFormat.JPEG, 100, stream );
		byte[] bytes = stream.toByteArray( );
		to.write( PaintShape.intToBytes( bytes.length ) );
		to.write( bytes );
		to.flush( );
		stream.close( );		
	}

	@Override
	public void load( InputStream in ) throws IOException
	{
		// Reading starts at the length field, so the two marker bytes that save writes are not
		// consumed here; ByteBuffer reads the four bytes as a big-endian int.
		byte[] byteSize = new byte[ 4 ];
		in.read( byteSize );
		
		int size = ( ByteBuffer.wrap( byteSize ) ).getInt( );
		if ( size < 0 )
		{
			throw new IOException( "Invalid image length: " + size );
		}
		
		ByteArrayOutputStream data = new ByteArrayOutputStream( );
		byte[] buffer = new byte[ 8192 ];
		// Reads chunks of at most 8192 bytes until size bytes arrive or the stream ends; a size of
		// 20000 needs full reads of 8192, 8192 and 3616.
		int remaining = size;
		while ( remaining > 0 )
		{
			int n = in.read( buffer, 0, Math.min( buffer.length, remaining ) );
			if ( n < 0 ) break;
			data.write( buffer, 0, n );
			remaining -= n;
		}
		byte[] byteData = data.toByteArray( );
		bitmap = BitmapFactory.decodeByteArray( byteData, 0, byteData.length );
	}

	public void recycle( )
	{
		try { bitmap.recycle( ); } catch ( Throwable t )
		{
		}
		bitmap = null;
	}

	@Override
	public void release( )
	{
		recycle( );
		file = null;
	}

}
