/*
 * Holds the formatting read for one paragraph level, along with static helpers that turn DrawingML
 * color markup and bullet codes into values. The color parsers scan an element's raw text rather
 * than its attributes: system colors use lastClr, RGB colors use val, and scheme colors are mapped
 * through a color map and then looked up in the theme of SlideLoader.current. Bullet numbering
 * schemes collapse to a few internal byte codes, which toBulletType and bulletTypeName translate.
 */
package valdeDex.openxml;

import android.graphics.Color;
import android.graphics.Typeface;

import xml.XmlElement;

public class TextStyle {

	protected final boolean bold;
	protected final boolean strike;
	protected final boolean italic;
	protected final boolean underline;
	protected int fontSize;
	protected final int color;
	protected final String typefaceName;
	protected final int bulletColor;
	protected final boolean hasBullet;
	protected final byte bulletType;
	/**
	 * The bullet's typeface, as loaded from bulletFontName, not the text's.
	 */
	protected final Typeface typeface;
	protected final String bulletFontName;
	/**
	 * The view's standard text size when the style was made, independent of fontSize.
	 */
	protected final int defaultSize;
	protected final char bulletChar;
	/**
	 * Paragraph spacing in points, or the standard size when the level gave none.
	 */
	protected final int spacing;
	protected byte alignment;
	/**
	 * Left indent in view units, from EMU through points.
	 */
	protected final short indent;

	
	//internal bullet types
	public static final byte TYPE_ARABIC_PLAIN = 100;
	/**
	 * TYPE_CHAR marks a literal bullet character in bulletChar; the parsers' 101 for an
	 * unrecognised scheme matches none of these codes.
	 */
	public static final byte TYPE_CHAR = 108;
	public static final byte TYPE_ALPHA_UC_PARENTHESIS = 103;// A)
	public static final byte TYPE_ALPHA_LC_PARENTHESIS = 104;// a)
	public static final byte TYPE_ROMAN_UC_PARENTHESIS = 105;// I)
	public static final byte TYPE_ROMAN_LC_PARENTHESIS = 106;// i)
	
	/**
	 * this constructor for standard (a:defRPr)
	 */
	public TextStyle(boolean bold, boolean strike, boolean italic, boolean underline, int fontSize, int color, String typefaceName, boolean hasBullet, int bulletColor, byte bulletType, Typeface bulletTypeface, String bulletFontName, int defaultSize, char bulletChar, int spacing, byte alignment, short indent) {
		this.bold = bold;
		this.strike = strike;
		this.italic = italic;
		this.underline = underline;
		this.fontSize = fontSize;
		this.color = color;
		this.typefaceName = typefaceName;
		this.hasBullet = hasBullet;
		this.bulletColor = bulletColor;
		this.bulletType = bulletType;
		this.typeface = bulletTypeface;
		this.defaultSize = defaultSize;
		this.bulletChar = bulletChar;
		this.spacing = spacing;
		this.alignment = alignment;
		this.indent = indent;
		this.bulletFontName = bulletFontName;
	}
	
