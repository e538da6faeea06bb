/*
 * Reads an XML word-processing document stored in one text file, whose root element is
 * <w:wordDocument>, and turns it into styled text spans for the DocxContent interface. The
 * constructor scans the file line by line with plain string searches. It keeps the document
 * properties, fonts, lists, styles, background picture and section properties as raw XML strings,
 * and the body as a list of lines. getTextAndSpans, getheader and getfooter then cut paragraphs
 * and runs out of that text and fill TextStyle objects through applyFormatting, which looks things
 * up in stylesXml and listsXml. Pictures found along the way are decoded into one shared list;
 * each span carries its index, and getBytes2 returns the bytes for it.
 */
package doc.export;

import android.graphics.Point;

import org.apache.commons.codec.binary.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import sibling.Office.pro.DocumentView;

/**
 * Every getter reads only what the constructor stored, and none of them opens the file again.
 */
public class FallbackReader implements DocxContent {
    /**
     * Each XML field holds its element from the opening tag to the closing tag, with the file's
     * lines joined without separators. parse fills fontsXml and stylesXml or fails. docPropsXml,
     * listsXml, sectPrXml and bgPictXml stay null when their tag is absent.
     */
    public String fontsXml;
    public String stylesXml;
    public String listsXml;
    public String docPropsXml = null;
    public String sectPrXml;
    public String bgPictXml;
    /**
     * Parallel to imageData: the name at index k belongs to the decoded bytes at index k, and
     * addImage creates both lists together.
     */
    ArrayList imageNames;
    /**
     * These two strings and the two chars below are compared against a list level's lvlText in
     * applyFormatting. The B pair, or the letter n, selects number format 231; the A pair, or the
     * letter l, selects 230. The B test runs first.
     */
    final String bulletMarkA = "ï‚·";
    final String bulletMarkB = "ï‚§";
    final char bulletCharA = 61623;
    final char bulletCharB = 61607;
    /**
     * Holds the body's lines, from the one holding <w:body> to the one holding </w:body>, each cut
     * at those tags. parse then moves the first w:sectPr out of them and drops any line left
     * blank.
     */
    private ArrayList bodyParts = new ArrayList();
    /**
     * Decoded picture bytes, indexed by the number addImage returns; null until the first picture
     * is read.
     */
    private ArrayList imageData;

    /**
     * Registers a picture once per name and returns its index. For example, a.png, then b.png,
     * then a.png again return 0, 1 and 0, and the third call decodes nothing. The index becomes
     * the x of the Point each span carries, and getBytes2 uses it to fetch the bytes.
     */
    private int addImage(String base64, String name) {
        int putId;
        // Both lists are created and added to together, so an index into one is valid for the
        // other.
        if (this.imageData == null) {
            this.imageData = new ArrayList();
            this.imageNames = new ArrayList();
        }
        if (this.imageNames.contains(name)) {
            putId = this.imageNames.indexOf(name);
        } else {
            this.imageData.add(Base64.decodeBase64(base64));
            this.imageNames.add(name);
            putId = this.imageData.size() - 1;
        }
        return putId;
    }

    /**
     * All parsing happens here. IllegalArgumentException is thrown when the file has no root tag,
     * no fonts, styles or body element, or when the document properties, fonts, styles, background
     * picture or body are still open at the end of the file.
     */
    public FallbackReader(File fileInput) throws IOException {
        parse(fileInput);
    }

