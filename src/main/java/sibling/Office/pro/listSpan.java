/*
 * A BulletSpan that draws a list marker in the leading margin: either a shape or a running number,
 * letter or roman numeral, chosen by the style code. Numbered styles count lines by storing each
 * drawn line's layout index in lineNumbers, and a line's marker comes from its position in that
 * list plus start. drawLeadingMargin clears the list when the span's start offset changes, or when
 * drawing reaches offset 0 on a line that is not first in the list. The margin width is fixed by
 * indent alone.
 */
package sibling.Office.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

import java.util.ArrayList;

public class listSpan extends BulletSpan  {

  public final int indent;
  public final int style;
  /**
   * Offset added to the count. With 0, digits start at "1." and letters at "a.". restartAt changes
   * it.
   */
  public int start;
  public final int color;
  public boolean firstLineOnly;
  /**
   * Distance in pixels from the margin x at which markers are drawn, applied in the paragraph
   * direction.
   */
  private final short indentStep = 7;
  private Paint.Style savedStyle;
  private int lastSpanStart = 0;
  /**
   * Character code the letter styles count from. Only styles 103 and 104 set it.
   */
  private int letterBase;
  /**
   * Layout line indexes already given a marker, in drawing order. It is null for non-numbered
   * styles, so restartAt must only be called on numbered spans.
   */
  ArrayList lineNumbers = null;
  public listSpan(int indent, int color, int style,int start,boolean firstLineOnly) {
	  
	this.style = style;
	
	// 65 and 97 are the character codes of 'A' and 'a'.
	if (style == 103)
		letterBase = 65;
	if (style == 104)
		letterBase = 97;
	this.start = start;
	if (style == 103 || style == 100 || style == 104 || style == 105 || style == 106)
		lineNumbers = new ArrayList();
	
	
    // An indent of 0 falls back to 20 pixels.
    if (indent == 0)
      this.indent = 20;
    else
      this.indent = indent;
    this.color = color;
    this.firstLineOnly = firstLineOnly;
  }
  
  /**
   * Builds the numeral with one 'x' per ten, then writes the units as "ix", as "v" plus up to
   * three "i", as "iv", or as up to three "i". 14 gives "xiv", 29 gives "xxix" and 8 gives "viii".
   * Values below 1 give an empty string.
   */
  public static String toLowerRoman(int number){
	  int roman = number, i;
	  String res = "";
	  for (i = roman; i >= 10; i -= 10)
		  res += 'x';
	  if (i == 9)
		  res += "ix";
	  else
	  {
		  if (i >= 5)
		  {
			  res += 'v';
			  i -= 5;
		  }
		  if (i == 4)
			  res += "iv";
		  else
		  {
			  for (; i > 0; i--)
			  res += 'i';
		  }
	  }
 return res;
  }

  /**
   * Same construction as toLowerRoman in upper case; 8 gives "VIII".
   */
  public String toUpperRoman(int number){
	  int roman = number;
	  int i;
	  String res = "";
	  for (i = roman; i >= 10; i -= 10)
		  res += 'X';
	  if (i == 9)
		  res += "IX";
	  else
	  {
		  if (i >= 5)
		  {
			  res += 'V';
			  i -= 5;
		  }
		  if (i == 4)
			  res += "IV";
		  else
		  {
			  for (; i > 0; i--)
			  res += 'I';
		  }
	  }
 return res;
  }

  /**
   * Sets the offset and forgets the counted lines, so numbering begins again from the next line
   * drawn.
   */
  public void restartAt(int start) {
	  this.start = start;
	  lineNumbers.clear();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
                                int baseline, int bottom, CharSequence text,
                                int start, int end, boolean first, Layout layout) {
       // The paint is shared with text drawing, so its style is saved here and restored at the
       // end. Its colour is set to black afterwards.
       savedStyle = p.getStyle();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);

