/*
 * Turns a parsed word-processing package into lists of TextStyle runs that a view can lay out. The
 * constructor opens and parses the file through DocxExtractor. getTextAndSpans then walks the
 * body, getheader and getfooter walk the header and footer parts, and getWidths, getBg and
 * getDocumentProp read page, background and metadata values. Styling is layered: docDefaults feeds
 * styleRun, styleRun feeds runTemplate for each paragraph, and each run copies runTemplate before
 * its own w:rPr is applied, so later layers override earlier ones. Fields such as styleId,
 * commentId, bookmarkId, inField and blocks carry state from one paragraph or run to the next, and
 * images are kept as indices into mediaTargets, which getBytes2 resolves through the package media
 * map.
 */
package doc.export;

import android.graphics.Point;

import java.io.File;
import java.util.ArrayList;

import sibling.Office.pro.comment;
import sibling.Office.pro.DocumentView;
import sibling.Office.pro.endnote;
import sibling.Office.pro.footnote;
import sibling.Office.pro.listSpan;
import sibling.Office.pro.NamedValue;
import sibling.Office.pro.OwnerList;
import sibling.Office.pro.Grid;
import xml.XmlElement;

/**
 * Calls must come in order: getTextAndSpans creates docDefaults, runTemplate, styleRun and blocks,
 * and getheader, getfooter and reset all dereference some of them, so calling those first throws a
 * NullPointerException.
 */
public class DocxReader implements DocxContent {
    /**
     * Set to the most recently constructed reader, even one whose constructor then throws, and
     * cleared by reset.
     */
    public static DocxReader activeReader;
    /**
     * docDefaults holds the document-wide defaults, styleRun holds docDefaults plus the properties
     * of the paragraph style named by styleId, and runTemplate is the current paragraph's template
     * that every new run copies.
     */
    public TextStyle docDefaults, runTemplate, styleRun;
    public DocxExtractor docxPackage;
    public boolean changed;
    /**
     * Id of the paragraph style currently resolved into styleRun; an empty string matches no
     * w:pStyle value, so the next styled paragraph rebuilds styleRun.
     */
    public String styleId;
    /**
     * Id from the last w:commentRangeStart, reset to 0 by w:commentRangeEnd; each plain run copies
     * it into fillType, so runs between the two markers are tied to that comment.
     */
    private int commentId;
    /**
     * -1 means no bookmark is open. Ids pass through a byte cast that keeps only the low eight
     * bits, so an id of 300 is stored as 44.
     */
    private byte bookmarkId;
    /**
     * One entry per body element, read back by the paragraph spacing logic to adjust the block
     * before the paragraph being parsed.
     */
    private ArrayList blocks;
    /**
     * True between a w:fldChar of type begin and one of type end, as seen by readRun; while true,
     * runs are read for their field instruction instead of their w:t text.
     */
    private boolean inField;
    /**
     * Distinct image targets in first-seen order; a target's position in this list is the image
     * index stored on its run and later passed to getBytes2.
     */
    private ArrayList mediaTargets;
    final String symbolText, symbolTextAlt;
    final char symbolChar, symbolCharAlt;

    /**
     * Parsing happens at once and activeReader is published before the status check, so a failed
     * parse leaves activeReader pointing at an instance whose constructor threw.
     */
    public DocxReader(File filename) throws Throwable {
        styleId = "";
        symbolText = "\u00ef\u201a\u00b7";
        this.docxPackage = null;
        this.changed = false;
        commentId = 0;
        this.bookmarkId = -1;
        this.inField = false;
        symbolTextAlt = "\u00ef\u201a\u00a7";
        symbolChar = (char) 0xf0b7;
        symbolCharAlt = (char) 0xf0a7;
        this.docxPackage = new DocxExtractor(filename);
        this.docxPackage.parse();
        activeReader = this;

        // A status of 2 from the extractor ends construction with a bare Throwable, which callers
        // must catch as Throwable rather than Exception.
        if (docxPackage.status == 2) {
            throw new Throwable();
        }
    }

    /**
     * Drops the package and cached lists so the instance cannot be reused afterwards;
     * blocks.clear() needs getTextAndSpans to have run first, otherwise blocks is null and this
     * throws.
     */
    @Override
    public void reset() {
        activeReader = null;
        docxPackage.reset();
        mediaTargets = null;
        docxPackage = null;
        blocks.clear();
        blocks = null;
        System.gc();
    }

    /**
     * Deduplicates targets by equals. For example, adding media/a.png to an empty list returns 0,
     * adding media/b.png returns 1, and adding media/a.png again returns 0 without growing the
     * list.
     */
    private int addMediaTarget(String a) {
        if (mediaTargets == null) {
            mediaTargets = new ArrayList();
        }
        if (mediaTargets.contains(a)) {
            return mediaTargets.indexOf(a);
        } else {
            mediaTargets.add(a);
            return mediaTargets.size() - 1;
        }
    }

    @Override
    public float getHeight2(int imgIndex) {
        return 0;
    }

    /**
     * Maps the index back to its target through mediaTargets and fetches the bytes from
     * docxPackage.media. Any failure, such as no images registered yet or an index out of range,
     * prints a stack trace and returns null.
     */
    @Override
    public byte[] getBytes2(int imgIndex, int templateId) {
        byte[] a = null;
        try {
            a = (byte[]) this.docxPackage.media.get(mediaTargets
                    .get(imgIndex));
        } catch (Throwable b) {
            b.printStackTrace();
        }
        ;
        return a;
    }

    @Override
    public float getWidth(int a) {
        return 0;
    }


