/*
 * Holds a single static raw HashMap, shared by all code that uses it.
 */
package test.enterprise;

import java.util.HashMap;

/**
 * The word-link data of the phrase suggester: every known word (lower case) with its Word.
 */
public class Document {
    public static HashMap allWords = new HashMap();
}
