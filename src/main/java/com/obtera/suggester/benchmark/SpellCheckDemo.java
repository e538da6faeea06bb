/*
 * Runs a console spell-check session. It loads a dictionary, timing the load and measuring heap
 * growth, then reads lines of text in a loop and walks the user through each misspelt word with up
 * to five numbered suggestions. The configuration, suggester and dictionary are built once and
 * shared by every line, while each line gets its own SpellCheck. A blank line ends the session,
 * and any exception ends it through the single outer handler.
 */
package com.obtera.suggester.benchmark;

import com.obtera.suggester.BasicSuggester;
import com.obtera.suggester.Suggestion;
import com.obtera.suggester.dictionary.BasicDictionary;
import com.obtera.suggester.tools.SpellCheck;
import com.obtera.suggester.util.SpellCheckConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class SpellCheckDemo {

    private static void runInteractiveSession() {

        try {

            // create and load the dictionary
            String dictionaryFile = "file://"
                    .concat("\\Projects\\suggester\\")
                    .concat("dict\\en\\english.jar");
            System.out.println("Loading dictionary ...");

            // test memory needed
            long memoryBefore = measureUsedMemory();
            long start = System.currentTimeMillis();

            BasicDictionary dictionary = new BasicDictionary(dictionaryFile);

            long end = System.currentTimeMillis();
            // Heap use is measured after the load and subtracted from the earlier reading, e.g.
            // 40,000,000 bytes before and 52,000,000 after prints 12,000,000.
            long memoryAfter = measureUsedMemory();

            System.out.println("Done. " +
                    "It took " + (end - start) + " milliseconds. " +
                    "Used memory: " + (memoryAfter - memoryBefore) + "\n");

            SpellCheckConfiguration conf =
                    new SpellCheckConfiguration("spellCheck.config");
            BasicSuggester suggester = new BasicSuggester(conf);
            // The suggester is attached to the dictionary once and reused for every line entered
            // below.
            suggester.attach(dictionary);

            // init text console
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(System.in, "UTF-8"));

            for (;;) {

                // get source text to check from user
                System.out.print("\nEnter text (CR - exit): ");
                String text = br.readLine();
                // A whitespace-only line exits. A null from readLine at end of input throws here
                // and is printed by the outer handler.
                if (text.trim().length() == 0) {
                    break;
                }

                System.out.println("\ntext: " + text);

                // check spelling
                System.currentTimeMillis();
                // A new checker is built for each line, so misspelt-word state starts fresh while
                // the suggester stays shared.
                SpellCheck ms = new SpellCheck(conf);
                ms.setSuggester(suggester);
                ms.setSuggestionLimit(5);
                ms.setText(text);
                ms.check();

                // The loop only advances through checkNext, so "q" or running out of misspelt
                // words ends it.
                while (ms.hasMisspelt()) {

                    String misspelt = ms.getMisspelt();
                    String context = ms.getMisspeltText(5, "<b>", "</b>", 5);
                    System.out.println("Misspelt text: " + context);
                    System.out.println("Misspelt word: " + misspelt);

                    // get suggestions
                    ArrayList suggestions = ms.getSuggestions();
                    System.out.println("Suggestions: ");
                    for (int i = 0; i < suggestions.size(); i++) {
                        Suggestion o = (Suggestion)suggestions.get(i);                        
                        System.out.println(i + ": " + o.word);                        
                    }

                    // check next word
                    System.out.print("Select suggestion (CR - next, q - quit): ");
                    // Lowercasing lets "Q" quit as well as "q".
                    String command = br.readLine().toLowerCase();

                    if (command.length() == 0) {
                        ms.checkNext();
                    }
                    else if ("q".equals(command)) {
                        break;
                    }
                    else {
                        // select suggestion
                        String word = null;
                        // A non-numeric or out-of-range entry, such as "7" with five suggestions,
                        // throws here. The same word is then shown again, because checkNext is
                        // skipped.
                        try {
                            word = (
                                    (Suggestion)suggestions.get(Integer.parseInt(command))
                            ).word;
                        } catch (Exception e) {
                            System.out.print("Invalid command!");
                            continue;
                        }
                        // The replacement is applied before moving on, so getText below reflects
                        // it.
                        ms.change(word);
                        ms.checkNext();
                    }
                }

                // The text is printed even after "q", with only the changes accepted so far.
                String correctedText = ms.getText();
                System.out.println("\nCorrected text: " + correctedText);

            } // for (;;)

            System.out.println("\nExit.");

        }
        catch (Exception e) {

            System.out.println("Error: " + e);

        }

    } // runInteractiveSession()


    // measure the heap memory currently in use
    private static long measureUsedMemory() {

        // Collection is requested and then given a yield and a 100 ms pause. Interruption is
        // ignored, so the reading is an estimate.
        System.gc();

        // wait for any garbage collector threads
        try {
            Thread.yield();
            Thread.sleep(100);
        }
        catch (Exception e) {
        }

        // Used heap is total minus free, e.g. 64,000,000 total with 20,000,000 free gives
        // 44,000,000.
        return Runtime.getRuntime().totalMemory() -
                Runtime.getRuntime().freeMemory();

    }

}
