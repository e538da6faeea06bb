/*
 * Turns HTML or XML into plain text in two steps. The static parse splits the markup into text
 * runs and tags, and keeps them in order in parts. toText then joins them back into a string. The
 * string shows tags as they are, turns block tags into line breaks, or drops the other tags, and
 * it decodes entities in the text. The markup can first go through prepare to strip comments,
 * scripts and styles.
 */
package com.obtera.markup;

import java.util.ArrayList;

/**
 * A small HTML/XML reader for spell checking: prepare drops comments, scripts and styles;
 * parse splits the markup into tags and text; toText gives the text with entities decoded and
 * block tags as line breaks.
 */
public final class MarkupParser {

    /**
     * Holds text runs as String and tags as StringBuffer; toText tells them apart by type alone.
     */
    private final ArrayList parts = new ArrayList();
    private final boolean keepWhitespace;

    private MarkupParser(boolean keepWhitespace) {
        this.keepWhitespace = keepWhitespace;
    }

    public static String prepare(String markup) {
        // The (?s) flag and the lazy .*? let each comment span lines while being removed on its
        // own, and the text between two comments is kept.
        String s = markup.replaceAll("(?s)<!--.*?-->", "");
        s = s.replaceAll("(?is)<script[^>]*>.*?</script>", "");
        return s.replaceAll("(?is)<style[^>]*>.*?</style>", "");
    }

    /**
     * keepWhitespace keeps runs of white space as they are; otherwise each run reads as one
     * space.
     */
    public static MarkupParser parse(String markup, boolean keepWhitespace) throws MarkupException {
        MarkupParser parser = new MarkupParser(keepWhitespace);
        int i = 0;
        while (i < markup.length()) {
            int open = markup.indexOf('<', i);
            if (open < 0) {
                parser.parts.add(markup.substring(i));
                break;
            }
            if (open > i) {
                parser.parts.add(markup.substring(i, open));
            }
            int close = markup.indexOf('>', open);
            if (close < 0) {
                throw new MarkupException("Unclosed tag at " + open);
            }
            // The tag runs from '<' to the first '>', both included. A '>' inside an attribute
            // value therefore ends the tag early.
            parser.parts.add(new StringBuffer(markup.substring(open, close + 1)));
            // The scan resumes just after the '>'. Text before the next '<' becomes its own part
            // on the next pass.
            i = close + 1;
        }
        return parser;
    }

    /**
     * withTags keeps the tags in the text.
     */
    public String toText(boolean withTags) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < parts.size(); i++) {
            Object part = parts.get(i);
            if (part instanceof StringBuffer) {
                String tag = part.toString();
                if (withTags) {
                    out.append(tag);
                } else if (tag.matches("(?is)</?(p|br|div|li|tr|h[1-6]|table|ul|ol)\\b.*")) {
                    out.append('\n');
                }
            } else {
                String text = decode((String) part);
                // With collapsing on, "a \n\t b" becomes "a b". Runs that meet across a dropped
                // tag stay separate.
                out.append(keepWhitespace ? text : text.replaceAll("[ \\t\\r\\n]+", " "));
            }
        }
        return out.toString();
    }

    private static String decode(String text) {
        // "&amp;" is replaced last, so "&amp;lt;" turns into the literal "&lt;" and not into "<".
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