    /**
     * Reads every line, then walks them with one shared index i. The document properties, fonts,
     * lists, styles and background picture are each searched from where the previous search
     * stopped, so their order in the file matters. The body search then starts again at the first
     * line.
     */
    private void parse(File fileInput) throws IOException {
        // Lines are stored without their line breaks and later appended directly, so an element
        // split over several lines is rebuilt with nothing between the pieces.
        BufferedReader inputReader = new BufferedReader(new FileReader(fileInput));
        ArrayList input = new ArrayList();
        String tempString = "";
        String data = inputReader.readLine();
        while (data != null) {
            input.add(tempString + data);
            data = inputReader.readLine();
            tempString = "";
        }
        // A failure to close the reader is ignored, since every line is already in the list.
        try {
            inputReader.close();
        } catch (Throwable th) {
        }
        int start = 0;
        while (start < input.size()) {
            tempString = (String) input.get(start);
            if (tempString.contains("<w:wordDocument xml")) {
                break;
            }
            start++;
        }
        if (start == input.size()) {
            throw new IllegalArgumentException();
        }
        // Each extraction loop follows one pattern. When the opening tag is found on a line that
        // also holds the closing tag, the exact substring is taken. Otherwise the text from the
        // opening tag to the end of the line starts the value, check turns false, and later lines
        // are appended whole until the line with the closing tag, which is cut just after that
        // tag. Here 23 is the length of </o:DocumentProperties>, so the closing tag is kept.
        int i = start;
        boolean check = true;
        while (i < input.size()) {
            if (check && tempString.contains("<o:DocumentProperties>")) {
                if (tempString.contains("</o:DocumentProperties>")) {
                    this.docPropsXml = tempString.substring(tempString.indexOf("<o:DocumentProperties>"), tempString.indexOf("</o:DocumentProperties>") + 23);
                    break;
                }
                this.docPropsXml = tempString.substring(tempString.indexOf("<o:DocumentProperties>"));
                check = false;
            } else if (!check) {
                if (tempString.contains("</o:DocumentProperties>")) {
                    this.docPropsXml += tempString.substring(0, tempString.indexOf("</o:DocumentProperties>") + 23);
                    break;
                }
                this.docPropsXml += tempString;
            }
            i++;
            // Running out of lines while still inside the element is treated as a format error.
            if (i < input.size()) {
                tempString = (String) input.get(i);
            } else if (check) {
                // no document properties: search the rest from the document start
                i = start;
                tempString = (String) input.get(start);
                break;
            } else {
                throw new IllegalArgumentException();
            }
        }
        // Fonts are required: reaching the last line, before or inside the element, throws. The 10
        // is the length of </w:fonts>.
        check = true;
        while (i < input.size()) {
            if (check && tempString.contains("<w:fonts>")) {
                if (tempString.contains("</w:fonts>")) {
                    this.fontsXml = tempString.substring(tempString.indexOf("<w:fonts>"), tempString.indexOf("</w:fonts>") + 10);
                    break;
                }
                this.fontsXml = tempString.substring(tempString.indexOf("<w:fonts>"));
                check = false;
            } else if (!check) {
                if (tempString.contains("</w:fonts>")) {
                    this.fontsXml += tempString.substring(0, tempString.indexOf("</w:fonts>") + 10);
                    break;
                }
                this.fontsXml += tempString;
            }
            i++;
            if (i < input.size()) {
                tempString = (String) input.get(i);
            } else {
                throw new IllegalArgumentException();
            }
        }
        // Remembered so that, when the lists search runs to the end of the file, the styles search
        // can read on from the line after the fonts' closing line.
        int fontsEnd = i;
        // Lists are optional. Reaching the end of the file, whether the element was found or not,
        // leaves listsXml as collected so far and moves i back to fontsEnd instead of throwing.
        check = true;
        while (i < input.size()) {
            if (check && tempString.contains("<w:lists>")) {
                if (tempString.contains("</w:lists>")) {
                    this.listsXml = tempString.substring(tempString.indexOf("<w:lists>"), tempString.indexOf("</w:lists>") + 10);
                    break;
                }
                this.listsXml = tempString.substring(tempString.indexOf("<w:lists>"));
                check = false;
            } else if (!check) {
                if (tempString.contains("</w:lists>")) {
                    this.listsXml += tempString.substring(0, tempString.indexOf("</w:lists>") + 10);
                    break;
                }
                this.listsXml += tempString;
            }
            i++;
            if (i < input.size()) {
                tempString = (String) input.get(i);
            } else {
                i = fontsEnd;
                break;
            }
        }
        // Styles are required and searched after the lists, or after the fonts when the lists
        // search ran out. The 11 is the length of </w:styles>.
        check = true;
        while (i < input.size()) {
            if (check && tempString.contains("<w:styles>")) {
                if (tempString.contains("</w:styles>")) {
                    this.stylesXml = tempString.substring(tempString.indexOf("<w:styles>"), tempString.indexOf("</w:styles>") + 11);
                    break;
                }
                this.stylesXml = tempString.substring(tempString.indexOf("<w:styles>"));
                check = false;
            } else if (!check) {
                if (tempString.contains("</w:styles>")) {
                    this.stylesXml += tempString.substring(0, tempString.indexOf("</w:styles>") + 11);
                    break;
                }
                this.stylesXml += tempString;
            }
            i++;
            if (i < input.size()) {
                tempString = (String) input.get(i);
            } else {
                throw new IllegalArgumentException();
            }
        }
        // The background picture is optional, and its opening tag may carry attributes. The search
        // also stops at the line containing <w:body>, so only a bgPict that starts before or on
        // that line is kept. Reaching the end of the file without a body line throws.
        check = true;
        while (i < input.size()) {
            if (check && tempString.contains("<w:bgPict")) {
                if (tempString.contains("</w:bgPict>")) {
                    this.bgPictXml = tempString.substring(tempString.indexOf("<w:bgPict"), tempString.indexOf("</w:bgPict>") + 11);
                    break;
                }
                this.bgPictXml = tempString.substring(tempString.indexOf("<w:bgPict"));
                check = false;
            } else if (!check) {
                if (tempString.contains("</w:bgPict>")) {
                    this.bgPictXml += tempString.substring(0, tempString.indexOf("</w:bgPict>") + 11);
                    break;
                }
                this.bgPictXml += tempString;
            }
            if (tempString.contains("<w:body>")) {
                break;
            }
            i++;
            if (i < input.size()) {
                tempString = (String) input.get(i);
            } else {
                throw new IllegalArgumentException();
            }
        }
        // check2 holds the current body piece. Nothing is added before <w:body>, each later line
        // is added as it is read, and the line with </w:body> is cut after that tag (9
        // characters). For a body on three lines this gives three parts: the first starting at
        // <w:body>, the middle line whole, and the last ending at </w:body>.
        String check2 = null;
        tempString = (String) input.get(0);
        start = 0;
        check = true;
        while (start < input.size()) {
            if (check && tempString.contains("<w:body>")) {
                if (tempString.contains("</w:body>")) {
                    check2 = tempString.substring(tempString.indexOf("<w:body>"), tempString.indexOf("</w:body>") + 9);
                    break;
                }
                check2 = tempString.substring(tempString.indexOf("<w:body>"));
                check = false;
            } else if (!check) {
                if (tempString.contains("</w:body>")) {
                    check2 = tempString.substring(0, tempString.indexOf("</w:body>") + 9);
                    break;
                }
                check2 = tempString;
            }
            if (check2 != null) {
                this.bodyParts.add(check2);
            }
            start++;
            if (start < input.size()) {
                tempString = (String) input.get(start);
            } else {
                throw new IllegalArgumentException();
            }
        }
        // Adds the last piece, the one cut at </w:body>, which the break above skipped. A body on
        // a single line ends up as exactly one part.
        if (check2 != null) {
            this.bodyParts.add(check2);
        }
        // Moves the first w:sectPr out of the body parts into sectPrXml. Each part it touches has
        // that text removed and is dropped when only whitespace remains. The close tag is searched
        // as </w:sectPr, and +11 takes its 10 characters plus the next one.
        tempString = (String) this.bodyParts.get(0);
        // If no closing sectPr is reached, the walk ends with IllegalArgumentException, which the
        // catch below swallows. sectPrXml is then left as collected so far (null when no sectPr
        // was seen), along with any parts already changed.
        try {
            check = true;
            start = 0;
            while (start <= this.bodyParts.size()) {
                if (check && tempString.contains("<w:sectPr")) {
                    if (tempString.contains("</w:sectPr")) {
                        this.sectPrXml = tempString.substring(tempString.indexOf("<w:sectPr"), tempString.indexOf("</w:sectPr") + 11);
                        // replace removes every occurrence of the section text from this part, not
                        // just the first.
                        String temp = ((String) this.bodyParts.get(start)).replace(this.sectPrXml, "");
                        this.bodyParts.remove(start);
                        if (temp.trim().length() > 0) {
                            this.bodyParts.add(start, temp);
                            return;
                        }
                        int endPos = start - 1;
                        return;
                    }
                    this.sectPrXml = tempString.substring(tempString.indexOf("<w:sectPr"));
                    String temp = ((String) this.bodyParts.get(start)).replace(this.sectPrXml, "");
                    this.bodyParts.remove(start);
                    if (temp.trim().length() > 0) {
                        this.bodyParts.add(start, temp);
                        check = false;
                    } else {
                        // The part was removed, so stepping back makes the start++ below land on
                        // the part that moved into its index.
                        start--;
                        check = false;
                    }
                } else if (!check) {
                    if (tempString.contains("</w:sectPr")) {
                        String part = tempString.substring(0, tempString.indexOf("</w:sectPr") + 11);
                        this.sectPrXml += part;
                        String temp = ((String) this.bodyParts.get(start)).replace(part, "");
                        this.bodyParts.remove(start);
                        if (temp.trim().length() > 0) {
                            this.bodyParts.add(start, temp);
                            return;
                        }
                        int endPos = start - 1;
                        return;
                    }
                    this.sectPrXml += tempString;
                    // A part inside the section consists only of section text, so replacing it
                    // leaves an empty string and the part is removed.
                    String temp = ((String) this.bodyParts.get(start)).replace(tempString, "");
                    this.bodyParts.remove(start);
                    if (temp.trim().length() > 0) {
                        this.bodyParts.add(start, temp);
                    } else {
                        start--;
                    }
                }
                start++;
                if (start >= this.bodyParts.size()) {
                    throw new IllegalArgumentException();
                }
                tempString = (String) this.bodyParts.get(start);
            }
            return;
        } catch (Exception e) {
        }
    }

