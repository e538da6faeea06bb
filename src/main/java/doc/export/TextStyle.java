/*
 * Holds the character, paragraph and border formatting of one run of document text, together with
 * its text, and converts formatting between its internal short codes, Android values and external
 * names or numbers. Instances are built directly, by copying another style, or by copyOf; reset,
 * clearStyle, clearFormat and clearFontAndSpacing then wipe different subsets of fields back to
 * defaults. Border paints are kept in two lazily created maps that addBorder fills side by side,
 * keyed by the side byte. Copies share the border maps and offset point with their source rather
 * than duplicating them, so a change made through one style shows in every copy.
 */
package doc.export;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.text.Layout;

import java.util.HashMap;

import sibling.Office.pro.PageView;

public class TextStyle {

    /**
     * Sets only the size and the two colours here; alignment stays 0 and spacing stays -1 from its
     * field initializer, unlike reset, which sets alignment to 61.
     */
    public TextStyle() {
        format = PageView.defaultFontSize;
        foregroundColor = Color.BLACK;
        backgroundColor = Color.WHITE;
    }
    /**
     * Shares paints, dashTypes and offset with ts by reference. Forces locked to false. smallCaps,
     * doubleUnderline, superscript, visible, fillType and the other later fields are not read and
     * keep their field defaults.
     */
    public TextStyle(TextStyle ts)
    {
        this.bold = ts.bold;
        this.italic=ts.italic;
        this.strike=ts.strike;
        this.underlined = ts.underlined;
        // A zero size in the source is replaced by the default size, so a copy never carries size
        // 0.
        if(ts.format==0)this.format= PageView.defaultFontSize;
        else this.format=ts.format;
        this.fontName=ts.fontName;
        this.alignment=ts.alignment;
        this.shadow = ts.shadow;
        this.emphasis=ts.emphasis;
        this.locked=false;
        this.text=ts.text;
        this.offset=ts.offset;
        this.colorName = ts.colorName;
        this.borderColor = ts.borderColor;
        this.foregroundColor=ts.foregroundColor;
        this.backgroundColor=ts.backgroundColor;
        this.leftWidth=ts.leftWidth;
        this.spacing=ts.spacing;
        this.level=ts.level;
        this.paints = ts.paints;
        this.dashTypes=ts.dashTypes;
        this.rightWidth=ts.rightWidth;
        this.bottomWidth=ts.bottomWidth;
        this.leftStyle=ts.leftStyle;
        this.rightStyle=ts.rightStyle;
        this.bottomStyle=ts.bottomStyle;
    }
    
    /**
     * The colorName argument is stored in borderColor, and the colorName field stays null.
     * strokeWidth sets only leftWidth; the right and bottom widths stay 0.
     */
    public TextStyle(boolean bold, boolean italic, boolean strike, boolean underline,
                     short format, int foregroundColor, int backgroundColor,
                     String fontName, short alignment, boolean shadow, short emphasis,
                     boolean isSmallCaps, boolean locked, String text, String colorName,
                     float strokeWidth, boolean doubleUnderline, boolean superscript,
                     float spacing, Point offset, short level) {
        this.bold = bold;
        this.italic = italic;
        this.strike = strike;
        this.underlined = underline;
        this.format = format;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.fontName = fontName;
        this.alignment = alignment;
        this.shadow = shadow;
        this.emphasis = emphasis;
        this.smallCaps = isSmallCaps;
        this.locked = locked;
        // text must not be null. The no-break space and 'Â' become plain spaces. "&amp;" is
        // replaced before the other entities, so "&amp;lt;" ends up as "<" and not as "&lt;".
        this.text = text.replace('\u00A0',' ').replace('Â',' ').replaceAll("&amp;","&").replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&apos;","'");
        this.offset = offset;
        this.borderColor = colorName;
        this.leftWidth = strokeWidth;
        this.doubleUnderline = doubleUnderline;
        this.superscript = superscript;
        this.spacing = spacing;
        this.level = level;
    }
    /**
     * Restores every formatting field, including the border maps and the left and right side
     * styles, to the same defaults the clearing methods use, but leaves text, offset, bottomStyle,
     * visible and the other later fields untouched.
     */
    public void reset() {
        bold = italic = strike = underlined = smallCaps = locked = false;
        shadow = false;
        format = PageView.defaultFontSize;
        foregroundColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        alignment = 61;
        emphasis = 0;
        fontName = null;
        colorName = null;
        borderColor = null;
        leftWidth=rightWidth=bottomWidth = 0;
        doubleUnderline = superscript = false;
        level = 0;
        spacing = -1;
        paints = null;
        dashTypes = null;
        leftStyle = rightStyle = 0;
    }
    
