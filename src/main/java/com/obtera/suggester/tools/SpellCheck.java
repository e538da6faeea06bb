/*
 * Runs a spell check over a text, one misspelt word at a time. setText builds a SentenceDocument
 * from the text and resets the cursor. check and checkNext move the cursor to the next segment
 * that is not skipped and that the suggester's hasWord rejects. The getters, getSuggestions and
 * change all work on that segment, so they need hasMisspelt to be true first. A suggester must be
 * set before checking, because find and getSuggestions call it directly.
 */
package com.obtera.suggester.tools;

import com.obtera.suggester.AbstractSuggester;
import com.obtera.suggester.Suggestion;
import com.obtera.suggester.document.AbstractDocument;
import com.obtera.suggester.document.Segment;
import com.obtera.suggester.document.SentenceDocument;
import com.obtera.suggester.util.ConfigurationException;
import com.obtera.suggester.util.SpellCheckConfiguration;

import java.util.ArrayList;

/**
 * Checks a text word by word: check finds the first misspelt word, checkNext the next one; for
 * the current one it gives the word, its place and the suggester's suggestions, and change puts
 * a word in its place. Which words are skipped is up to the SpellCheckConfiguration.
 */
public class SpellCheck {

    private final SpellCheckConfiguration configuration;
    private AbstractSuggester suggester;
    /**
     * At most 10 suggestions are asked for unless setSuggestionLimit changes it. A limit of 0 or
     * less means no limit in BasicSuggester.
     */
    private int suggestionLimit = 10;
    private AbstractDocument document;
    private String language = "en";
    private int startOffset;
    /** The segment of the current misspelt word, or -1. */
    private int current = -1;

    public SpellCheck(SpellCheckConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setSuggester(AbstractSuggester suggester) {
        this.suggester = suggester;
    }

    public void setSuggestionLimit(int limit) {
        suggestionLimit = limit;
    }

    public void setText(String text) {
        setText(text, 0, "en");
    }

    /**
     * Words before startOffset are not checked.
     */
    public void setText(String text, int startOffset, String language) {
        document = new SentenceDocument(text, null, configuration);
        this.startOffset = startOffset;
        this.language = language;
        // Clears the cursor, so check must be called again before any misspelt word can be read.
        current = -1;
    }

    public void check() {
        current = find(0);
    }

    public void checkNext() {
        // Does nothing once the text has run out of misspelt words, so a new pass must start with
        // check.
        if (current >= 0) {
            current = find(current + 1);
        }
    }

    public boolean hasMisspelt() {
        return current >= 0;
    }

    public String getMisspelt() {
        return document.getText(document.getSegment(current));
    }

    public int getMisspeltOffset() {
        return document.getSegment(current).start;
    }

    public int getMisspeltLength() {
        return document.getSegment(current).length;
    }

    /**
     * Suggestions for the current misspelt word, best first; a capitalized word gets them
     * capitalized when CAPITALIZE_FIRST_LETTER is set.
     */
    public ArrayList getSuggestions() throws ConfigurationException {
        String word = getMisspelt();
        ArrayList suggestions = suggester.getSuggestions(word, suggestionLimit, language);
        // Flag 0x08 marks a word with only its first letter upper case. For "Teh", the suggestion
        // "the" becomes "The".
        if (configuration.CAPITALIZE_FIRST_LETTER && document.getSegment(current).hasFlag(0x08)) {
            for (int i = 0; i < suggestions.size(); i++) {
                Suggestion s = (Suggestion) suggestions.get(i);
                s.word = Character.toUpperCase(s.word.charAt(0)) + s.word.substring(1);
            }
        }
        return suggestions;
    }

    /**
     * The misspelt word between open and close, with up to before words ahead of it and after
     * words behind it.
     */
    public String getMisspeltText(int before, String open, String close, int after) {
        Segment word = document.getSegment(current);
        Segment first = document.getSegment(Math.max(0, current - before));
        // Both ends are clamped to the document. With before 2 and after 1 on segment 0, the text
        // starts at the word itself.
        Segment last = document.getSegment(Math.min(document.getSegmentCount() - 1, current + after));
        String text = document.getRawText();
        return text.substring(first.start, word.start) + open + document.getText(word) + close
                + text.substring(word.start + word.length, Math.max(word.start + word.length, last.start + last.length));
    }

    /**
     * Puts word in place of the current misspelt word.
     */
    public void change(String word) {
        // The cursor stays on the same segment. checkNext then continues from the segment after
        // it.
        document.replaceSegmentText(current, word);
    }

    public String getText() {
        return document.getRawText();
    }

    public boolean isInDictionary(String word, boolean caseSensitive) {
        // The case-insensitive check accepts any positive hasWord result, so a word stored in
        // another case counts as found.
        return caseSensitive ? suggester.hasExactWord(word) : suggester.hasWord(word) > 0;
    }

    private int find(int from) {
        for (int i = from; i < document.getSegmentCount(); i++) {
            Segment segment = document.getSegment(i);
            // Segments that start before startOffset are passed over but still count in the index.
            if (segment.start < startOffset || skipped(segment)) {
                continue;
            }
            // Only a negative hasWord result counts as misspelt, so a word found in another case
            // is accepted.
            if (suggester.hasWord(document.getText(segment)) < 0) {
                return i;
            }
        }
        return -1;
    }

    private boolean skipped(Segment segment) {
        // Flags 0x20 and 0x40 are not set by classifySegment; they are read here for
        // IGNORE_INET_WORDS.
        return (configuration.IGNORE_NON_WORDS && segment.hasFlag(0x80))
                || (configuration.IGNORE_INET_WORDS && (segment.hasFlag(0x20) || segment.hasFlag(0x40)))
                || (configuration.IGNORE_DIGIT_WORDS && segment.hasFlag(0x10))
                || (configuration.IGNORE_MIXED_CASE && segment.hasFlag(0x04))
                || (configuration.IGNORE_UPPER_CASE && segment.hasFlag(0x02));
    }
}
