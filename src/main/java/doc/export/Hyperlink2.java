/*
 * A run styled as an underlined Hyperlink and wrapped in an hlink element whose destination is
 * href.
 */
package doc.export;

public class Hyperlink2 extends Run {
    String href;
    public Hyperlink2() {
    	runProperties="<w:rStyle w:val=\"Hyperlink\"/>";
    	setUnderline();
    	hasLineBreak=false;
    }
    
    @Override
    public String toXml() {
    // Same run markup as Run.toXml, placed inside the hlink; a null href is written as the word
    // null.
    return "<w:hlink w:dest=\""+href+"\">"+"<w:r "+attributes+"><w:rPr>"+runProperties+"</w:rPr>"+(hasLineBreak?"<w:br/>":"")+"<w:t xml:space=\"preserve\">"+text+"</w:t></w:r>"+"</w:hlink>";
    }

	public void setHref(String href) {
    	this.href=href;
	}
}
