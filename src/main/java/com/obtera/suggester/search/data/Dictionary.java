/*
 * Stores a word list twice: as a HashSet for exact contains checks, and as a flat int array trie
 * for getDictionaryArray. setWords builds both from a list, and subclasses call it from their
 * constructors. It sorts the words, inserts them into a tree of Node objects keyed by lower-case
 * letter, and then flattens that tree with write. Until setWords runs, the array is null, which
 * BasicSuggester.attach rejects.
 */
package com.obtera.suggester.search.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * A word list held as a set (exact look-up) and as the trie the searchers walk. The trie is an
 * int array: a node is (flags << 16 | lower-case char), followed by the positions of its
 * children, the last one negated; index 0 is the root and its children start at index 1.
 * Flags: 1 a word ends here, 2 no children, 0x10 the letter is upper case.
 */
public class Dictionary {
    protected String name;
    private HashSet words = new HashSet();
    private int[] trie;

    public Dictionary(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean contains(String word) {
        return words.contains(word);
    }

    public int[] getDictionaryArray() {
        return trie;
    }

    private static final class Node {
        char letter;
        boolean upper;
        boolean end;
        /**
         * The TreeMap keeps children sorted by lower-case letter, so each node's children are
         * written in letter order.
         */
        TreeMap children = new TreeMap();
    }

    /**
     * Builds the set and the trie from the words. Lower-case words go in first; a word whose
     * capitals would clash with a letter already in the trie in the other case is left out.
     */
    protected void setWords(ArrayList list) {
        ArrayList sorted = new ArrayList(list);
        // Puts all-lower-case words first and sorts each group in String order. "apple" is
        // inserted before "Apple", so the lower-case spelling decides the case of the shared
        // nodes.
        Collections.sort(sorted, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                String s = (String) a, t = (String) b;
                boolean ls = s.equals(s.toLowerCase()), lt = t.equals(t.toLowerCase());
                if (ls != lt) {
                    return ls ? -1 : 1;
                }
                return s.compareTo(t);
            }
        });
        Node root = new Node();
        words = new HashSet();
        for (int i = 0; i < sorted.size(); i++) {
            String word = (String) sorted.get(i);
            // Empty words are skipped, and so are words that fits rejects. A skipped word is in
            // neither the set nor the trie.
            if (word.length() == 0 || !fits(root, word)) {
                continue;
            }
            Node node = root;
            for (int j = 0; j < word.length(); j++) {
                char c = word.charAt(j);
                Character key = Character.valueOf(Character.toLowerCase(c));
                Node child = (Node) node.children.get(key);
                if (child == null) {
                    child = new Node();
                    child.letter = key.charValue();
                    // A node's case is fixed by the first word that creates it and is never
                    // changed by later words.
                    child.upper = Character.isUpperCase(c);
                    node.children.put(key, child);
                }
                node = child;
            }
            node.end = true;
            words.add(word);
        }
        // Single-slot arrays let write grow the buffer and move the fill point across its
        // recursive calls.
        int[][] out = {new int[1024]};
        int[] size = {0};
        write(root, out, size);
        trie = new int[size[0]];
        // Copies out only the used length, so the trie has no unused tail.
        System.arraycopy(out[0], 0, trie, 0, size[0]);
    }

    /**
     * Follows the word through the existing nodes and fails at the first letter whose stored case
     * differs. With "apple" inserted, "Apple" fails at its first letter. Once the path leaves the
     * tree, the rest of the word always fits.
     */
    private static boolean fits(Node root, String word) {
        Node node = root;
        for (int j = 0; j < word.length() && node != null; j++) {
            char c = word.charAt(j);
            node = (Node) node.children.get(Character.valueOf(Character.toLowerCase(c)));
            if (node != null && node.upper != Character.isUpperCase(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes a node before its children. It reserves one slot per child right after the node and
     * fills each slot with the child's position once the child is written. Every child lands after
     * the root at 0, so positions are at least 1, and negating the last one marks the end of the
     * list without ambiguity.
     */
    private static int write(Node node, int[][] out, int[] size) {
        int position = size[0];
        int count = node.children.size();
        ensure(out, position + 1 + count);
        int flags = (node.end ? 1 : 0) | (count == 0 ? 2 : 0) | (node.upper ? 0x10 : 0);
        out[0][position] = (flags << 16) | node.letter;
        size[0] = position + 1 + count;
        int i = 0;
        for (java.util.Iterator it = node.children.values().iterator(); it.hasNext(); i++) {
            int child = write((Node) it.next(), out, size);
            out[0][position + 1 + i] = (i == count - 1) ? -child : child;
        }
        return position;
    }

    private static void ensure(int[][] out, int length) {
        if (out[0].length < length) {
            // Grows to at least double the size, so repeated appends copy the buffer only a few
            // times.
            int[] bigger = new int[Math.max(length, out[0].length * 2)];
            System.arraycopy(out[0], 0, bigger, 0, out[0].length);
            out[0] = bigger;
        }
    }
}