    /**
     * Both maps are created together on first use, so one is null exactly when the other is. A
     * second call with the same side replaces that side's paint and code. Because copies share
     * these maps, adding a border here also changes every style copied from or into this one. A
     * null style throws from borderStyleCode.
     */
    public void addBorder(byte side, int color, float width, String style) {
        if (paints == null) {
            paints = new HashMap();
            dashTypes = new HashMap();
        }
        Paint p = new Paint();
        byte drawType = TextStyle.borderStyleCode(style);
        // applyBorderStyle gives dashed codes a width of 1; the next line overrides it with the
        // requested width, so the dash pattern is kept but the width always comes from the caller.
        p = TextStyle.applyBorderStyle( drawType, color, p);
        p.setStrokeWidth(width);
        paints.put(side, p);
        dashTypes.put(side, drawType);
        
    }
    
    /**
     * Clears the visible character and paragraph formatting and drops the borders, but keeps
     * smallCaps, locked, colorName, borderColor, doubleUnderline, superscript and the side style
     * bytes as they were.
     */
    public void clearStyle() {
        bold = italic = strike = underlined = shadow = false;
        emphasis = 0;
        alignment = 61;
        foregroundColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        format = PageView.defaultFontSize;
        fontName = null;
        level = 0;
        spacing = -1;
        leftWidth=rightWidth=bottomWidth = 0;
        paints = null;
        dashTypes = null;
    }

    /**
     * Unlike the copy constructor, this copies locked and empties text instead of copying it. It
     * zeroes bottomStyle and leftStyle but leaves rightStyle and smallCaps as they were on this
     * object.
     */
    public void copyFrom(TextStyle ts) {
        this.bold = ts.bold;
        this.italic=ts.italic;
        this.strike=ts.strike;
        this.underlined = ts.underlined;
        if(ts.format==0)this.format= PageView.defaultFontSize;
        else this.format=ts.format;
        this.fontName=ts.fontName;
        this.alignment=ts.alignment;
        this.shadow = ts.shadow;
        this.emphasis=ts.emphasis;
        this.locked=ts.locked;
        this.text="";
        this.offset=ts.offset;
        this.colorName = ts.colorName;
        this.borderColor = ts.borderColor;
        this.foregroundColor=ts.foregroundColor;
        this.backgroundColor=ts.backgroundColor;
        this.level = ts.level;
        this.spacing = ts.spacing;
        this.leftWidth = ts.leftWidth;
        this.paints = ts.paints;
        this.dashTypes=ts.dashTypes;
        this.rightWidth=ts.rightWidth;
        this.bottomWidth=ts.bottomWidth;
        this.bottomStyle=0;
        this.leftStyle=0;
    }

    /**
     * Keeps bold, italic, strike, underline, alignment and border widths, and resets only size,
     * font, colours, level, spacing and the border maps.
     */
    public void clearFormat() {
        format = PageView.defaultFontSize;
        fontName = null;
        foregroundColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        level = 0;
        spacing = -1;
        paints = null;
        dashTypes = null;
    }

