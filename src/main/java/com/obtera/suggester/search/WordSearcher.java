package com.obtera.suggester.search;

import com.obtera.suggester.search.data.Candidate;
import com.obtera.suggester.search.data.Suggestion2;
import com.obtera.suggester.util.BasicSuggesterConfiguration;
import com.obtera.util.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 *  This class performs a matching between provided word and words stored in the dictionary.
 */
public class WordSearcher extends SearcherBase {

    private int maxEdits;
    /**
     * Both arrays are indexed by trie depth. They hold the characters and flags of the path
     * currently being walked.
     */
    private char[] trieChars = new char[266]; //HARD CODED !!!
    private int[] trieFlags = new int[266]; //HARD CODED !!!
    private int depth;
    private int maxWeight;
    private char[] originalChars;
    private char[] lowerChars;
    private String lowerText;
    private String input = "";
    private String spareText;
    private int wordLength;
    private int[][] distanceMatrix;
    private int[] trie;
    private ArrayList candidates;
    private ArrayList results;
    private boolean searchJoined;
    private ArrayList pending;
    private Candidate currentEntry;
    private TreeMap joinedCache;
    private String joinedText;
    private int maxJoinSplit;

    public WordSearcher() {
    }

    public WordSearcher(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     *  Walks over the possible candidates found under the current entry and builds joined candidates.
     */
    private void buildJoinedCandidates() {
        Iterator iter;
        ArrayList sentences = null;

        // check if exists candidates found for the entry
        sentences = pending;
        if (sentences.size() > 0) {
            // This is turned off so that the nested initSearch calls made for tails do not collect
            // joined prefixes of their own.
            searchJoined = false;
            // The full input is captured here because each nested initSearch overwrites input.
            joinedText = input;
            // Every tail is a suffix of joinedText, so two tails of equal length are the same
            // string. This makes length a valid cache key.
            joinedCache = new TreeMap();
            // perform search for the entry
            iter = sentences.iterator();
            while(iter.hasNext()) {
               currentEntry = (Candidate) iter.next();
               // First split point: directly after the matched prefix word.
               appendJoinedWord(currentEntry.word.length());

                // cross delimiter characters that can be joined
                if (((BasicSuggesterConfiguration)configuration).DELIMITERS_JOINED.indexOf(joinedText.charAt(currentEntry.word.length())) >= 0) {
                   // If the character after the prefix is a joinable delimiter, the text after it
                   // is also tried. The best-match position is then tried only if it differs from
                   // the split points already used.
                   appendJoinedWord(currentEntry.word.length()+1);
                   // perform large travel over trie
                   if(currentEntry.word.length() != currentEntry.position &&
                      currentEntry.word.length()+1 != currentEntry.position)
                      appendJoinedWord(currentEntry.position);
                }
                else {
                   // perform large travel over trie
                   if(currentEntry.word.length() != currentEntry.position)
                      appendJoinedWord(currentEntry.position);
                }
            }
        }
    }

    /**
     * Searches for new joined words in the tail of an existing candidate.
     * @param splitPos The position to split the joined text.
     */
    private void appendJoinedWord(int splitPos) {
        Suggestion2 oneCandidate;
        Candidate oneAnswer;
        Iterator iter;
        int joinedWeight, joinedlength, editdistance;

        // Example: joinedText length 10 and splitPos 4 give a tail of 6 characters.
        joinedlength = joinedText.length() - splitPos;
        if (joinedlength >= ((BasicSuggesterConfiguration)configuration).JOINED_WORD_LENGTH_MIN) {
            Integer intl = new Integer(joinedlength);
            if (joinedCache.containsKey(intl)) {
                candidates = (ArrayList) joinedCache.get(intl);
            }
            else {
                // Tails of at least JOINED_WORD_LENGTH_EDT characters may differ by one edit.
                // Shorter tails must match exactly.
                editdistance = (joinedlength > ((BasicSuggesterConfiguration)configuration).JOINED_WORD_LENGTH_EDT - 1 ? 1 : 0);
                candidates = new ArrayList();
                // A fresh list leaves the list being iterated in buildJoinedCandidates untouched.
                pending = new ArrayList();
                initSearch(joinedText.substring(splitPos), editdistance);
                joinedCache.put(intl, candidates);
            }
            iter = candidates.iterator();
            while(iter.hasNext()) {
                oneCandidate = (Suggestion2) iter.next();
                // The +1 counts the inserted space as one edit. For example, an exact prefix (0)
                // plus a one-edit tail (1) gives 2, which is kept only if maxWeight is at least 2.
                joinedWeight = currentEntry.weight + oneCandidate.weight + 1;
                if(joinedWeight <= maxWeight) {
                    oneAnswer = new Candidate(currentEntry.word + " " + oneCandidate.word, joinedWeight);
                    // results is the list that search returns, so joined answers end up next to
                    // the plain candidates.
                    results.add(oneAnswer);
                }
            }
        }
    }

    /**
     * Recursive method to walk through the trie and match it with the input.
     * @param trieEntry Encoded trie nodes pointer.
     * @param editDistance The actual edit distance value for the current recursion
     * @param inputLeft Index point in the "input" for trie traversing
     * @param actualPosition Calculated input position
     */
    private void walkTrie(int trieEntry, int editDistance, int inputLeft, int actualPosition) {
        int entry, newpos, actual, curpossition, minedpossition, minedweight, entryFlags;
        char targetChar;
        ArrayList sentences;

        entry = trie[trieEntry];

        // The upper bits hold the flags and the low 16 bits hold the character. Flag 1 marks a
        // complete word, flag 2 stops the descent, and 0x10 marks an uppercase letter.
        entryFlags  = entry >> 16;
        targetChar = (char) entry;
        trieChars[depth] = targetChar;
        trieFlags[depth] = entryFlags;

        curpossition = minedpossition = inputLeft;
        minedweight = editDistance;
        actual = 0;

        // This fills row depth+1 of the distance matrix for the current trie character, starting
        // at column inputLeft.
        for (int i = inputLeft; i < originalChars.length; i++) {
            if(targetChar == lowerChars[i]) {
                actual = distanceMatrix[depth][i];
            }
            else {
                // check for transpositions
                if (i > 0 && depth > 0 && targetChar == lowerChars[i-1] && 
                    trieChars[depth-1] == lowerChars[i] )
                    actual = distanceMatrix[depth-1][i-1];
                else 
                    actual = distanceMatrix[depth][i];

                if (actual > distanceMatrix[depth + 1][i]) 
                    actual = distanceMatrix[depth + 1][i];
                if (actual > distanceMatrix[depth][i + 1]) 
                    actual = distanceMatrix[depth][i + 1];
                actual++;
            }
            distanceMatrix[depth + 1][i + 1] = actual;
            if (i == inputLeft) {
                // When the first column already exceeds the limit, the next row is seeded and the
                // child start column moves one step right.
                if (actual > maxEdits) {
                    // speeds up the process when starting new
                    distanceMatrix[depth + 2][i + 1] = actual;
                    curpossition++;
                }
                minedweight = actual;
            }
            else {
                // detect best match
                if (actual < minedweight) {
                    minedpossition = i;
                    minedweight = actual;
                }
                else {
                    // Once a cell beyond actualPosition exceeds the limit, the rest of the row is
                    // skipped. The seeded cell at i+2 keeps the next row readable, which is why
                    // the matrix has wordLength+2 columns.
                    if (actual > maxEdits) {
                        // speeds up the process when starting new
                        distanceMatrix[depth+1][i+2] = actual;
                        if (i > actualPosition) {
                            // no more candidates detected under this entry
                            actualPosition = i;
                            break;
                        }
                    }
                }
            }
        }

        // check for a complete word
        if ((entryFlags & 1) != 0) {
            // handle joined words
            String joinedWord = null;

            // depth+1 is the prefix length. Keeping depth below maxJoinSplit leaves at least
            // JOINED_WORD_LENGTH_MIN input characters for the tail.
            if (searchJoined && depth < maxJoinSplit) {
                if((minedweight == 0 && depth >= ((BasicSuggesterConfiguration)configuration).JOINED_WORD_LENGTH_MIN - 1) ||
                   (minedweight == 1 && depth >= ((BasicSuggesterConfiguration)configuration).JOINED_WORD_LENGTH_EDT - 1)) {
                   // handles uppercase
                   char[] upperCase = new char[depth+1];
                   for (int j = 0; j < upperCase.length; j++) {
                       if ((trieFlags[j] & 0x10) == 0)
                            upperCase[j] = trieChars[j];
                       else
                            upperCase[j] = Character.toUpperCase(trieChars[j]);
                   }
                   joinedWord = new String(upperCase);
                   // insert in sentence list the joined entry
                   Candidate entrHolder = new Candidate(joinedWord, minedweight, ++minedpossition);
                   sentences = pending;
                   sentences.add(entrHolder);
                }
            }

            // After a full row, actual is the distance between the whole input and the word ending
            // at this node.
            if(actual <= maxEdits) {
                // add the new found word or join it to an existing
                Suggestion2 entryHolder;

                if (joinedWord == null) {
                    // restore uppercase letters
                    char[] upperCase = new char[depth+1];
                    for (int j = 0; j < upperCase.length; j++) {
                        if ((trieFlags[j] & 0x10) == 0)
                            upperCase[j] = trieChars[j];
                        else
                            upperCase[j] = Character.toUpperCase(trieChars[j]);
                    }
                   joinedWord = new String(upperCase);
                }
                entryHolder = new Suggestion2(joinedWord, actual);
                candidates.add(entryHolder);  // add word in candidates
            }
        }

        // go on into the child nodes while within the allowed edits and flag 2 is not set
        if (minedweight <= maxEdits && (entryFlags & 2) == 0) {
            depth++;
            newpos = trieEntry + 1;
            // A child list holds positive pointers and ends with a non-positive entry. The negated
            // end entry is the last child, so every node without flag 2 has at least one child.
            while ((entry = trie[newpos]) > 0) {
                walkTrie(entry, minedweight, curpossition, actualPosition);
                newpos++;
            }
            walkTrie(-entry, minedweight, curpossition, actualPosition);
            depth--;
        }
    }

    /**
     * Recursive function to walks through the trie to find the exact match between provided word and words in the dictionary.
     * @return 1 If the tested word is detected by the searcher, otherwise -1.
     */
    private int matchFromRoot() {
        int incTrie, res;

        // reset the trie counter
        depth = 0;
        // The root's children start at index 1 of the trie array.
        incTrie = 1;

        int trieEntry = trie[incTrie];
        while (trieEntry > 0) {
            res = matchNode(trieEntry);
            if (res == 1) return 1;  // MATCH found
            incTrie++;
            trieEntry = trie[incTrie];
        }
        res = matchNode(-trieEntry);
        return (res != 1 ? -1 : 1);
    }

    /**
     * Recursive function that walks through the trie to match it with provided word.
     * @return 1 If the tested word is detected by the trie, otherwise 0 or -1.
     */
    private int matchNode(int trieEntry) {
        int incTrie, res;
        char letter, inputChar;

        // Here wordLength is the index of the last character, so depth never passes the end of
        // lowerChars.
        letter = lowerChars[depth];
        int entry = trie[trieEntry];
        int entryFlags  = entry >> 16;
        inputChar = (char) entry;

        // Callers test only for 1, so 0 and -1 both simply move on to the next sibling.
        if (inputChar < letter) return 0;  // no match on this node
        else if (inputChar == letter) {
            // when inputChar = letter
            if (depth == wordLength) {
                // all word matched
                if ((entryFlags & 1) != 0)
                    return 1;   // MATCH FOUND
                else return 0;   // the word is only a prefix of a dictionary word, not a match
            }
            else {
                if (depth < wordLength && (entryFlags & 2) == 0) {
                    depth++;  // go one level deeper and try the child nodes

                    incTrie = trieEntry + 1;
                    entry = trie[incTrie];
                    while (entry > 0) {
                        res = matchNode(entry);
                        if (res == 1) return 1;  // MATCH found
                        incTrie++;
                        entry = trie[incTrie];
                    }
                    // Restoring depth on failure lets the caller go on to the next sibling at the
                    // same level.
                    res = matchNode(-entry);
                    if (res == 1) return 1;  // MATCH found
                    else depth--;  // let the next sibling node be tried
                }
            }
        }
        return -1;   // next sibling node can be searched
    }

    /**
     * Prepares the distance matrix for the given input and walks the whole trie collecting candidates.
     * @param input The text to match.
     * @param maxEdits The maximum edit distance accepted for a candidate.
     */
    private void initSearch(String input, int maxEdits) {
        int i, incTrie;

        this.input =  input;
        this.maxEdits = maxEdits;
        wordLength = this.input.length();
        // Example: an input length of 10 with JOINED_WORD_LENGTH_MIN 3 gives 7, so joined prefixes
        // can be at most 7 characters long.
        maxJoinSplit = this.input.length() - ((BasicSuggesterConfiguration)configuration).JOINED_WORD_LENGTH_MIN;
        // handle case sensitive inputs
        originalChars = this.input.toCharArray();
        // Matching compares against lowerChars only. originalChars only bounds the loop in
        // walkTrie.
        lowerText = this.input.toLowerCase();
        lowerChars = lowerText.toCharArray();

        // The extra rows cover trie words longer than the input by up to maxEdits, plus the seeded
        // row at depth+2. Example: length 5 with maxEdits 2 gives an 11 x 7 matrix.
        int rows = this.wordLength + this.maxEdits + 4;
        int cols = this.wordLength + 2;
        distanceMatrix = new int[rows][cols];

        // n x m matrix
        for (i = 0; i < rows; i++) {
            distanceMatrix[i][0] = i;
        }
        for (i = 0; i < cols; i++) {
            distanceMatrix[0][i] = i;
        }

        depth = 0;
        incTrie = 1;
        int trieEntry = trie[incTrie];
        while (trieEntry > 0) {
            // Each root child starts a fresh path at depth 0.
            depth = 0;
            walkTrie(trieEntry, 0, 0, 0);
            incTrie++;
            trieEntry = trie[incTrie];
        }
        walkTrie(-trieEntry, 0, 0, 0);
    }

    /**
     * Tries to find if provided word exists in the active dictionary.
     * @param inputWord The tested word.
     * @return 1 If the searched word is detected by the searcher.
     *                    -1 if the word is not detected.
     */
    @Override
    public final int matchWord(String inputWord) {

        lowerChars = inputWord.toLowerCase().toCharArray();
        // Unlike in initSearch, wordLength is a last index here, which is what matchNode expects.
        wordLength = lowerChars.length-1; // index of the last character
        trie = dictionary.getDictionaryArray();
        return matchFromRoot();
    }

    /**
     * Searches the dictionary for candidates that matches the input within provided max edit distance.
     * @param input The word to search for.
     * @param maxEdits The maximum edit distance accepted for a candidate.
     */
    @Override
    public final ArrayList search(String input, int maxEdits) {

        // maxWeight keeps the caller's limit because nested initSearch calls overwrite maxEdits.
        maxWeight = maxEdits;
        searchJoined = ((BasicSuggesterConfiguration)configuration).SEARCH_JOINED;
        candidates = new ArrayList(100);
        pending = new ArrayList();
        trie = dictionary.getDictionaryArray();
        initSearch(input, maxEdits);
        results = candidates;
        if (searchJoined)
            buildJoinedCandidates();  // handle for joined words
        candidates = results;
        return candidates;
    }

}
