/*
 * Builds one section of a WordprocessingML document: it collects block fragments and optional
 * header and footer XML built from styled text spans, then writes them with a section-properties
 * element holding page size and margins in twips. Page size and margins are static, so every
 * SectionWriter shares them, and each constructor resets them to defaults; setLayout therefore
 * takes effect only if called after the last construction. buildHeader and buildFooter must run
 * before writeTo, which reads the header and footer strings they produce.
 */
package doc.export;

import java.io.PrintWriter;
import java.util.ArrayList;

public class SectionWriter {

    /**
     * Page size and margins in twips (1440 per inch); being static, they are common to all
     * instances and are read when writeTo runs.
     */
    static int pageWidth;
    static int pageHeight;
    static int marginLeft;
    static int marginBottom;
    static int marginRight;
    static int marginTop;

    String headerXml = "";
    String footerXml = "";
    String rsid;
    ArrayList blocks;
    WordDocument styles;
    String sectionId;

    public SectionWriter(String rsid, WordDocument styles) {
        this.rsid = rsid;
        this.blocks = new ArrayList();
        this.styles = styles;
        // Each section asks the shared WordDocument for a fresh rsid, written as wsp:rsidSect on
        // its sectPr.
        sectionId = styles.addRsid();
        // 12240 by 15840 twips is 8.5 by 11 inches, with one-inch margins; this overwrites any
        // layout set by an earlier setLayout call.
        pageWidth = 12240;
        pageHeight = 15840;
        marginLeft = 1440;
        marginBottom = 1440;
        marginRight = 1440;
        marginTop = 1440;
    }

    /**
     * Takes inches in the order left, top, right, bottom, page width, page height, the order
     * DocBinaryReader.getWidths returns, and truncates each to whole twips, e.g. 0.75 becomes
     * 1080. Entries after the sixth are ignored.
     */
    public static void setLayout(float[] config) {
        marginLeft = (int) (config[0] * 1440);
        marginTop = (int) (config[1] * 1440);
        marginRight = (int) (config[2] * 1440);
        marginBottom = (int) (config[3] * 1440);
        pageWidth = (int) (config[4] * 1440);
        pageHeight = (int) (config[5] * 1440);
    }

    public void addBlock(XmlFragment block) {
        blocks.add(block);
    }

    /**
     * Blocks are written in the order they were added, before the sectPr that closes the section;
     * header and footer distances are fixed at 720 twips, half an inch.
     */
    public void writeTo(PrintWriter out) {
        out.println("<wx:sect>");
        for (int i = 0; i < blocks.size(); i++) {
            out.println(((XmlFragment) blocks.get(i)).toXml());
        }
        out.println("<w:sectPr wsp:rsidR=\"" + rsid + "\" wsp:rsidRPr=\"" + rsid
                + "\" wsp:rsidSect=\"" + sectionId + "\">"
                + headerXml
                + footerXml
                + "<w:pgSz w:w=\"" + pageWidth + "\" w:h=\"" + pageHeight + "\"/>"
                + "<w:pgMar w:gutter=\"0\" w:footer=\"720\" "
                + "w:header=\"720\" w:left=\"" + marginLeft
                + "\" w:bottom=\"" + marginBottom + "\" " + "w:right=\"" + marginRight
                + "\" w:top=\"" + marginTop + "\"/>" + "<w:cols w:space=\"720\"/>"
                + "<w:docGrid w:line-pitch=\"360\"/></w:sectPr></wx:sect>");
    }

