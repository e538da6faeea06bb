package com.obtera.suggester.document;

import com.obtera.suggester.util.BasicSuggesterConfiguration;

/**
 * A plain text document, segmented like a SentenceDocument.
 * 
 *
 */
public final class TextDocument extends SentenceDocument {

    //Constructors  ----------------------------------------------------------------

    /**
     * Private constructor taking only a configuration.
     *
     * @param configuration Configuration
     */
    private TextDocument(BasicSuggesterConfiguration configuration) {
        super(configuration);
    }

    /**
     * Create a text document.
     *
     * @param text          (not null)
     * @param source        where the text came from
     * @param configuration Configuration
     */
    public TextDocument(String text, String source, BasicSuggesterConfiguration configuration) {

        // No extra processing: the text is split exactly as in SentenceDocument.setText.
        super(configuration);

        this.source = source;
        setText(text);
    }
}
