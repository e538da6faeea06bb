package com.obtera.suggester.document;

import com.obtera.suggester.util.ConfigurationException;
import com.obtera.suggester.util.SpellCheckConfiguration;

import java.util.HashMap;

/**
 * Singleton factory creating subclasses of AbstractDocument
 * 
 *
 */
public final class DocumentFactory {

    /**
     * Every document this factory creates is built with this configuration.
     */
    private SpellCheckConfiguration configuration;

    /**
     * singleton
     */
    private static HashMap instances;

    /**
     * Private constructor.
     *
     * @param configuration  SpellCheckConfiguration
     */
    private DocumentFactory(SpellCheckConfiguration configuration) {
        super();

        this.configuration = configuration;
    }

    /**
     * Create a document.
     *
     * @param text        (not null)
     * @param documentType 0 = sentence, 1 = text, 2 = html
     * @param source      where this document came from
     *
     * @return AbstractDocument
     *
     * @throws ConfigurationException
     */
    private AbstractDocument createDocument(String text, int documentType, String source)
        throws ConfigurationException {

        // One SentenceDocument variable holds all three kinds, because TextDocument and
        // HtmlDocument both extend SentenceDocument.
        SentenceDocument doc;

        if (documentType == 0) {
            doc = new SentenceDocument(text, source, configuration);

        } else if (documentType == 1) {
            doc = new TextDocument(text, source, configuration);

        } else if (documentType == 2) {
            doc = new HtmlDocument(text, source, configuration);

        } else {
            // Any type other than 0, 1 or 2 is rejected here rather than given a default document
            // kind.
            throw new ConfigurationException("Unknown document type: " + documentType);
        }

        return doc;
    }

    /**
     * Returns an empty text.
     *
     * @return String
     */
    private static String emptyText() {

        String emptyText = "";

        return emptyText;
    }

    /**
     * Support configurations.
     *
     * @param configuration SpellCheckConfiguration
     */
    private void setConfiguration(SpellCheckConfiguration configuration) {

        // Documents created after this call use the new configuration; documents already created
        // keep the one they were built with.
        this.configuration = configuration;
    }

    /**
     * Return the appropriate singleton instance as needed.
     *
     * @param configuration Configuration
     *
     * @return DocumentFactory
     */
    private static DocumentFactory getInstance(SpellCheckConfiguration configuration) {

        if (instances == null) {
            instances = new HashMap();
        }

        DocumentFactory factory = (DocumentFactory) instances.get(configuration);

        if (factory == null) {
            factory = new DocumentFactory(configuration);
        }

        return factory;
    }
}
