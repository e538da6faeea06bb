/*
 * Loads one language's word list into a dictionary by passing the file to LanguageDictionary, and
 * adds nothing else.
 */
package com.obtera.suggester.dictionary;

import java.io.IOException;

/**
 * The dictionary of one language that a BasicSuggester searches, read from a word list file.
 */
public class BasicDictionary extends LanguageDictionary {

    public BasicDictionary(String file) throws IOException {
        super(file);
    }
}