    /**
     * Only these two fields change. -1 is the spacing value that every clearing method restores.
     */
    public void clearFontAndSpacing() {
        fontName = null;
        spacing = -1;
    }
    /**
     * Creates a copy of style without text.Returns new TextStyle.
     */
    public static TextStyle copyOf(TextStyle ts) {
        // Starts from the no-argument constructor, so spacing is -1 and fields not copied below
        // keep that constructor's values.
        TextStyle us = new TextStyle();
        us.bold = ts.bold;
        us.italic=ts.italic;
        us.strike=ts.strike;
        us.underlined = ts.underlined;
        if(ts.format==0)us.format= PageView.defaultFontSize;
        else us.format=ts.format;
        // A null font name becomes the literal "default", so copies made here never carry a null
        // font name, unlike copies made by the constructor or copyFrom.
        if(ts.fontName==null)us.fontName="default";
        else us.fontName=ts.fontName;
        us.alignment=ts.alignment;
        us.leftWidth=ts.leftWidth;
        us.rightWidth=ts.rightWidth;
        us.bottomWidth=ts.bottomWidth;
        us.shadow = ts.shadow;
        us.emphasis=ts.emphasis;
        us.locked=ts.locked;
        us.text="";
        us.offset=ts.offset;
        us.colorName = ts.colorName;
        us.borderColor = ts.borderColor;
        us.foregroundColor=ts.foregroundColor;
        us.backgroundColor=ts.backgroundColor;
        us.level = ts.level;
        us.paints = ts.paints;
        us.dashTypes=ts.dashTypes;
        return us;
    }
    /**
     * Prepares the given paint as a stroke in the given color, with the dash pattern of the border style code.
     * @param style border style code, as returned by borderStyleCode
     * @param color stroke color
     * @param p the paint to prepare
     * @return the same paint object.
     * @see TextStyle#borderStyleName
     * @see TextStyle#borderStyleCode
     */
    public synchronized static Paint applyBorderStyle(byte style, int color, Paint p) {
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        switch (style) {
            case 1: {
                p.setStrokeWidth(1f);
                // Each dash array lists alternating drawn and skipped lengths, repeated along the
                // line from phase 0. For code 1, for example, 3 units are drawn, 2 skipped, 1
                // drawn, 2 skipped.
                PathEffect myEffect = new DashPathEffect(new float[]{3, 2, 1, 2}, 0);
                p.setPathEffect(myEffect);
                break;
            }
            case 2: {
                p.setStrokeWidth(1f);
                PathEffect myEffect = new DashPathEffect(new float[]{4, 2}, 0);
                p.setPathEffect(myEffect);
                break;
            }
            case 3: {
                p.setStrokeWidth(1f);
                PathEffect myEffect = new DashPathEffect(new float[]{1, 1}, 0);
                p.setPathEffect(myEffect);
                break;
            }
            case 4: {
                p.setStrokeWidth(1f);
                PathEffect myEffect = new DashPathEffect(new float[]{3, 2, 1, 2, 1, 2}, 0);
                p.setPathEffect(myEffect);
                break;
            }
        }
        return p;
    }
	
	
	/**
	 * Returns a String containing the border type of the code 
	 * @param code border style code
	 * @return border style according to it's code.
	 */
	public static String borderStyleName(byte code)
	{
		// Codes 0 to 4 map one to one onto the names borderStyleCode accepts, so
		// borderStyleName(borderStyleCode(s)) returns s for each of those five names. Any other
		// code gives "single".
		String bst="single";
		switch ( code ) {
	        case 0: {
	            bst="single";
	            break;
	        }
	        case 1: {
	        	bst="dashDot";
	            break;
	        }
	        case 2: {
	        	bst="dashed";
	            break;
	        }
	        case 3: {
	        	bst="dotted";
	            break;
	        }
	        case 4: {
	        	bst="dashDotDot";
	            break;
	        }
	        
		 }
	return bst;	
	}

