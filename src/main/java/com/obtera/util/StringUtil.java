package com.obtera.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Every occurrence of from in text replaced by to, left to right.
     */
    public static String replace(String text, String from, String to) {
        if (text == null || from == null || from.length() == 0) {
            return text;
        }
        StringBuffer out = new StringBuffer();
        int start = 0;
        int i;
        while ((i = text.indexOf(from, start)) >= 0) {
            out.append(text, start, i).append(to);
            start = i + from.length();
        }
        return out.append(text.substring(start)).toString();
    }
}
