package com.obtera.suggester.document;

import com.obtera.markup.MarkupException;
import com.obtera.markup.MarkupParser;
import com.obtera.suggester.util.BasicSuggesterConfiguration;

/**
 * An HTML document is a formatted text document. <br>
 * The markup is removed before the text is segmented like a SentenceDocument.
 * 
 *
 */
public final class HtmlDocument extends SentenceDocument {

    //Constructors  --------------------------------------------------------------------------

    /**
     * Private constructor taking only a configuration.
     *
     * @param configuration Configuration
     */
    private HtmlDocument(BasicSuggesterConfiguration configuration) {
        super(configuration);
    }

    /**
     * Create an html document.
     *
     * @param text          the html text
     * @param source        where the text came from
     * @param configuration Configuration
     */
    public HtmlDocument(String text, String source, BasicSuggesterConfiguration configuration) {

        // This constructor does not segment, so the setText call below is the only step that
        // strips the markup and splits the text.
        super(configuration);

        this.source = source;
        // This runs the overriding setText, so the markup is removed before segmenting.
        // replaceSegmentText also calls setText, so edited text is parsed as html again.
        setText(text);
    }

    /**
     * Convert html to plain text.
     *
     * @param htmlText text
     *
     * @return String
     */
    private static String cleanText(String htmlText) {

        String cleanedText = "";

        try {
            // A null text or a MarkupException gives an empty text, so the document has no
            // segments instead of throwing.
            if (htmlText == null) {
                cleanedText = "";
            } else {
                cleanedText = MarkupParser.parse(MarkupParser.prepare(htmlText), false).toText(false);
            }
        } catch (MarkupException me) {
            cleanedText = "";
        }

        return cleanedText;
    }

    /**
     * Set the text after removing the markup.
     *
     * @param text html text (null gives an empty text)
     */
    @Override
    public final void setText(String text) {

        //Remove all the html-like tags.
        super.setText(cleanText(text));
    }
}
