package doc.export.modern;

import android.graphics.Paint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipOutputStream;

import doc.export.TextStyle;
import doc.export.zip.ZipPart;
import sibling.Office.pro.DocumentView;

/**
 * One w:p of the .docx body. Paragraph settings are collected as w:pPr markup; the children
 * (runs, comment and bookmark markers) write themselves after it. Each setter keeps its first
 * call, as the legacy paragraph does.
 */
public class Paragraph2 implements ZipPart {
    public ArrayList children = new ArrayList();
    protected String rsid;
    protected String rsidParagraph;
    protected String properties = "";
    protected String frame = "";
    protected String borders = "";
    protected String tabs = "";
    protected String spacing = "";
    protected String alignment = "";
    protected boolean rightToLeft;
    protected boolean pageBreak;
    protected int left, firstLine, hanging;

    public Paragraph2(String rsid, String rsidParagraph) {
        this.rsid = rsid;
        this.rsidParagraph = rsidParagraph;
    }

    public void addChild(ZipPart child) {
        children.add(child);
    }

    public void setRightToLeft() {
        rightToLeft = true;
    }

    /**
     * The paragraph borders: paints and dashTypes are keyed by side (2 left, 3 top, 4 right,
     * 5 bottom), as TextStyle.addBorder fills them. Widths go from pixels to eighths of a point.
     */
    public void setShading(HashMap paints, HashMap dashTypes) {
        if (borders.length() > 0) {
            return;
        }
        String[] names = {null, null, "left", "top", "right", "bottom"};
        byte[] order = {3, 2, 5, 4};
        for (byte side : order) {
            Paint p = (Paint) paints.get(side);
            if (p == null) {
                continue;
            }
            Byte type = (Byte) dashTypes.get(side);
            int size = (int) (p.getStrokeWidth() / DocumentView.instance.pageView.xdpi * 72f * 8f);
            borders += "<w:" + names[side] + " w:val=\"" + TextStyle.borderStyleName(type == null ? 0 : type)
                    + "\" w:sz=\"" + size + "\" w:space=\"1\" w:color=\"" + TextStyle.colorToHex(p.getColor()) + "\"/>";
        }
        if (borders.length() > 0) {
            borders = "<w:pBdr>" + borders + "</w:pBdr>";
        }
    }

    /**
     * Inches, written in twips.
     */
    public void setIndent(float inches) {
        if (left == 0) {
            left = (int) (1440 * inches);
        }
    }

    /**
     * The hanging indent in inches.
     */
    public void setBottomSpacing(float inches) {
        if (hanging == 0) {
            hanging = (int) (1440 * inches);
        }
    }

    /**
     * The first-line indent in inches.
     */
    public void setRightSpacing(float inches) {
        if (firstLine == 0) {
            firstLine = (int) (1440 * inches);
        }
    }

    /**
     * A drop cap frame: style 1 in the margin, 2 dropped; lines it spans; distance from the text
     * in pixels.
     */
    public void setBorders(byte style, byte lines, byte distance) {
        if (frame.length() == 0) {
            frame = "<w:framePr w:dropCap=\"" + (style == 1 ? "margin" : "drop") + "\" w:lines=\"" + lines
                    + "\" w:hSpace=\"" + (int) (distance / DocumentView.instance.pageView.xdpi * 1440)
                    + "\" w:wrap=\"around\" w:vAnchor=\"text\" w:hAnchor=\"text\"/>";
        }
    }

    /**
     * A left tab stop at this position in pixels.
     */
    public void setNumbering(short position) {
        if (tabs.length() == 0) {
            tabs = "<w:tabs><w:tab w:val=\"left\" w:pos=\""
                    + (int) (position / DocumentView.instance.pageView.xdpi * 1440) + "\"/></w:tabs>";
        }
    }

    /**
     * Twips.
     */
    public void setSpacingAfter(short twips) {
        if (spacing.length() == 0) {
            spacing = "<w:spacing w:after=\"" + twips + "\"/>";
        }
    }

    /**
     * Codes 1 and 60 centre, 2 and 62 right-align; any other code leaves the default.
     */
    public void setAlignment(int align) {
        switch (align) {
            case 1:
            case 60:
                alignment = "<w:jc w:val=\"center\"/>";
                break;
            case 2:
            case 62:
                alignment = "<w:jc w:val=\"right\"/>";
                break;
        }
    }

    public Paragraph2 addPageBreak() {
        pageBreak = true;
        return this;
    }

    protected String paragraphProperties() {
        String ind = "";
        if (left != 0 || firstLine != 0 || hanging != 0) {
            ind = "<w:ind w:left=\"" + left + "\"" + (hanging != 0 ? " w:hanging=\"" + hanging + "\""
                    : firstLine != 0 ? " w:firstLine=\"" + firstLine + "\"" : "") + "/>";
        }
        // w:pPr children in the order the schema asks for them.
        return "<w:pStyle w:val=\"Normal\"/>" + frame + properties + borders + tabs
                + (rightToLeft ? "<w:bidi/>" : "") + spacing + ind + alignment;
    }

    @Override
    public void write(ZipOutputStream zos) throws IOException {
        byte[] data = ("<w:p w:rsidR=\"" + rsid + "\" w:rsidP=\"" + rsidParagraph + "\"><w:pPr>"
                + paragraphProperties() + "</w:pPr>" + (pageBreak ? "<w:r><w:br w:type=\"page\"/></w:r>" : ""))
                .getBytes("UTF-8");
        zos.write(data, 0, data.length);
        for (int i = 0; i < children.size(); i++) {
            ((ZipPart) children.get(i)).write(zos);
        }
        data = "</w:p>".getBytes("UTF-8");
        zos.write(data, 0, data.length);
    }
}
