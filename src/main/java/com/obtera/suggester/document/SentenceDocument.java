package com.obtera.suggester.document;

import com.obtera.suggester.util.BasicSuggesterConfiguration;

/**
 * A SentenceDocument splits its text into word segments and flags line and sentence
 * boundaries.
 * 
 *
 */
public class SentenceDocument extends AbstractDocument {

    /**
     * Create an empty document.
     *
     * @param configuration Configuration
     */
    public SentenceDocument(BasicSuggesterConfiguration configuration) {
        super(configuration);
    }

    /**
     * Create a document.
     *
     * @param text          (not null)
     * @param source        either null or a source address (e.g., a file name, "mydatabasetable:1", etc).
     * @param configuration a Configuration
     */
    public SentenceDocument(String text, String source, BasicSuggesterConfiguration configuration) {

        super(configuration);

        this.source = source;
        setText(text);
    }

    /**
     * Split a range into words. Note the hyphenated word constructs here.
     */
    private void splitRange(int i, int j) {

        //Strip delimiters at both ends of the range.
        boolean done = false;

        // First trim delimiters from the left. If the whole range is delimiters, nothing is added.
        while (!done) {

            if (configuration.DELIMITERS.indexOf(documentText.charAt(i)) < 0) {
                done = true;
            } else {
                if (++i >= j) {
                    return;
                }
            }
        }

        done = false;

        while (!done) {

            if (configuration.DELIMITERS.indexOf(documentText.charAt(j - 1)) < 0) {
                done = true;
            } else {
                if (i >= --j) {
                    return;
                }
            }
        }

        String s;

        // The lowercased copy is used only for suffix and prefix matching. Segment offsets still
        // refer to documentText.
        s = documentText.substring(i, j).toLowerCase();

        //Check for an internet thing.
        if (s.startsWith("http://") || s.startsWith("www.") ||
                    s.startsWith("ftp://") || s.startsWith("https://") ||
                    s.startsWith("ftps://") || s.startsWith("file://") ||
                    s.startsWith("mailto://") || s.endsWith(".com") ||
                    s.endsWith(".net") || s.endsWith(".org") || s.endsWith(".gov") ||
                    s.endsWith(".ru") || s.endsWith(".uk") || s.endsWith(".gr")) {

            done = addSegment(i, j, 0x20);  //internet
        } else //Check for filename.
         if (s.endsWith(".exe") || s.endsWith(".txt") || s.endsWith(".java") ||
                    s.endsWith(".xml") || s.endsWith(".xsl") || s.endsWith(".doc") ||
                    s.endsWith(".pdf")) {

            done = addSegment(i, j, 0x40);  //file name
        } else {

            done = false;

            // Both ends are already trimmed, so a delimiter found here is inside the range. The
            // word before it is never empty, and the rest is split recursively.
            for (int tempindex = i; tempindex < j; tempindex++) {

                if (configuration.DELIMITERS.indexOf(documentText.charAt(tempindex)) >= 0) {

                    //Mark the start of this word.
                    done = addSegment(i, tempindex, 0);

                    splitRange(++tempindex, j);

                    break;
                }
            }
        }

        // No inner delimiter was found, so the whole trimmed range becomes one segment.
        if (!done) {
            addSegment(i, j, 0);
        }
    }

    /**
     * Add a segment with the beginning flags.
     *
     * @param key      starting index
     * @param endIndex ending index
     * @param flags    the flags to set
     *
     * @return boolean
     */
    private boolean addSegment(int key, int endIndex, int flags) {

        Segment segment = new Segment();

        segment.start = key;
        segment.length = endIndex - key;
        segment.flags = flags;

        char c;

        //Now examine the parts around the word to determine flags.
        for (int index = (segment.start - 1); index >= 0; index--) {

            c = documentText.charAt(index);

            if (c == '\n') {
                segment.addFlag(0x0400);  //line start

                break;
            }

            if (!Character.isWhitespace(c)) {
                break;
            }
        }

        endIndex = segment.start + segment.length - 1;

        boolean hyphen = false;

        c = documentText.charAt(endIndex);

        // The word counts as hyphenated if its last character, or the character right after it, is
        // '-' or an em dash.
        if ((c == '-') || (c == '\u2014')) {

            hyphen = true;
            endIndex++;
        } else if (++endIndex < textLength) {

            c = documentText.charAt(endIndex);

            if ((c == '-') || (c == '\u2014')) {

                hyphen = true;
                endIndex++;
            }
        }

        while (endIndex < textLength) {
            c = documentText.charAt(endIndex);

            if (c == '\n') {
                segment.addFlag(0x0800);  //line end

                if (hyphen) {
                    segment.addFlag(0x1000);  //hyphenated at line end
                }

                break;
            }

            if (!Character.isWhitespace(c) && ((c != '.') || (endIndex != segment.start + segment.length))) {
                break;
            }

            endIndex++;
        }

        if (segment.hasFlag(0x0800)) {

            endIndex = segment.start + segment.length;  //end index

            if ((endIndex < textLength) && (documentText.charAt(endIndex) == '.')) {
                segment.addFlag(0x0200);  //sentence end
            }
        }

        classifySegment(segment);

        //A word after a sentence end starts a new sentence.
        if (segments.size() > 0) {
            Segment last = (Segment) segments.get(segments.size() - 1);

            if (last.hasFlag(0x0200)) {
                segment.addFlag(0x0100);  //sentence start
            }
        }

        segments.add(segment);

        return true;
    }

