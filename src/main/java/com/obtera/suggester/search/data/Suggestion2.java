/*
 * Holds a word a searcher found, weighted by edit distance. equals and hashCode use the word
 * alone, so hash-based collections keep one entry per word whatever its weight. Sorted collections
 * follow the inherited weight-then-word compareTo instead.
 */
package com.obtera.suggester.search.data;

import com.obtera.suggester.engine.data.BaseSuggestion;

/**
 * A word a searcher found, weighted by its edit distance from the searched word. Two of them
 * are equal when they hold the same word.
 */
public class Suggestion2 extends BaseSuggestion {

    public Suggestion2(String word, int weight) {
        super(word, weight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Suggestion2 && word.equals(((Suggestion2) o).word);
    }

    @Override
    public int hashCode() {
        return word.hashCode();
    }
}
