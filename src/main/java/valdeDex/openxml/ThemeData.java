/*
 * Parses a theme part into lookup maps: color scheme entries by element name, major and minor
 * fonts by script, and fill and line styles by position. The constructor runs the three parsers
 * independently, so a failure in one section leaves the others filled. resolveSchemeColor and
 * colorByName read the color map, and LineStyle calls back into resolveSchemeColor during the
 * format scheme, so colors are parsed first.
 */
package valdeDex.openxml;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;

import xml.XmlDocument;
import xml.XmlElement;

public class ThemeData {
	HashMap colors; // String(a:elementName), Integer(color)
	HashMap majorFonts; //String(script), String(typeface)
	HashMap minorFonts;
	/**
	 * List position to ColorRef for fills and to LineStyle for lines.
	 */
	HashMap fillStyles;
	HashMap lineStyles;
	/**
	 * Kind codes for ColorRef; kindNone equals what the one-argument ColorRef constructor leaves.
	 */
	final byte kindNone = 0;
	final byte kindSolid = 1;
	
	public ThemeData(XmlDocument themeDoc) {
		try {
			parseColorScheme(themeDoc.findElement("a:clrScheme"));
		}catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			parseFontScheme(themeDoc.findElement("a:fontScheme"));
		}catch (Throwable t) {
			t.printStackTrace();
		}
		try {
			parseFormatScheme(themeDoc.findElement("a:fmtScheme"));
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void parseFormatScheme(XmlElement elm) {
		int index = 0;
		fillStyles = new HashMap();
		for (XmlElement e : (ArrayList<XmlElement>)elm.findElementByName("a:fillStyleLst").children) {
			String name = e.getLocalName();
			if (name.equals("solidFill"))
				try {
					fillStyles.put(index, new ColorRef(this, kindSolid, resolveSchemeColor((XmlElement)e.children.get(0))));
				}catch (Throwable t) {
					fillStyles.put(index, new ColorRef(this));
				}
			// index advances for every child, so keys keep list positions and non-solid fills
			// leave gaps: solid, gradient, solid gives keys 0 and 2.
			index++;
		}
		
		XmlElement lineStyles = elm.findElementByName("a:lnStyleLst");
		this.lineStyles = new HashMap();
		index = 0;
		for (XmlElement e : (ArrayList<XmlElement>)lineStyles.children) {
			try {
				this.lineStyles.put(index, new LineStyle(this, e));
			}catch (Throwable t) {
				// A line that fails to parse gets the default width-1 solid style at its position.
				this.lineStyles.put(index, new LineStyle(this));
			}
			index++;
		}
	}
	
	private void parseFontScheme(XmlElement element) {
		majorFonts = new HashMap();
		minorFonts = new HashMap();
		for (XmlElement e : (ArrayList<XmlElement>) element.findElementByName("a:majorFont").children) {
			String s = e.getContent();
			if (s != null) {
				// Script and typeface are cut from the raw child text between quotes; in a child
				// without script= the search starts at the beginning, so its first quoted value
				// becomes the key.
				majorFonts.put(s.substring(s.indexOf("\"", s.indexOf("script=")) + 1, s.indexOf("\"",s.indexOf("\"", s.indexOf("script=")) + 1)), s.substring(s.indexOf("\"",s.indexOf("typeface=")) + 1, s.indexOf("\"", s.indexOf("\"",s.indexOf("typeface=")) + 1)));
			}
		}
		for (XmlElement e : (ArrayList<XmlElement>) element.findElementByName("a:minorFont").children) {
			String s = e.getContent();
			if (s != null) {
				minorFonts.put(s.substring(s.indexOf("\"", s.indexOf("script=")) + 1, s.indexOf("\"",s.indexOf("\"", s.indexOf("script=")) + 1)), s.substring(s.indexOf("\"",s.indexOf("typeface=")) + 1, s.indexOf("\"", s.indexOf("\"",s.indexOf("typeface=")) + 1)));
			}
		}
	}
	
	//android color resource is in format of 0xAARRGGBB
	private void parseColorScheme(XmlElement element) {
		colors = new HashMap();
		// phClr is preset to blue before the scheme's own entries.
		colors.put("phClr", Color.BLUE);
		for (XmlElement e : (ArrayList<XmlElement>)element.children) {
			try {
				// The key is the entry's local name, such as accent1; an unreadable entry stores
				// transparent.
				colors.put(e.getLocalName(), TextStyle.parseColorSimple(((XmlElement)e.children.get(0)).getContent()));
			}catch (Throwable t) {
				t.printStackTrace();
				colors.put(e.getLocalName(), Color.TRANSPARENT);
			}
		}
	}
	
	public int resolveSchemeColor(XmlElement color) {
		String name = color.getLocalName();
		if (name.equals("schemeClr")) {
			try {
				// A name missing from colors unboxes null and throws, which, like any non-scheme
				// color, yields -10.
				return (Integer)colors.get(color.getOwnAttribute("val"));
			}catch (Throwable t) {}
		}
		return -10;
	}
	
	public int colorByName(String name) {
		try {
			// Unknown names give transparent, which is 0.
			return (Integer)colors.get(name);
		}catch (Throwable t) {}
		return Color.TRANSPARENT;
	}
	
	public void release() {
		// One try covers all clears, so a null map skips the remaining clears, but every field is
		// nulled below regardless.
		try {
			colors.clear();
			majorFonts.clear();
			minorFonts.clear();
			fillStyles.clear();
			lineStyles.clear();
		}catch (Throwable t) {}
		colors = null;
		majorFonts = null;
		minorFonts = null;
		fillStyles = null;
		lineStyles = null;
	}
}
