package com.obtera.suggester;

import com.obtera.suggester.dictionary.LanguageDictionary;
import com.obtera.suggester.search.DefaultSearcher;
import com.obtera.suggester.search.data.Dictionary;
import com.obtera.suggester.search.data.Suggestion2;
import com.obtera.suggester.util.BaseConfiguration;
import com.obtera.suggester.util.ConfigurationException;
import com.obtera.util.Configuration;
import com.obtera.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 *  This class extends the BasicSuggester with new functionality to handle multiple dictionaries.
 */
public class DictionarySuggester extends BasicSuggester {

    /**
     * Keyed by dictionary name, not by object. The value is the weight times 100, truncated to an
     * Integer.
     */
    private TreeMap dictionaryWeights = new TreeMap();
    private ArrayList dictionaries = new ArrayList();
    protected BaseConfiguration configuration;

    // constructs a new instance of Suggester
    public DictionarySuggester() {
        // The same object is stored in the inherited config field, so both fields always refer to
        // one configuration.
        configuration = new BaseConfiguration();
        config = configuration;
    }

    // constructs a new instance of Suggester with a specific configuration
    public DictionarySuggester(BaseConfiguration configuration) {
        super(configuration);
        this.configuration = configuration;
    }

    private void setConfiguration(BaseConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     *  Adds to suggester a new dictionary for search. The dictionary name is used as an Id.
     *  @param dictionary A reference to a Dictionary object to add.
     *  @param weight The weight of the dictionary, between 0 and 1. 1 is value for the default dictionary.
     *  @return TRUE if the dictionary was added, FALSE if it has no name or is already assigned.
     */
    public final boolean addDictionary(Dictionary dictionary, double weight) throws ConfigurationException {

        boolean result;
        String name;

        // Both ends are inclusive. An out-of-range weight throws before anything is stored.
        if (weight < 0 || weight > 1)
            throw new ConfigurationException("Invalid dictionary weight. Valid values are within: 0.00 - 1.00 %");

        result = false;
        name = dictionary.getName();
        // Duplicates are found with the Dictionary's equals. A different dictionary object with an
        // already used name is still added, and its weight replaces the earlier entry for that
        // name.
        if (name != null && !dictionaries.contains(dictionary)) {
            // The cast truncates: 1.0 gives 100 and 0.5 gives 50, but 0.29 * 100 is
            // 28.999999999999996 in double, so it is stored as 28.
            dictionaryWeights.put(name, new Integer((int) (weight * 100)));
            dictionaries.add(dictionary);
            result = true;
        }
        return result;
    }

    /**
     *  This is a wrapper function / override for the "addDictionary" function.
     *  Adds to suggester a new dictionary for search with weight 1. The dictionary name is used as an Id.
     *  @param dictionary A reference to a Dictionary object to add.
     *  @return TRUE if the dictionary was added, FALSE if it has no name or is already assigned.
     */
    @Override
    public boolean attach(Dictionary dictionary) throws ConfigurationException {

        return addDictionary(dictionary, 1.0);
    }

    /**
     *  Detaches / removes from suggester a specific dictionary.
     *  The search in removed dictionary will not be performed after this operation.
     *  @param dictionary Reference to the dictionary that should be removed from suggester.
     *  @return TRUE on successful removal, otherwise returns FALSE.
     */
    @Override
    public boolean detach(Dictionary dictionary) {
        boolean result;

        result = false;
        // Only the list entry is removed. The weight stays in dictionaryWeights under the name and
        // is overwritten if the name is added again.
        if (dictionary.getName() != null && dictionaries.contains(dictionary)) {
            dictionaries.remove(dictionary);
            result = true;
        }

        return result;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public ArrayList getSuggestions(String word, int max_results, String language) throws ConfigurationException {

        ArrayList results;
        Suggestion2 oneWord;
        String matchWord;
        int size, i, browseSize, lastIndex, wordsLength, suggestedCount, sugWeight;
        ArrayList searchResult;
        DefaultSearcher mainSearch;
        LanguageDictionary dic;
        TreeSet finalResult;
        Iterator iter;


        results = new ArrayList();
        // prepare word to match
        matchWord = null;
        if (word != null)
            matchWord = word.trim();
        // Null or whitespace-only input returns an empty list before the dictionary check, so it
        // never throws.
        if (matchWord == null || matchWord.length() == 0)
            return results;  // incomplete data

        wordsLength = matchWord.length();
        browseSize = allowedEdits(wordsLength);
        if (Logger.isLogDebug()) Logger.logDebug("Searching word: "+matchWord+" with ED="+browseSize);
        mainSearch = new DefaultSearcher(configuration);
        if (dictionaries.size() == 0) {
            throw new ConfigurationException("No dictionaries assigned to search");
        }
        // search in the active dictionaries
        ArrayList resultSet = new ArrayList();
        suggestedCount = 0;
        size = dictionaries.size();

        for (i = 0; i < size; i++) {

            // Every attached dictionary must be a LanguageDictionary, or this cast throws
            // ClassCastException.
            dic = (LanguageDictionary) dictionaries.get(i);
            mainSearch.setDictionary(dic);

            searchResult = mainSearch.search(matchWord, browseSize);
            sugWeight = ((Integer) dictionaryWeights.get(dic.getName())).intValue();

            // process the results
            for (int j = 0; j < searchResult.size(); j++) {
                oneWord = (Suggestion2) searchResult.get(j);
                // The dictionary weight is set before the duplicate check, so whichever entry is
                // kept carries the weight of its own dictionary.
                oneWord.dicWeight = sugWeight;
                // indexOf relies on Suggestion2.equals. This is a linear scan, so merging costs
                // grow with the square of the total number of results.
                if ((lastIndex = resultSet.indexOf(oneWord)) >= 0) {
                    // entry already present
                    Suggestion2 lastEntry = (Suggestion2) resultSet.get(lastIndex);
                    // A lower weight is better. On a tie, the entry from the earlier dictionary is
                    // kept.
                    if(oneWord.weight < lastEntry.weight) {
                        // the new entry has better weight
                        resultSet.set(lastIndex, oneWord);
                    }
                }
                else
                    resultSet.add(oneWord);
            }
            // without a given language, use the first one a dictionary provides
            language = (language==null?dic.language:language);
        }

        // Used only when no language was given and no dictionary provided one.
        String lang = (language==null?"en":language);
        finalResult = rankSuggestions(matchWord, resultSet, lang);
        iter = finalResult.iterator();
        int cutoff = 0;

        while(iter.hasNext()) {
           Suggestion suggest = (Suggestion) iter.next();
           if (configuration.CLOSE_WORDS_CUT > 0) {
              // handle CLOSE-WORDS-CUT option
              if (suggestedCount==0) {
                // This uses integer arithmetic on the first ranked suggestion. For example, weight
                // 12 with CLOSE_WORDS_CUT 15 gives a cutoff of 18, and the first later suggestion
                // above 18 ends the whole loop.
                cutoff = suggest.weight * configuration.CLOSE_WORDS_CUT / 10;
              } else {
                if (suggest.weight > cutoff) {
                    break;
                }
              }
            }
			results.add(suggest);
			suggestedCount++;

            if (Logger.isLogDebug()) Logger.logDebug("Suggestion "+suggestedCount+": "+suggest.word+"\t w: "+suggest.weight+"\t ed: "+suggest.weightED+"\t se: "+suggest.weightSD+"\t ln: "+suggest.weightLN+"\t fc: "+suggest.weightFC+"\t lc: "+suggest.weightLC+"\t ar: "+suggest.weightAR+"\t fp: "+suggest.weightFP+"\t dw: "+suggest.dicWeight);
			// A max_results of zero or less means there is no limit.
			if (max_results>0 && suggestedCount >= max_results)
			    break;
		}
	  return results;
    }

    // Returns TRUE if the word exist in any of the active dictionaries, otherwise returns FALSE
    @Override
    public boolean hasExactWord(String word) {
        int i, size;
        Dictionary dic;

        size = dictionaries.size();
        for (i = 0; i < size; i++) {
            dic = (Dictionary) dictionaries.get(i);
            if (dic.contains(word)) return true;
        }
        return false;
    }

    // Returns 2 if the word is contained in any of the active dictionaries.
    // Returns 1 if a searcher matches the lower-case form of the word in one of the dictionaries.
    // Returns -1 if the word is not found.
    @Override
    public int hasWord(String word) {
        int i, size;
        Dictionary dic;
        DefaultSearcher mainSearch;
        int res;

        size = dictionaries.size();
        for (i = 0; i < size; i++) {
            dic = (Dictionary) dictionaries.get(i);
            // Every dictionary is checked for an exact match before any trie matching, so a 2
            // always takes precedence over a 1.
            if (dic.contains(word)) return 2;
        }
        // matchWord lower-cases the word, so this pass also accepts case variants.
        mainSearch = new DefaultSearcher(configuration);
        size = dictionaries.size();
        for (i = 0; i < size; i++) {
            dic = (Dictionary) dictionaries.get(i);
            mainSearch.setDictionary(dic);
            res = mainSearch.matchWord(word);
            if (res == 1) {
                return 1;
            }
        }
        return -1;
    }

}