    /**
     * Interprets an external number format code into the internal number format code
     * @param NFormat external number format code
     * @return the corresponding internal code
     */
    public static short toNumberFormat(int NFormat) {
        short returnValue = 100;
        if (NFormat >= 100 && NFormat <= 106) {
            return (short) NFormat;
        }
        switch (NFormat) {
            case 1: {
                returnValue = 105;
                break;
            }
            case 2: {
                returnValue = 106;
                break;
            }
            case 3: {
                returnValue = 103;
                break;
            }
            case 4: {
                returnValue = 104;
                break;
            }
            case 0: {
                returnValue = 100;
                break;
            }
            case 23: {
                returnValue = 100;
                break;
            }
            case 231: {
                returnValue = 102;
                break;
            }
            default: {
                returnValue = 101;
            }
            
        }
        return returnValue;
    }
    
    /**
     * ALIGN_NORMAL gives 61, ALIGN_OPPOSITE 62 and ALIGN_CENTER 60, the same three codes that
     * alignFromName gives for "left", "right" and "center". A null alignment throws when the
     * switch reads it.
     */
    public static short alignmentToCode(Layout.Alignment alignment) {
        short a=61;
        switch( alignment) {
            case ALIGN_NORMAL: {
                a= 61;
                break;
            }
            case ALIGN_OPPOSITE: {
                a= 62;
                break;
            }
            case ALIGN_CENTER: {
                a= 60;
                break;
            }
        }
        return a;
     }
    /**
     * Only the first character counts, so "iv" is read as "i" and gives 106. An empty string or
     * any unlisted first character gives 101. A null argument throws.
     */
    public static short parseNumberFormat(String nfStr) {
        if (nfStr.length() > 1)
            nfStr = nfStr.substring(0, 1);
        if (nfStr.equals("A")) {
            return 103;
        } else if (nfStr.equals("a")) {
            return 104;
        } else if (nfStr.equals("i")) {
            return 106;
        } else if (nfStr.equals("1")) {
            return 100;
        } else if (nfStr.equals("I")) {
            return 105;
        } else {
            return 101;
        }
    }
    
    /**
     * Inverts toNumberFormat for the codes it produces: 105 gives 1 and 102 gives 231. 101 and
     * every unlisted code give 230, which toNumberFormat maps back to 101. 100 gives 0, so an
     * external 23 comes back as 0 after a round trip.
     */
    public static short fromNumberFormat(short nFormat) {
        int NFormat = 0;
        switch (nFormat) {
            case 100: {
                NFormat = 0;
                break;
            }
            case 102: {
                NFormat = 231;
                break;
            }
            case 105: {
                NFormat = 1;
                break;
            }
            case 103: {
                NFormat = 3;
                break;
            }
            case 104: {
                NFormat = 4;
                break;
            }
            case 106: {
                NFormat = 2;
                break;
            }
            default: {
                NFormat = 230;
            }
        }
        return (short) NFormat;
    }
    

    /**
     * The starting value is overwritten on every path. Several indices share a colour; for example
     * 2 and 9 both give blue, and 15 and 16 both give gray. Indices 0, 1 and any value not listed
     * give black.
     */
    public static int indexToColor(int index)
    {
        int color = Color.BLUE;
        switch (index) {
            case 2: {
                color = Color.BLUE;
                break;
            }
            case 3: {
                color = Color.CYAN;
                break;
            }
            case 4: {
                color = Color.GREEN;
                break;
            }
            case 5: {
                color = Color.MAGENTA;
                break;
            }
            case 6: {
                color = Color.RED;
                break;
            }
            case 7: {
                color = Color.YELLOW;
                break;
            }
            case 8: {
                color = Color.WHITE;
                break;
            }
            case 9: {
                color = Color.BLUE;
                break;
            }
            case 10: {
                color = Color.CYAN;
                break;
            }
            case 11: {
                color = Color.GREEN;
                break;
            }
            case 12: {
                color = Color.MAGENTA;
                break;
            }
            case 13: {
                color = Color.RED;
                break;
            }
            case 14: {
                color = Color.YELLOW;
                break;
            }
            case 15: {
                color = Color.GRAY;
                break;
            }
            case 16: {
                color = Color.GRAY;
                break;
            }
            case 20: {
                color = Color.RED;
                break;
            }
            case 23: {
                color = Color.RED;
                break;
            }
            case 22: {
                color = Color.BLUE;
                break;
            }
            case 27: {
                color = Color.BLUE;
                break;
            }
            default:
                color = Color.BLACK;
        }
        return color;
    }