    /**
     * Get text that is a whitespace delimited segment distance away
     *
     * @param distance distance (negative is left, positive is right)
     *
     * @return String
     */
    @Override
    public final String getTextRelative(int distance) {

        int i = currentIndex + distance;

        // The target index is clamped to [0, segmentCount-1]. The result is "" when the target is
        // the current segment.
        if (i >= segmentCount) {
            i = segmentCount - 1;
        } else if (i < 0) {
            i = 0;
        } else if (i == currentIndex) {
            return "";
        }

        //.start is the offset in the document
        Segment current = (Segment) segments.get(currentIndex);
        Segment target = (Segment) segments.get(i);

        String text;

        //The pointed to segments are in the document.
        if (current.start < target.start) {
            text = documentText.substring(current.start + current.length, target.start + target.length);
        } else {
            text = documentText.substring(target.start, current.start);
        }

        return text;
    }

    /**
     * Replaces a symbol with a literal. <br>
     * ASSUMPTION: all sentence positions (index) get invalidated after this call.
     *
     * @param index   of word starting from 0 = the first word
     * @param literal a literal
     */
    @Override
    public final synchronized void replaceSegmentText(int index, String literal) {

        Segment segment = getSegment(index);

        //Get the raw unchanged text
        String text = getRawText();

        //Replace it with a literal
        StringBuffer newText = new StringBuffer(text.substring(0, segment.start));

        newText.append(literal);
        newText.append(text.substring(segment.start + segment.length));

        // Re-running setText rebuilds every segment, so all old indexes are stale. For "a bc d",
        // replacing index 1 with "xyz" gives "a xyz d".
        setText(newText.toString());
    }

    /**
     * flag a segment
     *
     * @param segment the segment
     */
    @Override
    public final void flagSegment(Segment segment) {

        // Uses the same line, hyphen and sentence-end rules as addSegment. It does not set
        // sentence start and does not add the segment to the list.
        boolean hyphen = false;
        char c;
        int endIndex;

        //Now examine the parts around the word to determine flags.
        for (int index = (segment.start - 1); index >= 0; index--) {

            c = documentText.charAt(index);

            if (c == '\n') {
                segment.addFlag(0x0400);  //line start

                break;
            }

            if (!Character.isWhitespace(c)) {
                break;
            }
        }

        endIndex = segment.start + segment.length - 1;

        c = documentText.charAt(endIndex);

        if ((c == '-') || (c == '\u2014')) {

            hyphen = true;
            endIndex++;
        } else if (++endIndex < textLength) {

            c = documentText.charAt(endIndex);

            if ((c == '-') || (c == '\u2014')) {

                hyphen = true;
                endIndex++;
            }
        }

        while (endIndex < textLength) {
            c = documentText.charAt(endIndex);

            if (c == '\n') {
                segment.addFlag(0x0800);  //line end

                if (hyphen) {
                    segment.addFlag(0x1000);  //hyphenated at line end
                }

                break;
            }

            if (!Character.isWhitespace(c) && ((c != '.') || (endIndex != segment.start + segment.length))) {
                break;
            }

            endIndex++;
        }

        if (segment.hasFlag(0x0800)) {

            endIndex = segment.start + segment.length;  //end index

            if ((endIndex < textLength) && (documentText.charAt(endIndex) == '.')) {
                segment.addFlag(0x0200);  //sentence end
            }
        }

        classifySegment(segment);

        return;
    }

    /**
     * Set the text and do basic segmenting.
     *
     * @param text String
     */
    @Override
    public void setText(String text) {

        initText(text);

        int i = 0;

        boolean inWord = false;

        //Read all the characters from the text. (Special case the end.)
        for (int j = 0; j < textLength; j++) {

            if (Character.isWhitespace(text.charAt(j))) {

                if (inWord) {

                    splitRange(i, j);
                    inWord = false;
                }
            } else if (!inWord) {

                i = j;
                inWord = true;
            }
        }

        //Special case the end condition since the loop doesn't handle it.
        if (inWord) {
            splitRange(i, textLength);
        }

        // segmentCount must be set after all splitting, because getTextRelative clamps against it.
        segmentCount = segments.size();

        //Set flags.
        if (segmentCount > 0) {
            Segment segment = (Segment) segments.get(0);
            segment.addFlag(0x0400);  //line start
            segment.addFlag(0x0100);  //sentence start

            segment = (Segment) segments.get(segmentCount - 1);
            segment.addFlag(0x0800);  //line end
            segment.addFlag(0x0200);  //sentence end
        }
    }
}
