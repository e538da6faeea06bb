/*
 * Draws list markers in the leading margin of an Android text layout: filled circles, filled
 * squares, or a counter shown as a decimal, a letter or a Roman numeral. The constructor fixes
 * margin, colour, size and list type, and allocates numberedLines only for counting types.
 * drawLeadingMargin numbers a paragraph by recording the layout line of each first line it draws,
 * so a marker's number is that line's position in the list. The list restarts whenever the span is
 * found at a different start offset. Paint style and text size are saved and restored around each
 * draw, and colour is reset to opaque black.
 */
package valdeDex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;

public class pptListSpan extends BulletSpan {

    /**
     * Paint state captured at the start of drawLeadingMargin and put back at its end, so the
     * marker's settings do not carry into later drawing with the same Paint.
     */
    private float savedTextSize;
    private Typeface savedTypeface;
    private Paint.Style savedStyle;
    /**
     * baseCode is the character code that letter counters start from and is set only for types 103
     * and 104. lastSpanStart is the span start seen on the previous draw and is used to detect
     * when counting must restart.
     */
    private int baseCode, lastSpanStart = 0;
    /**
     * Layout line indices of first lines already numbered, in the order first drawn; a line's
     * index here is its ordinal. It is null for non-counting types, whose drawing paths never
     * touch it.
     */
    ArrayList numberedLines = null;
    /**
     * Marker kind as handled by drawLeadingMargin: 100 decimal, 101 circle, 102 square, 103 and
     * 104 upper- and lower-case letters, 105 and 106 upper- and lower-case Roman. 108 is turned
     * into 101 by the constructor.
     */
    public byte listType;
    /**
     * margin is the caller's offset plus 10; getLeadingMargin adds a further 14 to it.
     */
    final int margin, color;
    final char symbol;
    final short startNumber;
    final int textSize;
    final Typeface typeface;
    protected final String label;

    /**
     * Counting types (100 and 103 to 106) get a fresh numberedLines, and 103 and 104 also pick
     * their letter base. The 108 remap runs after these tests, so it does not affect them.
     */
    public pptListSpan( int offset, int color, byte listType, Typeface typeface, String symbolLabel, int textSize, char symbol, short startNumber ) {
        this.listType = listType;
        if ( this.listType == 103 ) baseCode = 65;
        if ( this.listType == 104 ) baseCode = 97;
        if ( this.listType == 103 || this.listType == 100 || this.listType == 104 || this.listType == 105 || this.listType == 106 ) numberedLines = new ArrayList();
        this.margin = offset + 10;
        this.color = color;
        this.label = symbolLabel;
        this.typeface = typeface;
        this.textSize = textSize;
        this.symbol = symbol;
        this.startNumber = startNumber;
        if ( this.listType == 108 ) this.listType = 101; // symbol bullets are drawn as round bullets
    }

    /**
     * Emits one X per ten, then writes the last digit as IX, as V plus I's, as IV, or as plain
     * I's. Tens are never grouped into larger numerals, so 40 becomes XXXX. For example, 14 gives
     * X and then IV, making XIV. Zero or negative input gives an empty string.
     */
    private static String toRomanUpper( int N ) {
        String ret = "";

        while ( N >= 10 ) {
            ret += "X";
            N -= 10;
        }
        if ( N == 9 ) ret += "IX";
        else {
            if ( N >= 5 ) {
                ret += "V";
                N -= 5;
            }
            if ( N == 4 ) ret += "IV";
            else {
                while ( N > 0 ) {
                    ret += "I";
                    N--;
                }
            }
        }

        return ret;
    }

