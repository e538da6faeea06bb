/*
 * Keeps a document's text, its word segments and a cursor for spell checking. Subclasses split the
 * text through setText and fill segments and segmentCount. They must keep segmentCount equal to
 * the number of entries in segments, because getSegmentCount and the checker's loops trust it.
 * classifySegment sets a segment's word flags from the characters it covers. SpellCheck reads
 * those flags to decide which words to skip.
 */
package com.obtera.suggester.document;

import com.obtera.suggester.util.BasicSuggesterConfiguration;

import java.util.ArrayList;

/**
 * A text split into segments (words) for spell checking. Subclasses say how the text is split;
 * this class holds the text, the segments and the word classification.
 */
public abstract class AbstractDocument {

    protected BasicSuggesterConfiguration configuration;
    /** Where the text came from, or null. */
    protected String source;
    protected String documentText = "";
    /**
     * textLength is cached by initText and must be updated by anything that changes documentText.
     */
    protected int textLength;
    protected ArrayList segments = new ArrayList();
    protected int segmentCount;
    /** The segment being looked at. */
    protected int currentIndex;

    public AbstractDocument(BasicSuggesterConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Starts over with a new text and no segments.
     */
    protected void initText(String text) {
        // A null text is stored as "", so the lengths and substrings below work on empty input.
        documentText = text == null ? "" : text;
        textLength = documentText.length();
        segments = new ArrayList();
        segmentCount = 0;
        currentIndex = 0;
    }

    /**
     * Sets the word flags of a segment: 0x01 only letters, 0x02 upper case, 0x04 mixed case,
     * 0x08 capitalized, 0x10 holds digits, 0x80 no letters at all.
     */
    protected void classifySegment(Segment segment) {
        int letters = 0, uppers = 0, digits = 0, others = 0;
        boolean firstUpper = false;
        // The segment's start and length must lie inside documentText, or charAt throws.
        for (int i = segment.start; i < segment.start + segment.length; i++) {
            char c = documentText.charAt(i);
            if (Character.isLetter(c)) {
                if (Character.isUpperCase(c)) {
                    uppers++;
                    // Records whether the first letter is upper case, even when digits or symbols
                    // come before it, as in "1Abc".
                    if (letters == 0) firstUpper = true;
                }
                letters++;
            } else if (Character.isDigit(c)) {
                digits++;
            } else {
                others++;
            }
        }
        if (letters == 0) {
            segment.addFlag(0x80);
        } else {
            if (digits == 0 && others == 0) segment.addFlag(0x01);
            // A one-letter "A" is not counted as upper case, since letters must be above 1, and is
            // flagged capitalized (0x08) instead. "NASA" gets 0x01|0x02, "Paris" 0x01|0x08 and
            // "iPhone" 0x01|0x04.
            if (uppers == letters && letters > 1) {
                segment.addFlag(0x02);
            } else if (uppers == 1 && firstUpper) {
                segment.addFlag(0x08);
            } else if (uppers > 0) {
                segment.addFlag(0x04);
            }
        }
        // Digits are flagged whether or not there are letters. "A4" gets 0x08|0x10 but not 0x01,
        // and "42" gets 0x80|0x10.
        if (digits > 0) segment.addFlag(0x10);
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public Segment getSegment(int index) {
        return (Segment) segments.get(index);
    }

    public String getText(Segment segment) {
        return documentText.substring(segment.start, segment.start + segment.length);
    }

    public String getRawText() {
        return documentText;
    }

    public abstract String getTextRelative(int distance);

    public abstract void replaceSegmentText(int index, String literal);

    public abstract void flagSegment(Segment segment);

    public abstract void setText(String text);
}