    /**
     * Applies the run properties (w:rPr) of the given element to the run info.
     */
    private void applyRunProperties(XmlElement run, TextStyle rm) {
        if (run == null) {
            return;
        }

        // add styling first then styling can be overwritten by inline styling
        XmlElement e = run.getChildByName("w:rStyle");
        if (e != null) {
            // The w:rStyle value is resolved to its w:style definition. Its pPr and rPr are
            // applied before the inline properties below, so inline values win, and the recursion
            // lets a style's own rStyle be applied first in turn.
            e = docxPackage.styles.getChildByAttribute("w:style", e.getOwnAttribute("w:val"));
        }
        if (e != null) {
            // Read paragraph properties
            applyParagraphProperties(e.getChildByName("w:pPr"), rm);
            // Read run properties
            applyRunProperties(e.getChildByName("w:rPr"), rm);
        }
        // Only the presence of each toggle element is tested, so these flags are switched on here
        // but not switched off; a value inherited from a style or defaults stays set.
        if (run.getChildByName("w:u") != null) {
            rm.underlined = true;
        }
        if (run.getChildByName("w:i") != null) {
            rm.italic = true;
        }
        if (run.getChildByName("w:strike") != null) {
            rm.strike = true;
        }
        if (run.getChildByName("w:b") != null) {
            rm.bold = true;
        }
        // w:rtl mirrors whatever alignment was set so far, so its effect depends on w:jc having
        // been applied first through paragraph properties.
        if (run.getChildByName("w:rtl") != null) {
            rm.alignment = mapAlignCode(rm.alignment);
        }
        e = run.getChildByName("w:rFonts");
        if (e != null) {
            try {
                // Font names are taken by priority: w:cs, then w:eastAsia, then w:ascii, then
                // w:hAnsi. The first non-null attribute wins even if a later one is also present.
                rm.fontName = e.getOwnAttribute("w:cs");
                if (rm.fontName == null) {
                    rm.fontName = e.getOwnAttribute("w:eastAsia");
                    if (rm.fontName == null) {
                        rm.fontName = e.getOwnAttribute("w:ascii");
                        if (rm.fontName == null) {
                            rm.fontName = e.getOwnAttribute("w:hAnsi");
                        }
                    }
                }
                // Theme references containing minor or major are replaced by the latin typeface of
                // the matching theme font; if any theme element is missing, the lookup throws and
                // fontName ends as null.
                if (rm.fontName != null)
                    if (rm.fontName.indexOf("minor") != -1) {
                        rm.fontName = docxPackage.theme.getChildByName("a:themeElements").getChildByName("a:fontScheme").getChildByName("a:minorFont").getChildByName("a:latin").getOwnAttribute("typeface");
                    } else if (rm.fontName.indexOf("major") != -1) {
                        rm.fontName = docxPackage.theme.getChildByName("a:themeElements").getChildByName("a:fontScheme").getChildByName("a:majorFont").getChildByName("a:latin").getOwnAttribute("typeface");
                    }
            } catch (Throwable a) {
                rm.fontName = null;
            }

        }
        // Size is val / 144 * xdpi, with w:szCs taking priority over w:sz. With val 24 and xdpi
        // 160 the result is 26.67: under w:szCs it stores 26 and then rounds up to 27 because 0.67
        // > 0.5, while under w:sz it stays at 26. A missing or non-numeric val throws out of this
        // method.
        e = run.getChildByName("w:szCs");
        if (e != null) {
            float size = ((float) (Short.parseShort(e.getOwnAttribute("w:val"))) / (float) 144) * DocumentView.instance.pageView.xdpi;
            rm.format = (short) size;
            // round up when the fraction is above one half
            if (size % 1.0f > 0.5f) {
                rm.format++;
            }
        } else {
            e = run.getChildByName("w:sz");
            if (e != null) {
                rm.format = (short) (((float) (Short.parseShort(e.getOwnAttribute("w:val"))) / (float) 144) * DocumentView.instance.pageView.xdpi);
            }
        }
        // Highlight uses CSS-style color names, while w:color is read with colorFromName.
        e = run.getChildByName("w:highlight");
        if (e != null) {
            rm.backgroundColor = TextStyle.colorFromCssName(e.getOwnAttribute("w:val"));
        }
        e = run.getChildByName("w:color");
        if (e != null) {
            rm.foregroundColor = TextStyle.colorFromName(e.getOwnAttribute("w:val"));
        }
        // Superscript sets the superscript flag, and subscript is recorded in the doubleUnderline
        // flag; any other value changes nothing.
        e = run.getChildByName("w:vertAlign");
        if (e != null) {
            if (e.getOwnAttribute("w:val").equals("superscript")) {
                rm.superscript = true;
            } else if (e.getOwnAttribute("w:val").equals("subscript")) {
                rm.doubleUnderline = true;
            }
        }
    }

    /**
     * Used for header and footer paragraphs, whose callers ignore the return value. Unlike
     * readParagraphStyled, a failed style lookup (for example no w:pStyle child, which throws on
     * getOwnAttribute) leaves rm as it was, so values from the previous header or footer paragraph
     * carry over before the inline pPr is applied.
     */
    private int readParagraphPlain(TextStyle rm, XmlElement pr) {
        if (pr == null) {
            return 0;
        }
        try {
            // Read paragraph style and its properties
            String t = styleId;
            String t2 = pr.getChildByName("w:pStyle").getOwnAttribute("w:val");
            if (!t.equals(t2)) {
                // styleRun is reset to docDefaults before the new style is applied, so properties
                // of the previously cached style don't leak into this one.
                styleRun.copyFrom(docDefaults);
                XmlElement e = docxPackage.styles;
                // styleId is assigned before the style element is looked up; if the style is
                // missing, the next line yields null, the following call throws, and the catch
                // clears styleId so the cache is not left naming a style that was never applied.
                styleId = t2;
                e = e.getChildByAttribute("w:style", t2);
                applyParagraphProperties(e.getChildByName("w:pPr"), styleRun);
                // Read run properties
                applyRunProperties(e.getChildByName("w:rPr"), styleRun);
                rm.copyFrom(styleRun);
            } else {
                rm.copyFrom(styleRun);
            }
        } catch (Throwable a) {
            styleId = "";
            a.printStackTrace();
        }
        applyParagraphProperties(pr, rm);
        return 1;
    }

