/*
 * Converts the text-and-span list of a DocxContent source into a word-processing document using
 * one of two builders picked at construction: a modern builder (Document2 with one
 * SectionProperties2) or a legacy builder (WordDocument with one SectionWriter). Whichever of
 * document or writer is non-null decides which branch export, saveTo and close take, so the fields
 * act as shared state for the object's whole life. Calls are meant to run in order: construct,
 * export to fill the builder from source, saveTo to write (and for the modern builder optionally
 * encrypt), then close to release everything. Each line of the list becomes one paragraph, or in
 * the modern path a table block.
 */
package doc.export;

import util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import doc.export.modern.Body;
import app.docx.Document2;
import app.docx.DocxTableWriter;
import doc.export.modern.HiddenRun;
import doc.export.modern.HyperlinkRun;
import doc.export.modern.ImageRun2;
import doc.export.modern.ListParagraph2;
import doc.export.modern.Paragraph2;
import doc.export.modern.Run2;
import doc.export.modern.SectionProperties2;
import sibling.Office.pro.DocumentView;
import sibling.Office.pro.NamedValue;
import sibling.Office.pro.OwnerList;
import sibling.Office.pro.PageView;

public class DocumentExporter {
    /**
     * Legacy paragraph under construction; replaced for every line and only added to output once
     * its runs are in.
     */
    Paragraph row;
    /**
     * Modern paragraph under construction; after the main loop it still refers to the last
     * paragraph built, which is where writeModern closes any comment or bookmark left open.
     */
    Paragraph2 paragraph;
    /**
     * The only modern section; every table and paragraph block of writeModern goes into it.
     */
    SectionProperties2 section;
    Document2 document;
    Body body;
    DocxContent source;
    /**
     * Set only by the second constructor and read only by saveTo; cleared by close.
     */
    private String password;
    WordDocument writer;
    DocxBody container;
    /**
     * The only legacy section writer; every legacy paragraph, including page-break paragraphs, is
     * added here.
     */
    SectionWriter output;

    /**
     * Leaves every field null: export then does nothing because a null source fails every
     * instanceof test, and saveTo needs a builder, so this form is only usable once fields are set
     * elsewhere.
     */
    public DocumentExporter(){}

    /**
     * The modern flag decides which builder is created; the other builder's fields stay null,
     * which is what export, saveTo and close test later.
     */
    public DocumentExporter(DocxContent source, boolean modern, String password) {
        if (modern) {
            document = new Document2();
            body = document.getBody();
        } else {
            writer = new WordDocument();
            container = writer.getBody();
            // The section writer is added to the body before any content exists; later blocks
            // reach the document through this same instance.
            output = new SectionWriter(writer.addRsid(), writer);
            container.addItem(output);
            writer.addRsid();
        }
        this.source = source;
        this.password = password;
    }

