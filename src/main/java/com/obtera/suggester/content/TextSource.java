package com.obtera.suggester.content;

/**
 * Basic text source interface
 *
 */
public interface TextSource {

    /**
     * Returns the document text that the source supplies.
     */
    public String getText();
}
