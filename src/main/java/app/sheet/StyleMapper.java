/*
 * Converts between spreadsheet style names or palette indexes and the numeric codes and ARGB
 * colors used for drawing, and back into XML attribute text. The name-to-code methods use exact,
 * case-sensitive matches and fall back to a default code. The index-to-color methods map palette
 * numbers onto Android's basic Color constants. The hex parsers use Color.parseColor and, when
 * that fails, snap the digits to a basic color. Every method is static and keeps no state.
 */
package app.sheet;

import android.graphics.Color;

import valdeDex.openxml.TextStyle;

public class StyleMapper {
    /**
     * Names are matched exactly; an unknown name returns 0, and null throws from equals. Two pairs
     * share a code: thick and double give 5, and dashDot and slantDashDot give 9.
     * borderStyleAttribute therefore writes double back as thick and slantDashDot as dashDot, and
     * no name yields 6.
     */
    public static int borderStyleIndex(String style) {
        if (style.equals("mediumDashDotDot")) {
            return 12;
        }
        if (style.equals("mediumDashed")) {
            return 8;
        }
        if (style.equals("dashDot")) {
            return 9;
        }
        if (style.equals("thin")) {
            return 1;
        }
        if (style.equals("thick")) {
            return 5;
        }
        if (style.equals("hair")) {
            return 4;
        }
        if (style.equals("dashed")) {
            return 3;
        }
        if (style.equals("dotted")) {
            return 7;
        }
        if (style.equals("medium")) {
            return 2;
        }
        if (style.equals("mediumDashDot")) {
            return 10;
        }
        if (style.equals("dashDotDot")) {
            return 11;
        }
        if (style.equals("double")) {
            return 5;
        }
        if (style.equals("slantDashDot")) {
            return 9;
        }
        return 0;
    }

