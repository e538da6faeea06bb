package doc.export.modern;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

import app.docx.Document2;
import doc.export.zip.ZipPart;

/**
 * One section of the .docx body: its blocks (paragraphs and tables), then the w:sectPr with the
 * header and footer references, page size and margins. All sizes in twips, 1440 an inch.
 */
public class SectionProperties2 implements ZipPart {
    public String rsid;
    private Document2 document;
    private ArrayList blocks = new ArrayList();
    private int headerDistance, footerDistance, left, top, right, bottom, width, height;
    private boolean header, footer;

    public SectionProperties2(String rsid, Document2 document, int headerDistance, int footerDistance,
                              int left, int top, int right, int bottom, int width, int height,
                              boolean header, boolean footer) {
        this.rsid = rsid;
        this.document = document;
        this.headerDistance = headerDistance;
        this.footerDistance = footerDistance;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.header = header;
        this.footer = footer;
    }

    public void addBlock(ZipPart block) {
        blocks.add(block);
    }

    @Override
    public void write(ZipOutputStream zos) throws IOException {
        for (int i = 0; i < blocks.size(); i++) {
            ((ZipPart) blocks.get(i)).write(zos);
        }
        byte[] data = ("<w:sectPr w:rsidR=\"" + rsid + "\">"
                + (header ? "<w:headerReference w:type=\"default\" r:id=\"" + document.headerRelId + "\"/>" : "")
                + (footer ? "<w:footerReference w:type=\"default\" r:id=\"" + document.footerRelId + "\"/>" : "")
                + "<w:pgSz w:w=\"" + width + "\" w:h=\"" + height + "\"/>"
                + "<w:pgMar w:top=\"" + top + "\" w:right=\"" + right + "\" w:bottom=\"" + bottom + "\" w:left=\""
                + left + "\" w:header=\"" + headerDistance + "\" w:footer=\"" + footerDistance + "\" w:gutter=\"0\"/>"
                + "<w:cols w:space=\"720\"/></w:sectPr>").getBytes("UTF-8");
        zos.write(data, 0, data.length);
    }
}
