/*
 * Holds one raw HashMap, created with each instance.
 */
package test.enterprise;

import java.util.HashMap;

/**
 * A known word and the words linked to it, each with the Weight of the link.
 */
public class Word {
    public HashMap weights = new HashMap();
}
