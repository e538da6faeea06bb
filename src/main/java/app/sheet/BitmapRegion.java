/*
 * Holds a bitmap together with the bounds of the cell range it covers, given as indexes into row
 * and column offset arrays. scaleTo resizes the bitmap to the pixel span those indexes select and
 * frees the old bitmap.
 */
package app.sheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRegion
{
    Bitmap bitmap;
    short srcLeft;
    short srcRight;
    short srcTop;
    short srcBottom;
    int index;

    /**
     * Index-only constructor: the bitmap stays null and the bounds stay zero until setBitmap and
     * setBounds are called.
     */
    public BitmapRegion( int idx )
    {
        index = idx;
    }

    public BitmapRegion( byte[] array, short left, short right, short top, short bottom )
    {
        srcLeft = left;
        srcRight = right;
        srcTop = top;
        srcBottom = bottom;

        if( ( left < 0 ? (short) 0 : left ) > right )
        {
            short adjustedRight = (short) ( right + 2 );
        }

        if( ( top < 0 ? (short) 0 : top ) > bottom )
        {
            short adjustedBottom = (short) ( bottom + 2 );
        }

        // BitmapFactory.decodeByteArray returns null for data it cannot decode, which leaves
        // bitmap null.
        bitmap = BitmapFactory.decodeByteArray( array, 0, array.length );
    }
    
    public BitmapRegion( Bitmap src, short left, short right, short top, short bottom )
    {
        bitmap = src;
        srcLeft = left;
        srcRight = right;
        srcTop = top;
        srcBottom = bottom;

        if( ( left < 0 ? (short) 0 : left ) > right )
        {
            short adjustedRight = (short) ( right + 2 );
        }

        if( ( top < 0 ? (short) 0 : top ) > bottom )
        {
            short adjustedBottom = (short) ( bottom + 2 );
        }
    }

    public void setBitmap(Bitmap bitmap)
    {
		this.bitmap = bitmap;
	}

	public void setBounds( short left, short right, short top, short bottom ) 
    {
        srcLeft = left;
        srcRight = right;
        srcTop = top;
        srcBottom = bottom;
    }

    /**
     * Width is rows[srcRight] - rows[srcLeft] and height is cols[srcBottom] - cols[srcTop]. For
     * example, rows {0,40,90} with left 0 and right 2 gives a width of 90. Any failure, such as an
     * index out of range, a size that is not positive or a null bitmap, is swallowed and leaves
     * the bitmap as it was.
     */
    public void scaleTo( int[] rows, int[] cols )
    { 
        try
        {
            Bitmap orig = bitmap;
            bitmap = Bitmap.createScaledBitmap( bitmap, rows[srcRight] - rows[srcLeft],
                    cols[srcBottom] - cols[srcTop], true );
            // createScaledBitmap returns the source itself when the size already matches, so the
            // original is recycled only when a new bitmap was made.
            if( orig != bitmap )
                orig.recycle();
         }
          catch( Throwable t )
        {
        }
    }
}