    /**
     * Lower-case counterpart of toRomanUpper with the same digit handling: 7 gives v then ii,
     * making vii.
     */
    private static String toRomanLower( int N ) {
        String ret = "";

        while ( N >= 10 ) {
            ret += "x";
            N -= 10;
        }
        if ( N == 9 ) ret += "ix";
        else {
            if ( N >= 5 ) {
                ret += "v";
                N -= 5;
            }
            if ( N == 4 ) ret += "iv";
            else {
                while ( N > 0 ) {
                    ret += "i";
                    N--;
                }
            }
        }

        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Draws one marker per paragraph first line; other lines only have the paint changed and
     * reset. The marker sits 14 units from x in direction dir, plus any paragraph indent, because
     * tmpX already holds x + 7*dir and each draw adds another 7*dir.
     */
    @Override
    public void drawLeadingMargin( Canvas c, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout ) {
        this.savedStyle = paint.getStyle(); // save old stuff
        this.savedTextSize = paint.getTextSize();

        paint.setColor( this.color );
        paint.setTextSize( this.textSize );
        paint.setStyle( Paint.Style.FILL );

        int tmpX = x + dir * 7;
        // The first LeadingMarginSpan.Standard over the whole text supplies the indent; a margin
        // of 60 adds 50. If the text is not Spanned or has no such span, the exception is
        // swallowed and tmpX stays x + 7*dir.
        try {
            // add the paragraph indent, rounded down to steps of 25
            tmpX += ( ( ( Spanned ) text ).getSpans( 0, text.length(), LeadingMarginSpan.Standard.class ) )[0].getLeadingMargin( true ) / 25 * 25;
        } catch ( Throwable e ) {}

        if ( first ) {
            switch ( listType ) {
                case 103:
                    // If this span now starts at a different offset than on the last draw, the
                    // recorded lines belong to other text, so the count starts over.
                    if ( ( ( Spanned ) text ).getSpanStart( this ) != lastSpanStart ) {
                        numberedLines.clear();
                        lastSpanStart = ( ( Spanned ) text ).getSpanStart( this );
                    }
                    // top + 2 falls inside the current line, so getLineForVertical maps this draw
                    // back to its layout line. A redraw of a line already recorded reuses its
                    // number instead of adding a duplicate.
                    if ( !numberedLines.contains( layout.getLineForVertical( top + 2 ) ) ) {
                        numberedLines.add( layout.getLineForVertical( top + 2 ) );
                    }
                    // The drawn character code is baseCode + ordinal + startNumber; with
                    // startNumber 0, the third counted line gets baseCode + 2.
                    c.drawText( ( ( char ) ( baseCode + numberedLines.indexOf( layout.getLineForVertical( top + 2 ) ) + startNumber ) ) + ".", dir * 7 + tmpX, baseline, paint );
                    break;
                case 104:
                    if ( ( ( Spanned ) text ).getSpanStart( this ) != lastSpanStart ) {
                        numberedLines.clear();
                        lastSpanStart = ( ( Spanned ) text ).getSpanStart( this );
                    }
                    if ( !numberedLines.contains( layout.getLineForVertical( top + 2 ) ) ) {
                        numberedLines.add( layout.getLineForVertical( top + 2 ) );
                    }
                    c.drawText( ( ( char ) ( baseCode + numberedLines.indexOf( layout.getLineForVertical( top + 2 ) ) + startNumber ) ) + ".", dir * 7 + tmpX, baseline, paint );
                    break;
                case 100:
                    if ( ( ( Spanned ) text ).getSpanStart( this ) != lastSpanStart ) {
                        numberedLines.clear();
                        lastSpanStart = ( ( Spanned ) text ).getSpanStart( this );
                    }
                    if ( !numberedLines.contains( layout.getLineForVertical( top + 2 ) ) ) {
                        numberedLines.add( layout.getLineForVertical( top + 2 ) );
                    }
                    // Decimal counters are 1-based, so ordinal 0 with startNumber 0 prints 1.
                    c.drawText( ( numberedLines.indexOf( layout.getLineForVertical( top + 2 ) ) + 1 + startNumber ) + ".", dir * 7 + tmpX, baseline, paint );
                    break;
                case 105:
                    if ( ( ( Spanned ) text ).getSpanStart( this ) != lastSpanStart ) {
                        numberedLines.clear();
                        lastSpanStart = ( ( Spanned ) text ).getSpanStart( this );
                    }
                    if ( !numberedLines.contains( layout.getLineForVertical( top + 2 ) ) ) {
                        numberedLines.add( layout.getLineForVertical( top + 2 ) );
                    }
                    // Roman markers are drawn 10 units left of the other counters; ordinal 3 with
                    // startNumber 0 gives IV.
                    c.drawText( toRomanUpper( ( ( ( numberedLines.indexOf( layout.getLineForVertical( top + 2 ) ) + 1 + startNumber ) ) ) ) + ".", dir * 7 + tmpX - 10, baseline, paint );
                    break;
                case 106:
                    if ( ( ( Spanned ) text ).getSpanStart( this ) != lastSpanStart ) {
                        numberedLines.clear();
                        lastSpanStart = ( ( Spanned ) text ).getSpanStart( this );
                    }
                    if ( !numberedLines.contains( layout.getLineForVertical( top + 2 ) ) ) {
                        numberedLines.add( layout.getLineForVertical( top + 2 ) );
                    }
                    c.drawText( toRomanLower( ( ( ( numberedLines.indexOf( layout.getLineForVertical( top + 2 ) ) + 1 + startNumber ) ) ) ) + ".", dir * 7 + tmpX - 10, baseline, paint );
                    break;
                case 102:
                    // The square is 14 wide and spans from 7 above the line's vertical middle to
                    // 14 below it.
                    c.drawRect( dir * 7 + tmpX, ( top + bottom ) / 2 - 7, dir * 7 + tmpX + 14, ( top + bottom ) / 2 + 14, paint );
                    break;
                case 101:
                    // A radius-7 circle centred on the line's vertical middle, 14 units in from x.
                    c.drawCircle( dir * 7 + tmpX, ( top + bottom ) / 2.0f, 7.0f, paint );
                    break;
                case 108:
                    // Swaps in the symbol typeface only for this draw and then puts the previous
                    // one back.
                    this.savedTypeface = paint.getTypeface();
                    paint.setTypeface( typeface );
                    c.drawText( new StringBuilder( "" ).append( symbol ).toString(), dir * 7 + tmpX, ( top + bottom ) / 2.0f, paint );
                    paint.setTypeface( savedTypeface );
                    break;
                default:
            }
        }

        // Style and size go back to the saved values, but colour is set to opaque black because
        // the earlier colour was never recorded.
        paint.setStyle( this.savedStyle ); // restore saved stuff
        paint.setColor( 0xFF000000 );
        paint.setTextSize( this.savedTextSize );
    }

    /**
     * Every line, first or not, reserves the same width: margin plus 14, so offset 20 gives 44.
     */
    @Override
    public int getLeadingMargin( boolean first ) {
        return this.margin + 14;
    }

    /**
     * Writes three ints: margin, a flag and color. The flag is always 1, since color cannot equal
     * both 0 and 1.
     */
    @Override
    public void writeToParcel( Parcel out, int flags ) {
        out.writeInt( this.margin );
        out.writeInt( this.color == 0 && this.color == 1 ? 0 : 1 );
        out.writeInt( this.color );
    }

}