    /**
     * Returns 0 when the paragraph has no pPr and 1 otherwise; getTextAndSpans uses the result as
     * the index of the first child to read, skipping pPr as child 0. Because it runs before the
     * new paragraph is added to blocks, the last block it touches is the previous paragraph or
     * table.
     */
    private int readParagraphStyled(TextStyle rm, XmlElement pr) {
        if (pr == null) {
            return 0;
        }
        try {
            // Read paragraph style and its properties
            String t = styleId;
            String t2 = pr.getChildByName("w:pStyle").getOwnAttribute("w:val");
            if (!t.equals(t2)) {
                // Same cache rebuild as readParagraphPlain: defaults first, then the style's
                // paragraph and run properties, then a copy into rm.
                styleRun.copyFrom(docDefaults);
                XmlElement e = docxPackage.styles;
                styleId = t2;
                e = e.getChildByAttribute("w:style", t2);
                applyParagraphProperties(e.getChildByName("w:pPr"), styleRun);
                // Read run properties
                applyRunProperties(e.getChildByName("w:rPr"), styleRun);
                rm.copyFrom(styleRun);
            } else {
                rm.copyFrom(styleRun);
                // This reaches the previous block. With no previous block, or one that is not a
                // paragraph, nothing changes.
                try {
                    if (((TextStyle) ((ArrayList) blocks.get(blocks.size() - 1)).get(0)).spacing == -1) {
                        ((TextStyle) ((ArrayList) blocks.get(blocks.size() - 1)).get(0)).spacing = 0;
                    }
                } catch (Throwable b) {
                }

                // A -1 spacing, whether from the style or the defaults, becomes 0 when the style
                // equals the one cached from the last styled paragraph. The previous block is
                // zeroed the same way, so repeated same-style paragraphs get no after-spacing from
                // a -1.
                if (rm.spacing == -1) {
                    rm.spacing = 0;
                }
            }
        } catch (Throwable a) {
            // rm falls back to the document defaults instead of keeping style values. Clearing
            // styleId forces the style to be re-read next time.
            styleId = "";
            rm.copyFrom(docDefaults);
            applyParagraphProperties(pr, rm);
            return 1;
        }
        applyParagraphProperties(pr, rm);
        return 1;
    }

    /**
     * Properties are applied in a fixed order: numbering, alignment, indents, spacing, tabs,
     * borders, frame and drop cap, and last the run properties nested in pPr, so those run
     * properties override anything a style set earlier for the same run fields.
     */
    private void applyParagraphProperties(XmlElement pr, TextStyle rm) {
        if (pr == null) {
            return;
        }
        XmlElement num = pr.getChildByName("w:numPr");
        if (num != null) {
            try {
                // shadow and emphasis 101 are set before any lookup, so a numbered paragraph keeps
                // these marks even when the numbering definition can't be found and the catch
                // below fires.
                rm.shadow = true;
                rm.emphasis = 101;
                // The format is found through two hops: numId selects a w:num, its abstractNumId
                // selects a w:abstractNum, and w:ilvl picks the w:lvl whose numFmt is turned into
                // a code. A missing w:ilvl leaves the level at 0.
                int numberId = Integer.parseInt(num.getChildByName("w:numId").getOwnAttribute("w:val"));
                int level = 0;
                try {
                    level = Integer.parseInt(num.getChildByName("w:ilvl").getOwnAttribute("w:val"));
                } catch (Throwable a) {
                }
                int abstractNumberId = Integer.parseInt(docxPackage.numbering.root.getChildByAttribute("w:num", "" + numberId).getChildByName("w:abstractNumId").getOwnAttribute("w:val"));
                XmlElement abstractNum = docxPackage.numbering.root.getChildByAttribute("w:abstractNum", "" + abstractNumberId);
                rm.emphasis = DocxExtractor.numberFormatCode(abstractNum.getChild("w:lvl", level).getChildByName("w:numFmt").getOwnAttribute("w:val"));
            } catch (Throwable a) {
                a.printStackTrace();
            }
        }
        XmlElement j = pr.getChildByName("w:jc");
        if (j != null) {
            rm.alignment = TextStyle.alignFromName(j.getOwnAttribute("w:val"));
        }
        j = pr.getChildByName("w:ind");
        if (j != null) {
            try {
                // Each indent is parsed in its own try, so a missing attribute leaves only that
                // field unchanged; w:left 720 gives leftWidth 0.5. firstLine goes into rightWidth
                // and hanging into bottomWidth.
                rm.leftWidth = Integer.parseInt(j.getOwnAttribute("w:left")) / 1440f;
            } catch (Throwable a) {
            }
            try {
                rm.rightWidth = Integer.parseInt(j.getOwnAttribute("w:firstLine")) / 1440f;
            } catch (Throwable a) {
            }
            try {
                rm.bottomWidth = Integer.parseInt(j.getOwnAttribute("w:hanging")) / 1440f;
            } catch (Throwable a) {
            }
        }
        j = pr.getChildByName("w:spacing");
        if (j != null) {
            try {
                // After-spacing is val / 1440 * xdpi: 240 with xdpi 160 gives about 26.67.
                rm.spacing = (Integer.parseInt(j.getOwnAttribute("w:after")) / 1440f) * DocumentView.instance.pageView.xdpi;
            } catch (Throwable a) {
            }
            try {
                // The before-spacing of this paragraph is added to the spacing of the previous
                // block's first run. With no previous block, or a first element that is not a
                // TextStyle, nothing changes.
                TextStyle r = (TextStyle) ((ArrayList) blocks.get(blocks.size() - 1)).get(0);
                float __ = r.spacing;
                r.spacing = ((Integer.parseInt(j.getOwnAttribute("w:before")) / 1440f) * DocumentView.instance.pageView.xdpi) + __;
            } catch (Throwable a) {
            }
        }
        j = pr.getChildByName("w:tabs");
        if (j != null) {
            try {
                // Only the first w:tab is read. A right tab stores the first layout's width minus
                // the scaled position, and other tabs store the scaled position: pos 1440 with
                // xdpi 160 gives 160, or 840 for a right tab on a layout 1000 wide. The short cast
                // truncates the fraction.
                if (j.getChildByName("w:tab").getOwnAttribute("w:val").equals("right")) {
                    rm.level = (short) (((android.text.DynamicLayout) DocumentView.instance.pageView.layouts.get(0)).getWidth()
                            - ((Integer.parseInt(j.getChildByName("w:tab").getOwnAttribute("w:pos")) / 1440f)
                            * DocumentView.instance.pageView.xdpi));
                } else {
                    rm.level = (short) (((Integer.parseInt(j.getChildByName("w:tab").getOwnAttribute("w:pos")) / 1440f)
                            * DocumentView.instance.pageView.xdpi));
                }
            } catch (Throwable a) {
                a.printStackTrace();
            }
        }
        j = pr.getChildByName("w:pBdr");
        if (j != null) {
            XmlElement __ = j.getChildByName("w:top");
            if (__ != null) {
                // Side codes are 3 for top, 5 for bottom, 2 for left and 4 for right. Width is
                // xdpi / 72 * sz / 8, so sz 8 with xdpi 144 gives 2. A missing w:sz makes
                // Float.parseFloat throw out of this method.
                rm.addBorder((byte) 3, TextStyle.colorFromName(__.getOwnAttribute("w:color")),
                        DocumentView.instance.pageView.xdpi / 72f * (Float.parseFloat(__.getOwnAttribute("w:sz")) / 8f),
                        __.getOwnAttribute("w:val"));
            }
            __ = j.getChildByName("w:bottom");
            if (__ != null) {
                rm.addBorder((byte) 5, TextStyle.colorFromName(__.getOwnAttribute("w:color")),
                        DocumentView.instance.pageView.xdpi / 72f * (Float.parseFloat(__.getOwnAttribute("w:sz")) / 8f),
                        __.getOwnAttribute("w:val"));
            }
            __ = j.getChildByName("w:left");
            if (__ != null) {
                rm.addBorder((byte) 2, TextStyle.colorFromName(__.getOwnAttribute("w:color")),
                        DocumentView.instance.pageView.xdpi / 72f * (Float.parseFloat(__.getOwnAttribute("w:sz")) / 8f),
                        __.getOwnAttribute("w:val"));
            }
            __ = j.getChildByName("w:right");
            if (__ != null) {
                rm.addBorder((byte) 4, TextStyle.colorFromName(__.getOwnAttribute("w:color")),
                        DocumentView.instance.pageView.xdpi / 72f * (Float.parseFloat(__.getOwnAttribute("w:sz")) / 8f),
                        __.getOwnAttribute("w:val"));
            }
        }
        j = pr.getChildByName("w:framePr");
        if (j != null) {
            // Drop-cap data is read only when w:dropCap is present. margin gives leftStyle 1, drop
            // gives 2, and any other value keeps the earlier leftStyle while lines and hSpace are
            // still read.
            String s = j.getOwnAttribute("w:dropCap");
            if (s != null) {
                if (s.equalsIgnoreCase("margin")) {
                    rm.leftStyle = 1;
                } else if (s.equalsIgnoreCase("drop")) {
                    rm.leftStyle = 2;
                }
                try {
                    // lines and the scaled hSpace are cast to byte, keeping only the low eight
                    // bits; hSpace 144 with xdpi 160 gives 16.
                    rm.rightStyle = (byte) Integer.parseInt(j.getOwnAttribute("w:lines"));
                } catch (Throwable a) {
                }
                try {
                    rm.bottomStyle = (byte) ((Integer.parseInt(j.getOwnAttribute("w:hSpace")) / 1440f) * (float) DocumentView.instance.pageView.xdpi);
                } catch (Throwable a) {
                }
            }
        }
        // Nested run properties come last, so their size or font replace any set by a paragraph
        // style applied above.
        j = pr.getChildByName("w:rPr");
        if (j != null) {
            applyRunProperties(j, rm);
        }
    }