    /**
     * Gets Text And Spans Object
     * @return All The Available Spans
     */
    @Override
    public ArrayList getTextAndSpans() {
        // Returns one list of TextStyle per paragraph, in document order. A paragraph with no runs
        // still contributes an empty list.
        ArrayList allSpansAndBreaks = new ArrayList();
        // This one object is reset for each paragraph with runs and filled from that paragraph's
        // w:pPr. Each run starts from a new TextStyle built from it, so run formatting is applied
        // to the new object.
        TextStyle paragraphSettings = new TextStyle();
        String paragraph = "";
        // A paragraph whose </w:p> lies in a later body part is collected in paragraph while
        // pending is true. In the next part, carried takes that text and the part's text up to
        // </w:p> is appended. Text left after a paragraph's last </w:r> is put in carried and
        // placed before the next paragraph.
        String carried = "";
        int currentPart = 0;
        // Index from the latest addImage call. It is not reset per run or paragraph, so runs after
        // a picture carry that picture's index in their Point as well.
        int imgCount = 0;
        boolean pending = false;
        while (currentPart < this.bodyParts.size()) {
            String test = (String) this.bodyParts.get(currentPart);
            currentPart++;
            int length = test.length();
            int pos = 0;
            // Labelled so the run loop can go straight on to the next paragraph when it leaves
            // text in carried.
            paragraphs:
            while (pos < length) {
                String prefix;
                if (!pending) {
                    // Only <w:p followed by a space counts as a paragraph start, so <w:pPr> and a
                    // bare <w:p> are not matched.
                    pos = test.indexOf("<w:p ", pos);
                    if (pos < 0) {
                        break;
                    }
                    prefix = "";
                } else {
                    // the paragraph started in the previous part
                    pending = false;
                    prefix = carried;
                    carried = paragraph;
                }
                int endPos = test.indexOf("</w:p>", pos);
                if (endPos == -1) {
                    paragraph = carried + prefix + test.substring(pos, test.length());
                    pending = true;
                    carried = "";
                    break;
                }
                // 6 is the length of </w:p>, so paragraphEnd points just past it and is where the
                // next paragraph search starts.
                int paragraphEnd = endPos + 6;
                ArrayList runs = new ArrayList();
                allSpansAndBreaks.add(runs);
                paragraph = carried + prefix + test.substring(pos, paragraphEnd);
                // Runs are recognised as <w:r> or as <w:r followed by a space; <w:rPr> matches
                // neither. A paragraph without runs keeps the empty list added above.
                if (!pending && (paragraph.indexOf("<w:r>") > 0 || paragraph.indexOf("<w:r ") > 0)) {
                    paragraphSettings.reset();
                    if (paragraph.indexOf("<w:pPr>") > 0) {
                        try {
                            // The paragraph properties are read from the text before the first
                            // run. When there is no <w:r> tag, substring(0, -1) throws and the
                            // catch retries up to the first <w:r followed by a space.
                            applyFormatting(paragraph.substring(0, paragraph.indexOf("<w:r>")), paragraphSettings, true);
                        } catch (Exception e) {
                            applyFormatting(paragraph.substring(0, paragraph.indexOf("<w:r ")), paragraphSettings, true);
                        }
                    }
                    try {
                        // Keeps the text from </w:pPr> up to </w:p>. Without </w:pPr> the
                        // substring throws, and the catch starts instead at the hyperlink tag,
                        // when one comes before the first run, or else at the first <w:r.
                        paragraph = paragraph.substring(paragraph.indexOf("</w:pPr>"), paragraph.indexOf("</w:p>"));
                    } catch (Exception e2) {
                        int hlinkPosAll = paragraph.indexOf("<w:hlink");
                        if (hlinkPosAll > 0 && hlinkPosAll < paragraph.indexOf("<w:r")) {
                            paragraph = paragraph.substring(paragraph.indexOf("<w:hlink"), paragraph.indexOf("</w:p>"));
                        } else {
                            paragraph = paragraph.substring(paragraph.indexOf("<w:r"), paragraph.indexOf("</w:p>"));
                        }
                    }
                    int runPos = 0;
                    int FLEN = paragraph.length();
                    // Each span is the text from runPos, just after the previous </w:r>, to the
                    // next </w:r>. Anything between runs, such as a hyperlink's opening tag,
                    // therefore belongs to the following span.
                    while (runPos < FLEN) {
                        int runEnd = paragraph.indexOf("</w:r>", runPos);
                        // indexOf gives -1 once no run ends remain. Whatever trails the last run
                        // is handed to the next paragraph, and this paragraph is finished without
                        // clearing carried.
                        if (runEnd <= 0) {
                            // keep the unfinished runs for the next paragraph
                            carried = paragraph.substring(runPos);
                            pos = paragraphEnd;
                            continue paragraphs;
                        }
                        // hlinkPos looks at the rest of the paragraph, so the target is taken only
                        // when the hyperlink tag starts before this run's end. The first quoted
                        // value after the tag becomes borderColor.
                        int hlinkPos = paragraph.indexOf("<w:hlink", runPos);
                        TextStyle spanProperties = new TextStyle(paragraphSettings);
                        if (hlinkPos < 0) {
                            // With no hyperlink tag ahead, a HYPERLINK field instruction inside
                            // this run sets borderColor to its first quoted value. The run right
                            // after it is then skipped, and the run after that becomes the span.
                            int instrPos = paragraph.indexOf("<w:instrText> HYPERLINK", runPos);
                            if (instrPos > 0 && instrPos < runEnd) {
                                spanProperties.borderColor = paragraph.substring(paragraph.indexOf("\"", instrPos) + 1, paragraph.indexOf("\"", paragraph.indexOf("\"", instrPos) + 1));
                                runEnd++;
                                runPos = paragraph.indexOf("</w:r>", runEnd) + 6;
                                runEnd = paragraph.indexOf("</w:r>", runPos);
                            }
                        } else if (hlinkPos < runEnd) {
                            spanProperties.borderColor = paragraph.substring(paragraph.indexOf("\"", hlinkPos) + 1, paragraph.indexOf("\"", paragraph.indexOf("\"", hlinkPos) + 1));
                        }
                        String span = paragraph.substring(runPos, runEnd);
                        runPos = runEnd + 6;
                        // A run with a picture is marked locked and its image registered. Embedded
                        // w:binData is decoded under the src name of <v:imagedata>, or under a
                        // random number below 1000 followed by .jpg when there is no src. A
                        // picture without binData registers an empty string under its src name,
                        // which reuses an earlier entry with that name when there is one.
                        if (span.indexOf("<w:pict") > 0) {
                            spanProperties.locked = true;
                            if (span.indexOf("w:binData ") > 0) {
                                int j = span.indexOf("src=", span.indexOf("<v:imagedata"));
                                if (j > 0) {
                                    imgCount = addImage(span.substring(span.indexOf(">", span.indexOf("w:binData ")) + 1, span.indexOf("</w:binData>")), span.substring(span.indexOf("\"", j) + 1, span.indexOf("\"", span.indexOf("\"", j) + 1)));
                                } else {
                                    imgCount = addImage(span.substring(span.indexOf(">", span.indexOf("w:binData ")) + 1, span.indexOf("</w:binData>")), Math.random() * 1000.0d + ".jpg");
                                }
                            } else {
                                int j = span.indexOf("src=", span.indexOf("<v:imagedata"));
                                imgCount = addImage("", span.substring(span.indexOf("\"", j) + 1, span.indexOf("\"", span.indexOf("\"", j) + 1)));
                            }
                        }
                        // Run properties, including any w:rStyle, are applied on top of what came
                        // from the paragraph.
                        if (span.indexOf("<w:rPr>") != -1) {
                            applyFormatting(span, spanProperties, false);
                        }
                        String spanContent = "";
                        // Only the first text element of the run is read. A <w:t> with attributes
                        // is found through <w:t followed by a space, and its text starts after
                        // that tag's >.
                        if (span.indexOf("<w:t>") > 0) {
                            spanContent = span.substring(span.indexOf("<w:t>") + 5, span.indexOf("</w:t>"));
                        } else if (span.indexOf("<w:t ") > 0) {
                            spanContent = span.substring(span.indexOf(">", span.indexOf("<w:t ")) + 1, span.indexOf("</w:t>"));
                        }
                        // A line break adds one \n, however many breaks the run holds.
                        if (span.indexOf("<w:br/>") > 0) {
                            spanContent = spanContent + "\n";
                        }
                        // A page break inside the run sets the field named smallCaps.
                        if (span.indexOf("<w:br w:type=\"page\"/>") > 0) {
                            spanProperties.smallCaps = true;
                        }
                        // An unset fontName becomes the text default. The Point's x is the image
                        // index and its y is always 0.
                        runs.add(new TextStyle(spanProperties.bold, spanProperties.italic, spanProperties.strike, spanProperties.underlined, spanProperties.format, spanProperties.foregroundColor, spanProperties.backgroundColor, spanProperties.fontName == null ? "default" : spanProperties.fontName, spanProperties.alignment, spanProperties.shadow, spanProperties.emphasis, spanProperties.smallCaps, spanProperties.locked, spanContent, spanProperties.borderColor, spanProperties.leftWidth, spanProperties.doubleUnderline, spanProperties.superscript, spanProperties.spacing, new Point(imgCount, 0), spanProperties.level));
                        // When a picture run is the paragraph's last run, a span with the
                        // paragraph settings and empty text is added after it, and the run loop
                        // ends.
                        if (spanProperties.locked && paragraph.indexOf("</w:r>", runPos) < 0) {
                            TextStyle spanPropertiesCpy = new TextStyle(paragraphSettings);
                            runs.add(new TextStyle(spanPropertiesCpy.bold, spanPropertiesCpy.italic, spanPropertiesCpy.strike, spanPropertiesCpy.underlined, spanPropertiesCpy.format, spanPropertiesCpy.foregroundColor, spanPropertiesCpy.backgroundColor, spanPropertiesCpy.fontName == null ? "default" : spanPropertiesCpy.fontName, spanPropertiesCpy.alignment, spanPropertiesCpy.shadow, spanPropertiesCpy.emphasis, spanPropertiesCpy.smallCaps, spanPropertiesCpy.locked, "", spanPropertiesCpy.borderColor, spanPropertiesCpy.leftWidth, spanPropertiesCpy.doubleUnderline, spanPropertiesCpy.superscript, spanPropertiesCpy.spacing, new Point(imgCount, 0), spanPropertiesCpy.level));
                            break;
                        }
                    }
                }
                // carried is cleared only when a paragraph's runs end without leftover text; the
                // continue above skips these lines so its leftover survives.
                pos = paragraphEnd;
                carried = "";
            }
        }
        System.gc();
        return allSpansAndBreaks;
    }