    /**
     * Returns black (-16777216, 0xFF000000) for Short.MAX_VALUE and for any index not listed. The
     * nested switches act as one lookup: an index missing from one switch falls to the next, and
     * only the innermost default ends the search. For example, 44 skips the first switch and
     * returns -16776961, opaque blue, while 8 appears nowhere here and gives black.
     */
    public static int indexToColor(short index) {
        if (index == Short.MAX_VALUE) {
            return -16777216;
        }
        // These values equal Android's Color constants: -1 white, -65536 red, -16776961 blue, -256
        // yellow, -65281 magenta, -16711936 green, -16711681 cyan and -7829368 gray.
        switch (index) {
            case (short) 9:
                return -1;
            case (short) 10:
                return -65536;
            case (short) 12:
                return -16776961;
            case (short) 13:
                return -256;
            case (short) 15:
                return -65281;
            case (short) 16:
                return -65536;
            case (short) 17:
                return -16711936;
            case (short) 18:
                return -16776961;
            case (short) 19:
                return -256;
            case (short) 21:
                return -7829368;
            case (short) 22:
                return -7829368;
            case (short) 23:
                return -7829368;
            case (short) 25:
                return -7829368;
            case (short) 26:
                return -256;
            default:
                switch (index) {
                    case (short) 42:
                        return -16711936;
                    case (short) 43:
                        return -256;
                    case (short) 44:
                        return -16776961;
                    case (short) 45:
                        return -65536;
                    case (short) 46:
                        return -16711681;
                    case (short) 47:
                        return -7829368;
                    case (short) 48:
                        return -16776961;
                    default:
                        switch (index) {
                            case (short) 30:
                                return -16776961;
                            case (short) 31:
                                return -16776961;
                            default:
                                switch (index) {
                                    case (short) 49:
                                        return -16711681;
                                    case (short) 50:
                                        return -256;
                                    case (short) 51:
                                        return -256;
                                    default:
                                        switch (index) {
                                            case (short) 54:
                                                return -16776961;
                                            case (short) 55:
                                                return -7829368;
                                            case (short) 56:
                                                return -7829368;
                                            case (short) 57:
                                                return -16711936;
                                            case (short) 58:
                                                return -16711936;
                                            case (short) 59:
                                                return -16711936;
                                            case (short) 61:
                                                return -65536;
                                            default:
                                                switch (index) {
                                                    case (short) 40:
                                                        return -16776961;
                                                    case (short) 62:
                                                        return -16776961;
                                                    case (short) 63:
                                                        return -7829368;
                                                    default:
                                                        return -16777216;
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /**
     * Puts FF in front of whatever TextStyle.toHexString returns for the color and wraps it as an
     * rgb attribute.
     */
    public static String colorAttribute(int color) {
        return "rgb=\"FF" + TextStyle.toHexString(color) + "\"";
    }

    /**
     * Uses the same table as indexToColor, except that 8 is listed as black, 9 is not listed and
     * the final default is white (-1). For example, 9 and 64 both give white here, while
     * indexToColor gives white for 9 and black for 64. Short.MAX_VALUE has no special case here.
     */
    public static int cellColorFromIndex(short index) {
        switch (index) {
            case (short) 8:
                return -16777216;
            case (short) 10:
                return -65536;
            case (short) 12:
                return -16776961;
            case (short) 13:
                return -256;
            case (short) 15:
                return -65281;
            case (short) 16:
                return -65536;
            case (short) 17:
                return -16711936;
            case (short) 18:
                return -16776961;
            case (short) 19:
                return -256;
            case (short) 21:
                return -7829368;
            case (short) 22:
                return -7829368;
            case (short) 23:
                return -7829368;
            case (short) 25:
                return -7829368;
            case (short) 26:
                return -256;
            default:
                switch (index) {
                    case (short) 42:
                        return -16711936;
                    case (short) 43:
                        return -256;
                    case (short) 44:
                        return -16776961;
                    case (short) 45:
                        return -65536;
                    case (short) 46:
                        return -16711681;
                    case (short) 47:
                        return -7829368;
                    case (short) 48:
                        return -16776961;
                    default:
                        switch (index) {
                            case (short) 30:
                                return -16776961;
                            case (short) 31:
                                return -16776961;
                            default:
                                switch (index) {
                                    case (short) 49:
                                        return -16711681;
                                    case (short) 50:
                                        return -256;
                                    case (short) 51:
                                        return -256;
                                    default:
                                        switch (index) {
                                            case (short) 54:
                                                return -16776961;
                                            case (short) 55:
                                                return -7829368;
                                            case (short) 56:
                                                return -7829368;
                                            case (short) 57:
                                                return -16711936;
                                            case (short) 58:
                                                return -16711936;
                                            case (short) 59:
                                                return -16711936;
                                            case (short) 61:
                                                return -65536;
                                            default:
                                                switch (index) {
                                                    case (short) 40:
                                                        return -16776961;
                                                    case (short) 62:
                                                        return -16776961;
                                                    case (short) 63:
                                                        return -7829368;
                                                    default:
                                                        return -1;
                                                }
                                        }
                                }
                        }
                }
        }
    }

    /**
     * Produces exactly the same text as colorAttribute for the same color.
     */
    public static String colorAttributeRgb(int color) {
        return "rgb=\"FF" + TextStyle.toHexString(color) + "\"";
    }

    /**
     * Fill pattern names are matched exactly, and unknown names share 0 with none. lightGray and
     * gray0625 both give 18, so patternName turns gray0625 into lightGray, and no name produces 3,
     * 9 or 16.
     */
    public static short patternIndex(String pattern) {
        if (pattern.equals("none")) {
            return (short) 0;
        }
        if (pattern.equals("solid")) {
            return (short) 1;
        }
        if (pattern.equals("lightHorizontal")) {
            return (short) 11;
        }
        if (pattern.equals("darkHorizontal")) {
            return (short) 5;
        }
        if (pattern.equals("darkVertical")) {
            return (short) 6;
        }
        if (pattern.equals("lightVertical")) {
            return (short) 12;
        }
        if (pattern.equals("darkDown")) {
            return (short) 7;
        }
        if (pattern.equals("lightDown")) {
            return (short) 13;
        }
        if (pattern.equals("darkUp")) {
            return (short) 8;
        }
        if (pattern.equals("lightUp")) {
            return (short) 14;
        }
        if (pattern.equals("gray125")) {
            return (short) 2;
        }
        if (pattern.equals("darkGray")) {
            return (short) 4;
        }
        if (pattern.equals("mediumGray")) {
            return (short) 17;
        }
        if (pattern.equals("lightGray")) {
            return (short) 18;
        }
        if (pattern.equals("gray0625")) {
            return (short) 18;
        }
        if (pattern.equals("darkGrid")) {
            return (short) 10;
        }
        if (pattern.equals("lightGrid")) {
            return (short) 15;
        }
        return (short) 0;
    }

    /**
     * Reached with one character: parseInt covers 0 to 9, and uppercase A to F are matched by hand
     * in the catch. Lowercase letters or any other character give 0, so 'c' reads as 0.
     */
    private static int hexDigit(String digit) {
        try {
            return Integer.parseInt(digit);
        } catch (Throwable th) {
            if (digit.equals("F")) {
                return 15;
            }
            if (digit.equals("E")) {
                return 14;
            }
            if (digit.equals("D")) {
                return 13;
            }
            if (digit.equals("C")) {
                return 12;
            }
            if (digit.equals("B")) {
                return 11;
            }
            if (digit.equals("A")) {
                return 10;
            }
            return 0;
        }
    }

    /**
     * Color.parseColor handles #RRGGBB and #AARRGGBB, and the fallback runs only when it throws. A
     * null hex also reaches the fallback and then throws from length().
     */
    public static int parseColor(String hex) {
        try {
            return Color.parseColor("#" + hex);
        } catch (Throwable th) {
            // Not parseable as is: map the RGB digits to the nearest basic color.
            if (hex.length() == 8) {
                // An 8-digit value drops its leading pair before the three channel pairs are read.
                hex = hex.substring(2);
            }
            if (hex.length() != 6) {
                return -16777216;
            }
            // Digits that are not valid hex count as 0, so FFzz00 gives r 255, g 0, b 0 and
            // returns red from the first test.
            int b = (hexDigit(hex.substring(4, 5)) * 16) + hexDigit(hex.substring(5));
            int g = (hexDigit(hex.substring(2, 3)) * 16) + hexDigit(hex.substring(3, 4));
            int r = (hexDigit(hex.substring(0, 1)) * 16) + hexDigit(hex.substring(1, 2));
            // Tests run in order and the first match wins. Strong single channels and near-white
            // map to basic colors and pure black stays black. After that, a channel larger than
            // the sum of the other two picks blue, green or red.
            if (r > 170 && g < 80 && b < 80) {
                return -65536;
            }
            if (r > 170 && g > 170 && b < 50) {
                return -256;
            }
            if (r > 170 && g > 170 && b > 170) {
                return -1;
            }
            if (r == 0 && g == 0 && b == 0) {
                return -16777216;
            }
            if (r < 80 && g < 80 && b > 170) {
                return -16776961;
            }
            // For example, 0,200,100 meets this test and is green even though blue is well above
            // zero.
            if (r < 80 && g > 170 && b > 80) {
                return -16711936;
            }
            // For example, 60,60,150 misses every earlier test because blue is not above 170, and
            // 150 > 120 returns blue.
            if (b > r + g) {
                return -16776961;
            }
            if (g > r + b) {
                return -16711936;
            }
            if (r > g + b) {
                return -65536;
            }
            // Anything left is returned as its exact RGB unless all three channels are equal,
            // which gives gray. For example, 100,100,100 reaches here and returns -7829368, while
            // 200,200,200 was already caught as white.
            if (r != b || b != g) {
                return Color.rgb(r, g, b);
            }
            return -7829368;
        }
    }

    /**
     * Follows the same steps as parseColor, except that a value of the wrong length after trimming
     * gives white (-1) rather than black.
     */
    public static int parseColorOrDefault(String hex) {
        try {
            return Color.parseColor("#" + hex);
        } catch (Throwable th) {
            if (hex.length() == 8) {
                hex = hex.substring(2);
            }
            if (hex.length() != 6) {
                return -1;
            }
            int b = (hexDigit(hex.substring(4, 5)) * 16) + hexDigit(hex.substring(5));
            int g = (hexDigit(hex.substring(2, 3)) * 16) + hexDigit(hex.substring(3, 4));
            int r = (hexDigit(hex.substring(0, 1)) * 16) + hexDigit(hex.substring(1, 2));
            if (r > 170 && g < 80 && b < 80) {
                return -65536;
            }
            if (r > 170 && g > 170 && b < 50) {
                return -256;
            }
            if (r > 170 && g > 170 && b > 170) {
                return -1;
            }
            if (r == 0 && g == 0 && b == 0) {
                return -16777216;
            }
            if (r < 80 && g < 80 && b > 170) {
                return -16776961;
            }
            if (r < 80 && g > 170 && b > 80) {
                return -16711936;
            }
            if (b > r + g) {
                return -16776961;
            }
            if (g > r + b) {
                return -16711936;
            }
            if (r > g + b) {
                return -65536;
            }
            if (r != b || b != g) {
                return Color.rgb(r, g, b);
            }
            return -7829368;
        }
    }

    /**
     * Reverses patternIndex for the codes it produces; 0 and any other code, such as 3, 9 or 16,
     * give none.
     */
    public static String patternName(short pattern) {
        switch (pattern) {
            case (short) 1:
                return "solid";
            case (short) 2:
                return "gray125";
            case (short) 4:
                return "darkGray";
            case (short) 5:
                return "darkHorizontal";
            case (short) 6:
                return "darkVertical";
            case (short) 7:
                return "darkDown";
            case (short) 8:
                return "darkUp";
            case (short) 10:
                return "darkGrid";
            case (short) 11:
                return "lightHorizontal";
            case (short) 12:
                return "lightVertical";
            case (short) 13:
                return "lightDown";
            case (short) 14:
                return "lightUp";
            case (short) 15:
                return "lightGrid";
            case (short) 17:
                return "mediumGray";
            case (short) 18:
                return "lightGray";
            default:
                return "none";
        }
    }

    /**
     * Returns the end of a border tag including its closing '>'. Codes 0 and 6, and any code not
     * listed, give a bare '>' with no style attribute; for example, 2 gives style="medium">.
     */
    public static String borderStyleAttribute(int style) {
        switch (style) {
            case 1:
                return " style=\"thin\">";
            case 2:
                return " style=\"medium\">";
            case 3:
                return " style=\"dashed\">";
            case 4:
                return " style=\"hair\">";
            case 5:
                return " style=\"thick\">";
            case 7:
                return " style=\"dotted\">";
            case 8:
                return " style=\"mediumDashed\">";
            case 9:
                return " style=\"dashDot\">";
            case 10:
                return " style=\"mediumDashDot\">";
            case 11:
                return " style=\"dashDotDot\">";
            case 12:
                return " style=\"mediumDashDotDot\">";
            default:
                return ">";
        }
    }

    /**
     * Codes 1, 2 and 3 give left, center and right; any other code, including 0, gives left,
     * matching horizontalAlignCode's default of 1.
     */
    public static String horizontalAlignName(short align) {
        switch (align) {
            case (short) 1:
                return "left";
            case (short) 2:
                return "center";
            case (short) 3:
                return "right";
            default:
                return "left";
        }
    }

    /**
     * Only the eight exact Color constants get a palette index, and any other color, even one
     * shade off, returns 64. For example, green gives 17 and both index-to-color methods return
     * green for 17. By contrast, 64 becomes black in indexToColor and white in cellColorFromIndex.
     */
    public static short colorToPaletteIndex(int color) {
        switch (color) {
            case -16777216:
                return (short) 8;
            case -16776961:
                return (short) 12;
            case -16711936:
                return (short) 17;
            case -16711681:
                return (short) 46;
            case -65536:
                return (short) 10;
            case -65281:
                return (short) 15;
            case -256:
                return (short) 13;
            case -7829368:
                return (short) 23;
            default:
                return (short) 64;
        }
    }

    /**
     * Codes 0, 1 and 2 give top, center and bottom, and anything else gives center.
     * verticalAlignCode, by contrast, maps an unknown name to 2, which is bottom.
     */
    public static String verticalAlignName(short align) {
        switch (align) {
            case (short) 0:
                return "top";
            case (short) 1:
                return "center";
            case (short) 2:
                return "bottom";
            default:
                return "center";
        }
    }

    /**
     * Matching is exact and case-sensitive: "Right" or any unknown name gives 1, the same code as
     * left, and null throws from equals.
     */
    public static short horizontalAlignCode(String align) {
        if (align.equals("left")) {
            return (short) 1;
        }
        if (align.equals("right")) {
            return (short) 3;
        }
        if (align.equals("center")) {
            return (short) 2;
        }
        return (short) 1;
    }

    /**
     * An unknown name gives 2, the same code as bottom, and null throws from equals.
     */
    public static short verticalAlignCode(String align) {
        if (align.equals("top")) {
            return (short) 0;
        }
        if (align.equals("center")) {
            return (short) 1;
        }
        if (align.equals("bottom")) {
            return (short) 2;
        }
        return (short) 2;
    }
}
