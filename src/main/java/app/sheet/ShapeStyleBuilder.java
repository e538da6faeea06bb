/*
 * Collects a subset of shape attributes, such as line type and width, colours, alignment, text
 * mode, font family, note, rotation, flags, font size and vertices. build turns them into a new
 * ShapeStyle of a given size. Attributes the builder does not hold, such as bold or url, keep
 * ShapeStyle's constructor defaults.
 */
package app.sheet;

import android.graphics.Color;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ShapeStyleBuilder
{
    public short lineType;
    public short lineWidth;
    public short alignment;

    public short textMode;
    public HashMap vertices = null;
    public String fontFamily = null;
    public String note = null;
    public short rotation;

    int fillColor;
    int strokeColor = Color.WHITE;
    int color = Color.BLACK;

    public volatile short fontSize;
    public volatile boolean locked;
    public volatile boolean hidden;
    public volatile boolean closed;
    public volatile boolean filled;

    public ShapeStyleBuilder()
    {
        lineType = 1;
        lineWidth = 2;
    }

    /**
     * fontSize and fillColor are always copied. A builder that never set them gives 0 rather than
     * ShapeStyle's default of 22 and white.
     */
    public ShapeStyle build( short width, short height )
    {
        ShapeStyle sh = new ShapeStyle( width, height );

        sh.lineType = lineType;
        sh.lineWidth = lineWidth;
        sh.fillColor = fillColor;
        sh.rotation = rotation;

        sh.strokeColor = strokeColor;
        sh.color = color;
        sh.alignment = alignment;

        sh.fontFamily = fontFamily;
        sh.note = note;

        sh.filled = filled;
        sh.closed = closed;
        sh.hidden = hidden;
        sh.locked = locked;
        sh.fontSize = fontSize;
        sh.textMode = textMode;

        if( vertices != null )
        {
            Set s = vertices.keySet();
            Iterator it = s.iterator();
            while( it.hasNext() )
            {
                short code = (Short) it.next();
                // Vertices pass through ShapeStyle.setVertex, so a point with x 0 is dropped. A
                // key of 5 clears whatever vertices were copied before it in the map's iteration
                // order.
                sh.setVertex( code, ( (Point) ( vertices.get( code ) ) ).x,
                        ( (Point) ( vertices.get( code ) ) ).y );
            }
        }

        return sh;
    }

    /**
     * Unlike ShapeStyle.setVertex, this stores every point, including those with x 0, and key 5
     * gets no special handling.
     */
    public void setVertex( short type, int x, int y )
    {

        if( vertices == null )
            vertices = new HashMap();

        vertices.put( type, new Point( x, y ) );
    }
}