    /**
     * Gets all spans from the upper area in the page (Header)
     * @return The spans for the header
     */
    @Override
    public ArrayList getheader() {
        // Only the first header in the section properties is read, from <w:hdr up to but not
        // including </w:hdr>. With no sectPrXml or no header tags the lookup throws, and null is
        // returned instead of a list.
        ArrayList header = null;
        String hdrPart;
        try {
            hdrPart = this.sectPrXml.substring(this.sectPrXml.indexOf("<w:hdr"), this.sectPrXml.indexOf("</w:hdr>"));
        } catch (Exception e) {
            return header;
        }
        header = new ArrayList();
        // The first w:pPr in the header sets the paragraph formatting of every header span.
        TextStyle props = new TextStyle();
        int startPos = hdrPart.indexOf("<w:pPr");
        if (startPos > 0) {
            applyFormatting(hdrPart.substring(startPos, hdrPart.indexOf("</w:pPr")), props, true);
        }
        int imgCount = 0;
        int nextPos = 0;
        // Each pass takes the text from nextPos to the next </w:r> as one run. Markup before a
        // run's own tag, such as the paragraph's opening, is part of that run's text.
        while (nextPos < hdrPart.length()) {
            int endPos = hdrPart.indexOf("</w:r>", nextPos);
            if (endPos <= 0) {
                break;
            }
            String temp = hdrPart.substring(nextPos, endPos);
            nextPos = endPos + 6;
            int hlinkPos = temp.indexOf("<w:hlink", nextPos);
            TextStyle spanProperties = new TextStyle(props);
            spanProperties.text = "";
            // When the hyperlink tag lies before endPos, its first quoted value, read from
            // hdrPart, becomes borderColor.
            if (hlinkPos > 0 && hlinkPos < endPos) {
                spanProperties.borderColor = hdrPart.substring(hdrPart.indexOf("\"", hlinkPos) + 1, hdrPart.indexOf("\"", hdrPart.indexOf("\"", hlinkPos) + 1));
            }
            // A field spans five runs: this one, the instruction run, a run that is skipped, the
            // result run and a closing run that is skipped too.
            if (temp.indexOf("<w:fldChar") > 0) {
                // field: the instruction run follows, then the run with the shown result
                int fieldEnd = hdrPart.indexOf("</w:r>", nextPos);
                String field = hdrPart.substring(nextPos, fieldEnd);
                int afterField = fieldEnd + 6;
                // The instruction is the text between the first Text>, the end of the instrText
                // tag, and </w:instr.
                String instruction = field.substring(field.indexOf("Text>") + 5, field.indexOf("</w:instr"));
                // A HYPERLINK instruction only sets the target. Any other instruction, such as "
                // PAGE ", is added as a span of its own with the instruction as text, and a fresh
                // span is started for the result.
                if (instruction.contains("HYPERLINK")) {
                    spanProperties.borderColor = instruction.substring(instruction.indexOf("\"") + 1, instruction.indexOf("\"", instruction.indexOf("\"") + 1));
                } else {
                    spanProperties.text = instruction;
                    header.add(spanProperties);
                    spanProperties = new TextStyle(props);
                }
                startPos = hdrPart.indexOf("</w:r>", afterField) + 6;
                int resultEnd = hdrPart.indexOf("</w:r>", startPos);
                String result = hdrPart.substring(startPos, resultEnd);
                int afterResult = resultEnd + 6;
                // The result run's own properties apply and its <w:t> text becomes the span text.
                // offset is not set on field spans.
                if (result.indexOf("<w:rPr") > 0) {
                    applyFormatting(result, spanProperties, false);
                }
                spanProperties.text = result.substring(result.indexOf("<w:t>") + 5, result.indexOf("</w:t>"));
                header.add(spanProperties);
                // nextPos moves past the run after the result, so the closing run is never read as
                // a span.
                nextPos = hdrPart.indexOf("</w:r>", afterResult) + 6;
                continue;
            }
            // Pictures are registered as in getTextAndSpans. imgCount starts at 0 for each call
            // and is kept across later runs.
            if (temp.indexOf("<w:pict") > 0) {
                spanProperties.locked = true;
                if (temp.indexOf("w:binData ") > 0) {
                    startPos = temp.indexOf("src=", temp.indexOf("<v:imagedata"));
                    if (startPos > 0) {
                        imgCount = addImage(temp.substring(temp.indexOf(">", temp.indexOf("w:binData ")) + 1, temp.indexOf("</w:binData>")), temp.substring(temp.indexOf("\"", startPos) + 1, temp.indexOf("\"", temp.indexOf("\"", startPos) + 1)));
                    } else {
                        imgCount = addImage(temp.substring(temp.indexOf(">", temp.indexOf("w:binData ")) + 1, temp.indexOf("</w:binData>")), Math.random() * 1000.0d + ".jpg");
                    }
                } else {
                    startPos = temp.indexOf("src=", temp.indexOf("<v:imagedata"));
                    imgCount = addImage("", temp.substring(temp.indexOf("\"", startPos) + 1, temp.indexOf("\"", temp.indexOf("\"", startPos) + 1)));
                }
            }
            if (temp.indexOf("<w:rPr") > 0) {
                applyFormatting(temp, spanProperties, false);
            }
            // Only <w:t> without attributes is read here, whereas the body also accepts <w:t with
            // attributes.
            if (temp.indexOf("<w:t>") > 0) {
                spanProperties.text = temp.substring(temp.indexOf("<w:t>") + 5, temp.indexOf("</w:t>"));
            }
            if (temp.indexOf("<w:br/>") > 0) {
                spanProperties.text += "\n";
            }
            // Every run becomes a span, even one without text, and offset.x holds the latest image
            // index.
            spanProperties.offset = new Point(imgCount, 0);
            header.add(spanProperties);
        }
        return header;
    }

