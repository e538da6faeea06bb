package com.obtera.suggester.search;

import com.obtera.suggester.search.data.Dictionary;
import com.obtera.suggester.util.Constants;
import com.obtera.util.Configuration;

import java.util.ArrayList;

/**
 *  This abstract base class must be used to implement each word searcher algorithm.
 */
public abstract class SearcherBase implements Constants {

    protected Dictionary dictionary;
    protected Configuration configuration;

    public SearcherBase() {
    }

    private SearcherBase(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     *  Searches a word in the private / protected dictionary that is an exact match with provided word.
     *  @param word The word to search for match.
     *  @return 1 if the word is found in the private / protected dictionary.
     */
    public abstract int matchWord(String word);

    /**
     * Unoptimized version of the edit distance function.
     * @param s1 The first string for compare.
     * @param s2 The second string for compare.
     * @return The minimum number of edits between s1 and s2.
     */
    private static int editDistance(String s1, String s2) {
        int columns, lines, s1Length, s2Length, i, j, k, l, actual, prefix;
        int[][] matrix;
        String tmp;
        char s1CharJ, s2CharK;

        s1Length = s1.length();
        s2Length = s2.length();
        if (s1Length < s2Length) {
            k = s1Length;
            s1Length = s2Length;
            s2Length = k;
            tmp = s2;
            s2 = s1;
            s1 = tmp;
        }

        // define n x m matrix
        columns = s1Length + 1;
        lines = s2Length + 1;
        matrix = new int[columns][lines];

        // initialize inserts and deletions
        for (j = 0; j <= s1Length; j++)
            matrix[j][0] = j;
        for (k = 0; k <= s2Length; k++)
            matrix[0][k] = k;

        // Example: for "abcd" and "abxd", the prefix scan gives j = 2 and the suffix scan ends
        // with l = 2. This leaves a single cell comparing 'c' and 'x', with distance 1.
        i = (s1Length < s2Length ? s1Length : s2Length);
        // skip the identical prefix
        j = 0;
        while (j < i && s1.charAt(j) == s2.charAt(j)) j++;
        // skip the identical suffix
        l = 1;
        while (l < i-j && s1.charAt(s1Length-l) == s2.charAt(s2Length-l)) l++;

        s1Length = s1Length - l + 1;  // length of the search domain
        s2Length = s2Length - l + 1;  // length of the search domain

        // Example: for "abc" and "abcde", the prefix covers all of s2, so the distance is 5 - 3 =
        // 2 with no matrix work.
        if (j == s1Length) return (s2Length - j);  // all from s1 matched, only insertion needed
        if (j == s2Length) return (s1Length - j);  // all from s2 matched, only deletion needed
        s1Length = s1Length - j;
        s2Length = s2Length - j;
        // The remaining loops index the matrix relative to the end of the shared prefix.
        prefix = j;

        // calculate distances
        for (j = 0; j < s1Length; j++) {
            s1CharJ = s1.charAt(prefix+j);
            for (k = 0; k < s2Length; k++) {
                s2CharK = s2.charAt(prefix+k);
                if (s1CharJ == s2CharK) {
                    matrix[j+1][k+1] = matrix[j][k];
                    continue;
                }
                // temporary storage of previous best distance
                actual = matrix[j][k];
                // note: if the characters do not match we need to try deletion of a character
                if (actual > matrix[j + 1][k]) {
                    actual = matrix[j + 1][k];
                }
                // or note: if the characters do not match we need to try insertion of a character
                if (actual > matrix[j][k + 1]) {
                    actual = matrix[j][k + 1];
                }
                // since the above three analyzed values will have an increased distance from their original
                // values, then we increase the minimum (min distance)
                matrix[j + 1][k + 1] = ++actual;
            }
        }
        // return the value of the last added cell
        return matrix[s1Length][s2Length];
    }

    /**
     * Optimized version of the edit distance function that also counts transpositions (Damerau).
     * @param s1 The first string for compare.
     * @param s2 The second string for compare.
     * @param maxEdits Not used by the calculation.
     * @return The minimum number of edits between s1 and s2, or 5 once the strings are known to differ by more than 4 edits.
     */
    public static int boundedEditDistance(String s1, String s2, int maxEdits) {
        int columns, lines, s1Length, s2Length, i, j, k, l, actual, prefix;
        int[][] matrix;
        String tmp;
        char s1CharJ, s2CharK;

        s1Length = s1.length();
        s2Length = s2.length();
        if (s1Length < s2Length) {
            k = s1Length;
            s1Length = s2Length;
            s2Length = k;
            tmp = s2;
            s2 = s1;
            s1 = tmp;
        }

        // define n x m matrix
        columns = s1Length + 1;
        lines = s2Length + 1;
        matrix = new int[columns][lines];

        // initialize inserts and deletions
        for (j = 0; j <= s1Length; j++)
            matrix[j][0] = j;
        for (k = 0; k <= s2Length; k++)
            matrix[0][k] = k;

        i = (s1Length < s2Length ? s1Length : s2Length);
        // skip the identical prefix
        j = 0;
        while (j < i && s1.charAt(j) == s2.charAt(j)) j++;
        // skip the identical suffix
        l = 1;
        while (l < (i - j) && s1.charAt(s1Length-l) == s2.charAt(s2Length-l)) l++;

        s1Length = s1Length - l + 1;  // length of the search domain
        s2Length = s2Length - l + 1;  // length of the search domain

        if (j == s1Length)
            return (s2Length - j);  // all from s1 matched, only insertion needed
        else if (j == s2Length)
            return (s1Length - j);  // all from s2 matched, only deletion needed
        s1Length = s1Length - j;
        s2Length = s2Length - j;
        prefix = j;

        // check for inputWord that has definitively more than the expected edits to be processed
        if (s1Length - s2Length > 4) {
            // these words will not match, no need to process them
            return 5;
        }

        // calculate distances
        actual = 0;
        for (j = 0; j < s1Length; j++) {
            // actual holds the minimum of the previous row. Row minimums never decrease, so once
            // it exceeds 4 the last cell is set to 5 and the loop stops.
            if (actual > 4) {
                // matching exceeds tolerance
                matrix[s1Length][s2Length] = 5;
                break;
            }
            s1CharJ = s1.charAt(prefix+j);
            // Each row's minimum starts just above the tolerance of 4 and only decreases.
            actual = 5;
            for (k = 0; k < s2Length; k++) {
                s2CharK = s2.charAt(prefix+k);
                if (s1CharJ == s2CharK) {
                    i = matrix[j][k];
                    matrix[j+1][k+1] = i;
                    actual = (i < actual ? i : actual);
                    continue;
                }
                // transpositions
                if (j > 0 && k > 0 && s2CharK == s1.charAt(prefix+j-1) && s1CharJ == s2.charAt(prefix+k-1))
                    i = matrix[j-1][k-1];
                else
                    i = matrix[j][k];
                // note: if the characters do not match we need to try deletion of a character
                if (i > matrix[j + 1][k])
                    i = matrix[j + 1][k];
                // or note: if the characters do not match we need to try insertion of a character
                if (i > matrix[j][k + 1])
                    i = matrix[j][k + 1];
                // since the above three analyzed values will have an increased distance from their original
                // values, then we increase the minimum (min distance)
                i++;
                matrix[j + 1][k + 1] = i;
                actual = (i < actual ? i : actual);
            }
        }
        // return the value of the last added cell
        return matrix[s1Length][s2Length];
    }

   private Dictionary getDictionary() {
        return dictionary;
    }

    private void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    private Configuration getConfiguration() {
        return configuration;
    }

    /**
     *  Searches the private / protected dictionary for words similar to given one.
     *  This function must be implemented by the child class.
     *  @param word The exact word for search.
     *  @param maxEdits Maximum number of calculated edits applied to given word.
     *  @return ArrayList containing possible matches from search algorithm.
     */
    public abstract ArrayList search(String word, int maxEdits);

    /**
     *  Assigns to this search algorithm a private / protected dictionary.
     */
    public final void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }
}
