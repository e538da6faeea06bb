/*
 * Rewrites cell references by rule. addRule pairs a CellRange built from an original reference
 * with a replacement string that starts with "=". shiftReference finds the first rule whose range
 * contains a given reference and returns that replacement with offset added to each row number.
 * columnIndex and letterValue turn column letters into numbers, with A as 1. The two lists stay
 * index-aligned. After clear() both are null, so the object can take no more rules or lookups.
 */
package app.sheet;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class RefShifter
{
    /**
     * Holds CellRange objects; entry i pairs with entry i of replacements.
     */
    ArrayList patterns;

    /**
     * Added to every row number in a returned replacement. Its default of 0 leaves replacements
     * unchanged apart from dropping leading zeros from row numbers.
     */
    short offset;

    private ArrayList replacements;

    public RefShifter()
    {
        patterns = new ArrayList();
        replacements = new ArrayList();
    }

    /**
     * A single letter maps straight through letterValue, so "C" is 3. Longer strings are read
     * in base 26, multiplying the running value by 26 before adding each letterValue. Example:
     * "AB" is 1*26+2 = 28. An empty string throws from charAt(0).
     */
    final short columnIndex(String reference)
    {
        short value = 0;

        if (reference.length() > 1)
        {
            int factor = reference.length() - 1;

            for (int i = 0; i < reference.length(); i++, factor--)
            {
                char indexValue = reference.charAt(i);

                // Characters that are not uppercase letters add 0, so "AB1" is read as 28 * 26 + 0
                // = 728.
                value = (short) (value * 26 + letterValue(indexValue));
            }
        }
        else
        {
            char key = reference.charAt(0);

            value = letterValue(key);
        }

        return value;
    }

    public String shiftReference(String reference)
    {
        // Rules are tried in insertion order and the first match wins. With no match, or no rules,
        // null is returned.
        for (int i = 0; i < patterns.size(); i++)
        {
            CellRange range = (CellRange) patterns.get(i);

            if (range.contains(reference))
            {
                String replacement = (String) replacements.get(i);

                // add the offset to every row number that follows a column letter
                for (int j = 0; j < replacement.length(); j++)
                {
                    // A digit run is a row number only when the character before it is a letter.
                    // Every replacement starts with "=" from addRule, so index 0 is never a digit
                    // and j - 1 stays in range.
                    if (Character.isDigit(replacement.charAt(j)))
                    {
                        if (Character.isLetter(replacement.charAt(j - 1)))
                        {
                            int endIndex = j + 1;

                            try
                            {
                                // The scan stops at the first non-digit, or when charAt passes the
                                // end and throws. The empty catch absorbs that throw, leaving
                                // endIndex at the string length.
                                while (Character.isDigit(replacement.charAt(endIndex)))
                                {
                                    endIndex++;
                                }
                            }
                            catch (Throwable ignored)
                            {
                            }

                            // Example: replacement "=A1+B10" with offset 2. The "1" after A
                            // becomes 3, then "10" after B becomes 12, giving "=A3+B12". A run too
                            // long for an int makes parseInt throw out of the method.
                            replacement = replacement.substring(0, j) + (Integer.parseInt(replacement.substring(j, endIndex)) + this.offset) + replacement.substring(endIndex);

                            // j jumps to the old end of the run, and the loop's j++ moves past it.
                            // If the run grew, as "=A9" becoming "=A10" with offset 1, j lands on
                            // a digit preceded by a digit, which is left alone.
                            j = endIndex;
                        }
                    }
                }

                return replacement;
            }
        }

        return null;
    }

    /**
     * Maps uppercase 'A' to 'Z' onto 1 to 26. Every other character, lowercase letters included,
     * gives 0.
     */
    public short letterValue(char character)
    {
        byte value;

        switch (character)
        {
            case 'A':
                value = 1;

                break;

            case 'B':
                value = 2;

                break;

            case 'C':
                value = 3;

                break;

            case 'D':
                value = 4;

                break;

            case 'E':
                value = 5;

                break;

            case 'F':
                value = 6;

                break;

            case 'G':
                value = 7;

                break;

            case 'H':
                value = 8;

                break;

            case 'I':
                value = 9;

                break;

            case 'J':
                value = 10;

                break;

            case 'K':
                value = 11;

                break;

            case 'L':
                value = 12;

                break;

            case 'M':
                value = 13;

                break;

            case 'N':
                value = 14;

                break;

            case 'O':
                value = 15;

                break;

            case 'P':
                value = 16;

                break;

            case 'Q':
                value = 17;

                break;

            case 'R':
                value = 18;

                break;

            case 'S':
                value = 19;

                break;

            case 'T':
                value = 20;

                break;

            case 'U':
                value = 21;

                break;

            case 'V':
                value = 22;

                break;

            case 'W':
                value = 23;

                break;

            case 'X':
                value = 24;

                break;

            case 'Y':
                value = 25;

                break;

            case 'Z':
                value = 26;

                break;

            default:
                value = 0;

                break;
        }

        return (short) value;
    }

    /**
     * A second call meets a null list, and the NullPointerException is swallowed. After clearing,
     * addRule and shiftReference throw because both lists are null.
     */
    public void clear()
    {
        try
        {
            this.patterns.clear();
            this.patterns = null;
            this.replacements.clear();
            this.replacements = null;
        }
        catch (Throwable ignored)
        {
        }
    }

    /**
     * The shifted reference is stored with a leading "=", so each returned replacement reads as a
     * formula.
     */
    public void addRule(String originalReference, String shiftedReference)
    {
        this.patterns.add(new CellRange(this, originalReference));
        this.replacements.add("=" + shiftedReference);
    }
}