    /**
     * Gets all spans from the lower area in the page (footer)
     * @return The spans for the footer
     */
    @Override
    public ArrayList getfooter() {
        // Works as getheader does, but for the first footer, <w:ftr up to </w:ftr>. Fields,
        // pictures and text are handled the same way, and null is returned when there is no
        // sectPrXml or footer.
        ArrayList runs = null;
        String ftrPart;
        try {
            ftrPart = this.sectPrXml.substring(this.sectPrXml.indexOf("<w:ftr"), this.sectPrXml.indexOf("</w:ftr>"));
        } catch (Exception e) {
            return runs;
        }
        runs = new ArrayList();
        TextStyle props = new TextStyle();
        int startPos = ftrPart.indexOf("<w:pPr");
        if (startPos > 0) {
            applyFormatting(ftrPart.substring(startPos, ftrPart.indexOf("</w:pPr")), props, true);
        }
        int imgCount = 0;
        int nextPos = 0;
        while (nextPos < ftrPart.length()) {
            int endPos = ftrPart.indexOf("</w:r>", nextPos);
            if (endPos <= 0) {
                break;
            }
            String span = ftrPart.substring(nextPos, endPos);
            nextPos = endPos + 6;
            int hlinkPos = span.indexOf("<w:hlink", nextPos);
            TextStyle spanProperties = new TextStyle(props);
            spanProperties.text = "";
            if (hlinkPos > 0 && hlinkPos < endPos) {
                spanProperties.borderColor = ftrPart.substring(ftrPart.indexOf("\"", hlinkPos) + 1, ftrPart.indexOf("\"", ftrPart.indexOf("\"", hlinkPos) + 1));
            }
            // The same five-run field layout as in the header: instruction, a skipped run, the
            // result, a skipped closing run.
            if (span.indexOf("<w:fldChar") > 0) {
                // field: the instruction run follows, then the run with the shown result
                int fieldEnd = ftrPart.indexOf("</w:r>", nextPos);
                String temp = ftrPart.substring(nextPos, fieldEnd);
                int afterField = fieldEnd + 6;
                // realName holds the field instruction text, taken between Text> and </w:instr.
                String realName = temp.substring(temp.indexOf("Text>") + 5, temp.indexOf("</w:instr"));
                if (realName.contains("HYPERLINK")) {
                    spanProperties.borderColor = realName.substring(realName.indexOf("\"") + 1, realName.indexOf("\"", realName.indexOf("\"") + 1));
                } else {
                    spanProperties.text = realName;
                    runs.add(spanProperties);
                    spanProperties = new TextStyle(props);
                }
                startPos = ftrPart.indexOf("</w:r>", afterField) + 6;
                int resultEnd = ftrPart.indexOf("</w:r>", startPos);
                String result = ftrPart.substring(startPos, resultEnd);
                int afterResult = resultEnd + 6;
                if (result.indexOf("<w:rPr") > 0) {
                    applyFormatting(result, spanProperties, false);
                }
                spanProperties.text = result.substring(result.indexOf("<w:t>") + 5, result.indexOf("</w:t>"));
                runs.add(spanProperties);
                // Steps past the closing run of the field so the next pass starts at a fresh run.
                nextPos = ftrPart.indexOf("</w:r>", afterResult) + 6;
                continue;
            }
            if (span.indexOf("<w:pict") > 0) {
                spanProperties.locked = true;
                if (span.indexOf("w:binData ") > 0) {
                    startPos = span.indexOf("src=", span.indexOf("<v:imagedata"));
                    if (startPos > 0) {
                        imgCount = addImage(span.substring(span.indexOf(">", span.indexOf("w:binData ")) + 1, span.indexOf("</w:binData>")), span.substring(span.indexOf("\"", startPos) + 1, span.indexOf("\"", span.indexOf("\"", startPos) + 1)));
                    } else {
                        imgCount = addImage(span.substring(span.indexOf(">", span.indexOf("w:binData ")) + 1, span.indexOf("</w:binData>")), Math.random() * 1000.0d + ".jpg");
                    }
                } else {
                    startPos = span.indexOf("src=", span.indexOf("<v:imagedata"));
                    imgCount = addImage("", span.substring(span.indexOf("\"", startPos) + 1, span.indexOf("\"", span.indexOf("\"", startPos) + 1)));
                }
            }
            if (span.indexOf("<w:rPr") > 0) {
                applyFormatting(span, spanProperties, false);
            }
            if (span.indexOf("<w:t>") > 0) {
                spanProperties.text = span.substring(span.indexOf("<w:t>") + 5, span.indexOf("</w:t>"));
            }
            if (span.indexOf("<w:br/>") > 0) {
                String realName = spanProperties.text;
                spanProperties.text = realName + "\n";
            }
            spanProperties.offset = new Point(imgCount, 0);
            runs.add(spanProperties);
        }
        return runs;
    }

