/*
 * Suggests spellings for a word from a single attached Dictionary. getSuggestions trims the word
 * and checks that a dictionary is attached. It then calls searchLanguage, which runs a
 * DefaultSearcher with an edit limit from allowedEdits(length). rankSuggestions scores each
 * candidate as a sum of configured penalties and collects them in a TreeSet. getSuggestions walks
 * that set in order, stopping at the result limit or at the CLOSE_WORDS_CUT cutoff. attach must
 * come before any search, and hasWord reports -1 while nothing is attached.
 */
package com.obtera.suggester;

import com.obtera.suggester.search.DefaultSearcher;
import com.obtera.suggester.search.data.Candidate;
import com.obtera.suggester.search.data.Dictionary;
import com.obtera.suggester.search.data.Suggestion2;
import com.obtera.suggester.util.BasicSuggesterConfiguration;
import com.obtera.suggester.util.ConfigurationException;
import com.obtera.util.Configuration;
import com.obtera.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Suggests words from one dictionary: the searcher gives the dictionary words within the edit
 * distance the word's length allows, and rankSuggestions orders them by the weights of the
 * configuration.
 */
public class BasicSuggester extends AbstractSuggester {

    protected Configuration config;
    private Dictionary dictionary;

    public BasicSuggester() {
        config = new BasicSuggesterConfiguration();
    }

    public BasicSuggester(BasicSuggesterConfiguration configuration) {
        config = configuration;
    }

    public Configuration getConfiguration() {
        return config;
    }

    /**
     * Casts the configuration, so an override of getConfiguration must return a
     * BasicSuggesterConfiguration.
     */
    private BasicSuggesterConfiguration settings() {
        return (BasicSuggesterConfiguration) getConfiguration();
    }

    /**
     * The edits a word of this length may take: 1 for short words, 2 for middle ones, 3 else.
     */
    protected int allowedEdits(int length) {
        BasicSuggesterConfiguration c = settings();
        // If EDITS_1_MAX_LENGTH were 4 and EDITS_2_MAX_LENGTH 8, a 3-letter word would get 1 edit,
        // a 6-letter word 2 and a 10-letter word 3.
        return length <= c.EDITS_1_MAX_LENGTH ? 1 : length <= c.EDITS_2_MAX_LENGTH ? 2 : 3;
    }

    /**
     * Turns the searcher's candidates into ranked Suggestions. Each weight part is kept in the
     * suggestion: ED edits, SD sound, LN length, FC first letter, LC last letter, FP letters, JW
     * joined word, AR dictionary weight.
     */
    protected TreeSet rankSuggestions(String word, ArrayList candidates, String language) {
        BasicSuggesterConfiguration c = settings();
        // The TreeSet keeps suggestions in their compareTo order. Two suggestions that compare
        // equal are kept once.
        TreeSet ranked = new TreeSet();
        String lower = word.toLowerCase();
        String sound = soundex(lower);
        for (int i = 0; i < candidates.size(); i++) {
            Suggestion2 candidate = (Suggestion2) candidates.get(i);
            String other = candidate.word.toLowerCase();
            Suggestion s = new Suggestion(candidate.word);
            s.dicWeight = candidate.dicWeight;
            // Each part is 0 when the candidate agrees with the word on that point, and adds its
            // configured weight when it doesn't. The total decides the order.
            s.weightED = candidate.weight * c.WEIGHT_EDIT_DISTANCE;
            s.weightSD = sound.equals(soundex(other)) ? 0 : c.WEIGHT_SOUNDEX;
            s.weightLN = Math.abs(lower.length() - other.length()) * c.WEIGHT_LENGTH;
            // Both words must be non-empty here. getSuggestions rejects empty or blank input
            // before it searches.
            s.weightFC = lower.charAt(0) == other.charAt(0) ? 0 : c.WEIGHT_FIRST_CHAR;
            s.weightLC = lower.charAt(lower.length() - 1) == other.charAt(other.length() - 1) ? 0 : c.WEIGHT_LAST_CHAR;
            s.weightFP = letterDifference(lower, other) * c.WEIGHT_LETTERS;
            s.weightJW = candidate instanceof Candidate ? c.WEIGHT_JOINED_WORD : 0;
            // A candidate with dicWeight 100 adds nothing. With dicWeight 60 and WEIGHT_DICTIONARY
            // 50, it adds (100-60)*50/100 = 20, using integer division.
            s.weightAR = (100 - candidate.dicWeight) * c.WEIGHT_DICTIONARY / 100;
            s.weight = s.weightED + s.weightSD + s.weightLN + s.weightFC + s.weightLC + s.weightFP + s.weightJW + s.weightAR;
            ranked.add(s);
        }
        return ranked;
    }

