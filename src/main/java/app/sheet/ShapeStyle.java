/*
 * Holds the drawing and text attributes of one shape: size, line type and width, colours, font,
 * text with spans, label, note, url, comment, flags and a map of vertex points keyed by short
 * codes. Two static helpers set up a Paint from a line or dash style code. copy makes a new style
 * with the same attributes at a new size, clearContent drops text-related content, and setVertex
 * edits the vertex map.
 */
package app.sheet;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ShapeStyle
{
    public short width;
    public short height;
    public short lineType;
    public short lineWidth;
    public short arrowType = -1;
    public short alignment;

    public short textMode;
    CharSequence text;
    /**
     * Keys are Short codes and values are android.graphics.Point objects, as setVertex stores
     * them. copy, Preset.matches and ShapeStyleBuilder.build cast the entries that way.
     */
    public HashMap vertices;
    public String fontName = null;
    public String fontFamily = null;
    public String label = null;
    public String note = null;
    public short rotation;
    public String url = null;
    public String comment = null;
    int fillColor;
    int strokeColor;
    int color;
    boolean bold;
    boolean italic;
    boolean underline;
    boolean strikethrough;
    boolean autoFit;
    /**
     * These fields are volatile, so a write on one thread is visible to reads on other threads
     * without locking.
     */
    public volatile short fontSize;
    public volatile boolean locked;
    public volatile boolean hidden;
    public volatile boolean closed;
    public volatile boolean filled;

    /**
     * Defaults are black text, white fill and stroke, font size 22, line width 2 and line type 1.
     * Every other field stays zero, false or null.
     */
    public ShapeStyle( short width, short height )
    {
        this.width = width;
        this.height = height;

        color = Color.BLACK;
        fillColor = Color.WHITE;
        strokeColor = Color.WHITE;
        fontSize = 22;
        lineWidth = 2;
        lineType = 1;
    }

    /**
     * Sets the color, stroke width and dash pattern of the given paint for a
     * line style code and returns the same paint.
     */
    public static synchronized Paint applyLineStyle( short type, int color, Paint stroke )
    {
        stroke.setColor( color );

        // Codes not listed, such as 0, 6 or anything above 12, change only the colour and keep the
        // paint's previous width and dash pattern. Dash arrays alternate on and off lengths, so
        // {3,2,1,2} draws 3 on, 2 off, 1 on, 2 off. Both helpers are static synchronized and share
        // the class lock.
        switch( type )
        {
            case 1:
                stroke.setStrokeWidth( 1.f );
                stroke.setPathEffect( null );
                break;
            case 2:
                stroke.setStrokeWidth( 3.f );
                stroke.setPathEffect( null );
                break;
            case 3:
                stroke.setStrokeWidth( 1.f );
                stroke.setPathEffect( new DashPathEffect( new float[] { 4, 2 }, 0 ) );
                break;
            case 4:
                stroke.setStrokeWidth( 1.f );
                stroke.setPathEffect( new DashPathEffect( new float[] { 2, 2 }, 0 ) );
                break;
            case 5:
                stroke.setStrokeWidth( 5.f );
                stroke.setPathEffect( null );
                break;
            case 7:
                stroke.setStrokeWidth( 1.f );
                stroke.setPathEffect( new DashPathEffect( new float[] { 1, 1 }, 0 ) );
                break;
            case 8:
                stroke.setStrokeWidth( 3.f );
                stroke.setPathEffect( new DashPathEffect( new float[] { 6, 2 }, 0 ) );
                break;
            case 9:
                stroke.setStrokeWidth( 1.f );
                stroke.setPathEffect( new DashPathEffect( new float[] { 3, 2, 1, 2 }, 0 ) );
                break;
            case 10:
                stroke.setStrokeWidth( 3.f );
                stroke.setPathEffect( new DashPathEffect(
                        new float[] { 3, 2, 1, 2 }, 0 ) );
                break;
            case 11:
                stroke.setStrokeWidth( 1.f );
                stroke.setPathEffect( new DashPathEffect( new float[] { 3, 2, 1, 2, 1, 2 }, 0 ) );
                break;
            case 12:
                stroke.setStrokeWidth( 3.f );
                stroke.setPathEffect( new DashPathEffect(
                        new float[] { 3, 2, 1, 2, 1, 2 }, 0 ) );
                break;
        }
        return stroke;
    }

    /**
     * Works like applyLineStyle but with its own code set. Codes 2 to 4, 9, 10, 17 and 18 are
     * dashed, and the rest are solid at width 1 or 3. Codes 7, 8, 13 and 14 also turn on
     * anti-aliasing. No case turns it off, so a reused paint keeps it for later codes. Unlisted
     * codes, such as 1 or 16, change only the colour.
     */
    public static synchronized Paint applyDashStyle( short type, int color, Paint stroke )
    {
        stroke.setColor( color );

        switch( type )
        {
            case 2:
                stroke.setPathEffect( new DashPathEffect( new float[] { 1, 1 }, 0 ) );
                stroke.setStrokeWidth( 1.f );
                break;

            case 3:
                stroke.setPathEffect( new DashPathEffect( new float[] { 2, 1 }, 0.f ) );
                stroke.setStrokeWidth( 1.f );
                break;

            case 4:
                stroke.setPathEffect( new DashPathEffect( new float[] { 1, 2 }, 0 ) );
                stroke.setStrokeWidth( 1.f );
                break;

            case 5:
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 3.f );
                break;

            case 6:
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 3.f );
                break;

            case 7:
                stroke.setAntiAlias( true );
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 3.f );
                break;

            case 8:
                stroke.setAntiAlias( true );
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 3.f );
                break;

            case 9:
                stroke.setPathEffect( new DashPathEffect( new float[] { 3, 3 }, 0 ) );
                stroke.setStrokeWidth( 3.f );
                break;

            case 10:
                stroke.setPathEffect( new DashPathEffect( new float[] { 5, 5 }, 0 ) );
                stroke.setStrokeWidth( 3.f );
                break;

            case 11:
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 1.f );
                break;

            case 12:
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 1.f );
                break;

            case 13:
                stroke.setAntiAlias( true );
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 1.f );
                break;

            case 14:
                stroke.setAntiAlias( true );
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 1.f );
                break;

            case 15:
                stroke.setPathEffect( null );
                stroke.setStrokeWidth( 1.f );
                break;

            case 17:
                stroke.setPathEffect( new DashPathEffect(
                        new float[] { 1, 6 }, 0 ) );
                stroke.setStrokeWidth( 1.f );
                break;

            case 18:
                stroke.setPathEffect( new DashPathEffect(
                        new float[] { 1, 4 }, 0 ) );
                stroke.setStrokeWidth( 1.f );
                break;
        }
        return stroke;
    }

    /**
     * Builds a style of the given size and copies every other attribute. textMode is copied only
     * when there is text. The new vertex map holds the same Point objects, so changing a point in
     * place affects both styles.
     */
    public ShapeStyle copy( short width, short height )
    {

        ShapeStyle sh = new ShapeStyle( width, height );
        sh.bold = bold;
        sh.italic = italic;
        sh.underline = underline;
        sh.strikethrough = strikethrough;
        sh.autoFit = autoFit;

        sh.strokeColor = strokeColor;
        sh.fillColor = fillColor;
        sh.color = color;

        sh.lineType = lineType;
        sh.lineWidth = lineWidth;

        sh.arrowType = arrowType;
        sh.rotation = rotation;

        // With no text, the copy's textMode stays 0.
        if( this.text != null )
        {
            sh.textMode = this.textMode;
            // text mode 49 keeps the spans of the text
            if( textMode == 49 )
            {
                // For mode 49 the spans are re-applied to a fresh builder over the plain string,
                // with the same offsets and flags. The copy gets its own Spannable but shares the
                // span objects. Any other mode keeps only the plain characters.
                sh.text = this.text.toString();
                Spannable src = new SpannableStringBuilder( text );
                Spannable target = new SpannableStringBuilder( sh.text );
                Object spans[] = src.getSpans( 0, src.length(), Object.class );
                for( Object span : spans )
                    target.setSpan( span, src.getSpanStart( span ),
                            src.getSpanEnd( span ), src.getSpanFlags( span ) );
                sh.text = target;
            }
            else
                sh.text = this.text.toString();
        }

        sh.label = this.label;
        sh.fontName = this.fontName;
        sh.fontFamily = this.fontFamily;
        sh.note = this.note;
        sh.url = this.url;
        sh.comment = this.comment;

        sh.filled = this.filled;
        sh.closed = this.closed;
        sh.hidden = this.hidden;
        sh.locked = this.locked;
        sh.fontSize = this.fontSize;
        sh.alignment = this.alignment;

        // An empty or missing vertex map leaves the copy's vertices null.
        if( vertices != null && vertices.size() > 0 )
        {
            sh.vertices = new HashMap();

            Set s = vertices.keySet();
            Iterator it = s.iterator();
            while( it.hasNext() )
            {
                short code = (Short) it.next();
                sh.vertices.put( code, vertices.get( code ) );
            }
        }

        return sh;
    }

    /**
     * Colours, sizes, flags, url and comment are kept.
     */
    public void clearContent()
    {
        text = null;
        fontName = null;
        fontFamily = null;
        vertices = null;
        label = null;
        note = null;
    }

    /**
     * The short key is autoboxed to Short both for put and for remove, so the two calls find the
     * same entries. An x of 0 removes the vertex whatever y is, so setVertex(3, 0, 10) deletes key
     * 3.
     */
    public void setVertex( short type, int x, int y )
    {

        if( vertices == null )
            vertices = new HashMap();

        // type 5 clears all vertices before it is set
        if( type == 5 )
            vertices.clear();

        if( x == 0 )
        {
            vertices.remove( type );
            return;
        }

        vertices.put( type, new Point( x, y ) );
    }

}