    @Override
    public float getWidth(int i) {
        return 0.0f;
    }

    /**
     * Returns the bytes at the index addImage handed out, which is the x of a span's offset. An
     * index outside the list gives null.
     */
    @Override
    public byte[] getBytes2(int resid, int t) {
        byte[] bytes = null;
        try {
            bytes = (byte[]) this.imageData.get(resid);
        } catch (IndexOutOfBoundsException e) {
        }
        return bytes;
    }

    @Override
    public float[] getWidths() {
        // Slots hold 0 w:left, 1 w:top, 2 w:right, 3 w:bottom, 4 w:w, 5 w:h, 6 the constant 1 and
        // 7 w:space. Values are kept as written in the file, with no unit conversion, and a value
        // that cannot be parsed stays 0.
        float[] width = new float[8];
        int startPos;
        String temp = "";
        int d1 = 0;
        // The <w:pgSz, <w:pgMar and <w:cols tags of all parts, then of the section properties,
        // are concatenated, so the first occurrence of each attribute name wins.
        while (d1 <= this.bodyParts.size()) {
            // The extra pass at d1 == size reads sectPrXml, or an empty string when it is null. A
            // tag at index 0 of a part is skipped by the > 0 tests.
            String bodyPart = d1 < this.bodyParts.size() ? (String) this.bodyParts.get(d1) : (this.sectPrXml == null ? "" : this.sectPrXml);
            startPos = bodyPart.indexOf("<w:pgSz");
            if (startPos > 0) {
                // Each tag is appended from its start to the next />, so the attributes of every
                // tag found end up in one string.
                temp = temp + bodyPart.substring(startPos, bodyPart.indexOf("/>", startPos));
            }
            startPos = bodyPart.indexOf("<w:pgMar");
            if (startPos > 0) {
                temp = temp + bodyPart.substring(startPos, bodyPart.indexOf("/>", startPos));
            }
            startPos = bodyPart.indexOf("<w:cols");
            if (startPos > 0) {
                temp = temp + bodyPart.substring(startPos, bodyPart.indexOf("/>", startPos));
            }
            d1++;
        }
        try {
            // 8 is the length of w:left= plus the opening quote. For example, temp containing
            // w:left="1800" puts startPos on the 1, and width[0] becomes 1800.
            startPos = temp.indexOf("w:left=") + 8;
            width[0] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e) {
        }
        try {
            startPos = temp.indexOf("w:top=") + 7;
            width[1] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e2) {
        }
        try {
            startPos = temp.indexOf("w:right=") + 9;
            width[2] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e3) {
        }
        try {
            startPos = temp.indexOf("w:bottom=") + 10;
            width[3] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e22) {
        }
        try {
            startPos = temp.indexOf("w:w=") + 5;
            width[4] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e23) {
        }
        try {
            startPos = temp.indexOf("w:h=") + 5;
            width[5] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e24) {
        }
        // Slot 6 is always 1, whatever the file says.
        width[6] = 1.0f;
        try {
            startPos = temp.indexOf("w:space=") + 9;
            width[7] = Float.parseFloat(temp.substring(startPos, temp.indexOf("\"", startPos)));
        } catch (Exception e25) {
        }
        return width;
    }

    @Override
    public float getHeight2(int i) {
        return 0.0f;
    }

