/*
 * Holds one public float field and checks nothing about its value.
 */
package test.enterprise;

/**
 * The strength of a link between two words, 0 to 1.
 */
public class Weight {
    public float weight;
}
