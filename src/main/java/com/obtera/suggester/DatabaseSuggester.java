/*
 * Corrects the words of a phrase by combining edit-distance suggestions with word-link weights
 * read from two binary files. open loads a map from each word to a byte offset from the ".4.tmp"
 * file and keeps the ".6.tmp" link file open for random reads. suggestPhrase seeks to each phrase
 * word's offset, sums the linked words' weights into one map, and rescores every suggestion from
 * getSuggestions against it, keeping the lowest score per word. open must run before
 * getSuggestions or suggestPhrase, because both read the state it sets up.
 */
package com.obtera.suggester;

import com.obtera.suggester.search.WordSearcher;
import com.obtera.suggester.engine.data.BaseSuggestion;
import com.obtera.suggester.search.data.Candidate;
import com.obtera.suggester.search.data.Dictionary;
import com.obtera.suggester.util.ConfigurationException;
import com.obtera.suggester.util.WordSettings;
import com.obtera.util.Logger;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import test.enterprise.Document;
import test.enterprise.Weight;
import test.enterprise.Word;

/**
 * Suggests words using a database of words.
 * Requires files with word links.
 */
public final class DatabaseSuggester extends DictionarySuggester{

    //----------------------------- private variables
    private Dictionary listener;

    //Word offsets HashMap<word, Integer>
    private HashMap wordOffsets;

    //wordlink database, read on demand
    private RandomAccessFile dataFile;
    
    //----------------------------- private methods

    
    private static int readWord(StringBuffer word, DataInputStream dataFile)
    throws IOException{
        // Reads one length-prefixed word: an unsigned byte count followed by that many two-byte
        // chars, appended to word. It returns the bytes consumed, so a 3-char word gives 1 + 3*2 =
        // 7; a zero length byte or end of stream (read returns -1) yields 0, which callers use as
        // the stop signal.
        int size = 0;
        int wordLength = dataFile.read();
        if (wordLength > 0){
            size++;
            for (int shortNo=0; shortNo<wordLength; shortNo++){
                word.append(dataFile.readChar());
                size += 2;
            }            
        }
        return size;
    }
    
    /**
     * Reads the same record format as the stream version, starting at the random-access file's
     * current position.
     */
    private static int readWord(StringBuffer word, RandomAccessFile dataFile)
    throws IOException{
        int size = 0;
        int wordLength = dataFile.read();
        if (wordLength > 0){
            size++;
            for (int shortNo=0; shortNo<wordLength; shortNo++){
                word.append(dataFile.readChar());
                size += 2;
            }            
        }
        return size;
    }
    
    private static TreeMap readWeights(int fileOffset, RandomAccessFile dataFile)
    throws IOException{
        StringBuffer word;
        Float wght;
        String wstr;
        int wordLength;
        int weightsCount;

        // A link record starts with an unsigned 16-bit big-endian count, so ch1=1 and ch2=4 give
        // 256 + 4 = 260 entries.
        dataFile.seek(fileOffset);
        int ch1 = dataFile.read(); //high order byte
        int ch2 = dataFile.read(); //low order byte
        // Either byte being -1 means the record ends before its count.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        weightsCount = (ch1 << 8) + ch2;

        TreeMap result = new TreeMap();
        // Each entry is a word followed by a four-byte float; the TreeMap returns them sorted by
        // word, and a repeated word keeps its last weight.
        for (int item=0; item<weightsCount; item++){
            word = new StringBuffer();
            wordLength = readWord(word, dataFile);
            // An empty word inside the counted entries means the record is shorter than its count
            // claims.
            if (wordLength <= 0)
                throw new EOFException();

            //read the weight of this word
            wght = new Float(dataFile.readFloat());
            wstr = word.toString();
            result.put(wstr, wght);
        }//for item

        
        return result;
    }


