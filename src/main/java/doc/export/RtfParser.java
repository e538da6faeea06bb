/*
 * Turns an RTF file into runs of styled text for the DocxContent export. The constructor reads the
 * whole file into a string and builds the font and color tables. getTextAndSpans then walks the
 * body one paragraph at a time, splitting each at \par into control words, which applyControlWord
 * applies to a TextStyle, and text spans, which findControlEnd cuts out and which are then
 * unescaped and hex-decoded. Picture data is kept in pictureData, and getBytes2 returns it by the
 * index a run stores in its offset. The scanning helpers keep their positions in instance fields,
 * and listId carries list numbering across paragraphs, so calls on one instance must not overlap;
 * reset drops the text and tables, so it belongs after all other use.
 */
package doc.export;

import android.graphics.Color;
import android.graphics.Point;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;

/*

 \ = backslash
 { = left brace
 } = right brace

 \{ = \ + {
 \} = \ + }
 \\ = \ + \
 \' = \ + '

 */
public class RtfParser implements DocxContent {

    /**
     * Font names in the order they appear in the font table; an \fN word is looked up by N as a
     * list position, so this assumes fonts numbered 0, 1, 2 in order.
     */
    private ArrayList fontTable;
    /**
     * Packed ARGB colors, one per color table entry, indexed by the number after \cf or
     * \highlight; an entry with no blue component is stored as opaque black.
     */
    private ArrayList colorTable;
    /**
     * Raw bytes of each picture's text data, created on the first addPicture call; the index a run
     * holds in its offset points into this list.
     */
    private ArrayList pictureData;

    /**
     * Regex-quoted forms: with replaceAll the first matches two backslashes and the second writes
     * one; with the literal replace in unescapeText they stand for four and two backslashes.
     */
    String doubleBackslash = Matcher.quoteReplacement("\\\\");
    String singleBackslash = Matcher.quoteReplacement("\\");

    private String rtfText;

    /**
     * Number format of the current list, set from the first list text run and cleared by \pard;
     * while it is non-zero, later list paragraphs reuse it instead of parsing their own number
     * text.
     */
    short listId = 0;

    /**
     * Scanner state shared across helpers: braceIndex is written by both findControlEnd and
     * decodeHexEscapes, the others by applyControlWord or findControlEnd, and each helper sets a
     * field before it reads it.
     */
    volatile int braceIndex;
    volatile int pos;
    volatile int nextSlash;
    volatile int textLength;
    volatile String controlWord;
    volatile int tokenEnd;

    /**
     * Reads the whole file, then parses the font and color tables if they are present; the body
     * text stays in rtfText for getTextAndSpans.
     */
    public RtfParser(File docFile) throws IOException {

        FileInputStream is = new FileInputStream(docFile);
        byte[] bytes = new byte[256];
        ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
        int bytesRead;
        int fontTableStart;
        int fontTableEnd;
        int colorTableStart;
        int colorTableEnd;

        while ((bytesRead = is.read(bytes)) != -1) {
            bytearray.write(bytes, 0, bytesRead);
        }
        is.close();
        bytearray.flush();
        // Decodes the bytes with the platform default charset.
        rtfText = bytearray.toString();
        bytearray.close();


        // process font table

        fontTableStart = rtfText.indexOf("{\\fonttbl");
        if (fontTableStart != -1) {

            // The table ends with the last entry's ';}' followed by the table's own '}', possibly
            // with a line break between; each variant is tried in turn, and the substring stops
            // before that final ';'.
            fontTableEnd = rtfText.indexOf(";}}", fontTableStart);
            if (fontTableEnd == -1) fontTableEnd = rtfText.indexOf(";}\n\r}", fontTableStart);
            if (fontTableEnd == -1) fontTableEnd = rtfText.indexOf(";}\r\n}", fontTableStart);
            if (fontTableEnd == -1) fontTableEnd = rtfText.indexOf(";}\r}", fontTableStart);
            if (fontTableEnd == -1) fontTableEnd = rtfText.indexOf(";}\n}", fontTableStart);

            parseFontTable(rtfText.substring(fontTableStart, fontTableEnd));
        }


        // process color table

        colorTableStart = rtfText.indexOf("{\\colortbl");
        if (colorTableStart != -1) {

            // The first ';}' after the table start is taken as its end, so the substring excludes
            // the last entry's semicolon, which parseColorTable appends back.
            colorTableEnd = rtfText.indexOf(";}", colorTableStart);
            if (colorTableEnd == -1) colorTableEnd = rtfText.indexOf(";\n\r}", colorTableStart);
            if (colorTableEnd == -1) colorTableEnd = rtfText.indexOf(";\r\n}", colorTableStart);
            if (colorTableEnd == -1) colorTableEnd = rtfText.indexOf(";\r}", colorTableStart);
            if (colorTableEnd == -1) colorTableEnd = rtfText.indexOf(";\n}", colorTableStart);

            parseColorTable(rtfText.substring(colorTableStart, colorTableEnd));

        }
    }