    /**
     * parse color names (e.g. blue, red) or a hex color
     */
    public static int colorFromName(String name) {
        int c = Color.BLUE;
        if (name.equalsIgnoreCase("blue")) {
            c = Color.BLUE;
        } else if (name.equalsIgnoreCase("red")) {
            c = Color.RED;
        } else if (name.equalsIgnoreCase("black")) {
            c = Color.BLACK;
        } else if (name.equalsIgnoreCase("green")) {
            c = Color.GREEN;
        } else if (name.equalsIgnoreCase("cyan")) {
            c = Color.CYAN;
        } else if (name.equalsIgnoreCase("yellow")) {
            c = Color.YELLOW;
        } else if (name.equalsIgnoreCase("gray")) {
            c = Color.GRAY;
        } else if (name.equals("magenta")) {
            c = Color.MAGENTA;
        } else if (name.equals("dark-blue") || name.equals("darkBlue")) {
            c = Color.BLUE;
        } else if (name.equals("dark-red") || name.equals("darkRed")) {
            c = Color.RED;
        } else if (name.equals("darkGray")) {
            c = Color.GRAY;
        } else if (name.equals("dark-yellow") || name.equals("darkYellow")) {
            c = Color.YELLOW;
        } else if (name.equals("dark-magenta") || name.equals("darkMagenta")) {
            c = Color.MAGENTA;
        } else if (name.equals("auto")) {
            c = Color.BLACK;
        }else {
            c = parseHexColor(name);
        }
        return c;
    }

    /**
     * Each listed value maps to a fixed colour; 33 gives black and every unlisted value gives
     * white.
     */
    public static int shortToColor(short cValue) {
        int c = Color.BLACK;
        switch (cValue) {
            case 33: {
                c = Color.BLACK;
                break;
            }
            case 34: {
                c = Color.BLUE;
                break;
            }
            case 43:{
                c = Color.GREEN;
                break;
            }
            case 38: {
                c = Color.RED;
                break;
            }
            case 35: {
                c = Color.CYAN;
                break;
            }
            case 44: {
                c = Color.MAGENTA;
                break;
            }
            case 46: {
                c = Color.YELLOW;
                break;
            }
            case 39: {
                c = Color.YELLOW;
                break;
            }
            case 36: {
                c = Color.GREEN;
                break;
            }
            case 48: {
                c = Color.GRAY;
                break;
            }
            case 47: {
                c = Color.GRAY;
                break;
            }
            case 45: {
                c = Color.RED;
                break;
            }
            case 41: {
                c = Color.BLUE;
                break;
            }
            default:
                c = Color.WHITE;

        }
        return c;
    }

    /**
     * Every name here is matched with its exact case. An unmatched name is parsed as hex digits
     * and yields 0 if parsing fails, whereas colorFromString yields white in that case.
     */
    public static int colorFromCssName(String colorName) {
        int color = Color.BLACK;
        if (colorName.equals("blue")) {
            color = Color.BLUE;
        } else if (colorName.equals("red")) {
            color = Color.RED;
        } else if (colorName.equals("black")) {
            color = Color.BLACK;
        } else if (colorName.equals("green")) {
            color = Color.GREEN;
        } else if (colorName.equals("cyan")) {
            color = Color.CYAN;
        } else if (colorName.equals("yellow")) {
            color = Color.YELLOW;
        } else if (colorName.equals("gray")) {
            color = Color.GRAY;
        } else if (colorName.equals("magenta")) {
            color = Color.MAGENTA;
        } else if (colorName.equals("dark-blue") || colorName.equals("darkBlue")) {
            color = Color.BLUE;
        } else if (colorName.equals("dark-red") || colorName.equals("darkRed")) {
            color = Color.RED;
        } else if (colorName.equals("dark-gray") || colorName.equals("darkGray")) {
            color = Color.GRAY;
        } else if (colorName.equals("dark-yellow") || colorName.equals("darkYellow")) {
            color = Color.YELLOW;
        } else if (colorName.equals("dark-magenta") || colorName.equals("darkMagenta")) {
            color = Color.MAGENTA;
        } else {
            color = parseHexColor(colorName);
        }
        return color;
    }
    
