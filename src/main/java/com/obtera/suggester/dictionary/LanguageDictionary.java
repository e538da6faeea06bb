/*
 * Builds a Dictionary from a UTF-8 word list file by reading it line by line and handing the kept
 * lines to setWords, which makes the lookup set and the trie. The constructor does all the work,
 * so an unreadable file fails construction with an IOException.
 */
package com.obtera.suggester.dictionary;

import com.obtera.suggester.search.data.Dictionary;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A dictionary read from a word list file: UTF-8 text, one word a line; blank lines and lines
 * starting with '#' are skipped. The file may be given as a path or a file:// address; the
 * dictionary is named after the file. language is the language code of its words, when known.
 */
public class LanguageDictionary extends Dictionary {
    public String language;

    public LanguageDictionary(String file) throws IOException {
        // The superclass gets no name; the name is set just below from the file part of the path.
        super(null);
        String path = file.startsWith("file://") ? file.substring("file://".length()) : file;
        // Cuts after the last '/' or '\', so "dicts\en.txt" and "/a/en.txt" are both named
        // "en.txt".
        name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        ArrayList list = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && line.charAt(0) != '#') {
                    list.add(line);
                }
            }
        } finally {
            // The reader is closed even when reading fails, and the IOException still reaches the
            // caller.
            reader.close();
        }
        // language is never set here and stays null until a caller assigns it.
        setWords(list);
    }
}
