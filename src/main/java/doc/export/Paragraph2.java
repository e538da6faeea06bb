/*
 * Collects a paragraph's properties and child fragments and renders them as one w:p element. The
 * setters append property elements to properties, and toXml writes them after the style inside
 * w:pPr. An optional page-break run follows, then each child's XML in the order it was added.
 */
package doc.export;

import java.util.ArrayList;

public class Paragraph2 implements XmlFragment {
    protected String properties="";
    protected String style="";
    protected String rsid;
    ArrayList children;
    boolean pageBreak;
    protected String rsidParagraph;
    
    public Paragraph2(String rsid, String rsidParagraph) {
        this.rsid = rsid;
        this.children = new ArrayList();
        this.pageBreak = false;
        // Every paragraph uses the Normal style until setStyle replaces it.
        this.style="<w:pStyle w:val=\"Normal\"/>";
        this.rsidParagraph=rsidParagraph;
    }
    
    @Override
    public String toXml() {
    	String xml= ("<w:p wsp:rsidP=\""+rsidParagraph+"\" wsp:rsidRDefault=\""+rsid+"\" wsp:rsidR=\""+rsid+"\">")+"<w:pPr>"+style+properties+"</w:pPr>"+"\n";
        if (this.pageBreak) {
            xml+="<w:r><w:br w:type=\"page\"/></w:r>";
        }
        for (int i = 0; i < this.children.size(); ++i) {
            xml+=((XmlFragment)this.children.get(i)).toXml();
        }
    // Removes every stripChar character (the NUL character) from the built markup, including the
    // text of the children.
    return (xml.replaceAll(""+stripChar, ""))
    		+ "</w:p>";
    }
    private char stripChar=0;
    public void setIndent(float indent) {
    	// Writes the indent times 1440, truncated: 0.5 gives w:left of 720. Once an indent exists,
    	// later calls are ignored.
    	if(properties.indexOf("<w:ind w:left=")==-1) properties+=("<w:ind w:left=\""+((int)(1440*indent))+"\"/>");
    }
    public void setAlignment(int align) {
    	String alignString=null;
    	switch (align) {
    	// 1 and 60 center, 2 and 62 right-align; other values add nothing, and each call that
    	// matches adds another jc element.
    	case 1: case 60: alignString="center"; break;
    	case 2: case 62: alignString="right"; break;
    	default: break;
		}
    	if(alignString!=null) properties+=("<w:jc w:val=\""+alignString+"\"/>");
    }
    
    public void addChild(final XmlFragment fragment) {
    	this.children.add(fragment);
    }
    public void setStyle(String style) {
    	this.style="<w:pStyle w:val=\""+style+"\"/>";
    }
    public void setSpacingAfter(short i) {
    	// As with setIndent, only the first spacing value is kept.
    	if(properties.indexOf("<w:spacing w:after=")==-1) properties+=("<w:spacing w:after=\""+i+"\"/>");
   	}

	public Paragraph2 addPageBreak() {
	    pageBreak=true;
	return this;	
	}

}