    /**
     * Returns corresponding hex code of Color c
     * @param c color
     * @see Color
     * @return the red, green and blue parts as hex digits, without alpha
     */
     public static String colorToHex(int c) {
        String colorStr="";
        // Shifts bind tighter than the mask, so each part is (c >> n) & 0xFF. The alpha byte is
        // dropped, and every part gives exactly two upper-case hex digits. For example, a red part
        // of 171 becomes "AB" and the full string has six characters.
        int red=c>>16 & 0xFF, green=c>>8 & 0xFF, blue=c & 0xFF;
        colorStr+=toHexByte(red)+toHexByte(green)+toHexByte(blue);
        return colorStr;
    }
    /**
     * Matches only these exact ARGB integers, so a colour that differs from one of them in any
     * bit, alpha included, gets the default name "white".
     */
    public static String colorToName(int color) {
        String name="white";
        switch(color) {
            case -1: name= "white";
                break;
            case -16777216: name= "black";
                break;
            case -16711936: name= "green";
                break;
            case -65536: name= "red";
                break;
            case -16776961: name= "blue";
                break;
            case -16711681: name= "cyan";
                break;
            case -256: name= "yellow";
                break;
            case -65281: name= "magenta";
                break;
            case -7829368: name= "darkGray";
                break;
        }
        return name;
    }
    
    //alignment
    public static short alignmentFromInt(int NAlignment)
    {
        // 0 and 3 both give 61, 1 gives 60 and 2 gives 62. Any other value also gives 61.
        switch (NAlignment) {
            case 0:
                return 61;
            case 1:
                return 60;
            case 2:
                return 62;
            case 3:
                return 61;
        }
        return 61;
    }
    
    public static short alignFromName(String a)
    {
        // Case is ignored. A null argument throws before any comparison, and an unknown name gives
        // 61.
        if(a.equalsIgnoreCase("left")) return 61;
        if(a.equalsIgnoreCase("center")) return 60;
        if(a.equalsIgnoreCase("right")) return 62;
        return 61;        
    }
    
    /**
     * Uses the same exact-case name list as colorFromCssName. Any other text is parsed as "#"
     * followed by the text; when parsing throws, the result is white.
     */
    public static int colorFromString(String fcs)
    {
        int com= Color.BLUE;
        if (fcs.equals("blue")) {
            com= Color.BLUE;
        }
        else if (fcs.equals("red")) {
            com= Color.RED;
        }
        else if(fcs.equals("black")) {
            com= Color.BLACK;
        }
        else if(fcs.equals("green")) {
            com= Color.GREEN;
        }
        else if(fcs.equals("cyan")) {
            com= Color.CYAN;
        }
        else if(fcs.equals("yellow")) {
            com= Color.YELLOW;
        }
        else if(fcs.equals("gray")) {
            com= Color.GRAY;
        }
        else if(fcs.equals("magenta")) {
            com= Color.MAGENTA;
        }
        else if(fcs.equals("dark-blue") || fcs.equals("darkBlue")) {
            com= Color.BLUE;
        }
        else if(fcs.equals("dark-red") || fcs.equals("darkRed")) {
            com= Color.RED;
        }
        else if(fcs.equals("dark-gray") || fcs.equals("darkGray")) {
            com= Color.GRAY;
        }
        else if(fcs.equals("dark-yellow") || fcs.equals("darkYellow")) {
            com= Color.YELLOW;
        }
        else if(fcs.equals("dark-magenta") || fcs.equals("darkMagenta")) {
            com= Color.MAGENTA;
        }
        else {
            com= Color.WHITE;
            try {
                com= Color.parseColor("#" + fcs);
            }
            catch(Throwable t) {
                com=Color.WHITE;
            }
        }
        return com;
    }
    
