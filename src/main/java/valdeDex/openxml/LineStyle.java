/*
 * Holds one theme line style (width, color and dash code), either read from a line element or
 * defaulted to width 1, color 0 and solid.
 */
package valdeDex.openxml;

import xml.XmlElement;

public class LineStyle {
	final ThemeData theme;
	final short width;
	final int color;
	final short dash;
	
	public LineStyle(ThemeData theme){//default style
		this.theme = theme;
		width = 1;
		color = 0;
		dash = 1;
	}
	
	public LineStyle(ThemeData theme, XmlElement lineElm) {
		this.theme = theme;
		// w is in EMU at 9525 per unit, so 12700 gives 1 and 28575 gives 3; the color comes from
		// the first child and is -10 unless it is a scheme color.
		width = (short)(Integer.parseInt(lineElm.getOwnAttribute("w="))/9525);
		this.color = theme.resolveSchemeColor((XmlElement)lineElm.children.get(0));
		dash = parseDash(lineElm.findElementByName("a:prstDash").getOwnAttribute("val"));
	}
	
	private short parseDash(String name) {
		short value;
		if (name.equals("solid"))
			value = 1;//solid
		else
			value = 0;//unknown
		return value;
	}
}