    // finds where the text starting at startPosition ends: at the next unescaped backslash, group start or group end
    private int findControlEnd(String paragraphText, int startPosition) {
        // Starting two characters before lets the first indexOf below begin exactly at
        // startPosition.
        tokenEnd = startPosition - 2;
        while (true) {

            tokenEnd = paragraphText.indexOf("\\", tokenEnd + 2);
            braceIndex = paragraphText.indexOf("}", tokenEnd - 3);
            // A '}' ends the text when it lies before the backslash, within three characters of
            // it, and the character just before the brace is not a backslash, so an escaped \}
            // does not count.
            if (braceIndex != -1 && braceIndex < tokenEnd
                    && (paragraphText.indexOf("\\", braceIndex - 1) >= braceIndex || paragraphText.indexOf("\\", braceIndex - 1) == -1)) {
                tokenEnd = braceIndex;
                break;
            }
            else {
                // With no backslash left, the text runs to the end of the paragraph.
                if (tokenEnd == -1) {
                    tokenEnd = paragraphText.length();
                }
                else {
                    // An unescaped '{' before the backslash starts a new group and ends the text;
                    // only the first '\{' after startPosition is recognised as escaped.
                    braceIndex = paragraphText.indexOf("{", startPosition);
                    if (braceIndex != -1 && braceIndex != paragraphText.indexOf("\\{", startPosition) + 1 && braceIndex < tokenEnd) {
                        tokenEnd = braceIndex;
                    }
                }
                // A backslash that starts \\, \{, \} or \' belongs to the text, so the search
                // resumes two characters on; hex escapes stay in the text for decodeHexEscapes.
                // Example: in ' bold \b0 x' scanned from 0, the backslash at 6 ends the text.
                if (tokenEnd == paragraphText.indexOf("\\\\", tokenEnd - 1)
                        || tokenEnd == paragraphText.indexOf("\\{", tokenEnd - 1)
                        || tokenEnd == paragraphText.indexOf("\\}", tokenEnd - 1)
                        || tokenEnd == paragraphText.indexOf("\\'", tokenEnd - 1)) {
                    // escaped character, keep searching
                }
                else {
                    break;
                }
            }

        }
        return tokenEnd;
    }