    /**
     * Exact-case inverse of borderStyleName. An unknown name gives 0 and a null name throws.
     */
    public static byte borderStyleCode(String bst) {
        byte bsc=0;
        if(bst.equals("single")) bsc=0;
        else if(bst.equals("dashDot")) bsc=1;
        else if(bst.equals("dashed"))bsc=2;
        else if(bst.equals("dotted"))bsc=3;
        else if(bst.equals("dashDotDot"))bsc=4;
        return bsc;
    }
    /**
     * Expects i from 0 to 255. For 171, 171/16 is 10, which gives "A", and 171%16 is 11, which
     * gives "B", so the result is "AB".
     */
    private static String toHexByte(int i) {
         return digitToHex(i/16)+digitToHex(i%16);
     }
 
      /**
       * 10 to 15 give upper-case letters and 0 to 9 give their decimal digit. Values outside 0 to
       * 15 would yield more than one character or a sign.
       */
      private static String digitToHex(int i) {
        String ret="";
        switch(i) {
           case 10: ret="A"; break;
           case 11: ret="B"; break;
           case 12: ret="C"; break;
           case 13: ret="D"; break;
           case 14: ret="E"; break;
           case 15: ret="F"; break;
            default: ret=""+i;
        }
        return ret;
     }
  /**
   * @param c color in hex string without #
   * @return int color, 0 if it cannot be parsed
   */
   private static int parseHexColor(String c) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB". Any exception leaves color at its
        // initial 0, which the callers pass on unchanged.
        int color = 0;
        try {
            color = Color.parseColor("#" + c);
        } catch (Throwable t) {
        }
        return color;
    }
    /**
     * Most fields are volatile, so a single read or write is seen across threads. A sequence of
     * writes, such as a copy, is still not atomic. The colours, widths, offset and maps are plain
     * fields.
     */
    public volatile boolean bold;
    public volatile boolean italic;
    public volatile boolean strike;
    public volatile boolean underlined;
    /**
     * Initialized here as well as in the constructors, so even a style built through a path that
     * never sets format starts at the default size.
     */
    public volatile short format = PageView.defaultFontSize;
    public volatile String fontName;
    public volatile short alignment;
    public int foregroundColor;
    public int backgroundColor;
    public volatile boolean shadow;
    public volatile short emphasis;
    public volatile boolean visible;
    public volatile boolean locked;
    public volatile boolean smallCaps;
    public volatile String text;
    public Point offset;
    public volatile String colorName;
    public volatile String borderColor;
    public float leftWidth;
    public float rightWidth;
    public float bottomWidth;
    public byte leftStyle;
    public byte rightStyle;
    public byte bottomStyle;
    /**
     * Maps a side byte to its Paint. It always holds the same keys as dashTypes, which maps each
     * side to its border style code.
     */
    public HashMap paints;
    public HashMap dashTypes;
    
    public volatile short level;
    public byte fillType;
    public volatile boolean doubleUnderline;
    public volatile boolean superscript;
    /**
     * -1 is the starting value and the value reset, clearStyle, clearFormat and
     * clearFontAndSpacing restore. Copies made by copyOf keep it because copyOf does not copy
     * spacing.
     */
    public float spacing = -1.0F;
    public boolean wrapped;
    /**
     * Starts at -1. No method shown here reads or changes this field.
     */
    public byte underlineStyle = -1;
    public byte patternType;
    public byte wrapType;
}
