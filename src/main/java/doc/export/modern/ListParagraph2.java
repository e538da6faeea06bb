package doc.export.modern;

import sibling.Office.pro.DocumentView;

/**
 * A paragraph of a numbered or bulleted list: numId is the number Document2.addNumbering gave,
 * level the list level, fontSize (pixels) the size of the number or bullet.
 */
public class ListParagraph2 extends Paragraph2 {

    public ListParagraph2(String rsid, int numId, int level, short fontSize, String rsidParagraph) {
        super(rsid, rsidParagraph);
        float half = fontSize * 144.0F / DocumentView.instance.pageView.xdpi;
        int size = (int) (half % 1 > 0.5 ? half + 1 : half);
        properties = "<w:numPr><w:ilvl w:val=\"" + level + "\"/><w:numId w:val=\"" + numId + "\"/></w:numPr>";
        sizeProperties = "<w:rPr><w:sz w:val=\"" + size + "\"/><w:szCs w:val=\"" + size + "\"/></w:rPr>";
    }

    private String sizeProperties;

    @Override
    protected String paragraphProperties() {
        // w:rPr is the last child of w:pPr.
        return super.paragraphProperties() + sizeProperties;
    }
}
