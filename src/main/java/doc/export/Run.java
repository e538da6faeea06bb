/*
 * A single WordprocessingML text run. Each setter appends one or more elements to runProperties,
 * so a repeated call repeats its element. toXml writes those elements inside w:rPr, then an
 * optional line break, then the text with its spaces kept.
 */
package doc.export;

import sibling.Office.pro.DocumentView;
import sibling.Office.pro.PageView;

public class Run implements XmlFragment{
	protected String text;
    protected String attributes="";
	protected String runProperties="";
    protected boolean hasLineBreak = false;

    @Override
    public String toXml() {
    return("<w:r "+attributes+">"+"<w:rPr>"+runProperties+"</w:rPr>"+(hasLineBreak?"<w:br/>":"")+"<w:t xml:space=\"preserve\">"+text+"</w:t></w:r>");
    }
    
    /**
     * x is the editor's size in pixels, written in half-points (pixels * 144 / dpi), as the
     * readers read it back. The PageView default adds nothing.
     */
    public void setFontSize(int x) {
    	if(x!=PageView.defaultFontSize)
    	runProperties+=("<w:sz w:val=\""+halfPoints(x)+"\"/>"+
                	   "<w:sz-cs w:val=\""+halfPoints(x)+"\"/>"
        );
    }

    static int halfPoints(int pixels) {
    	// With xdpi 288, 44 pixels give 22 half-points (11 pt); 45 pixels give 22.5, whose
    	// fraction is not above 0.5, so the result rounds down to 22. DocumentView.instance and
    	// its pageView must exist.
    	float size = pixels * 144.0F / DocumentView.instance.pageView.xdpi;
    	return (int) (size % 1 > 0.5 ? size + 1 : size);
    }

    public void setBold() {
    	runProperties+="<w:b/><w:b-cs/>";
    }

    public void setFont(String font) {
    	runProperties+="<w:rFonts w:h-ansi=\""+font+"\" w:ascii=\""+font+"\"/>"+"<wx:font wx:val=\""+font+"\"/>";
    }

    public void setStrike() {
    	runProperties+="<w:strike/>";
    }

    public void setColor(String c) {
    	// c must not be null.
    	if(!c.equals("000000")) // black is the default
    	runProperties+=("<w:color w:val=\""+c+"\"/>");
    }

    @Override
    public Object clone(){
    	// The clone has this run's formatting but no text, no attributes and no line break.
    	return copy();
    }

    public void setItalic() {
    	this.runProperties+=("<w:i/><w:i-cs/>");
}

    public void setHighlight(String x) {
    	// "white" in any letter case is skipped; x must not be null.
    	if(!x.equalsIgnoreCase("white"))
    	runProperties+=("<w:highlight w:val=\""+x+"\"/>");
	}

    public void setUnderline() {
    	this.runProperties+="<w:u w:val=\"single\"/>";
    }

    public void setText(String text) {
        this.text=text;    	
    }
    public void setSubscript() {
    	this.runProperties+="<w:vertAlign w:val=\"subscript\"/>";
	}

	public void setSuperscript() {
    	this.runProperties+="<w:vertAlign w:val=\"superscript\"/>";
	}
	public void setLineBreak() {
		hasLineBreak=true;
	}

		// copies only the run properties
		public Run copy() {
			Run copy=new Run();
			copy.runProperties=this.runProperties.substring(0);
			return copy;
		}
}