    /**
     * Groups header spans into Paragraph2 children of a w:hdr element. The outer and inner loops
     * share index i: the inner loop consumes spans until one whose text contains a blank line
     * ("\n\n") and breaks, and the outer increment then steps past it so the next span opens a new
     * paragraph. Alignment comes from the first span with a non-zero value and is then kept for
     * every later paragraph.
     */
    public void buildHeader(ArrayList content, DocxContent reader) {
        headerXml = "<w:hdr w:type=\"odd\">";

        ArrayList paragraphs = new ArrayList();
        short alignment = 0;
        TextStyle base;

        for (int i = 0; i < content.size(); i++) {
            Paragraph2 p = new Paragraph2(rsid, styles.addRsid());
            paragraphs.add(p);
            p.setStyle("Header");

            for (; i < content.size(); i++) {
                base = (TextStyle) content.get(i);
                if (base.text == null) {
                    base.text = "";
                }

                Run r = null;

                // A non-null borderColor is used as the link target, and the run becomes a
                // hyperlink to it.
                if (base.borderColor != null) {
                    Hyperlink2 l = new Hyperlink2();
                    l.setHref(base.borderColor);
                    r = l;
                } else if (base.text.contains("HYPERLINK")) {
                    Hyperlink2 l = new Hyperlink2();
                    String s = base.text.substring(base.text.indexOf("\"") + 1, base.text
                            .indexOf("\"", base.text.indexOf("\"") + 1));
                    l.setHref(s);
                    i++;
                    base = (TextStyle) content.get(i);
                    l.setText(base.text);
                    r = l;
                } else if (base.text.contains("\\*") || base.text.contains("MERGEFORMAT")) {
                    FieldRun f = new FieldRun(base.text, rsid, sectionId);
                    r = f;
                    i++;
                    base = (TextStyle) content.get(i);
                } else if (base.locked) {
                    ImageRun ir = new ImageRun();
                    ir.setBytes(reader.getBytes2(base.offset.x, base.offset.y));
                    ir.setDimensions(100, 100);
                    r = ir;
                } else {
                    r = new Run();
                }

                if (base.bold) {
                    r.setBold();
                }
                if (base.strike) {
                    r.setStrike();
                }
                if (base.underlined) {
                    r.setUnderline();
                }
                if (base.backgroundColor != -1) {
                    r.setHighlight(TextStyle.colorToHex(base.backgroundColor));
                }
                // Hyperlinks are always coloured BLUE; other runs get a colour only when it
                // differs from -16777216, which is opaque black (0xFF000000) as an ARGB int.
                if (r instanceof Hyperlink2) {
                    r.setColor("BLUE");
                } else if (base.foregroundColor != -16777216) {
                    r.setColor(TextStyle.colorToHex(base.foregroundColor));
                }
                if (base.italic) {
                    r.setItalic();
                }
                r.setFontSize(base.format);
                if (base.fontName != null && !base.fontName.equals("default")) {
                    styles.addFont(base.fontName);
                    r.setFont(base.fontName);
                }
                if (alignment == 0) {
                    alignment = base.alignment;
                }
                // Text with single newlines is split into several runs, each later piece a copy of
                // the run with a line break before it; e.g. "ab\ncd\nef" gives "ab", break plus
                // "cd", break plus "ef". Blank lines are removed first because they only mark the
                // paragraph end below. Spans with shadow set skip the split and just lose their
                // newlines.
                if (!base.shadow && base.text.replaceAll("\n\n", "").contains("\n")) {
                    String remaining = base.text.replaceAll("\n\n", "");
                    while (remaining.indexOf('\n') > 0) {
                        r.setText(remaining.substring(0, remaining.indexOf('\n')));
                        remaining = remaining.substring(remaining.indexOf('\n') + 1);
                        p.addChild(r);
                        r = r.copy();
                        r.setLineBreak();
                    }
                    // A leading newline stops the loop above, which needs a positive index; it
                    // becomes a line break before the rest of the text.
                    if (remaining.indexOf('\n') == 0) {
                        r.setLineBreak();
                        remaining = remaining.replaceAll("\n", "");
                    }
                    r.setText(remaining.replaceAll("\n", ""));
                    p.addChild(r);
                } else {
                    r.setText(base.text.replaceAll("\n", ""));
                    p.addChild(r);
                }
                // A blank line ends the current paragraph after this span's runs are added.
                if (base.text.contains("\n\n")) {
                    break;
                }
            }
            p.setAlignment(alignment);
        }

        for (int i = 0; i < paragraphs.size(); i++) {
            headerXml = new StringBuilder(headerXml).append(((XmlFragment) paragraphs.get(i)).toXml()).toString();
        }

        headerXml = new StringBuilder(headerXml).append("</w:hdr>").toString();
    }

