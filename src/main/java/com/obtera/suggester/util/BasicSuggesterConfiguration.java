package com.obtera.suggester.util;

import com.obtera.util.Configuration;

/**
 * Settings of the suggester: how words are split, how many edits a word of a given length may
 * take, joined-word search, and the weights that rank the suggestions (a lower total ranks
 * first). Read from a file such as basicSuggester.config.
 */
public class BasicSuggesterConfiguration extends Configuration {

    /** Characters that separate words. */
    public String DELIMITERS = " \t\n\r,.;:!?()[]{}<>\"/\\|*=+&%$#@~`^-";
    /** Characters between two words that a joined-word suggestion may stand for. */
    public String DELIMITERS_JOINED = "-_";
    /** Also suggest two dictionary words for one typed word ("alot" gives "a lot"). */
    public boolean SEARCH_JOINED = true;
    /** The shortest part of a joined word. */
    public int JOINED_WORD_LENGTH_MIN = 3;
    /** The shortest part of a joined word that may hold one edit. */
    public int JOINED_WORD_LENGTH_EDT = 5;
    /** Words up to this length may take 1 edit. */
    public int EDITS_1_MAX_LENGTH = 4;
    /** Longer words up to this length may take 2 edits; longer ones 3. */
    public int EDITS_2_MAX_LENGTH = 8;
    /** Suggestions weighing more than this many tenths of the best one are left out; 0 keeps all. */
    public int CLOSE_WORDS_CUT = 0;

    /** Per edit (insertion, deletion, change or swap of letters). */
    public int WEIGHT_EDIT_DISTANCE = 10;
    /** When the two words don't sound alike (their Soundex codes differ). */
    public int WEIGHT_SOUNDEX = 3;
    /** Per letter of difference in length. */
    public int WEIGHT_LENGTH = 2;
    /** When the first letters differ. */
    public int WEIGHT_FIRST_CHAR = 4;
    /** When the last letters differ. */
    public int WEIGHT_LAST_CHAR = 1;
    /** Per letter that one word has and the other hasn't (counted as sets of letters). */
    public int WEIGHT_LETTERS = 1;
    /** For a suggestion of two joined words. */
    public int WEIGHT_JOINED_WORD = 5;
    /** Times the share (0-100 %) a dictionary's weight falls short of the full weight. */
    public int WEIGHT_DICTIONARY = 10;

    public BasicSuggesterConfiguration() {
    }

    public BasicSuggesterConfiguration(String file) {
        load(file);
        initialize();
    }

    /**
     * Settings that follow from others; none here.
     */
    public void initialize() {
    }
}