    /**
     * Walks every line of list and turns each non-table line into one paragraph, then adds header,
     * footer, background, properties and margins. Table entries (OwnerList) get no output here.
     */
    private void writeLegacy(ArrayList list) {
        // Number format of the previous list paragraph, -1 for none; it survives across lines so
        // consecutive list items with the same format share one list id and para value.
        short listFormat = -1;
        int listId = 0;
        String para = null;
        // Set to 1 when any item of the current line has smallCaps; it makes a page-break
        // paragraph go in before the line's paragraph.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            ArrayList paragraph = (ArrayList) list.get(i);
            if (paragraph instanceof OwnerList) {
                //for table
            } else {
                // This loop body runs only once per line: the inner loop consumes every item,
                // leaving j equal to le, and the j++ after it makes j greater than le. With three
                // items, runs are built for items 0 to 2, j reaches 3 and breaks, then becomes 4
                // and the loop ends. An empty line builds nothing.
                for (int j = 0, le = paragraph.size(); j < le; j++) {
                    // Ampersands are escaped before the other entities so the ampersands they
                    // introduce are not escaped a second time.
                    TextStyle text = (TextStyle) paragraph.get(j);
                    // normalize special spaces and escape XML characters
                    text.text = text.text.replace((char) 160, ' ').replace((char) 194, ' ').replace((char) 8211, ' ').
                            replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;");

                    // The first item of a line decides whether the whole line is a list paragraph;
                    // emphasis holds its number format.
                    if (text.shadow) {

                        // A new list type and para value are made only when the format differs
                        // from the previous list paragraph, so two adjacent lines with the same
                        // format continue one list.
                        if (listFormat != text.emphasis) {
                            para = writer.addRsid();
                            listFormat = text.emphasis;


                            listId = writer.addListType(TextStyle.fromNumberFormat(text.emphasis));
                        }
                        row = new ListParagraph(para, listId, 0, text.format,
                                TextStyle.fromNumberFormat(text.emphasis), writer.addRsid());
                    } else {
                        // Resetting listFormat here means list, plain, list with the same format
                        // yields two separate list ids.
                        row = new Paragraph(output.rsid, writer.addRsid());
                        listFormat = -1;
                    }
                    // Each item overwrites this, so the last item of the line sets the alignment
                    // of the whole paragraph.
                    short alignment = 0;
                    for (;; ) {
                        Run run;
                        // borderColor holds the link target; it is checked first, so an item that
                        // is both linked and locked becomes a hyperlink, not an image.
                        if (text.borderColor != null) {
                            run = new Hyperlink2();
                            ((Hyperlink2) run).setHref(text.borderColor);
                            run.setColor("BLUE");
                        } else if (text.locked) {

                            // offset.x and offset.y together select the image bytes, while width
                            // and height are looked up by offset.x alone.
                            run = new ImageRun();
                            ((ImageRun) run).setBytes(source.getBytes2(text.offset.x, text.offset.y));
                            ((ImageRun) run).setDimensions(source.getWidth(text.offset.x), source.getHeight2(text.offset.x));
                        } else {
                            run = new Run();
                        }

                        if (text.bold) {
                            run.setBold();
                        }

                        if (text.strike) {
                            run.setStrike();
                        }

                        if (text.underlined) {
                            run.setUnderline();
                        }

                        // Indent is a paragraph property set from each item in turn, so the last
                        // non-zero value on the line wins.
                        if (text.leftWidth != 0) { //indent
                            row.setIndent(text.leftWidth);
                        }

                        if (text.spacing != DocumentView.instance.pageView.defaultSpacing) { //spacing
                            // Converts a pixel distance to twips at 1440 per inch: spacing 48 at
                            // xdpi 96 gives 720. The short cast wraps results above 32767.
                            row.setSpacingAfter((short) (text.spacing * 1440.0F / DocumentView.instance.pageView.xdpi));
                        }

                        // doubleUnderline is tested first, so an item with both flags gets only
                        // subscript.
                        if (text.doubleUnderline) {
                            run.setSubscript();
                        } else if (text.superscript) {
                            run.setSuperscript();
                        }

                        // -1 means no highlight; any other value is mapped to a highlight name.
                        if (text.backgroundColor != -1) {
                            run.setHighlight(TextStyle.colorToName(text.backgroundColor));
                        }

                        // The value -16777216 (0xFF000000) leaves the run's color unset; every
                        // other value is written as hex.
                        if (text.foregroundColor != -16777216) {
                            run.setColor(TextStyle.colorToHex(text.foregroundColor));
                        }

                        if (text.italic) {
                            run.setItalic();
                        }

                        // The legacy path always writes the font size, while the modern path skips
                        // the default size.
                        run.setFontSize(text.format);


                        // The font name "default" is neither registered with the writer nor set on
                        // the run.
                        if (text.fontName != null && !text.fontName.equals("default")) {
                            writer.addFont(text.fontName);
                            run.setFont(text.fontName);
                        }
                        alignment = text.alignment;

                        if (text.smallCaps) {
                            count = 1;
                        }

                        run.setText(text.text);
                        row.addChild(run);
                        j++;
                        if (j == le) {
                            break;
                        }
                        text = (TextStyle) paragraph.get(j);
                        text.text = text.text.replace((char) 160, ' ').replace((char) 194, ' ').replace((char) 8211, ' ').
                                replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;");
                    }

                    // The break is added as its own paragraph before the line's paragraph, so the
                    // page break comes ahead of this content.
                    if (count != 0) {
                        output.addBlock(new Paragraph(output.rsid, writer.addRsid()).addPageBreak());
                        count = 0;
                    }

                    if (row.children.size() > 0) {

                        row.setAlignment((int) alignment);
                        output.addBlock(row);
                    }

                    j++;
                    if (j > le) {
                        break;
                    }
                }
            }
        }

