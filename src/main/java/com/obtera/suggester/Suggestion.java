package com.obtera.suggester;

import com.obtera.suggester.engine.data.BaseSuggestion;

/**A class representing a word suggestion. It points to a word and has a weight.
 * Suggestions with lower weights are ordered first.
 *
 */
public class Suggestion extends BaseSuggestion{

    //Individual weights
    public int weightED;//weight received because of the edit distance
    public int weightSD;
    public int weightLN;
    public int weightFC;
    public int weightLC;
    public int weightFP;
    public int weightJW;//weight received because the result word was a joined
    //word and not as edit distance
    public int weightAR;

    public Suggestion(String word){
        super(word);
    }
    
    public Suggestion(String word, int weight){
        super(word, weight);
    }
    

    /**Compares a Suggestion with an object. The object must be a Suggestion*/
    @Override
    public int compareTo(Object o){
        // Any object that is not a Suggestion throws ClassCastException here.
        Suggestion s = (Suggestion)o;

        // The same word always compares as equal, whatever its weights, so a sorted set keeps only
        // one entry per word.
        if (word.equals(s.word))
            return 0;

        // Lower total weight sorts first. Ties on the total are broken by weightED, then weightSD,
        // then weightLN, then weightFC, and a lower value always wins.
        if (weight == s.weight){
            if (weightED == s.weightED){
                if (weightSD == s.weightSD){
                    if (weightLN == s.weightLN){
                        if (weightFC == s.weightFC){
                            if (weightFP == s.weightFP){
                                if ((weightLC == s.weightLC) && (weightAR == s.weightAR))
                                    //The two weights are identical; only the words are different
                                    return word.compareTo(s.word);
                                if (weightAR == s.weightAR)
                                    return (weightLC > s.weightLC) ? 1 : -1;
                                if (weightAR > s.weightAR)
                                    return 1;
                                else
                                    return -1;
                            }
                            else if (weightFP > s.weightFP)
                                return 1;
                            else
                                return -1;
                        }
                        else if (weightFC > s.weightFC)
                            return 1;
                        else
                            return -1;
                    }
                    else if (weightLN > s.weightLN)
                        return 1;
                    else
                        return -1;
                }
                else if (weightSD > s.weightSD)
                    return 1;
                else
                    return -1;
                
            }
            else if (weightED > s.weightED)
                return 1;
            else
                return -1;
        }
        else if (weight > s.weight)
            return 1;
        else
            return -1;
    }

    public String getWord(){
        return word;
    }
}
