package doc.export.modern;

import java.io.IOException;
import java.util.zip.ZipOutputStream;

import doc.export.zip.ZipPart;
import sibling.Office.pro.DocumentView;

/**
 * One w:r of a .docx paragraph. Setters collect the run properties; write puts out the run with
 * its text, where a tab becomes w:tab once setNumbered was called and a newline becomes w:br.
 */
public class Run2 implements ZipPart {
    protected String text;
    protected String runProperties = "";
    /**
     * The run properties by their place in w:rPr, which Word reads in schema order: rStyle,
     * rFonts, b, i, strike, color, sz, highlight, u, vertAlign.
     */
    private final String[] slots = new String[10];
    protected byte footnoteId;
    protected byte endnoteId;
    protected boolean tabs;
    protected boolean lineBreak;

    public void setBold() {
        slots[2] = "<w:b/><w:bCs/>";
    }

    public void setItalic() {
        slots[3] = "<w:i/><w:iCs/>";
    }

    public void setStrike() {
        slots[4] = "<w:strike/>";
    }

    public void setUnderline() {
        slots[8] = "<w:u w:val=\"single\"/>";
    }

    public void setSubscript() {
        slots[9] = "<w:vertAlign w:val=\"subscript\"/>";
    }

    public void setSuperscript() {
        slots[9] = "<w:vertAlign w:val=\"superscript\"/>";
    }

    /**
     * A colour name as TextStyle.colorToName gives it; white is no highlight.
     */
    public void setHighlight(String name) {
        if (!name.equalsIgnoreCase("white")) {
            slots[7] = "<w:highlight w:val=\"" + name + "\"/>";
        }
    }

    /**
     * Six hex digits, or a name such as BLUE that is written as its hex value.
     */
    public void setColor(String color) {
        if (color.equalsIgnoreCase("BLUE")) {
            color = "0000FF";
        }
        slots[5] = "<w:color w:val=\"" + color + "\"/>";
    }

    /**
     * The size comes in pixels of the editor and goes out in half-points, as the reader reads it
     * back: half-points / 144 * pixelScale.
     */
    public void setFontSize(short pixels) {
        float size = pixels * 144.0F / DocumentView.instance.pageView.xdpi;
        if (size % 1 > 0.5) {
            size++;
        }
        slots[6] = "<w:sz w:val=\"" + (int) size + "\"/><w:szCs w:val=\"" + (int) size + "\"/>";
    }

    public void setFont(String font) {
        slots[1] = "<w:rFonts w:ascii=\"" + font + "\" w:hAnsi=\"" + font + "\" w:cs=\"" + font + "\"/>";
    }

    /**
     * The run becomes a reference to the footnote with this id.
     */
    public void setPatternType(byte id) {
        footnoteId = id;
    }

    /**
     * The run becomes a reference to the endnote with this id.
     */
    public void setWrapType(byte id) {
        endnoteId = id;
    }

    public void setNumbered() {
        tabs = true;
    }

    /**
     * The run ends with a line break.
     */
    public void setWrapped() {
        lineBreak = true;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The w:rPr children: runProperties (set by the run kinds, e.g. the hyperlink style), then
     * the slots in order.
     */
    protected String properties() {
        String xml = runProperties;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                xml += slots[i];
            }
        }
        return xml;
    }

    protected String runXml() {
        String runProperties = properties();
        String xml = "<w:r>" + (runProperties.length() > 0 ? "<w:rPr>" + runProperties + "</w:rPr>" : "");
        if (footnoteId != 0) {
            xml += "<w:footnoteReference w:id=\"" + footnoteId + "\"/>";
        } else if (endnoteId != 0) {
            xml += "<w:endnoteReference w:id=\"" + endnoteId + "\"/>";
        } else if (text != null) {
            String t = "<w:t xml:space=\"preserve\">" + text.replace("\n", "</w:t><w:br/><w:t xml:space=\"preserve\">");
            if (tabs) {
                t = t.replace("\t", "</w:t><w:tab/><w:t xml:space=\"preserve\">");
            }
            xml += t + "</w:t>";
        }
        if (lineBreak) {
            xml += "<w:br/>";
        }
        return xml + "</w:r>";
    }

    @Override
    public void write(ZipOutputStream zos) throws IOException {
        byte[] data = runXml().getBytes("UTF-8");
        zos.write(data, 0, data.length);
    }
}