        // Header and footer are built only after all body paragraphs exist; an empty list counts
        // as no header or footer.
        ArrayList array = source.getheader();
        if (array != null && array.size() > 0) {
            output.buildHeader(array, source);
        }
        array = source.getfooter();
        if (array != null && array.size() > 0) {
            output.buildFooter(array, source);
        }
        String color = source.getBg();
        // The legacy path compares the color name "white" ignoring case, whereas the modern path
        // compares against "FFFFFF".
        if (color != null && !color.equalsIgnoreCase("white")) {
            writer.setBackground(color);
        }
        if (source.getDocumentProp() != null) {
            String[] prop = source.getDocumentProp();
            // The property array must have at least seven entries; index 6 is passed for two
            // arguments.
            writer.setDocumentProperties(prop[0], prop[1], prop[3], prop[6], prop[6], prop[4], prop[2], prop[5]);
        }
        float[] margin = source.getWidths();
        if (margin != null) {
            // Margins go through a static call on SectionWriter rather than through the output
            // instance.
            SectionWriter.setLayout(margin);
        }
        System.gc();
    }

    /**
     * Builds header and footer first because the section needs to know whether each exists, then
     * fills that one section with tables and paragraphs and finally sets background and document
     * properties.
     */
    private void writeModern(ArrayList list) {
        boolean header = false;
        boolean footer = false;
        ArrayList array = source.getheader();
        if (array != null && array.size() > 0) {
            document.addHeader(array, source);
            header = true;
        }
        array = source.getfooter();
        if (array != null && array.size() > 0) {
            document.addFooter(array, source);
            footer = true;
        }
        float[] margin = source.getWidths();
        if (margin != null) {
            // Margin values are multiplied by 1440 to get twips, so 0.75 becomes 1080. Without
            // margins the defaults are 1440 for the first four and 12240 by 15840 for the last
            // two, which at 1440 per inch is 8.5 by 11 inches.
            section = new SectionProperties2(document.nextId(), document, 720, 720,
                    (int) (margin[0] * 1440), (int) (margin[1] * 1440), (int) (margin[2] * 1440),
                    (int) (margin[3] * 1440), (int) (margin[4] * 1440), (int) (margin[5] * 1440), header, footer);
        } else {
            section = new SectionProperties2(document.nextId(), document, 720, 720, 1440, 1440, 1440, 1440,
                    12240, 15840, header, footer);
        }
        body.addSection(section);

        // Holds the fillType of the comment range currently open, 0 for none; like bookmark it
        // carries over between lines, so a range can span paragraphs.
        byte underline = 0;
        byte bookmark = -1;
        int count = 0;
        String para = null;
        int listId = 0;
        short listFormat = -1;
        for (int i = 0; i < list.size(); i++) {
            ArrayList line = (ArrayList) list.get(i);


            // A table entry that is followed by entries whose owner has isCopy set is merged with
            // them into one table; the first entry's own isCopy is not checked.
            if (line instanceof OwnerList) {

                // consecutive table rows are merged into one table
                if (i < list.size() - 1 && list.get(i + 1) instanceof OwnerList && ((OwnerList) list.get(i + 1)).owner.isCopy) {

                    ArrayList tableArray = new ArrayList();
                    tableArray.add(((OwnerList) list.get(i)).owner);


                    int count2 = 1;
                    while (i + count2 < list.size() && list.get(i + count2) instanceof OwnerList && ((OwnerList) list.get(i + count2)).owner.isCopy) {
                        tableArray.add(((OwnerList) list.get(i + count2)).owner);
                        count2++;
                    }
                    // Skips the merged entries: with tables at indexes 2, 3 and 4, count2 ends at
                    // 3, i becomes 4 and the loop's i++ moves on to 5.
                    i = i + count2 - 1;


                    section.addBlock(new DocxTableWriter(tableArray, document.nextId(), section.rsid, document));
                } else {
                    section.addBlock(new DocxTableWriter(((OwnerList) line).owner, document.nextId(), section.rsid, document));
                }

            } else {

                // As in writeLegacy, this body runs once per line because the inner loop consumes
                // every item and the later j++ ends the loop.
                for (int j = 0, le = line.size(); j < le; j++) {
                    TextStyle text = (TextStyle) line.get(j);
                    // normalize special spaces and escape XML characters
                    text.text = text.text.replace((char) 160, ' ').replace((char) 194, ' ').replace((char) 8211, ' ').
                            replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;");

                    if (text.shadow) {

                        if (listFormat != text.emphasis) {
                            para = document.nextId();
                            listFormat = text.emphasis;


                            // Numbering is registered with the document from the format and the
                            // first item's format value, and reused while consecutive list lines
                            // keep the same format.
                            listId = document.addNumbering(text.emphasis, text.format);
                        }
                        paragraph = new ListParagraph2(para, listId, 0, text.format, document.nextId());
                    } else {
                        paragraph = new Paragraph2(section.rsid, document.nextId());
                        listFormat = -1;
                    }

                    if (text.text.length() > 0) {
                        // Direction is judged from the first character of the first item only: a
                        // Hebrew or Arabic letter makes the paragraph right-to-left, while a
                        // leading digit or space does not. Empty text skips the check.
                        byte bedi = Character.getDirectionality(text.text.charAt(0));
                        boolean rtl = false;
                        switch (bedi) {
                            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                                rtl = true;
                                break;
                        }
                        if (rtl) {
                            paragraph.setRightToLeft();
                        }
                    }

                    short alignment = 0;
                    // Shading always comes from the line's first item, whatever item text
                    // currently holds.
                    if (((TextStyle) line.get(0)).paints != null) {
                        paragraph.setShading(((TextStyle) line.get(0)).paints, ((TextStyle) line.get(0)).dashTypes);
                    }
                    for (;; ) {


                        // When the comment id changes: if a range was open, two false markers
                        // close it, the second with a fresh id that is registered with the
                        // document under the old byte; then a true marker opens the new range if
                        // it is non-zero. For ids 0, 3, 5, 0 this opens 3, closes 3 and opens 5,
                        // then closes 5.
                        if (text.fillType != underline) {
                            boolean flag = false;
                            if (underline != 0) {
                                paragraph.addChild(new CommentMarker(underline, false, null));
                                String commentId = document.nextId();
                                paragraph.addChild(new CommentMarker(underline, false, commentId));
                                document.registerComment(commentId, underline);
                                flag = true;
                            } else {

                                paragraph.addChild(new CommentMarker(text.fillType, true, null));
                            }
                            underline = text.fillType;
                            if (flag && underline != 0) {
                                paragraph.addChild(new CommentMarker(text.fillType, true, null));
                            }
                        }

                        // bookmark holds the open bookmark, -1 for none. Opening one needs an
                        // entry for its byte in DocxContent.bookmarks.
                        if (text.underlineStyle != bookmark) {
                            // The old bookmark is closed before the new one opens, so adjacent
                            // bookmarks never overlap.
                            if (bookmark != -1) {
                                paragraph.addChild(new Bookmark(bookmark, false, null));

                            }
                            if (text.underlineStyle != -1) {
                                paragraph.addChild(new Bookmark(text.underlineStyle, true,
                                        ((NamedValue) DocxContent.bookmarks.get(Byte.valueOf(text.underlineStyle))).name));
                            }
                            bookmark = text.underlineStyle;
                        }
                        Run2 run;
                        if (text.borderColor != null) {
                            run = new HyperlinkRun();
                            // A target starting with '#' becomes an internal anchor without the
                            // '#', so "#intro" gives "intro"; anything else becomes a hyperlink
                            // relationship. An empty target throws StringIndexOutOfBoundsException
                            // here.
                            if (text.borderColor.charAt(0) == '#') {
                                ((HyperlinkRun) run).setAnchor(text.borderColor.substring(1));
                            } else {
                                ((HyperlinkRun) run).setRelId(document.addHyperlink(text.borderColor));
                            }
                            run.setColor("BLUE");
                        } else if (text.locked) {

                            // The image bytes are handed to the document, and the run keeps only
                            // the relationship id it returns.
                            run = new ImageRun2();
                            ((ImageRun2) run).setRelId(document.addImage(source.getBytes2(text.offset.x, text.offset.y)));
                            ((ImageRun2) run).setDimensions(source.getWidth(text.offset.x), source.getHeight2(text.offset.x));
                        } else if (text.visible) {
                            run = new HiddenRun();
                        } else {
                            run = new Run2();
                        }

                        // Items with a pattern or wrap type carry no text: the text is set to null
                        // on the source item itself, so the run gets null text.
                        if (text.patternType != 0) {
                            run.setPatternType(text.patternType);
                            text.text = null;
                        }

                        if (text.wrapType != 0) {
                            run.setWrapType(text.wrapType);
                            text.text = null;
                        }

                        if (text.bold) {
                            run.setBold();
                        }
                        if (text.strike) {
                            run.setStrike();
                        }

                        if (text.underlined) {
                            run.setUnderline();
                        }

                        if (text.leftWidth != 0) { //indent
                            paragraph.setIndent(text.leftWidth);
                        }

                        // bottomWidth takes precedence; rightWidth is used only when bottomWidth
                        // is zero.
                        if (text.bottomWidth != 0) { //indentSpacing
                            paragraph.setBottomSpacing(text.bottomWidth);
                        } else if (text.rightWidth != 0) { //indentSpacing
                            paragraph.setRightSpacing(text.rightWidth);
                        }

                        if (text.leftStyle != 0) {
                            paragraph.setBorders(text.leftStyle, text.rightStyle, text.bottomStyle);
                        }

                        // A non-zero level sets numbering on the paragraph and also marks this run
                        // as numbered.
                        if (text.level != 0) {
                            paragraph.setNumbering(text.level);
                            run.setNumbered();
                        }

                        if (text.spacing != DocumentView.instance.pageView.defaultSpacing) { //spacing
                            paragraph.setSpacingAfter((short) (text.spacing * 1440.0F / DocumentView.instance.pageView.xdpi));
                        }

                        if (text.doubleUnderline) {
                            run.setSubscript();
                        } else if (text.superscript) {
                            run.setSuperscript();
                        }

                        if (text.backgroundColor != -1) {
                            run.setHighlight(TextStyle.colorToName(text.backgroundColor));
                        }

                        if (text.foregroundColor != -16777216) {
                            run.setColor(TextStyle.colorToHex(text.foregroundColor));
                        }

                        if (text.italic) {
                            run.setItalic();
                        }

                        // Unlike the legacy path, the size is written only when it differs from
                        // the view's default size.
                        if (text.format != PageView.defaultFontSize) {
                            run.setFontSize(text.format);
                        }


                        if (text.fontName != null && !text.fontName.equals("default")) {
                            document.addFont(text.fontName);
                            run.setFont(text.fontName);
                        }

                        if (text.wrapped) {
                            run.setWrapped();
                        }


                        alignment = text.alignment;
                        if (text.smallCaps) {
                            count = 1;
                        }

                        run.setText(text.text);
                        paragraph.addChild(run);
                        j++;
                        if (j == le) {
                            break;
                        }
                        text = (TextStyle) line.get(j);
                        text.text = text.text.replace((char) 160, ' ').replace((char) 194, ' ').replace((char) 8211, ' ').
                                replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;");
                    }
                    // Here the page break goes inside the paragraph, and only when the paragraph
                    // has children; otherwise count stays set for the next line.
                    if (paragraph.children.size() > 0) {
                        if (count != 0) {
                            paragraph.addPageBreak();
                            count = 0;
                        }
                        paragraph.setAlignment((int) alignment);
                        section.addBlock(paragraph);
                    }

                    j++;
                    if (j > le) {
                        break;
                    }
                }
            }
        }

        // A comment or bookmark still open at the end is closed in the last paragraph built.
        if (underline != 0) {
            paragraph.addChild(new CommentMarker(underline, false, null));
            String commentId = document.nextId();
            paragraph.addChild(new CommentMarker(underline, false, commentId));
            document.registerComment(commentId, underline);
        }
        if (bookmark != -1) {
            paragraph.addChild(new Bookmark(bookmark, false, null));
        }

        String color = source.getBg();
        // The background is set only when it differs from "FFFFFF", compared ignoring case.
        if (color != null && !color.equalsIgnoreCase("FFFFFF")) {
            document.setBackground(color);
        }

        String[] prop = source.getDocumentProp();
        if (prop != null) {
            // Needs at least seven entries; the fixed literals "1" and "1.0" are written for two
            // of the properties.
            document.setDocumentProperties(prop[2], prop[0], prop[1], "1", prop[3], prop[4], prop[6], prop[6], "1.0");
        }

        System.gc();
    }

    /**
     * Each call reads the whole text-and-span list again and adds to the same builder; in the
     * modern path a second call also adds another section.
     */
    public void export() {

        // The modern path is used whenever a Document2 was built. Any other source type not listed
        // produces nothing.
        if (source instanceof DocumentView || source instanceof FallbackReader || source instanceof DocxReader) {
            if (document != null) {
                writeModern(source.getTextAndSpans());
            } else {
                writeLegacy(source.getTextAndSpans());
            }
        }

    }

    public void saveTo(File file) throws IOException {

        // The password is applied only to the modern output, and the file is overwritten with its
        // encrypted form. The legacy output (Word 2003 XML) can't be encrypted, so with a password
        // nothing is written and the save fails.
        if (document != null) {
            document.save(file);
            if (password != null) {
                FileUtils.encrypt(file, file, password);
            }
        } else {
            if (password != null) {
                throw new IOException("A .doc file can't be saved with a password");
            }
            writer.save(file);

        }
    }

    /**
     * Any Throwable during cleanup is swallowed, so close never throws and calling it twice is
     * harmless; the password is cleared outside the try, so it is dropped even when cleanup fails.
     */
    public void close() {
        try {

            if (document != null) {
                // The document is finished before its references are dropped; after close, saveTo
                // can no longer be used because both builders are gone.
                document.finish();
                document = null;
                paragraph = null;
                body = null;
                section = null;
                source = null;
                System.gc();
            } else {
                writer.clear();
                writer = null;
                row = null;
                container = null;
                output = null;
                source = null;
                System.gc();
            }


        } catch (Throwable th) {
        }
        password = null;
    }
}
