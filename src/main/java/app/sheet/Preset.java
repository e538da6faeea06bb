/*
 * A serializable style preset made of a key, name and description plus text flags, colours, font
 * size, line settings, bounds, alpha, rotation and min/max extents. It can instead wrap a
 * ShapeStyle. matches then compares that wrapped style with another one field by field, including
 * font family, note and vertex positions. PresetStore keeps these objects by string key.
 */
package app.sheet;

import android.graphics.Point;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

public class Preset implements Serializable
{
    public String key;
    public String name = null;
    public String description;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public short fillMode;

    int strokeColor;
    int fillColor;
    int textColor;
    public short fontSize;
    public short lineWidth;
    public short lineType;

    public short left;
    public short top;
    public short right;
    public short bottom;
    public short alpha;
    public short rotation;

    int minX;
    int minY;
    int maxX;
    int maxY;

    /**
     * Only the ShapeStyle constructor sets this. A preset built with the long constructor has no
     * style, so matches always returns false for it.
     */
    protected ShapeStyle style = null;

    public Preset( ShapeStyle style )
    {
        this.style = style;
    }

    /**
     * Copies each argument into the field of the same name. style stays null.
     */
    public Preset( String key, String name, String description, boolean bold,
            boolean italic, boolean underline, boolean strikethrough,
            short fillMode, int strokeColor, int fillColor, int textColor,
            short fontSize, short left, short top, short right, short bottom,
            short alpha, short rotation, int minX, int minY, int maxX,
            int maxY, short lineWidth, short lineType )
    {
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikethrough = strikethrough;

        this.key = key;
        this.name = name;
        this.description = description;
        this.lineWidth = lineWidth;
        this.lineType = lineType;

        this.fillMode = fillMode;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.fontSize = fontSize;

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.alpha = alpha;
        this.rotation = rotation;

        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /**
     * Returns true only when the wrapped style and the argument agree on lock, font size, text
     * colour, stroke and fill colours, line type and width, filled, closed, hidden, rotation, text
     * mode, alignment, font family, note and vertices.
     */
    public boolean matches( ShapeStyle compareTo_original )
    {

        if( style == null )
            return false;

        if( style.locked != compareTo_original.locked ||

        style.fontSize != compareTo_original.fontSize || style.color != compareTo_original.color
                || style.strokeColor != compareTo_original.strokeColor
                || style.fillColor != compareTo_original.fillColor
                || style.lineType != compareTo_original.lineType
                || style.lineWidth != compareTo_original.lineWidth
                || style.filled != compareTo_original.filled
                || style.closed != compareTo_original.closed
                || style.hidden != compareTo_original.hidden
                || style.rotation != compareTo_original.rotation
                || style.textMode != compareTo_original.textMode
                || style.rotation != compareTo_original.rotation
                || style.alignment != compareTo_original.alignment )
            return false;

        // Two strings count as equal when both are null or when equals holds. One null and one
        // non-null is a mismatch.
        if( ( style.fontFamily != null && compareTo_original.fontFamily == null )
                || ( style.fontFamily == null && compareTo_original.fontFamily != null )
                || ( style.fontFamily != null && compareTo_original.fontFamily != null && !style.fontFamily
                        .equals( compareTo_original.fontFamily ) ) )
            return false;

        if( ( style.note != null && compareTo_original.note == null )
                || ( style.note == null && compareTo_original.note != null )
                || ( style.note != null && compareTo_original.note != null && !style.note
                        .equals( compareTo_original.note ) ) )
            return false;

        // Two styles without vertices match, since every other check has already passed.
        if( ( style.vertices == null && compareTo_original.vertices == null ) )
            return true;

        // The sizes must be equal before keys are compared. Checking each key of this style
        // against the other map is then enough to prove both maps hold the same keys.
        if( ( style.vertices != null && compareTo_original.vertices == null ) || 
            ( compareTo_original.vertices != null && style.vertices == null ) || 
            ( style.vertices.size() != compareTo_original.vertices.size() ) )
            return false;

        try
        {
            Set s = style.vertices.keySet();
            Iterator it = s.iterator();
            while( it.hasNext() )
            {

                short val = (Short) it.next();
                // Points are compared by x and y, not by reference. A key missing from the other
                // map yields null and throws here, and the catch below turns that into false.
                if( ( (Point) ( compareTo_original.vertices.get( val ) ) ).x != ( (Point) ( style.vertices
                        .get( val ) ) ).x
                        || ( (Point) ( style.vertices.get( val ) ) ).y != ( (Point) ( compareTo_original.vertices
                        .get( val ) ) ).y )
                {
                    return false;
                }
            }

            return true;
        }
        catch( Throwable t )
        {
        }
        return false;

    }
}