    // Mirrors the alignment code for right-to-left runs
    public short mapAlignCode(short code) {
        // The mapping is not its own inverse for 0: 0 becomes 61, and a second right-to-left pass
        // turns 61 into 62.
        switch (code) {
            case 62:
                return 61;
            case 61:
                return 62;
            case 0:
                return 61;
            default:
                return 0;
        }
    }

    /**
     * Returns the color of the first w:background element found, or null when there is none or the
     * attribute lookup throws.
     */
    @Override
    public String getBg() {
        String bg = null;
        try {
            bg = docxPackage.document.findElement("w:background")
                    .getOwnAttribute("w:color");
        } catch (Throwable b) {
        }
        return bg;
    }

    /**
     * Slots are 0 to 3 for left, top, right and bottom margins, 4 and 5 for page width and height,
     * 6 fixed at 1 and 7 for column spacing, each raw value divided by 1440 (1440 gives 1.0). Only
     * the body's own w:sectPr is read; without it all eight slots stay 0, including slot 6.
     */
    @Override
    public float[] getWidths() {
        float[] widths = new float[8];
        XmlElement sec = docxPackage.document.findElement("w:body")
                .getChildByName("w:sectPr");
        if (sec == null)
            return widths;
        XmlElement margins = sec.getChildByName("w:pgMar");
        if (margins != null) {
            try {
                // Each value is parsed in its own try, so one bad or missing attribute zeroes only
                // its slot.
                widths[0] = Float.parseFloat(margins.getOwnAttribute("w:left")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
            ;
            try {
                widths[1] = Float.parseFloat(margins.getOwnAttribute("w:top")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
            ;
            try {
                widths[2] = Float.parseFloat(margins.getOwnAttribute("w:right")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
            ;
            try {
                widths[3] = Float.parseFloat(margins.getOwnAttribute("w:bottom")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
        }
        ;
        XmlElement pageSize = sec.getChildByName("w:pgSz");
        if (pageSize != null) {
            try {
                widths[4] = Float.parseFloat(pageSize.getOwnAttribute("w:w")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
            ;
            try {
                widths[5] = Float.parseFloat(pageSize.getOwnAttribute("w:h")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
        }
        ;
        // Set only when a w:sectPr exists, since the early return above leaves it at 0.
        widths[6] = 1;
        XmlElement cols = sec.getChildByName("w:cols");
        if (cols != null) {
            try {
                widths[7] = Float.parseFloat(cols.getOwnAttribute("w:space")) / 1440f;
            } catch (Exception a) {
                a.printStackTrace();
            }
            ;
        }
        ;
        return widths;
    }

    /**
     * Reads metadata by plain string search in the raw text. Each start offset is the opening-tag
     * length plus one, which assumes the tag closes with > right away: "<dc:title>X</dc:title>" at
     * index 0 gives start 10 and value X. A missing tag turns indexOf -1 into a bad substring, and
     * the catch returns an empty string.
     */
    @Override
    public String[] getDocumentProp() {
        if (docxPackage.text == null)
            return null;
        String[] attributes = new String[7];
        try {
            attributes[0] = docxPackage.text
                    .substring(docxPackage.text.indexOf("<dc:creator") + 12,
                            docxPackage.text.indexOf("</dc:creator>"));
        } catch (Exception a) {
            attributes[0] = "";
        }
        try {
            attributes[1] = docxPackage.text
                    .substring(
                            docxPackage.text.indexOf("<cp:lastModifiedBy") + 19,
                            docxPackage.text
                                    .indexOf("</cp:lastModifiedBy>"));
        } catch (Exception a) {
            attributes[1] = "";
        }
        try {
            attributes[2] = docxPackage.text
                    .substring(docxPackage.text.indexOf("<dc:title") + 10,
                            docxPackage.text.indexOf("</dc:title>"));
        } catch (Exception a) {
            attributes[2] = "";
        }
        ;
        try {
            attributes[3] = docxPackage.text.substring(
                    docxPackage.text.indexOf("<o:Subject") + 11,
                    docxPackage.text.indexOf("</o:Subject>"));
        } catch (Exception a) {
            attributes[3] = "";
        }
        ;
        try {
            attributes[4] = docxPackage.text
                    .substring(
                            docxPackage.text.indexOf("<o:Description") + 15,
                            docxPackage.text.indexOf("</o:Description>"));
        } catch (Exception a) {
            attributes[4] = "";
        }
        try {
            attributes[5] = docxPackage.text
                    .substring(
                            docxPackage.text.indexOf("<Application") + 13,
                            docxPackage.text.indexOf("</Application>"));
        } catch (Exception a) {
            // When no application tag is found, slot 5 gets a fixed default name rather than an
            // empty string.
            attributes[5] = "Word";
        }
        try {
            // Unlike the other tags, the created date starts after the first > following the tag
            // name, so attributes on that tag are skipped.
            attributes[6] = docxPackage.text.substring(
                    docxPackage.text.indexOf(">",
                            docxPackage.text.indexOf("<dcterms:created")) + 1,
                    docxPackage.text.indexOf("</dcterms:created>"));
        } catch (Exception a) {
            attributes[6] = "";
        }
        // The values are XML text, so their entities are read back as the characters they stand for.
        for (int i = 0; i < attributes.length; i++)
            attributes[i] = attributes[i].replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        // The entity loop replaces &amp; last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return attributes;
    }

    @Override
    public ArrayList getTextAndSpans() {
        // blocks holds one entry per body element: an ArrayList of TextStyle for each paragraph and
        // an OwnerList for each table.
        blocks = new ArrayList();
        // Entry point for body parsing; it rebuilds blocks, docDefaults, runTemplate and styleRun
        // on each call.
        XmlElement doc = docxPackage.document.root;
        doc = doc.getChildByName("w:body");

        // An empty body returns before docDefaults and runTemplate are created, so getheader and
        // getfooter would still fail after this call.
        if (doc == null || doc.children == null || doc.children.size() == 0)
            return blocks;
        docDefaults = new TextStyle();
        XmlElement pdefaults = docxPackage.styles;
        // Defaults come from the raw-text match of the default Normal style, and otherwise from
        // w:docDefaults.
        pdefaults = pdefaults.findChildContaining("w:default=\"1\" w:styleId=\"Normal\"");
        if (pdefaults == null)
            pdefaults = docxPackage.styles.findElementByName("w:docDefaults");
        if (pdefaults != null) {
            XmlElement s = pdefaults.getChildByName("w:rPrDefault");
            // In w:docDefaults form, paragraph defaults are read only when rPrDefault exists. In
            // Normal-style form, the style's pPr is read only when it also has an rPr.
            if (s != null) {
                s = s.getChildByName("w:rPr");
                if (s != null)
                    applyRunProperties(s, docDefaults);
                XmlElement l = pdefaults.getChildByName("w:pPrDefault");
                if (l != null) {
                    l = l.getChildByName("w:pPr");
                    if (l != null)
                        applyParagraphProperties(l, docDefaults);
                }
            } else {
                s = pdefaults.getChildByName("w:rPr");
                if (s != null) {
                    applyRunProperties(s, docDefaults);
                    XmlElement l = pdefaults.getChildByName("w:pPr");
                    if (l != null) {
                        applyParagraphProperties(l, docDefaults);
                    }
                }
            }
        }

        // Both start as copies of the defaults, so the first styled paragraph fills styleRun from
        // a clean base.
        runTemplate = new TextStyle(docDefaults);
        styleRun = new TextStyle(docDefaults);
        // Index in the current paragraph's run list where the open bookmark began; it is not reset
        // between paragraphs.
        int size = 0;

        for (int i = 0; i < doc.children.size(); i++) {

            XmlElement element = (XmlElement) doc.children.get(i);
            if (element.tagName.equals("w:tbl")) {
                // A table becomes one OwnerList wrapping a Grid built from the element, this
                // reader and the page container; its cells are not added to blocks here.
                OwnerList temp = new OwnerList(new Grid(element, this, DocumentView.instance.pageView.container));
                blocks.add(temp);
                continue;
            }
            if (!element.tagName.equals("w:p"))
                continue;
            XmlElement pr = element.getChildByName("w:pPr");
            // With no pPr the return is 0 and the template falls back to the defaults, so styles
            // from the previous paragraph don't carry over.
            int start = readParagraphStyled(runTemplate, pr);
            if (start == 0) {
                runTemplate.copyFrom(docDefaults);
            }
            ArrayList newLine = new ArrayList();
            // The paragraph is added to blocks only after its properties are read, so spacing
            // adjustments made while reading it reach the previous block and not this one.
            blocks.add(newLine);

            // A paragraph with nothing after its pPr still gets one run copied from the template,
            // so its spacing and style survive as an empty line.
            if (element.children != null && element.children.size() > start) {
                for (int j = start; j < element.children.size(); j++) {
                    XmlElement run = (XmlElement) element.children.get(j);
                    String tag = run.tagName;
                    if (tag.equals("w:r")) {
                        readRun(run, docxPackage.documentRels, newLine);
                    } else if (tag.equals("w:hyperlink")) {
                        try {
                            // The link target travels to the runs through runTemplate.borderColor,
                            // taken from the relationship Target or, when none is found, from "#"
                            // plus w:anchor. It is cleared after the link's runs, so later runs
                            // don't inherit it.
                            runTemplate.borderColor = docxPackage.documentRels.getChildByAttribute("Relationship", run.getOwnAttribute("r:id")).getOwnAttribute("Target");
                        } catch (Throwable __) {
                        }
                        if (runTemplate.borderColor == null)
                            try {
                                runTemplate.borderColor = "#" + run.getOwnAttribute("w:anchor");
                            } catch (Throwable __) {
                            }
                        for (int k = 0; k < run.children.size(); k++) {
                            XmlElement e = (XmlElement) run.children.get(k);
                            if (e.tagName.equals("w:r"))
                                readRun(e, docxPackage.documentRels, newLine);
                        }
                        runTemplate.borderColor = null;
                    } else if (tag.equals("w:commentRangeStart")) {
                        try {
                            // A non-numeric id is ignored and the previous commentId stays in
                            // effect.
                            commentId = Integer.parseInt(run.getOwnAttribute("w:id"));
                        } catch (Throwable c) {
                        }
                    } else if (tag.equals("w:commentRangeEnd")) {
                        commentId = 0;
                    } else if (tag.equals("w:del")) {

                    } else if (tag.equals("w:ins")) {

                        // Every run inside an insertion is read.
                        if (run.children != null) {
                            for (int k = 0; k < run.children.size(); k++) {
                                XmlElement e = (XmlElement) run.children.get(k);
                                if (e.tagName.equals("w:r"))
                                    readRun(e, docxPackage.documentRels, newLine);
                            }
                        }
                    } else if (tag.equals("w:bookmarkStart")) {
                        // Records the bookmark, the run index where it starts and a NamedValue
                        // holding its name; the name is replaced with the covered text at
                        // bookmarkEnd.
                        bookmarkId = (byte) Integer.parseInt(run.getOwnAttribute("w:id"));
                        size = newLine.size();
                        bookmarks.put(bookmarkId, new NamedValue(run.getOwnAttribute("w:name"), bookmarkId));

                    } else if (tag.equals("w:bookmarkEnd")) {
                        if (bookmarkId != -1) {
                            String gen = "";
                            // Joins the text of the runs added since bookmarkStart. Starting at
                            // index 2, runs "Intro" and " text" give "Intro text", and entries
                            // that are not TextStyle are skipped by the catch.
                            for (int l = size; l < newLine.size(); l++) {
                                try {
                                    gen += ((TextStyle) newLine.get(l)).text;
                                } catch (Throwable r) {
                                }
                            }
                            // An empty bookmark gets a single-space run tagged with its id so it
                            // still has a position, and its value falls back to the bookmark's
                            // name.
                            if (size == newLine.size()) {
                                TextStyle newRun = new TextStyle(runTemplate);
                                newRun.text = " ";
                                newRun.underlineStyle = bookmarkId;
                                newLine.add(newRun);
                                gen = ((NamedValue) (bookmarks.get(bookmarkId))).name;
                            }
                            ((NamedValue) (bookmarks.get(bookmarkId))).value = gen;
                            bookmarkId = -1;
                        }
                    }
                }
            } else {
                TextStyle rm2 = new TextStyle(runTemplate);
                newLine.add(rm2);
            }
            // Every paragraph block keeps at least one TextStyle, because spacing reads use get(0)
            // on earlier blocks.
            if (newLine.size() == 0) {
                TextStyle rm2 = new TextStyle(runTemplate);
                newLine.add(rm2);
            }
        }
        return blocks;
    }

    /**
     * The id is cast to byte as the key, and the comment is built from the matching w:comment
     * element with the comment relationships.
     */
    public void registerComment(String commentId, XmlElement documentRels) {
        commentSpans.put((byte) Integer.parseInt(commentId), new comment(docxPackage.comments.getChildByAttribute("w:comment", commentId), this, docxPackage.commentsRels));
    }

    public byte registerFootnote(String commentId, XmlElement documentRels) {
        // Keys are the current count plus one, so footnotes are numbered 1, 2, 3 in the order they
        // are referenced; the return value is the new count, which readRun stores and also shows
        // as the run text.
        fontCache.put((byte) (fontCache.size() + 1), new footnote(docxPackage.footnotes.getChildByAttribute("w:footnote", commentId), this, docxPackage.footnotesRels));
        return (byte) fontCache.size();
    }

    public byte registerEndnote(String commentId, XmlElement documentRels) {
        // Same numbering scheme as footnotes, kept in styleCache for endnotes.
        styleCache.put((byte) (styleCache.size() + 1), new endnote(docxPackage.endnotes.getChildByAttribute("w:endnote", commentId), this, docxPackage.endnotesRels));
        return (byte) styleCache.size();
    }

    @Override
    public ArrayList getfooter() {
        // All footer paragraphs go into one flat run list, not one list per paragraph. runTemplate
        // is reset once, not per paragraph.
        if (docxPackage.footer == null)
            return null;
        ArrayList newLine = new ArrayList();
        runTemplate.reset();
        for (int i = 0; i < docxPackage.footer.children.size(); i++) {

            XmlElement p = (XmlElement) docxPackage.footer.children.get(i);
            // A null child ends the footer early with the runs gathered so far.
            if (p == null)
                return newLine;

            if (!p.tagName.equals("w:p"))
                continue;
            XmlElement pr = p.getChildByName("w:pPr");
            readParagraphPlain(runTemplate, pr);
            for (int j = 0; j < p.children.size(); j++) {
                XmlElement run = (XmlElement) p.children.get(j);
                String tag = run.tagName;
                if (tag.equals("w:r")) {
                    if (run.getChildByName("w:commentReference") != null) {
                        registerComment(run.getChildByName("w:commentReference").getOwnAttribute("w:id"), docxPackage.footerRels);
                    } else if (run.getChildByName("w:fldChar") != null) {
                        // The field instruction follows the field start; its result sits two runs later
                        j++;
                        run = (XmlElement) p.children.get(j);
                        TextStyle rm2 = new TextStyle(runTemplate);
                        if (run.getChildByName("w:instrText").value.trim().equals("NUMPAGES")) {
                            rm2.text = "NUMPAGES";
                        } else {
                            rm2.text = "MERGEFORMAT";
                        }
                        newLine.add(rm2);
                        TextStyle rm2_ = new TextStyle(runTemplate);
                        j += 2;
                        run = (XmlElement) p.children.get(j);
                        applyRunProperties(run.findElementByName("w:rPr"), rm2_);
                        try {
                            rm2_.text = run.findElementByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                        } catch (Throwable r) {
                        }

                        newLine.add(rm2_);
                        j++;
                    } else
                        readRun(run, docxPackage.footerRels, newLine);
                } else if (tag.equals("w:hyperlink")) {
                    try {
                        // Unlike the body, there is no w:anchor fallback here, so a link without a
                        // resolvable r:id leaves borderColor as it was.
                        runTemplate.borderColor = docxPackage.footerRels.getChildByAttribute("Relationship", run.getOwnAttribute("r:id")).getOwnAttribute("Target");
                    } catch (Throwable __) {
                    }
                    for (int k = 0; k < run.children.size(); k++) {
                        XmlElement e = (XmlElement) run.children.get(k);
                        if (e.tagName.equals("w:r"))
                            readRun(e, docxPackage.footerRels, newLine);
                    }
                    runTemplate.borderColor = null;
                } else if (tag.equals("w:fldSimple")) {
                    // Only PAGE and NUMPAGES simple fields are turned into a marker run plus a
                    // result run; any other instruction adds nothing.
                    String instrText = run.getOwnAttribute("w:instr");
                    instrText = instrText.trim();
                    if (instrText.equalsIgnoreCase("PAGE")) {
                        TextStyle rm2 = new TextStyle(runTemplate);
                        rm2.text = "MERGEFORMAT";
                        newLine.add(rm2);
                        TextStyle rm2_ = new TextStyle(runTemplate);
                        applyRunProperties(run.findElementByName("w:rPr"), rm2_);
                        try {
                            rm2_.text = run.findElementByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                        } catch (Throwable r) {
                        }

                        newLine.add(rm2_);
                    } else if (instrText.equalsIgnoreCase("NUMPAGES")) {
                        TextStyle rm2 = new TextStyle(runTemplate);
                        rm2.text = "NUMPAGES";
                        newLine.add(rm2);
                        TextStyle rm2_ = new TextStyle(runTemplate);
                        applyRunProperties(run.findElementByName("w:rPr"), rm2_);
                        try {
                            rm2_.text = run.findElementByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                        } catch (Throwable r) {
                        }

                        newLine.add(rm2_);
                    }
                } else if (tag.equals("w:commentRangeStart")) {
                    try {
                        commentId = Integer.parseInt(run.getOwnAttribute("w:id"));
                    } catch (Throwable c) {
                        c.printStackTrace();
                    }

                } else if (tag.equals("w:commentRangeEnd")) {
                    commentId = 0;
                } else if (tag.equals("w:del")) {

                } else if (tag.equals("w:ins")) {
                }
            }
        }
        return newLine;
    }

    @Override
    public ArrayList getheader() {
        // Header twin of getfooter, using the header part and header relationships with the same
        // field and link handling.
        if (docxPackage.header == null)
            return null;
        ArrayList newLine = new ArrayList();
        runTemplate.reset();
        for (int i = 0; i < docxPackage.header.children.size(); i++) {

            XmlElement p = (XmlElement) docxPackage.header.children.get(i);
            if (p == null)
                return newLine;

            if (!p.tagName.equals("w:p"))
                continue;
            XmlElement pr = p.getChildByName("w:pPr");
            readParagraphPlain(runTemplate, pr);
            for (int j = 0; j < p.children.size(); j++) {
                XmlElement run = (XmlElement) p.children.get(j);
                String tag = run.tagName;
                if (tag.equals("w:r")) {
                    if (run.getChildByName("w:commentReference") != null) {
                        registerComment(run.getChildByName("w:commentReference").getOwnAttribute("w:id"), docxPackage.headerRels);
                    } else if (run.getChildByName("w:fldChar") != null) {
                        // The field instruction follows the field start; its result sits two runs later
                        j++;
                        run = (XmlElement) p.children.get(j);
                        TextStyle rm2 = new TextStyle(runTemplate);
                        if (run.getChildByName("w:instrText").value.trim().equals("NUMPAGES")) {
                            rm2.text = "NUMPAGES";
                        } else {
                            rm2.text = "MERGEFORMAT";
                        }
                        newLine.add(rm2);
                        j += 2;
                        run = (XmlElement) p.children.get(j);
                        TextStyle rm2_ = new TextStyle(runTemplate);

                        applyRunProperties(run.findElementByName("w:rPr"), rm2_);
                        try {
                            rm2_.text = run.findElementByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                        } catch (Throwable r) {
                        }

                        newLine.add(rm2_);
                        j++;
                    } else
                        readRun(run, docxPackage.headerRels, newLine);
                } else if (tag.equals("w:hyperlink")) {
                    try {
                        runTemplate.borderColor = docxPackage.headerRels.getChildByAttribute("Relationship", run.getOwnAttribute("r:id")).getOwnAttribute("Target");
                    } catch (Throwable __) {
                    }
                    for (int k = 0; k < run.children.size(); k++) {
                        XmlElement e = (XmlElement) run.children.get(k);
                        if (e.tagName.equals("w:r"))
                            readRun(e, docxPackage.headerRels, newLine);
                    }
                    runTemplate.borderColor = null;
                } else if (tag.equals("w:fldSimple")) {
                    String instrText = run.getOwnAttribute("w:instr");
                    instrText = instrText.trim();
                    // A PAGE field is marked with MERGEFORMAT, the same marker the complex-field
                    // branch uses for any instruction other than NUMPAGES.
                    if (instrText.equalsIgnoreCase("PAGE")) {
                        TextStyle rm2 = new TextStyle(runTemplate);
                        rm2.text = "MERGEFORMAT";
                        newLine.add(rm2);
                        TextStyle rm2_ = new TextStyle(runTemplate);
                        applyRunProperties(run.findElementByName("w:rPr"), rm2_);
                        try {
                            rm2_.text = run.findElementByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                        } catch (Throwable r) {
                        }

                        newLine.add(rm2_);
                    } else if (instrText.equalsIgnoreCase("NUMPAGES")) {
                        TextStyle rm2 = new TextStyle(runTemplate);
                        rm2.text = "NUMPAGES";
                        newLine.add(rm2);
                        TextStyle rm2_ = new TextStyle(runTemplate);
                        applyRunProperties(run.findElementByName("w:rPr"), rm2_);
                        try {
                            rm2_.text = run.findElementByName("w:t").value.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                        } catch (Throwable r) {
                        }

                        newLine.add(rm2_);
                    }
                } else if (tag.equals("w:commentRangeStart")) {

                    try {
                        commentId = Integer.parseInt(run.getOwnAttribute("w:id"));
                    } catch (Throwable c) {
                        c.printStackTrace();
                    }

                } else if (tag.equals("w:commentRangeEnd")) {
                    commentId = 0;
                } else if (tag.equals("w:del")) {

                } else if (tag.equals("w:ins")) {
                }
            }
        }
        return newLine;
    }

    /**
     * Appends the TextStyle entries for one w:r to blocks2. Field-start and field-end runs and
     * comment references add nothing.
     */
    private void readRun(XmlElement run, XmlElement imagerels, ArrayList blocks2) {

        // Only begin and end change inField; a separate-type fldChar, like begin and end, adds no
        // run.
        if (run.getChildByName("w:fldChar") != null) {
            String temp = run.getChildByName("w:fldChar")
                    .getOwnAttribute("w:fldCharType");
            if (temp.equals("begin")) {
                inField = true;
            }
            if (temp.equals("end")) {
                inField = false;
            }
        } else if (run.getChildByName("w:commentReference") != null) {
            // A comment reference adds no run; it only registers the comment for later display.
            registerComment(run.getChildByName("w:commentReference").getOwnAttribute("w:id"), docxPackage.documentRels);
        } else if (run.getChildByName("w:footnoteReference") != null) {
            // The run text is the footnote count after registering, so the visible mark matches
            // the footnote's key.
            TextStyle rm2 = new TextStyle(runTemplate);
            rm2.patternType = registerFootnote(run.getChildByName("w:footnoteReference").getOwnAttribute("w:id"), docxPackage.documentRels);
            applyRunProperties(run.getChildByName("w:rPr"), rm2);
            rm2.text = fontCache.size() + "";
            blocks2.add(rm2);
        } else if (run.getChildByName("w:endnoteReference") != null) {
            TextStyle rm2 = new TextStyle(runTemplate);
            rm2.wrapType = registerEndnote(run.getChildByName("w:endnoteReference").getOwnAttribute("w:id"), docxPackage.documentRels);
            applyRunProperties(run.getChildByName("w:rPr"), rm2);
            rm2.text = listSpan.toLowerRoman(styleCache.size());
            blocks2.add(rm2);
        } else {

            // The run is added to blocks2 before it is filled, so the field branch below can
            // remove it as the last entry if it must be dropped.
            TextStyle rm2 = new TextStyle(runTemplate);
            blocks2.add(rm2);
            rm2.fillType = (byte) commentId;
            rm2.underlineStyle = bookmarkId;
            // A typed break gives empty text and flags smallCaps when the type is page; an untyped
            // break gives a newline. A w:tab is appended after the break text whatever their order
            // in the XML.
            if (run.getChildByName("w:br") != null) {
                String temp = run.getChildByName("w:br").getOwnAttribute("w:type");
                if (temp != null) {
                    if (temp.equals("page")) {
                        rm2.smallCaps = true;
                    }
                    rm2.text = "";
                } else {
                    rm2.text = "\n";
                }
            } else {
                rm2.text = "";
            }
            if (run.getChildByName("w:tab") != null) {
                rm2.text += "\t";
            }
            // Inline run properties are applied after copying runTemplate, so they override the
            // paragraph and style values.
            applyRunProperties(run.getChildByName("w:rPr"), rm2);
            if (run.getChildByName("w:drawing") != null) {
                try {
                    XmlElement e = run.getChildByName("w:drawing");
                    // Only the first a:blip under pic:pic is used. Its relationship Target is cut
                    // after the first slash, so media/image1.png registers as image1.png, and a
                    // target with no slash is kept whole because indexOf returns -1.
                    XmlElement e2 = e.findElementByName("pic:pic");
                    if (e2 != null) {
                        XmlElement e3 = e2.findElementByName("a:blip");
                        String att = e3.getOwnAttribute("r:embed");
                        e = imagerels
                                .getChildByAttribute(
                                        "Relationship", att);
                        String src = e.getOwnAttribute("Target");
                        int position1 = src.indexOf("/");
                        String position1_ = src.substring(position1+1);
                        position1 = addMediaTarget(position1_);
                        // Both coordinates of offset carry the media index, and locked marks the
                        // run as an image; any lookup failure leaves a plain run with no image.
                        rm2.offset = new Point(position1, position1);
                        rm2.locked = true;
                    }
                } catch (Throwable b) {
                }
            } else if (inField) {
                try {
                    // A run without w:instrText, such as a field's result run, throws and is
                    // removed while inField stays true. That way a kept field shows only its
                    // instruction text.
                    rm2.text += run.getChildByName("w:instrText").value
                            .trim().replaceAll("&amp;", "&").replaceAll("&lt;", "<")
                            .replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                    // Only fields starting with 'P' or 'R' are kept; others end the field and drop the run
                    if((rm2.text.charAt(0)=='P'||rm2.text.charAt(0)=='R')){
                        rm2.visible = true;
                    } else {
                        inField = false;
                        throw new Throwable();
                    }
                } catch (Throwable b) {
                    blocks2.remove(blocks2.size() - 1);
                }

            } else {
                try {

                    // A run without w:t keeps only its break or tab text; &amp; is replaced first
                    // here, so "&amp;lt;" ends as "<".
                    String t = run.getChildByName("w:t").value
                            .replaceAll("&amp;", "&").replaceAll("&lt;", "<")
                            .replaceAll("&gt;", ">").replaceAll("&apos;", "'");
                    rm2.text += t;


                } catch (Throwable bt) {

                }
            }
        }
    }
}