    /**
     * Drops every parsed string and both image lists. Nothing refills them, since parse is called
     * only by the constructor.
     */
    @Override
    public void reset() {
        this.fontsXml = null;
        this.stylesXml = null;
        this.listsXml = null;
        this.docPropsXml = null;
        this.sectPrXml = null;
        this.bgPictXml = null;
        this.bodyParts = null;
        this.imageData = null;
        this.imageNames = null;
    }

    /**
     * Returns the first quoted value after <w:background in the captured bgPict text, or null when
     * bgPictXml is null or the lookup throws.
     */
    @Override
    public String getBg() {
        String s = null;
        try {
            return this.bgPictXml.substring(this.bgPictXml.indexOf("\"", this.bgPictXml.indexOf("<w:background")) + 1, this.bgPictXml.indexOf("\"", this.bgPictXml.indexOf("\"", this.bgPictXml.indexOf("<w:background")) + 1));
        } catch (Throwable th) {
            return s;
        }
    }

    /**
     * Returns null when the file had no document properties; otherwise seven strings in fixed
     * slots.
     */
    @Override
    public String[] getDocumentProp() {
        if (this.docPropsXml == null) {
            return null;
        }
        // Slots: 0 Author, 1 LastAuthor, 2 Title, 3 Subject, 4 Description, 5 Application, 6
        // Created. Each start offset is its opening tag's length, for example 10 for <o:Author>.
        // An element whose closing tag is absent gives an empty string, except Application, which
        // gets a fixed default.
        String[] props = new String[7];
        try {
            props[0] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:Author>") + 10, this.docPropsXml.indexOf("</o:Author>"));
        } catch (Exception e) {
            props[0] = "";
        }
        try {
            props[1] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:LastAuthor>") + 14, this.docPropsXml.indexOf("</o:LastAuthor>"));
        } catch (Exception e2) {
            props[1] = "";
        }
        try {
            props[2] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:Title>") + 9, this.docPropsXml.indexOf("</o:Title>"));
        } catch (Exception e3) {
            props[2] = "";
        }
        try {
            props[3] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:Subject>") + 11, this.docPropsXml.indexOf("</o:Subject>"));
        } catch (Exception e4) {
            props[3] = "";
        }
        try {
            props[4] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:Description>") + 15, this.docPropsXml.indexOf("</o:Description>"));
        } catch (Exception e5) {
            props[4] = "";
        }
        try {
            props[5] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:Application>") + 15, this.docPropsXml.indexOf("</o:Application>"));
        } catch (Exception e6) {
            props[5] = "Word";
        }
        try {
            props[6] = this.docPropsXml.substring(this.docPropsXml.indexOf("<o:Created>") + 11, this.docPropsXml.indexOf("</o:Created>"));
        } catch (Exception e7) {
            props[6] = "";
        }
        // The values are XML text, so their entities are read back as the characters they stand for.
        for (int i = 0; i < props.length; i++)
            props[i] = props[i].replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
        // &amp; is replaced after the other entities, so the escaped text &amp;lt; ends up as &lt;
        // rather than <.
        return props;
    }

