/*
 * A paragraph whose properties begin with list numbering: level ilvl of list instance ilfo, as
 * returned by WordDocument.addListType. The paragraph mark gets a font size converted to
 * half-points by Run.halfPoints.
 */
package doc.export;

public class ListParagraph extends Paragraph {
	private String listProperties;

	public ListParagraph(String rsid, int ilfo, int ilvl, int fontSize, int fontType, String rsidPara) {
		super(rsid, rsidPara);
		// fontType 230 and 231 pick the Symbol and Wingdings font hints, which are the same codes
		// buildLists gives special level text; every other value gets Default.
		this.listProperties="<w:listPr>"+"<w:ilvl w:val=\""+ilvl+"\"/>"+"<w:ilfo w:val=\""+ilfo+"\"/>"
					+(fontType==230?("<wx:font wx:val=\"Symbol\"/>"):fontType==231?("<wx:font wx:val=\"Wingdings\"/>"):("<wx:font wx:val=\"Default\"/>"))
					+"</w:listPr>"
				+"<w:rPr><w:sz w:val=\""+Run.halfPoints(fontSize)+"\"/><w:sz-cs w:val=\""+Run.halfPoints(fontSize)+"\"/></w:rPr>";
	}
	@Override
	public String toXml() {
	// With a page break the whole paragraph becomes a bare page-break paragraph, and its children
	// and list properties are not written.
	if(!pageBreak) {
	    String xml= ("<w:p"+" wsp:rsidRDefault=\""+rsid+"\" wsp:rsidR=\""+rsid+"\">")+"<w:pPr>"
	    						+listProperties+style+properties+"</w:pPr>"+"\n";
	    for (int i = 0; i < children.size(); ++i) {
	        xml+=((XmlFragment)children.get(i)).toXml();
	    }
	    return xml
	    		+ "</w:p>";
		}
		else return "<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>";
	}
}