    /**
     * Scores like suggestPhrase but looks up each other phrase word in the shared
     * Document.allWords map and reads that word's own weights entry for the suggestion, so a word
     * corrected earlier in the loop is what later words are compared against; null or token-free
     * input gives "".
     */
    private String correctWords(String question, String LANGUAGE_CODE)
    throws ConfigurationException{
        if (question == null)
            return "";

        //convert to lower case
        question = question.toLowerCase();

        //extract individual words
        ArrayList words = new ArrayList();
        StringTokenizer orderedWords = new StringTokenizer(question, configuration.DELIMITERS);
        while(orderedWords.hasMoreTokens()){
            words.add(orderedWords.nextToken());
        }

        if (words.size()==0)
            return "";

        ArrayList suggestions;
        Suggestion suggs;
        int mainBestWeight, bestWeight;
        Word word;
        Weight weight;
        StringBuffer buffer = new StringBuffer();
        String correctWord;
        for(int wrd=0; wrd<words.size(); wrd++){
            correctWord = (String)words.get(wrd);

            suggestions = getSuggestions(correctWord);
            // If no suggestion beats this starting score, the original word is kept and 1000000 is
            // written as its weight.
            mainBestWeight = 1000000;
            bestWeight = mainBestWeight;
            for(int sg=0; sg<suggestions.size(); sg++){
                suggs = (Suggestion)suggestions.get(sg);

                //compare it with all other words in the sentence
                for(int compWord=0; compWord < words.size(); compWord++){
                    if (wrd == compWord)
                        continue;
                    word = (Word)Document.allWords.get(((String)words.get(compWord)).toLowerCase());

                    if (word != null){

                        weight = (Weight)word.weights.get(suggs.word);
                        if (weight==null){
                            // A suggestion with no link to the other word costs three
                            // edit-distance units; a linked one adds
                            // WEIGHT_EDIT_DISTANCE*(1-weight)/3, truncated, so a weight of 1.0
                            // adds nothing.
                            suggs.weight += 3*configuration.WEIGHT_EDIT_DISTANCE;
                        }
                        else{
                            suggs.weight = (int)(suggs.weight + configuration.WEIGHT_EDIT_DISTANCE*(1.0-weight.weight)/3.0);
                        }
                    }
                }//for compWord

                // The strict comparison means ties keep the earlier suggestion.
                if (suggs.weight < bestWeight){
                    bestWeight = suggs.weight;
                    correctWord = suggs.word;
                }
                if (bestWeight == 0) break;
            }//for each suggestion

            if (buffer.length()>0)
                buffer.append(" ");
            buffer.append(correctWord);
            buffer.append(":");
            buffer.append(bestWeight);

            //correct this word
            words.set(wrd, correctWord);            
        }//for each word in the sentence

        return buffer.toString();
    }
    //----------------------------- public methods
    
    public DatabaseSuggester(){
        // Uses default WordSettings so the no-argument form still has a configuration.
        configuration = new WordSettings();
    }

    public DatabaseSuggester(WordSettings configuration){
        this.configuration = configuration;
    }

    //Loads the offsets of the words database. Returns false if the file <i>fileName</i> doesn't exist
    private boolean loadOffsets(String fileName)
    throws IOException{
        //load the file that has all the words
        wordOffsets = new HashMap();
        // The map exists before the existence check, so a missing file leaves an empty map rather
        // than null, and getSuggestions still treats the database as open.
        File f = new File(fileName);
        if (f.exists() == false){
            return false;
        }

        DataInputStream dataFile = new DataInputStream(new FileInputStream(f));
        StringBuffer word = null;
        int weightOffset;

        word = new StringBuffer();
        // Each record is a word followed by a four-byte int offset into the link file; reading
        // stops at the first zero-length word or end of file, and a repeated word keeps its last
        // offset.
        while(readWord(word, dataFile) > 0){
            weightOffset = dataFile.readInt();
            wordOffsets.put(word.toString(), new Integer(weightOffset));
            word = new StringBuffer();
        }//while true
        dataFile.close();
        return true;
    }

    
    /**Returns the corrected words of the phrase <i>question</i>, each followed by its weight.
     * <i>LANGUAGE_CODE</i> is not used in this method.*/
    public final String suggestPhrase(String question, String LANGUAGE_CODE)
    throws ConfigurationException, IOException{
        // Requires open to have run first, since wordOffsets and dataFile are used directly.
        if (question == null)
            return "";
        
        //convert to lower case
        question = question.toLowerCase();

        TreeMap wordWeights, suggestionWeights;
        Float wght, _nwght;
        String wstr;
        int outputThreshold;

        //This map will keep track of all the weights for the words in the phrase
        //without regard for the position in the phrase
        TreeMap allWeights = new TreeMap();//TreeMap<String, Float>

        //extract individual words
        ArrayList words = new ArrayList();
        // Tokens are split on configuration.DELIMITERS after lowercasing, so offset lookups use
        // lowercase words.
        StringTokenizer orderedWords = new StringTokenizer(question, configuration.DELIMITERS);
        while(orderedWords.hasMoreTokens()){
            String word = orderedWords.nextToken();
            words.add(word);

            //retrieve weights from the wordlink database
            Integer wordOffset = (Integer)wordOffsets.get(word);
            if (wordOffset != null){
                wordWeights = readWeights(wordOffset.intValue(), dataFile);
                
                // Dumps each word's links to standard output, six word:weight pairs per line with
                // the break after the sixth.
                System.out.print("\n\nword: "+word);
                outputThreshold=0;
                for (Iterator iter = wordWeights.keySet().iterator(); iter.hasNext();){
                    wstr = (String)iter.next();
                    wght = (Float)wordWeights.get(wstr);
                    System.out.print("  "+wstr+":"+wght);
                    outputThreshold++;
                    if (outputThreshold > 5){
                        System.out.println();
                        outputThreshold = 0;
                    }
                }
                //Add word weights to the global map
                System.out.println();
                for (Iterator iter = wordWeights.keySet().iterator(); iter.hasNext();){
                    wstr = (String)iter.next();
                    wght = (Float)wordWeights.get(wstr);
                    _nwght = (Float)allWeights.get(wstr);
                    // Weights from different phrase words are summed, so a word linked at 0.3 from
                    // one and 0.5 from another ends at 0.8; a word repeated in the phrase adds its
                    // links again.
                    if (_nwght == null){
                        allWeights.put(wstr, wght);
                    }
                    else{
                        _nwght = new Float(wght.floatValue() + _nwght.floatValue());
                        allWeights.put(wstr, _nwght);
                    }
                }
            }//if wordOffset != null            
        }//while

        // Covers a phrase made only of delimiters.
        if (words.size()==0)
            return "";

        int mainBestWeight, bestWeight;
        Suggestion suggs;
        ArrayList suggestions;
        String correctWord;
        StringBuffer buffer = new StringBuffer();

        //For each word find the best correct match
        for(int wrd=0; wrd<words.size(); wrd++){
            correctWord = (String)words.get(wrd);

            //Get the suggestions
            suggestions = getSuggestions(correctWord);
            mainBestWeight = 1000000;
            bestWeight = mainBestWeight;
            for(int sg=0; sg<suggestions.size(); sg++){
                suggs = (Suggestion)suggestions.get(sg);

                //compare it with all other words in the sentence
                for(int compWord=0; compWord < words.size(); compWord++){
                    if (wrd == compWord)
                        continue;

                    //get the weight for this crt word
                    //TreeMap<String, Float>
                    wght = (Float)allWeights.get(suggs.word);
                    if (wght == null){
                        suggs.weight += 3*configuration.WEIGHT_EDIT_DISTANCE;
                    }
                    else{
                        suggs.weight = (int)(suggs.weight + configuration.WEIGHT_EDIT_DISTANCE*(1.0-wght.floatValue())/3.0);
                    }
                }//for compWord

                // The strict comparison means ties keep the earlier suggestion.
                if (suggs.weight < bestWeight){
                    bestWeight = suggs.weight;
                    correctWord = suggs.word;
                }
                if (bestWeight == 0) break;
            }//for each suggestion

            // The result is space-separated "word:score" pairs in phrase order.
            if (buffer.length()>0)
                buffer.append(" ");
            buffer.append(correctWord);
            buffer.append(":");
            buffer.append(bestWeight);

            //correct this word
            words.set(wrd, correctWord);
        }//for each word in the sentence

        return buffer.toString();
    }

