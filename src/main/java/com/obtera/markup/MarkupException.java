/*
 * Checked exception with a message, thrown by MarkupParser.parse for a tag with no closing '>'.
 */
package com.obtera.markup;

/**
 * Markup that can't be parsed.
 */
public class MarkupException extends Exception {

    public MarkupException(String message) {
        super(message);
    }
}