      	// dir from Layout is 1 for left-to-right text and -1 for right-to-left, so markers move
      	// left in right-to-left paragraphs.
      	int xpos = x+dir*indentStep ;
        // Only a paragraph's first line gets a marker. When firstLineOnly is set, only the
        // paragraph at offset 0 gets one.
        if ((!firstLineOnly || start == 0) && first)
            {
        	// At offset 0, counting starts over unless the line there is already first in the
        	// list, including when it is not in the list at all.
        	if (start == 0 && lineNumbers != null && lineNumbers.indexOf(layout.getLineForVertical(top+2)) != 0)
        			lineNumbers.clear();
        	switch (style)
        	{
        	// The circle has radius 7 and sits at x = indent, whatever x and dir are, centred on
        	// the line's vertical middle.
        	case 101: // circle
        		c.drawCircle(indent, (top + bottom) / 2.0f, 7f, p);
        		break;
        	case 102: // box
        		// The rectangle is 14 wide, starts 7 past xpos, and spans from 7 above to 14 below
        		// the line's middle, with the middle found by integer division.
        		c.drawRect(xpos + dir * 7, (top + bottom) / 2 - 7, xpos
        				+ dir * 7 + 14, (((top + bottom) / 2 + 14)),
        				p);
        		break;
        	case 100: // digits
        		 // When the span's start offset differs from the one last seen, the counts are
        		 // reset and the new offset is remembered.
        		 if (((Spanned) text).getSpanStart(this) != this.lastSpanStart)
        	        {
        	            lineNumbers.clear();
        	            this.lastSpanStart = ((Spanned)text).getSpanStart(this);
        	        }
        	
        		// getLineForVertical(top+2) finds the line being drawn. Each line is added once,
        		// and its list position plus 1 plus start is its number, so with start 0 the third
        		// recorded line shows "3.".
        		if(!lineNumbers.contains(layout.getLineForVertical(top+2)))
        			lineNumbers.add(layout.getLineForVertical(top+2));
        		
        				
        		c.drawText((lineNumbers.indexOf(layout.getLineForVertical(top+2)) + 1 + this.start)+".",
        				xpos + dir * 7, baseline, p);
        		break;
        	case 104: // lower-case letters
        		 if (((Spanned) text).getSpanStart(this) != this.lastSpanStart)
	        	        {
	        	            lineNumbers.clear();
	        	            this.lastSpanStart = ((Spanned)text).getSpanStart(this);
	        	        }
        		if(!lineNumbers.contains(layout.getLineForVertical(top+2)))
        			lineNumbers.add(layout.getLineForVertical(top+2));
        		
        				
        		// There is no +1 here: with start 0 the first line shows 'a' and the second 'b'.
        		c.drawText((char)(letterBase + lineNumbers.indexOf(layout.getLineForVertical(top+2)) + this.start)+".",
        				xpos + dir * 7, baseline, p);
        		break;
        	case 103: // upper-case letters
       		 if (((Spanned) text).getSpanStart(this) != this.lastSpanStart)
	        	        {
	        	            lineNumbers.clear();
	        	            this.lastSpanStart = ((Spanned)text).getSpanStart(this);
	        	        }
       		if(!lineNumbers.contains(layout.getLineForVertical(top+2)))
    			lineNumbers.add(layout.getLineForVertical(top+2));
    		
    				
    		c.drawText((char)(letterBase + lineNumbers.indexOf(layout.getLineForVertical(top+2)) + this.start)+".",
    				xpos + dir * 7, baseline, p);
    		break;
        	case 105: // upper-case roman numerals
        		 if (((Spanned) text).getSpanStart(this) != this.lastSpanStart)
	        	        {
	        	            lineNumbers.clear();
	        	            this.lastSpanStart = ((Spanned)text).getSpanStart(this);
	        	        }
        		if(!lineNumbers.contains(layout.getLineForVertical(top+2)))
        			lineNumbers.add(layout.getLineForVertical(top+2));
        		
        				
        		// Roman markers are drawn 10 pixels further left. With start 0 the fourth line
        		// shows "IV.".
        		c.drawText((toUpperRoman(lineNumbers.indexOf(layout.getLineForVertical(top+2)) + 1 + this.start))+".",
        				xpos + dir * 7 - 10, baseline, p);
        		break;
        	case 106: // lower-case roman numerals
        		if (((Spanned) text).getSpanStart(this) != this.lastSpanStart)
        	        {
        	            lineNumbers.clear();
        	            this.lastSpanStart = ((Spanned)text).getSpanStart(this);
        	        }
        		if(!lineNumbers.contains(layout.getLineForVertical(top+2)))
        			lineNumbers.add(layout.getLineForVertical(top+2));
        		c.drawText((toLowerRoman(lineNumbers.indexOf(layout.getLineForVertical(top+2)) + 1 + this.start))+".",
        				xpos + dir * 7 - 10, baseline, p);
        		break;
        	}
            }
        p.setStyle(savedStyle);
        p.setColor(Color.BLACK);
    }
  
  
  @Override
	
  public int getLeadingMargin(boolean first) {
   
    // Every line gets the same margin, indent plus 21; that is 41 for the default indent of 20.
    return indent + 21;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(indent);
    // This value is 1 for every colour, since color cannot equal both 0 and 1.
    dest.writeInt(color == 0 && color == 1 ? 0 : 1);
    dest.writeInt(color);
  }

}
