/*
 * Holds a candidate word with an integer weight, and orders candidates so that sorted collections
 * list the lightest weight first. dicWeight defaults to 100, the value that adds no dictionary
 * penalty in BasicSuggester's ranking.
 */
package com.obtera.suggester.engine.data;

/**
 * A word found for a request with its weight; a lower weight is a better match. dicWeight is
 * the weight (0-100) of the dictionary the word came from.
 */
public class BaseSuggestion implements Comparable {
    public String word;
    public int weight;
    public int dicWeight = 100;

    public BaseSuggestion(String word) {
        this.word = word;
    }

    public BaseSuggestion(String word, int weight) {
        this.word = word;
        this.weight = weight;
    }

    /**
     * By weight, then by word.
     */
    @Override
    public int compareTo(Object o) {
        BaseSuggestion s = (BaseSuggestion) o;
        if (weight != s.weight) {
            // Compares rather than subtracts, so extreme weights cannot overflow into the wrong
            // sign.
            return weight < s.weight ? -1 : 1;
        }
        // Ties in weight fall back to the word, so different words of equal weight both stay in a
        // TreeSet.
        return word.compareTo(s.word);
    }
}