    /**
     * Fills format from an XML fragment. Style references are applied first, recursively through
     * stylesXml; then come paragraph properties (pPr true, returning before any run property) or
     * run properties. Flags are only ever set to true. A referenced style is applied before the
     * fragment's own tags, so the fragment's font, size and colours overwrite the style's.
     */
    private void applyFormatting(String rPr, TextStyle format, boolean pPr) {
        int startName2;
        String name2;
        // The style is found at the first place its name appears anywhere in stylesXml, and the
        // text from there to the next </w:style> is applied. Any failure, such as an unknown name,
        // is ignored.
        if (rPr.indexOf("<w:rStyle ") != -1) {
            try {
                startName2 = rPr.indexOf("\"", rPr.indexOf("<w:rStyle")) + 1;
                name2 = rPr.substring(startName2, rPr.indexOf("\"", startName2));
                startName2 = this.stylesXml.indexOf(name2);
                applyFormatting(this.stylesXml.substring(startName2, this.stylesXml.indexOf("</w:style>", startName2)), format, pPr);
            } catch (Throwable th) {
            }
        }
        // A paragraph style is always applied in paragraph mode, so only its list, indent, spacing
        // and alignment settings are read, even when this call is for a run.
        if (rPr.indexOf("<w:pStyle ") != -1) {
            try {
                name2 = rPr.substring(rPr.indexOf("\"", rPr.indexOf("<w:pStyle")) + 1, rPr.indexOf("\"", rPr.indexOf("\"", rPr.indexOf("<w:pStyle ")) + 1));
                startName2 = this.stylesXml.indexOf(name2);
                applyFormatting(this.stylesXml.substring(startName2, this.stylesXml.indexOf("</w:style>", startName2)), format, true);
            } catch (Throwable th2) {
            }
        }
        if (pPr) {
            // A list paragraph sets shadow and looks up its format in listsXml. The ilfo value,
            // kept with its quotes (for example "2"), selects <w:list w:ilfo="2">. That list's
            // <w:ilst> value, again with quotes, selects the definition with that w:listDefId, and
            // only the definition's first level, up to its first </w:lvl>, is examined. A failure
            // here is not caught and reaches the caller.
            if (rPr.indexOf("<w:ilfo ") != -1) {
                format.shadow = true;
                name2 = rPr.substring(rPr.indexOf("\"", rPr.indexOf("<w:ilfo ")), rPr.indexOf("\"", rPr.indexOf("\"", rPr.indexOf("<w:ilfo ")) + 1) + 1);
                int ilstPos = this.listsXml.indexOf("<w:ilst w:val=", this.listsXml.indexOf("<w:list w:ilfo=" + name2));
                String listDefId = this.listsXml.substring(this.listsXml.indexOf("\"", ilstPos), this.listsXml.indexOf("\"", this.listsXml.indexOf("\"", ilstPos) + 1) + 1);
                int listDefPos = this.listsXml.indexOf("w:listDefId=" + listDefId);
                int indStart = this.listsXml.indexOf("<w:nfc", listDefPos);
                int indEnd = this.listsXml.indexOf("</w:lvl>", listDefPos);
                // No <w:nfc within the first level gives emphasis 100.
                if (indStart == -1 || indStart > indEnd) {
                    format.emphasis = 100;
                } else {
                    // A lvlText value, kept with its opening quote, is tested for the mark
                    // strings, the chars and the letters n and l before the nfc number is used.
                    // For example lvlText "%1." matches none of them, so nfc w:val="0" gives
                    // toNumberFormat(0).
                    int numPos = this.listsXml.indexOf("<w:lvlText w:val=", indStart);
                    if (numPos > 0) {
                        String binString = this.listsXml.substring(this.listsXml.indexOf("\"", numPos), this.listsXml.indexOf("\"", this.listsXml.indexOf("\"", numPos) + 1));
                        if (binString.indexOf(this.bulletMarkB) >= 0 || binString.indexOf(this.bulletCharB) >= 0 || binString.indexOf("n") >= 0) {
                            format.emphasis = TextStyle.toNumberFormat(231);
                        } else if (binString.indexOf(this.bulletMarkA) >= 0 || binString.indexOf(this.bulletCharA) >= 0 || binString.indexOf("l") >= 0) {
                            format.emphasis = TextStyle.toNumberFormat(230);
                        } else {
                            int nfcQuote = this.listsXml.indexOf("\"", indStart);
                            format.emphasis = TextStyle.toNumberFormat(Short.parseShort(this.listsXml.substring(nfcQuote + 1, this.listsXml.indexOf("\"", nfcQuote + 1))));
                        }
                    } else {
                        int nfcQuote = this.listsXml.indexOf("\"", indStart);
                        format.emphasis = TextStyle.toNumberFormat(Short.parseShort(this.listsXml.substring(nfcQuote + 1, this.listsXml.indexOf("\"", nfcQuote + 1))));
                    }
                }
            }
            // Read only when w:left is the first attribute of w:ind. Twips are divided by 1440 to
            // give inches, so 720 gives 0.5. A bad number prints a stack trace and leaves
            // leftWidth unchanged.
            if (rPr.indexOf("<w:ind w:left=") != -1) {
                try {
                    int startpos = rPr.indexOf("\"", rPr.indexOf("<w:ind w:left=")) + 1;
                    name2 = rPr.substring(startpos, rPr.indexOf("\"", startpos));
                    format.leftWidth = ((float) Integer.parseInt(name2)) / 1440.0f;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // For example, w:after="240" with an xdpi of 160 gives 240 / 1440 * 160, about 26.67.
            if (rPr.indexOf("<w:spacing w:after=") != -1) {
                try {
                    int startpos = rPr.indexOf("\"", rPr.indexOf("<w:spacing w:after=")) + 1;
                    name2 = rPr.substring(startpos, rPr.indexOf("\"", startpos));
                    // Read only when w:after is the first attribute. Twips, 1440 to the inch,
                    // become pixels at the screen dpi, as DocxReader reads them.
                    format.spacing = (Integer.parseInt(name2) / 1440f) * DocumentView.instance.pageView.xdpi;
                } catch (Throwable t2) {
                    t2.printStackTrace();
                }
            }
            // The first quoted value of w:jc is mapped by TextStyle.alignFromName. Unlike indent
            // and spacing, this lookup is not wrapped in a try.
            if (rPr.indexOf("<w:jc ") != -1) {
                name2 = rPr.substring(rPr.indexOf("\"", rPr.indexOf("<w:jc ")) + 1, rPr.indexOf("\"", rPr.indexOf("\"", rPr.indexOf("<w:jc ")) + 1));
                format.alignment = TextStyle.alignFromName(name2);
            }
            // Paragraph mode ends here, so run properties inside a paragraph's fragment are never
            // read.
            return;
        }
        // Run tags are searched from the first <w:rPr to the end of the fragment, so tags after
        // the properties block are seen too.
        if (rPr.indexOf("<w:rPr") != -1) {
            rPr = rPr.substring(rPr.indexOf("<w:rPr"));
            // Any <w:u element sets underlined, whatever its value; italic, strike and bold count
            // only in their empty form without attributes.
            if (rPr.indexOf("<w:u ") != -1) {
                format.underlined = true;
            }
            if (rPr.indexOf("<w:i/>") != -1) {
                format.italic = true;
            }
            if (rPr.indexOf("<w:strike/>") != -1) {
                format.strike = true;
            }
            if (rPr.indexOf("<w:b/>") != -1) {
                format.bold = true;
            }
            // The font name is the first quoted value of wx:font.
            if (rPr.indexOf("<wx:font ") != -1) {
                startName2 = rPr.indexOf("\"", rPr.indexOf("<wx:font ")) + 1;
                name2 = rPr.substring(startName2, rPr.indexOf("\"", startName2));
                format.fontName = name2;
            }
            try {
                // The size is w:sz / 144 inches times the screen dpi, rounded with halves down.
                // w:sz="24" at 160 dpi gives 26.67, stored as 27. If DocumentView.instance is
                // unset, the exception is swallowed and the size stays unchanged.
                if (rPr.indexOf("<w:sz ") != -1) {
                    startName2 = rPr.indexOf("\"", rPr.indexOf("<w:sz ")) + 1;
                    name2 = rPr.substring(startName2, rPr.indexOf("\"", startName2));
                    float fontSize = (((float) Short.parseShort(name2)) / 144.0f) * DocumentView.instance.pageView.xdpi;
                    format.format = (short) ((int) fontSize);
                    if (fontSize % 1.0f > 0.5f) {
                        TextStyle runInfo = format;
                        runInfo.format = (short) (runInfo.format + 1);
                    }
                }
            } catch (Exception e) {
            }
            // Highlight names are mapped through colorFromCssName, and text colours through
            // colorFromName.
            if (rPr.indexOf("<w:highlight ") != -1) {
                startName2 = rPr.indexOf("\"", rPr.indexOf("<w:highlight ")) + 1;
                name2 = rPr.substring(startName2, rPr.indexOf("\"", startName2));
                format.backgroundColor = TextStyle.colorFromCssName(name2);
            }
            if (rPr.indexOf("<w:color ") != -1) {
                startName2 = rPr.indexOf("\"", rPr.indexOf("<w:color ")) + 1;
                name2 = rPr.substring(startName2, rPr.indexOf("\"", startName2));
                format.foregroundColor = TextStyle.colorFromName(name2);
            }
            if (rPr.indexOf("<w:vertAlign") != -1) {
                // Superscript sets the superscript flag; subscript sets the field named
                // doubleUnderline.
                if (rPr.indexOf("<w:vertAlign w:val=\"superscript\"/>") != -1) {
                    format.superscript = true;
                } else if (rPr.indexOf("<w:vertAlign w:val=\"subscript\"/>") != -1) {
                    format.doubleUnderline = true;
                }
            }
        }
    }
}