    /**
     * Takes each name as the text from the first space after the previous entry up to the next
     * ';'. Example: '{\fonttbl{\f0\fnil Calibri;}{\f1 Arial' gives [Calibri, Arial], the last name
     * running to the end of the string. An exception keeps the names read so far.
     */
    private void parseFontTable(String str) {
        int start = 0;
        int end;

        fontTable = new ArrayList();

        try {

            while (start < str.length()) {

                start = str.indexOf(" ", start);
                start += 1;
                end = str.indexOf(";", start);
                if (end == -1) end = str.length();
                fontTable.add(str.substring(start, end));
                start = end + 1;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Splits str into words at each backslash or '{' and applies the recognised ones to
     * outTextStyle; unknown words are ignored. Bold, italic, strike and underline words must match
     * exactly, while the rest match by substring, so the order of the else-if chain decides which
     * test wins, e.g. 'fs24' is caught by the fs test before the font test.
     */
    private void applyControlWord(String str, TextStyle outTextStyle) {
        pos = 0;
        str = str.trim();
        // Dropping a leading backslash makes the first split yield the word itself rather than an
        // empty one.
        if (str.indexOf("\\") == 0) {
            str = str.substring(1);
        }

        textLength = str.length();
        while (pos < textLength) {

            nextSlash = str.indexOf("\\", pos);
            if (nextSlash == -1 || (str.indexOf("{", pos) != -1 && str.indexOf("{", pos) < nextSlash)) {
                nextSlash = str.indexOf("{", pos);
                if (nextSlash == -1) nextSlash = textLength;
            }

            controlWord = str.substring(pos, nextSlash);
            controlWord = controlWord.trim();

            try {

                // \line and \rquote add characters to the run's text rather than changing its
                // style.
                if (controlWord.equals("line")) {
                    outTextStyle.text += "\n";
                }
                else if (controlWord.indexOf("pard") != -1) {
                    outTextStyle.clearStyle();
                    listId = 0;
                }
                else if (controlWord.equals("b")) {
                    outTextStyle.bold = true;
                }
                else if (controlWord.equals("b0")) {
                    outTextStyle.bold = false;
                }
                else if (controlWord.equals("i")) {
                    outTextStyle.italic = true;
                }
                else if (controlWord.equals("i0")) {
                    outTextStyle.italic = false;
                }
                else if (controlWord.equals("strike")) {
                    outTextStyle.strike = true;
                }
                else if (controlWord.equals("strike0")) {
                    outTextStyle.strike = false;
                }
                else if (controlWord.equals("ul")) {
                    outTextStyle.underlined = true;
                }
                else if (controlWord.equals("ulnone")) {
                    outTextStyle.underlined = false;
                }
                else if (controlWord.indexOf("pict") != -1) {
                    outTextStyle.locked = true;
                }
                else if (controlWord.indexOf("rquote") != -1) {
                    outTextStyle.text += "\'";
                }

                else if (controlWord.indexOf("cf") != -1) {
                    // The number after the prefix indexes colorTable, e.g. 'cf1' reads entry 1; a
                    // bad number or index throws and is caught below.
                    outTextStyle.foregroundColor = (Integer) colorTable.get(Integer.parseInt(controlWord.substring(2)));
                }
                else if (controlWord.indexOf("highlight") != -1) {
                    outTextStyle.backgroundColor = (Integer) colorTable.get(Integer.parseInt(controlWord.substring(9)));
                }
                else if (controlWord.indexOf("fs") != -1) {
                    // The number after fs is stored unchanged into format.
                    outTextStyle.format = Short.parseShort(controlWord.substring(2));
                }
                else if (controlWord.indexOf("f") == 0 && Character.isDigit(controlWord.charAt(controlWord.indexOf("f") + 1))) {
                    outTextStyle.fontName = (String) fontTable.get(Integer.parseInt(controlWord.substring(1)));
                }

                else if (controlWord.indexOf("qc") != -1) {
                    // qc sets alignment 60 and qr sets 62; any other alignment word leaves it
                    // unchanged.
                    outTextStyle.alignment = 60;
                }
                else if (controlWord.indexOf("qr") != -1) {
                    outTextStyle.alignment = 62;
                }

                else if (controlWord.indexOf("pntext") != -1) {
                    // shadow marks list number text for the firstRun handling in getTextAndSpans,
                    // which also ends such runs with a newline.
                    outTextStyle.shadow = true;
                }
                else if (controlWord.indexOf("HYPERLINK") != -1) {
                    // An empty borderColor flags a hyperlink field; getTextAndSpans then fills it
                    // with the link target.
                    outTextStyle.borderColor = "";
                }

                pos = nextSlash + 1;

            }
            catch (Throwable t) {
                // After a failed word pos stays at the separator, so the next pass reads an empty
                // word there and moves on; the style keeps whatever was set before the failure.
                pos = nextSlash;
            }

        }
    }

    /**
     * Splits the table at ';', each piece keeping its semicolon, and reads the red, green and blue
     * numbers from it. Example: '{\colortbl ;\red255\green0\blue0' plus the appended ';' gives
     * opaque black for the first piece and Color.rgb(255,0,0) for the second, so \cf1 is red.
     */
    private void parseColorTable(String str) {
        int lastSemicolon;
        int nextSemicolon;
        String color;

        colorTable = new ArrayList();
        // Restores the last entry's semicolon cut off by the constructor, so its blue value is
        // followed by ';' like the others.
        str += ";";

        try {
            // The loop stops once fewer than four characters remain, which skips a bare trailing
            // ';'.
            for (lastSemicolon = 0; lastSemicolon + 3 < str.length(); lastSemicolon = nextSemicolon) {

                nextSemicolon = str.indexOf(";", lastSemicolon);
                if (nextSemicolon == -1) nextSemicolon = str.length();
                else nextSemicolon += 1;
                color = str.substring(lastSemicolon, nextSemicolon);
                // A piece with no blue value, such as the empty entry at the start, is stored as
                // opaque black so later indices stay aligned.
                if (!color.contains("blue")) {
                    colorTable.add(0xFF000000);
                    continue;
                }

                // Red and green run from their names to the next backslash and blue to the piece's
                // ';'; a non-numeric value throws and ends the table there.
                int r = Integer.parseInt(color.substring(color.indexOf("red") + 3, color.indexOf("\\", color.indexOf("red"))));
                int g = Integer.parseInt(color.substring(color.indexOf("green") + 5, color.indexOf("\\", color.indexOf("green"))));
                int b = Integer.parseInt(color.substring(color.indexOf("blue") + 4, color.indexOf(";", color.indexOf("blue"))));
                colorTable.add(Color.rgb(r, g, b));
            }

        } catch (Throwable t) {
        }
    }


    /**
     * Strips one CRLF or up to two CR or LF characters left after the control words, stores the
     * remaining text's bytes as they are, and returns the list's last index for the run to carry.
     */
    private int addPicture(String data) {
        if (pictureData == null) {
            pictureData = new ArrayList();
        }

        if (data.indexOf("\r\n") == 0) {
            data = data.substring(2);
        }

        else if (data.charAt(0) == '\n' || data.charAt(0) == '\r') {
            data = data.substring(1);
            if (data.charAt(0) == '\n' || data.charAt(0) == '\r') data = data.substring(1);
        }

        try {
            pictureData.add(data.getBytes());

        } catch (Throwable t) {
        }

        return pictureData.size() - 1;
    }


    /**
     * Maps a code to the accented letter with the same Latin-1 value, e.g. 233 to é; a code with
     * no case, including every code below 192 and some such as 208 and 215, gives an empty string,
     * which deletes the escape in decodeHexEscapes.
     */
    private String latin1Char(int code) {
        String result = "";
        switch (code) {
            case (192):
                result = "À";
                break;
            case (193):
                result = "Á";
                break;
            case (194):
                result = "Â";
                break;
            case (195):
                result = "Ã";
                break;
            case (196):
                result = "Ä";
                break;
            case (197):
                result = "Å";
                break;
            case (198):
                result = "Æ";
                break;
            case (199):
                result = "Ç";
                break;
            case (200):
                result = "È";
                break;
            case (201):
                result = "É";
                break;
            case (202):
                result = "Ê";
                break;
            case (203):
                result = "Ë";
                break;
            case (204):
                result = "Ì";
                break;
            case (205):
                result = "Í";
                break;
            case (206):
                result = "Î";
                break;
            case (207):
                result = "Ï";
                break;
            case (209):
                result = "Ñ";
                break;
            case (210):
                result = "Ò";
                break;
            case (211):
                result = "Ó";
                break;
            case (212):
                result = "Ô";
                break;
            case (213):
                result = "Õ";
                break;
            case (214):
                result = "Ö";
                break;
            case (216):
                result = "Ø";
                break;
            case (217):
                result = "Ù";
                break;
            case (218):
                result = "Ú";
                break;
            case (219):
                result = "Û";
                break;
            case (220):
                result = "Ü";
                break;
            case (221):
                result = "Ý";
                break;
            case (223):
                result = "ß";
                break;
            case (224):
                result = "à";
                break;
            case (225):
                result = "á";
                break;
            case (226):
                result = "â";
                break;
            case (227):
                result = "ã";
                break;
            case (228):
                result = "ä";
                break;
            case (229):
                result = "å";
                break;
            case (230):
                result = "æ";
                break;
            case (231):
                result = "ç";
                break;
            case (232):
                result = "è";
                break;
            case (233):
                result = "é";
                break;
            case (234):
                result = "ê";
                break;
            case (235):
                result = "ë";
                break;
            case (236):
                result = "ì";
                break;
            case (237):
                result = "í";
                break;
            case (238):
                result = "î";
                break;
            case (239):
                result = "ï";
                break;
            case (241):
                result = "ñ";
                break;
            case (242):
                result = "ò";
                break;
            case (243):
                result = "ó";
                break;
            case (244):
                result = "ô";
                break;
            case (245):
                result = "õ";
                break;
            case (246):
                result = "ö";
                break;
            case (248):
                result = "ø";
                break;
            case (249):
                result = "ù";
                break;
            case (250):
                result = "ú";
                break;
            case (251):
                result = "û";
                break;
            case (252):
                result = "ü";
                break;
            case (253):
                result = "ý";
                break;
            case (255):
                result = "ÿ";
                break;

        }
        return result;
    }

    /**
     * Collapses escaped backslashes and removes the escape from \{ and \}. The first pass uses
     * replaceAll, where the quoted fields turn two backslashes into one; the loop uses literal
     * replace and repeats while \{ or \} remain, since a replacement can leave a new pair behind,
     * as with three backslashes before a brace.
     */
    private String unescapeText(String text) {

        text = text.replaceAll(doubleBackslash, singleBackslash);
        text = text.replace("\\{", "{");
        text = text.replace("\\}", "}");

        while (text.indexOf("\\{") != -1 || text.indexOf("\\}") != -1) {
            text = text.replace(doubleBackslash, singleBackslash);
            text = text.replace("\\{", "{");
            text = text.replace("\\}", "}");
        }

        return text;
    }

    /**
     * Replaces each \'xx with the letter for its hex value, replacing every copy of the same
     * escape at once. Example: \'e9 gives parseHexPair 233, then é. An escape with no letter is
     * replaced by nothing, so the loop still ends.
     */
    private String decodeHexEscapes(String text) {
        String escape;

        while ((braceIndex = text.indexOf("\\'")) != -1) {
            escape = text.substring(braceIndex, braceIndex + 4);
            text = text.replace(escape, latin1Char(parseHexPair(text.substring(braceIndex + 2, braceIndex + 4))));
        }

        return text;
    }


    /**
     * Reads two hex digits in either case as 16 times the first plus the second; 'C4' gives 192 +
     * 4 = 196. A non-hex character counts as 0.
     */
    private int parseHexPair(String text) {
        int result = 0;

        String first = text.substring(0, 1);
        if (first.equalsIgnoreCase("a")) result = 160;
        else if (first.equalsIgnoreCase("b")) result = 176;
        else if (first.equalsIgnoreCase("c")) result = 192;
        else if (first.equalsIgnoreCase("d")) result = 208;
        else if (first.equalsIgnoreCase("e")) result = 224;
        else if (first.equalsIgnoreCase("f")) result = 240;
        else {
            try {
                result = Integer.parseInt(first) * 16;
            } catch (Throwable t) {
            }
        }

        String second = text.substring(1);
        if (second.equalsIgnoreCase("a")) result += 10;
        else if (second.equalsIgnoreCase("b")) result += 11;
        else if (second.equalsIgnoreCase("c")) result += 12;
        else if (second.equalsIgnoreCase("d")) result += 13;
        else if (second.equalsIgnoreCase("e")) result += 14;
        else if (second.equalsIgnoreCase("f")) result += 15;

        else {
            try {
                result += Integer.parseInt(second);
            } catch (Throwable t) {
            }
        }

        return result;
    }


    /**
     * Picture and column sizes are not read from the RTF, so this height, the width and the eight
     * widths below are all zero.
     */
    @Override
    public float getHeight2(int imageIndex) {
        return 0;
    }

    @Override
    public float getWidth(int imageIndex) {
        return 0;
    }

    @Override
    public float[] getWidths() {
        return new float[8];
    }

    /**
     * Returns the stored text bytes for the picture index held in a run's offset; quality is not
     * used. pictureData is filled only by getTextAndSpans, so that call must come first.
     */
    @Override
    public byte[] getBytes2(int imageIndex, int quality) {
        return (byte[]) pictureData.get(imageIndex);
    }

    /**
     * No header, footer, background or document properties are extracted; each of these returns
     * null.
     */
    @Override
    public ArrayList getfooter() {
        return null;
    }

    @Override
    public ArrayList getheader() {
        return null;
    }

    @Override
    public String getBg() {
        return null;
    }

    @Override
    public String[] getDocumentProp() {
        return null;
    }

    /**
     * Drops the text, tables and pictures, and also nulls the backslash fields, so neither parsing
     * nor getBytes2 works afterwards.
     */
    @Override
    public void reset() {
        fontTable = null;
        rtfText = null;
        colorTable = null;
        pictureData = null;
        controlWord = null;
        doubleBackslash = null;
        singleBackslash = null;
    }

    /**
     * Returns one list per paragraph, each holding the TextStyle runs found in it, or null when no
     * body start marker is found. Each paragraph runs from the current start through its \par. Its
     * leading control words set a starting style copied from the previous paragraph, and each
     * later run pairs control words up to a space with text up to findControlEnd.
     */
    @Override
    public ArrayList getTextAndSpans() {
        ArrayList currentTextStyles = new ArrayList();
        ArrayList result = new ArrayList();

        // The body is taken to start at \viewkind, else at \ltrpar, \pgdsctbl or \*, tried in that
        // order.
        int startOfParagraphText = rtfText.indexOf("\\viewkind");
        TextStyle rootTextStyle = new TextStyle(); //document has default text properties set
        TextStyle currentTextStyle = null;
        rootTextStyle.reset(); //apply these settings to rootTextStyle


        if (startOfParagraphText == -1) startOfParagraphText = rtfText.indexOf("\\ltrpar"); //read this as paragraph start
        if (startOfParagraphText == -1) startOfParagraphText = rtfText.indexOf("\\pgdsctbl"); //read this as paragraph start
        if (startOfParagraphText == -1) startOfParagraphText = rtfText.indexOf("\\*");
        if (startOfParagraphText == -1) {
           return null;
        }


        // Stops once seven or fewer characters remain from the start.
        while (startOfParagraphText + 7 < rtfText.length()) {


            //find where the paragraph text ends

            int startOfNextParagraphText = startOfParagraphText - 1;
            // Skips a \par whose backslash is the second one of an escaped '\\', and any \pard,
            // which resets the style inside a paragraph rather than ending it.
            do {
                startOfNextParagraphText = rtfText.indexOf("\\par", startOfNextParagraphText + 1); //check for real breaks
            }
            while (startOfNextParagraphText == rtfText.indexOf("\\\\", startOfNextParagraphText - 1) + 1 //is backslash escaped?
                    || rtfText.indexOf("\\pard", startOfNextParagraphText - 1) == startOfNextParagraphText); //resetting paragraph style

            if (startOfNextParagraphText == -1) break; //if cannot find end of paragraph, finish process


            // The paragraph includes its closing \par; e.g. a \par found at 120 gives paragraphEnd
            // 124.
            int paragraphEnd = startOfNextParagraphText + 4;
            String paragraph = rtfText.substring(startOfParagraphText, paragraphEnd);    //now paragraph has begining and ending

            currentTextStyles = new ArrayList();
            // The run list is added before it is filled, so every paragraph keeps its place in the
            // result even if it ends up empty.
            result.add(currentTextStyles);
            TextStyle lastTextStyle;

            // The first paragraph starts from a copy of the default style and later ones from a
            // copy of the last run style, so formatting carries across \par until a \pard clears
            // it.
            if (currentTextStyle == null) {
                lastTextStyle = TextStyle.copyOf(rootTextStyle);    //work with a copy, leave rootTextStyle undamaged
            }
            else {
                lastTextStyle = TextStyle.copyOf(currentTextStyle);
            }

            // Picture mode never carries into a new paragraph.
            if (lastTextStyle.locked) {
                lastTextStyle.locked = false;
            }

            if (currentTextStyle != null && currentTextStyle.borderColor != null) {
                currentTextStyle.borderColor = null;
            }


            //check is first character \ or {

            int textStart;
            boolean controlMode;

            // A paragraph that starts with a backslash or '{' that is not an escape pair begins
            // with control words running up to the first space; otherwise it begins with text at
            // 0.
            if ((paragraph.charAt(0) == '\\' || paragraph.charAt(0) == '{')
                    && paragraph.indexOf("\\\\") != 0 && paragraph.indexOf("\\{") != 0 && paragraph.indexOf("\\}") != 0) {

                textStart = paragraph.indexOf(" ", 0);
                if (textStart == -1) textStart = paragraph.length();
                controlMode = true;
            }
            else {
                textStart = 0;
                controlMode = false;
            }


            // go to word start

            int textEnd = findControlEnd(paragraph, textStart);


            // Leading control words go to lastTextStyle, and controlMode is cleared so the first
            // loop pass reuses textStart and textEnd instead of reading them again.
            if (controlMode) {
                applyControlWord(paragraph.substring(0, textStart), lastTextStyle);
                controlMode = false;
            }



            //main loop

            int paragraphLength = paragraph.length();
            // Each run is a fresh copy so that every added run keeps its own style.
            currentTextStyle = TextStyle.copyOf(lastTextStyle);
            boolean firstRun = true;
            int scanPos = 0; //begining of current paragraph

            while (scanPos < paragraphLength) {

                // From the second pass on, control words run from scanPos to the next space and
                // the text from there to findControlEnd.
                if (controlMode) {
                    textStart = paragraph.indexOf(" ", scanPos);
                    if (textStart == -1) textStart = paragraph.length();
                    textEnd = findControlEnd(paragraph, textStart);
                    applyControlWord(paragraph.substring(scanPos, textStart), currentTextStyle);
                }
                else {
                    controlMode = true;
                }


                // Equal positions mean no text follows the control words.
                if (textStart != textEnd) {

                    // check if word begins with list number text

                    if (firstRun) {
                        // On the paragraph's first run, list number text is handled: with no
                        // current list its text is parsed into listId and the control words after
                        // it are applied; otherwise the number text up to '}' is skipped and the
                        // current listId reused.
                        if (currentTextStyle.shadow) {
                            if (listId == 0) {
                                textStart++;
                                listId = TextStyle.parseNumberFormat(paragraph.substring(textStart, textEnd));
                                currentTextStyle.emphasis = listId;
                                textStart = paragraph.indexOf(" ", textEnd + 1);
                                textEnd++;
                                try {
                                    applyControlWord(paragraph.substring(textEnd, textStart), currentTextStyle);
                                } catch (Throwable t) {
                                }
                                textEnd = findControlEnd(paragraph, textStart);
                            }
                            else {
                                textEnd++;
                                textStart = paragraph.indexOf("}", textEnd);
                                currentTextStyle.emphasis = listId;
                                textEnd = findControlEnd(paragraph, textStart);
                            }
                        }
                    }


                    //check for hyperlink field

                    if (currentTextStyle.borderColor != null) {
                        // The link target is the first quoted string after textStart; control
                        // words between its closing quote and the next space are applied, and the
                        // visible text runs to the next '}'.
                        int linkStart = paragraph.indexOf('"', textStart) + 1;
                        currentTextStyle.borderColor = paragraph.substring(linkStart, paragraph.indexOf("\"", linkStart));
                        textStart = paragraph.indexOf(" ", linkStart);
                        applyControlWord(paragraph.substring(linkStart + currentTextStyle.borderColor.length(), textStart), currentTextStyle);
                        textEnd = paragraph.indexOf("}", textStart);
                    }


                    //check if image data

                    if (currentTextStyle.locked) {
                        currentTextStyle.text = " ";
                        textEnd = paragraph.indexOf("}", textStart);
                        int picIndex = addPicture(paragraph.substring(textStart + 1, textEnd));
                        currentTextStyle.offset = new Point(picIndex, picIndex);

                    }

                    //add pure text

                    else if (textEnd == textStart) {
                        // Reached when the list or hyperlink handling left no span.
                        currentTextStyle.text = String.valueOf(currentTextStyle.text);
                    }

                    else {
                        // Past position 0, textStart is the space that ended the control words, so
                        // it is skipped.
                        if (textStart > 0) {
                            currentTextStyle.text += paragraph.substring(textStart + 1, textEnd);
                        }
                        else {
                            currentTextStyle.text += paragraph.substring(textStart, textEnd);
                        }

                        // Unescaping and decoding run over the run's whole text, including
                        // anything already in it.
                        currentTextStyle.text = unescapeText(currentTextStyle.text);
                        currentTextStyle.text = decodeHexEscapes(currentTextStyle.text);
                    }

                }

                // Moves past the backslash or brace that ended the text.
                scanPos = textEnd + 1;

                // Fewer than five characters left means only the closing \par remains, so the run
                // is added and the paragraph ends. Example: in a 30-character paragraph whose text
                // ends at the \par backslash at 26, scanPos 27 plus 5 exceeds 30.
                if (scanPos + 5 > paragraphLength) {

                    if (currentTextStyle.shadow) {
                        currentTextStyle.text += "\n";
                    }

                    currentTextStyles.add(currentTextStyle);
                    break;
                }

                // With no space left, the remaining control words have no text after them; they
                // are applied to a fresh copy that is not added here but becomes the next
                // paragraph's starting style.
                if (paragraph.indexOf(" ", scanPos) == -1) {

                    if (currentTextStyle.shadow) {
                        currentTextStyle.text += "\n";
                    }

                    currentTextStyles.add(currentTextStyle);
                    currentTextStyle = TextStyle.copyOf(currentTextStyle);

                    if (currentTextStyle.locked) {
                        currentTextStyle.locked = false;
                    }

                    if (currentTextStyle.borderColor != null) {
                        currentTextStyle.borderColor = null;
                    }

                    applyControlWord(paragraph.substring(textEnd, paragraph.length()), currentTextStyle);
                    break;
                }

                else {

                    // Otherwise the run is kept and a copy starts the next run; after a hyperlink
                    // run the copy is reset with TextStyle.reset.
                    currentTextStyles.add(currentTextStyle);
                    currentTextStyle = TextStyle.copyOf(currentTextStyle);
                    if (currentTextStyle.locked) {
                        currentTextStyle.locked = false;
                    }

                    if (currentTextStyle.borderColor != null) {
                        currentTextStyle.reset();
                    }

                    // List number text is checked only on the first run.
                    if (firstRun) firstRun = false;

                }

            } //end while


            //find where the next paragraph text begins, skipping the line break after \par

            if (rtfText.indexOf("\r\n", paragraphEnd - 1) == paragraphEnd) {
                startOfParagraphText = paragraphEnd + 2;
            }
            else if (rtfText.charAt(paragraphEnd) == '\r' || rtfText.charAt(paragraphEnd) == '\n') {
                startOfParagraphText = paragraphEnd + 1;
            }
            else {
                // With no line break after \par, the next paragraph starts right after it.
                startOfParagraphText = paragraphEnd;
            }

        } //end whole

        return result;
    }


}