    public final void open(String fileName)
    throws ConfigurationException, IOException{
        // The return value is ignored: a missing offsets file leaves an empty map, and every
        // phrase word then goes without link weights.
        loadOffsets(fileName+".4.tmp");

        // Unlike the offsets file, the link file is required.
        File f = new File(fileName+".6.tmp");
        
        if (f.exists() == false){
            throw new ConfigurationException("Wordlink database does not exist. File: "
            +f.getAbsolutePath());
        }

        try{
            // The file is opened read-only; readWeights seeks within it on every lookup.
            dataFile = new RandomAccessFile(f, "r");
        }
        catch(Exception e){
            throw new ConfigurationException("Cannot open file: "+f.getAbsolutePath()+
            " Exception: "+e.getMessage());
        }
    }


    /**
     * Constructs and returns a list of suggestion words that resemble the word
     * specified.
     */
    @Override
    public final ArrayList getSuggestions(String word)
    throws ConfigurationException{

        // wordOffsets is null only until open runs.
        if (wordOffsets == null)
            throw new ConfigurationException("Enterprise database is not open.");

        int maxEditDistance = allowedEdits(word.length());

        if (Logger.isLogDebug()){
            Logger.logDebug("Searching word: "+word+" with ED="+maxEditDistance);
        }

        //search the dictionary
        WordSearcher searcher = new WordSearcher(configuration);
        // The searcher gets no dictionary here.
        searcher.setDictionary((Dictionary)null);

        // Raw results carry an edit-distance weight and are rewrapped as Suggestion objects in the
        // same order.
        ArrayList suggestions = searcher.search(word, maxEditDistance);
        ArrayList suggestionsTranslated = new ArrayList(suggestions.size());
        Suggestion suggs;
        BaseSuggestion suggs2;
        for(int sg=0; sg<suggestions.size(); sg++){
            suggs2 = (BaseSuggestion)suggestions.get(sg);

            suggs = (Suggestion)(new Suggestion(suggs2.word));
            suggestionsTranslated.add(suggs);

            //translate it to the real weight


            suggs.weightED = suggs2.weight;
            // Candidate results get the WEIGHT_JOINED_WORD penalty, others leave weightJW at 0;
            // the total is weightED*WEIGHT_EDIT_DISTANCE + weightJW, so edit distance 2,
            // WEIGHT_EDIT_DISTANCE 30 and a joined-word weight of 5 give 65.
            if (suggs2 instanceof Candidate){//if it is a joined word
                suggs.weightJW = configuration.WEIGHT_JOINED_WORD;
            }

            //Total cumulated weight
            suggs.weight = (suggs.weightED*configuration.WEIGHT_EDIT_DISTANCE)+suggs.weightJW;

        }//for


        return suggestionsTranslated;
    }//getSuggestions(word)

}
