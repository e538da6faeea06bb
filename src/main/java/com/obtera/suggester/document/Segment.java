package com.obtera.suggester.document;

/**
 * A Segment identifies a unit of Text -- either a sentence or a word.
 * 
 *
 */
public final class Segment {

    /* flags  --------------------------------------------------------------- */

    /**
     * flag<br>
     * only letters
     */
    private static int flagL = 0x01;  //00000001
    /**
     * flag<br>
     * upper case
     */
    private static int flagU = 0x02;  //00000010
    /**
     * flag<br>
     * mixed case
     */
    private static int flagM = 0x04;  //00000100
    /**
     * flag<br>
     * capitalized
     */
    private static int flagC = 0x08;  //00001000
    /**
     * flag<br>
     * contains digits
     */
    private static int flagD = 0x10;  //00010000
    /**
     * flag<br>
     * internet (including email and internet hosts, etc)
     */
    private static int flagI = 0x20;  //00100000
    /**
     * flag<br>
     * file names (exe, doc, txt, xml, etc)
     */
    private static int flagF = 0x40;  //01000000
    /**
     * flag<br>
     * not a word (but document text)
     */
    private static int flagN = 0x80;  //10000000
    /**
     * flag<br>
     * word at start of a sentence.
     */
    private static int flagP = 0x0100;
    /**
     * flag<br>
     * word at end of a sentence.
     */
    private static int flagE = 0x0200;
    /**
     * flag<br>
     * word at a line start.
     */
    private static int flagS = 0x0400;
    /**
     * flag<br>
     * word at a line end.
     */
    private static int flagR = 0x0800;
    /**
     * flag<br>
     * hyphenated word/line combination.
     */
    private static int flagB = 0x1000;
    /**
     * flag<br>
     * word with junk . or - before it
     */
    private static int flagJ = 0x2000;

    /**
     * Bit flags, see the flag constants above. This variable is public because it is
     * used by all document types.
     */
    public int flags = 0;
    /**
     * The segment's length.
     */
    public int length = 0;
    /**
     * The segment's offset within a document.
     */
    public int start = 0;

    /**
     * Check for no flags set
     *
     * @return boolean
     */
    private boolean hasNoFlags() {
        return (flags == 0);
    }

    /**
     * Describe the flags using the LUMCDIFNPESRBJ mnemonic
     *
     * @return String for any flags that are turned on
     */
    private String describeFlags() {

        // Letters are always emitted in the fixed order LUMCDIFNPESRBJ, whatever order the flags
        // were added in. With no flags set the result is empty.
        StringBuffer flagsBuff = new StringBuffer();

        if ((flags & flagL) != 0) {
            flagsBuff.append('L');
        }

        if ((flags & flagU) != 0) {
            flagsBuff.append('U');
        }

        if ((flags & flagM) != 0) {
            flagsBuff.append('M');
        }

        if ((flags & flagC) != 0) {
            flagsBuff.append('C');
        }

        if ((flags & flagD) != 0) {
            flagsBuff.append('D');
        }

        if ((flags & flagI) != 0) {
            flagsBuff.append('I');
        }

        if ((flags & flagF) != 0) {
            flagsBuff.append('F');
        }

        if ((flags & flagN) != 0) {
            flagsBuff.append('N');
        }

        if ((flags & flagP) != 0) {
            flagsBuff.append('P');
        }

        if ((flags & flagE) != 0) {
            flagsBuff.append('E');
        }

        if ((flags & flagS) != 0) {
            flagsBuff.append('S');
        }

        if ((flags & flagR) != 0) {
            flagsBuff.append('R');
        }

        if ((flags & flagB) != 0) {
            flagsBuff.append('B');
        }

        if ((flags & flagJ) != 0) {
            flagsBuff.append('J');
        }

        return flagsBuff.toString();
    }

    /* individual flags  ----------------------------------------------------------------- */

    /**
     * Checks for a single flag.
     *
     * @param flag flag bits
     *
     * @return boolean one of the flags is on.
     */
    public final boolean hasFlag(int flag) {
        // True when any bit of the given mask is set. None of the flag constants reaches the sign
        // bit, so for them "> 0" gives the same result as "!= 0".
        return ((flags & flag) > 0);
    }

    /**
     * Add a flag.
     *
     * @param flag flag bits
     */
    public final void addFlag(int flag) {
        // Bits are only ever added. Nothing in this class clears a flag once it is set.
        flags |= flag;
    }

    //Public Methods    ------------------------------------------------------------------------------


    /**
     * Return the segment as a string.
     *
     * @return String as (start-end flags)
     */
    @Override
    public final String toString() {

        // Printed as (start-end flags), where end = start + length. For example, start 4, length 3
        // and flags 0x0101 print as "(4-7 LP)".
        StringBuffer entry = new StringBuffer();

        entry.append('(');
        entry.append(start);
        entry.append('-');
        entry.append(start + length);
        entry.append(' ');

        StringBuffer flagsBuff = new StringBuffer();

        if ((flags & flagL) != 0) {
            flagsBuff.append('L');
        }

        if ((flags & flagU) != 0) {
            flagsBuff.append('U');
        }

        if ((flags & flagM) != 0) {
            flagsBuff.append('M');
        }

        if ((flags & flagC) != 0) {
            flagsBuff.append('C');
        }

        if ((flags & flagD) != 0) {
            flagsBuff.append('D');
        }

        if ((flags & flagI) != 0) {
            flagsBuff.append('I');
        }

        if ((flags & flagF) != 0) {
            flagsBuff.append('F');
        }

        if ((flags & flagN) != 0) {
            flagsBuff.append('N');
        }

        if ((flags & flagP) != 0) {
            flagsBuff.append('P');
        }

        if ((flags & flagE) != 0) {
            flagsBuff.append('E');
        }

        if ((flags & flagS) != 0) {
            flagsBuff.append('S');
        }

        if ((flags & flagR) != 0) {
            flagsBuff.append('R');
        }

        if ((flags & flagB) != 0) {
            flagsBuff.append('B');
        }

        if ((flags & flagJ) != 0) {
            flagsBuff.append('J');
        }

        entry.append(flagsBuff.toString());

        entry.append(')');

        return entry.toString();
    }

}
