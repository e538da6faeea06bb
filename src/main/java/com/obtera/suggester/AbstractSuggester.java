package com.obtera.suggester;

import com.obtera.suggester.search.data.Dictionary;
import com.obtera.suggester.util.ConfigurationException;

import java.util.ArrayList;
import java.util.TreeSet;

/**An abstraction for a generic word suggestion engine.
 * Provides methods to work with Dictionaries
 *
 */
public abstract class AbstractSuggester{

    //------------------- private methods

    private TreeSet searchDefault(String word, ArrayList suggestions){
        return searchLanguage(word, suggestions, "en");
    }

    //--------------------------------------------------------------------------
    //---------------------------------------------- protected methods

    /**Language-specific search implemented by subclasses.*/
    protected abstract TreeSet searchLanguage(String word, ArrayList suggestions, String languageCode);
    
    //---------------------------------------------- public methods


    /**
     * Attaches a dictionary to the suggester.
     */
    public abstract boolean attach(Dictionary dictionary)
    throws ConfigurationException;

    /**Detaches a dictionary from the suggester.*/
    public abstract boolean detach(Dictionary dictionary);

    /**
     * The shorter overloads pass an edit distance of 0 and a null language code down to the
     * three-argument form.
     */
    public ArrayList getSuggestions(String word)
    throws ConfigurationException{
        return getSuggestions(word, 0);
    }

    public ArrayList getSuggestions(String word, int maxEditDistance)
    throws ConfigurationException{
        return getSuggestions(word, maxEditDistance, null);
    }

    /**
     * languageCode may be null, because the shorter overloads pass null.
     */
    public abstract ArrayList getSuggestions(String word, int maxEditDistance, String languageCode)
    throws ConfigurationException;

    public abstract boolean hasExactWord(String word);

    public abstract int hasWord(String word);

}
