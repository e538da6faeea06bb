/*
 * Marks a searcher result as a joined-word candidate. BasicSuggester adds WEIGHT_JOINED_WORD to
 * every result of this type. The two-argument constructor leaves position at 0.
 */
package com.obtera.suggester.search.data;

/**
 * A joined-word candidate: a dictionary word that matches the start of the searched text
 * (position is where the rest of the text begins), or two words joined by a space.
 */
public class Candidate extends Suggestion2 {
    public int position;

    public Candidate(String word, int weight) {
        super(word, weight);
    }

    public Candidate(String word, int weight, int position) {
        super(word, weight);
        this.position = position;
    }
}