	/**
	 * Pulls a color out of raw element text: <a:srgbClr val="4F81BD"/> gives #4F81BD, which is
	 * 0xFF4F81BD. A missing form or any parse error returns opaque black.
	 */
	public static int parseColor(String element) {
		try {
			if (element.contains("<a:sysClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("lastClr"))+1);
				return Color.parseColor("#"+element.substring(0,element.indexOf("\"")));
			}else if (element.contains("<a:srgbClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("val"))+1);
				return Color.parseColor("#"+element.substring(0,element.indexOf("\"")));
			}else if (element.contains("a:schemeClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("val"))+1);
				// Scheme names go through the attributes of SlideBuilder.rootNode and then the
				// theme, so both statics must be set or this throws and falls back to black.
				return SlideLoader.current.theme.colorByName(SlideBuilder.rootNode.getOwnAttribute(element.substring(0,element.indexOf("\""))));
			}
		}catch (Throwable t) {
			t.printStackTrace();
		}
		return 0xff000000;
	}
	
	/**
	 * Same as parseColor, but scheme names are mapped through the given clrMap, and any failure
	 * silently returns opaque red.
	 */
	public static int parseColorWithScheme(String element, XmlElement clrMap) {
		try {
			if (element.contains("<a:sysClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("lastClr"))+1);
				return Color.parseColor("#"+element.substring(0,element.indexOf("\"")));
			}else if (element.contains("<a:srgbClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("val"))+1);
				return Color.parseColor("#"+element.substring(0,element.indexOf("\"")));
			}else if (element.contains("a:schemeClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("val"))+1);
				return SlideLoader.current.theme.colorByName(clrMap.getOwnAttribute(element.substring(0,element.indexOf("\""))));
			}
		}catch (Throwable t) {}
		return 0xffff0000;//error color
	}
	
	
	
	/**
	 * Inverse of toBulletType for the four letter and roman codes; any other code, TYPE_CHAR and
	 * 101 included, yields arabicPlain.
	 */
	public static String bulletTypeName(byte type) {
		String name = "arabicPlain";
		switch (type) {
			case TYPE_ALPHA_UC_PARENTHESIS:
				name = "alphaUcParenR";
				break;
			case TYPE_ALPHA_LC_PARENTHESIS:
				name = "alphaLcParenR";
				break;
			case TYPE_ROMAN_UC_PARENTHESIS:
				name = "romanUcParenR";
				break;
			case TYPE_ROMAN_LC_PARENTHESIS:
				name = "romanLcParenR";
				break;
		}
		return name;
	}
	
	public static String toHexString (int val) {
		// Upper-case RRGGBB with alpha dropped: 0xFF4F81BD gives 4F81BD.
		return toHexPair(val >> 16 & 255) + toHexPair(val >> 8 & 255) + toHexPair(val & 255);
	}
	
	/**
	 * Handles only sysClr and srgbClr text, as ThemeData needs for its color scheme; anything
	 * else, or a parse error, returns 17.
	 */
	public static int parseColorSimple(String element) {
		try {
			if (element.contains("a:sysClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("lastClr"))+1);
				return Color.parseColor("#"+element.substring(0,element.indexOf("\"")));
			}else if (element.contains("a:srgbClr")) {
				element = element.substring(element.indexOf("\"", element.indexOf("val"))+1);
				return Color.parseColor("#"+element.substring(0,element.indexOf("\"")));
			}
		}catch (Throwable t) {
			t.printStackTrace();
		}
		return 17;
	}
	
	/**
	 * Gives one hex digit for 0 to 15; below 10 the decimal string is the digit itself.
	 */
	private static String hexDigit(int digit) {
		switch (digit) {
		case 10:
			return "A";
		case 11:
			return "B";
		case 12:
			return "C";
		case 13:
			return "D";
		case 14:
			return "E";
		case 15:
			return "F";
		}
		return digit+"";
	}
	
	private static String toHexPair(int val) {
		// val must be 0 to 255: 189 splits into 11 and 13, giving BD.
		return hexDigit(val/16) + hexDigit(val%16);
	}
	
	/**
	 * The ParenR, ParenBoth and Period variants of a family share one code, so the punctuation is
	 * lost; a null value makes equals throw.
	 */
	public static byte toBulletType(String value) {
		byte res = 101;//no recognised numbering
		if (value.equals("arabicPlain") || value.equals("arabicParenBoth") || value.equals("arabicParenR") || value.equals("arabicPeriod"))
			res = TextStyle.TYPE_ARABIC_PLAIN;
		else if (value.equals("alphaUcParenR") || value.equals("alphaUcParenBoth") || value.equals("alphaUcPeriod"))
			res = TextStyle.TYPE_ALPHA_UC_PARENTHESIS; 
		else if (value.equals("alphaLcParenR") || value.equals("alphaLcParenBoth") || value.equals("alphaLcPeriod")) {
			res = TextStyle.TYPE_ALPHA_LC_PARENTHESIS;
		}else if (value.equals("romanUcParenR") || value.equals("romanUcParenBoth") || value.equals("romanUcPeriod")) {
			res = TextStyle.TYPE_ROMAN_UC_PARENTHESIS;
		}else if (value.equals("romanLcParenR") || value.equals("romanLcParenBoth") || value.equals("romanLcPeriod")) {
			res = TextStyle.TYPE_ROMAN_LC_PARENTHESIS;
		}
		return res;
	}
}