    /**
     * Builds the w:ftr element the same way buildHeader builds w:hdr, with the Footer style,
     * except that field codes are recognised only by "\*" and hyperlinks keep the span's own
     * colour instead of BLUE.
     */
    public void buildFooter(ArrayList content, DocxContent reader) {
        footerXml = "<w:ftr w:type=\"odd\">";

        ArrayList paragraphs = new ArrayList();
        short alignment = 0;
        TextStyle base;

        for (int i = 0; i < content.size(); i++) {
            Paragraph2 p = new Paragraph2(rsid, styles.addRsid());
            paragraphs.add(p);
            p.setStyle("Footer");
            for (; i < content.size(); i++) {
                base = (TextStyle) content.get(i);
                if (base.text == null) {
                    base.text = "";
                }

                Run r = null;

                if (base.borderColor != null) {//link if true
                    Hyperlink2 l = new Hyperlink2();
                    l.setHref(base.borderColor);
                    r = l;
                } else if (base.text.contains("HYPERLINK")) {
                    Hyperlink2 l = new Hyperlink2();
                    String s = base.text.substring(base.text.indexOf("\"") + 1, base.text
                            .indexOf("\"", base.text.indexOf("\"") + 1));
                    l.setHref(s);
                    i++;
                    base = (TextStyle) content.get(i);
                    l.setText(base.text);
                    r = l;
                } else if (base.text.contains("\\*")) {
                    FieldRun f = new FieldRun(base.text, rsid, sectionId);
                    r = f;
                    i++;
                    base = (TextStyle) content.get(i);
                } else if (base.locked) {
                    ImageRun ir = new ImageRun();
                    ir.setBytes(reader.getBytes2(base.offset.x, base.offset.y));
                    ir.setDimensions(100, 100);
                    r = ir;
                } else {
                    r = new Run();
                }

                if (base.bold) {
                    r.setBold();
                }
                if (base.strike) {
                    r.setStrike();
                }
                if (base.underlined) {
                    r.setUnderline();
                }
                if (base.backgroundColor != -1) {
                    r.setHighlight(TextStyle.colorToHex(base.backgroundColor));
                }
                if (base.foregroundColor != -16777216) {
                    r.setColor(TextStyle.colorToHex(base.foregroundColor));
                }
                if (base.italic) {
                    r.setItalic();
                }
                r.setFontSize(base.format);
                if (base.fontName != null && !base.fontName.equals("default")) {
                    styles.addFont(base.fontName);
                    r.setFont(base.fontName);
                }
                if (alignment == 0) {
                    alignment = base.alignment;
                }
                if (!base.shadow && base.text.replaceAll("\n\n", "").contains("\n")) {
                    String remaining = base.text.replaceAll("\n\n", "");
                    while (remaining.indexOf('\n') > 0) {
                        r.setText(remaining.substring(0, remaining.indexOf('\n')));
                        remaining = remaining.substring(remaining.indexOf('\n') + 1);
                        p.addChild(r);
                        r = r.copy();
                        r.setLineBreak();
                    }
                    if (remaining.indexOf('\n') == 0) {
                        r.setLineBreak();
                        remaining = remaining.replaceAll("\n", "");
                    }
                    r.setText(remaining.replaceAll("\n", ""));
                    p.addChild(r);
                } else {
                    r.setText(base.text.replaceAll("\n", ""));
                    p.addChild(r);
                }
                if (base.text.contains("\n\n")) {
                    break;
                }
            }
            p.setAlignment(alignment);
        }

        for (int i = 0; i < paragraphs.size(); i++) {
            footerXml = new StringBuilder(footerXml).append(((Paragraph2) paragraphs.get(i)).toXml()).toString();
        }

        footerXml = new StringBuilder(footerXml).append("</w:ftr>").toString();

    }
}
