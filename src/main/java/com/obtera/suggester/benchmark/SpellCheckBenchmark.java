/*
 * Measures how well and how fast a spell checker suggests corrections. It loads two word
 * dictionaries and reports the time taken and heap used, then registers both with one suggester at
 * different weights. Each non-blank line of an input file gives a misspelt word and its correct
 * form, and is checked with suggestions capped at five. Counts of how often the correct word
 * appears among the suggestions, and how often it comes first, are printed at the end with
 * truncated percentages.
 */
package com.obtera.suggester.benchmark;

import com.obtera.suggester.DictionarySuggester;
import com.obtera.suggester.Suggestion;
import com.obtera.suggester.document.AbstractDocument;
import com.obtera.suggester.document.SentenceDocument;
import com.obtera.suggester.dictionary.LanguageDictionary;
import com.obtera.suggester.tools.SpellCheck;
import com.obtera.suggester.util.SpellCheckConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** This class tests the performance (speed, memory usage and suggestion quality) of SpellCheck
 *
 * @see SpellCheck
 */
public final class SpellCheckBenchmark {
    
/** Reads data from a file
 *
 * @param file       The file
 * @return           The content of the file
 * @exception IOException
 */
    private static String readFile(File file) throws IOException {
        // Decodes the file as UTF-8 and appends a newline after every line, the last included, so
        // a file holding "a" and "b" on two lines yields "a\nb\n".
        FileInputStream ip = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(ip, "UTF-8"));
        StringBuffer resultBuffer = new StringBuffer();
        String line = "";

        while((line=br.readLine())!=null) {
            resultBuffer.append(line); resultBuffer.append("\n");
        }
        return resultBuffer.toString();
    }

    private static void runBenchmark() {
        try {

            // All four paths point into one directory and use backslash separators.
            String dict1File = "\\Projects\\suggester\\dict\\" + "english-1.ind";
            String dict2File = "\\Projects\\suggester\\dict\\" + "english-2.ind";
            String inFile = "\\Projects\\suggester\\dict\\" + "input.txt";
            File outFile = new File("\\Projects\\suggester\\dict\\" + "output.html");


            // 1. Load dictionaries
            System.out.println("Loading dictionary ...");
            // Both readings call measureUsedMemory, which requests a garbage collection first, so
            // the difference approximates the heap held by the two loaded dictionaries.
            long startMem = measureUsedMemory();
            long startTime = System.currentTimeMillis();

            LanguageDictionary dict1 = null;
            dict1 = new LanguageDictionary(dict1File);
            LanguageDictionary dict2 = null;
            dict2 = new LanguageDictionary(dict2File);

            long endTime = System.currentTimeMillis();
            long endMem = measureUsedMemory();
            long memUsed = endMem - startMem;
            System.out.println("Done. It took " + (endTime - startTime) + " milliseconds. Used memory: " + memUsed + "\n");


            SpellCheckConfiguration configuration = new SpellCheckConfiguration("spellCheck.config");
            DictionarySuggester suggester = new DictionarySuggester(configuration);
            // The second dictionary is registered with a lower weight than the first.
            suggester.addDictionary(dict1, 1.0);
            suggester.addDictionary(dict2, 0.8);


            BufferedReader keyboard = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String s = "";


            // score counts non-blank input lines, score5 counts lines whose correct word is among
            // the suggestions, and scoreFirst counts lines where it is the first suggestion.
            int score = 0;
            int score5 = 0;
            int scoreFirst = 0;
            FileInputStream ip = new FileInputStream(new File(inFile));
            BufferedReader br = new BufferedReader(new InputStreamReader(ip, "UTF-8"));

            startTime = System.currentTimeMillis();
            // Each input line holds a misspelt word followed by its correct spelling
            while((s=br.readLine())!=null) {
                // Blank lines are skipped before score is incremented, so they do not count toward
                // the totals.
                if (s.trim().length() == 0) continue;
                score++;
                AbstractDocument doc = new SentenceDocument(s, "en", configuration);
                // The first segment is the misspelt word, and the correct word is the rest of the
                // line from the start of the second segment, trimmed, so "teh the" gives bad "teh"
                // and good "the".
                String bad = doc.getText(doc.getSegment(0));

                String good = s.substring(doc.getSegment(1).start).trim();
                // A new SpellCheck is built for each line, but all of them share one configuration
                // and one suggester.
                SpellCheck spellCheck = new SpellCheck(configuration);
                spellCheck.setSuggester(suggester);
                spellCheck.setSuggestionLimit(5);
                spellCheck.setText(bad);
                spellCheck.check();
                String firstSuggestion = "";
                // goodPos holds the 1-based rank of the correct word, and 0 means it was not
                // suggested.
                int goodPos = 0;
                // A line whose word is not flagged as misspelt adds only to score and prints
                // nothing.
                if(spellCheck.hasMisspelt()) {
                    String misspelt = spellCheck.getMisspelt();
                    ArrayList suggestions = spellCheck.getSuggestions();
                    for(int i=0; i<suggestions.size(); i++) {
                        Suggestion sgstn = (Suggestion)suggestions.get(i);
                        if(i == 0) {
                            firstSuggestion = sgstn.word;
                        }
                        if(sgstn.word.equals(good)) {
                            goodPos = i + 1;
                            score5++;
                            if(i == 0) {
                                scoreFirst++;
                            }
                            break;
                        }
                    }
                    if(goodPos == 0) {
                        // A miss is printed with a trailing "!", with an extra note when the
                        // correct word is itself not found by isInDictionary.
                        System.out.print(goodPos + " | " + bad + " | " + good + " | " + firstSuggestion + " !");
                        boolean b = spellCheck.isInDictionary(good, false);
                        if(!b) { System.out.println("    NOT IN DICT !!!"); }
                        else System.out.println();
                    }
                    else if(goodPos != 1) {
                        // Hits at ranks 2 to 5 are printed without a marker, while first-place
                        // hits print nothing.
                        System.out.println(goodPos + " | " + bad + " | " + good + " | " + firstSuggestion);
                    }
                }
                
            }

            endTime = System.currentTimeMillis();

            System.out.println("Done. It took " + (float)(endTime - startTime) + " milliseconds.\n");

            System.out.println("TotalScore: " + score);

            // Integer division truncates, so 7 of 9 gives 700 / 9 = 77%, and an input with no
            // non-blank lines makes score zero and throws ArithmeticException.
            System.out.println("Score5: " + score5 + " " + (score5 * 100 / score) + "%");
            System.out.println("ScoreFirst: " + scoreFirst + " " + (scoreFirst * 100 / score) + "%");

            System.out.println("\nExit.");
        }
        catch(Exception e) {
            // Any failure while loading, reading or checking ends the run with this single
            // message.
            System.out.println("Error: " + e);
        }
    }

/** Gets the memory currently used by Java.
 *
 * @return The used memory
 */
    private static long measureUsedMemory(){
        // Sleeping for 100 milliseconds after the collection request gives the collector time to
        // run before total minus free memory is sampled.
        System.gc();
        try {
            Thread.yield();
            Thread.sleep(100);
        } catch (Exception ex) {}
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        return totalMemory - freeMemory;
    }

    private static void noOp() {
    }
}