    /**
     * The letters found in one word and not in the other, both ways.
     */
    private static int letterDifference(String a, String b) {
        int count = 0;
        // The check indexOf(ch) == i counts each distinct letter once. "cat" against "cart" gives
        // 1 (r), and "form" against "from" gives 0.
        for (int i = 0; i < a.length(); i++) {
            char ch = a.charAt(i);
            if (a.indexOf(ch) == i && b.indexOf(ch) < 0) count++;
        }
        for (int i = 0; i < b.length(); i++) {
            char ch = b.charAt(i);
            if (b.indexOf(ch) == i && a.indexOf(ch) < 0) count++;
        }
        return count;
    }

    /**
     * The American Soundex code of a word (first letter and three digits).
     */
    private static String soundex(String word) {
        final String codes = "01230120022455012623010202";
        StringBuffer out = new StringBuffer();
        char last = 0;
        // Stops once the code has four characters. Shorter codes are padded with '0', so "x" gives
        // "X000".
        for (int i = 0; i < word.length() && out.length() < 4; i++) {
            char ch = word.charAt(i);
            if (ch < 'a' || ch > 'z') {
                // A character outside a-z is copied only when it comes first. Later it is skipped
                // and does not change last.
                if (out.length() == 0) out.append(ch);
                continue;
            }
            char code = codes.charAt(ch - 'a');
            if (out.length() == 0) {
                out.append(Character.toUpperCase(ch));
            } else if (code != '0' && code != last) {
                out.append(code);
            }
            // 'h' and 'w' keep last unchanged, so equal digits on both sides of them are written
            // once.
            if (ch != 'h' && ch != 'w') last = code;
        }
        while (out.length() < 4) out.append('0');
        return out.toString();
    }

    /**
     * Searches the dictionary for the word, adds the candidates to suggestions and ranks them.
     */
    @Override
    protected TreeSet searchLanguage(String word, ArrayList suggestions, String languageCode) {
        // A new searcher is made on every call with the current configuration and dictionary.
        // Candidates are added to the given list, and everything in that list is ranked.
        DefaultSearcher searcher = new DefaultSearcher(getConfiguration());
        searcher.setDictionary(dictionary);
        suggestions.addAll(searcher.search(word, allowedEdits(word.length())));
        return rankSuggestions(word, suggestions, languageCode);
    }

    @Override
    public boolean attach(Dictionary dictionary) throws ConfigurationException {
        if (dictionary == null || dictionary.getDictionaryArray() == null) {
            throw new ConfigurationException("The dictionary holds no words");
        }
        // Only one dictionary is held; attaching another replaces it. Returns true only when the
        // instance changed.
        boolean changed = this.dictionary != dictionary;
        this.dictionary = dictionary;
        return changed;
    }

    @Override
    public boolean detach(Dictionary dictionary) {
        // Clears the dictionary only when the very same instance is given. A null or different
        // dictionary leaves it attached.
        if (this.dictionary == dictionary && dictionary != null) {
            this.dictionary = null;
            return true;
        }
        return false;
    }

    /**
     * Up to max_results suggestions, best first; 0 or less means no limit.
     */
    @Override
    public ArrayList getSuggestions(String word, int max_results, String language) throws ConfigurationException {
        ArrayList results = new ArrayList();
        String matchWord = word == null ? null : word.trim();
        if (matchWord == null || matchWord.length() == 0) {
            return results;
        }
        if (dictionary == null) {
            throw new ConfigurationException("No dictionaries assigned to search");
        }
        if (Logger.isLogDebug()) Logger.logDebug("Searching word: " + matchWord + " with ED=" + allowedEdits(matchWord.length()));
        TreeSet ranked = searchLanguage(matchWord, new ArrayList(), language == null ? "en" : language);
        // The cutoff is set from the best suggestion. With best weight 40 and CLOSE_WORDS_CUT 15,
        // it is 40*15/10 = 60, and the walk stops at the first weight above 60. A best weight of 0
        // keeps only further weight-0 words.
        int cutoff = 0;
        for (Iterator iter = ranked.iterator(); iter.hasNext(); ) {
            Suggestion suggest = (Suggestion) iter.next();
            if (settings().CLOSE_WORDS_CUT > 0) {
                if (results.size() == 0) {
                    cutoff = suggest.weight * settings().CLOSE_WORDS_CUT / 10;
                } else if (suggest.weight > cutoff) {
                    break;
                }
            }
            results.add(suggest);
            if (max_results > 0 && results.size() >= max_results) {
                break;
            }
        }
        return results;
    }

    @Override
    public boolean hasExactWord(String word) {
        return dictionary != null && dictionary.contains(word);
    }

    /**
     * 2 if the dictionary holds the word as written, 1 if it holds it in another case, else -1.
     */
    @Override
    public int hasWord(String word) {
        if (dictionary == null) {
            return -1;
        }
        if (dictionary.contains(word)) {
            return 2;
        }
        DefaultSearcher searcher = new DefaultSearcher(getConfiguration());
        searcher.setDictionary(dictionary);
        // Reaches the searcher only when the exact form is missing. A result of 1 from matchWord
        // is reported as a match in another case.
        return searcher.matchWord(word) == 1 ? 1 : -1;
    }
}
