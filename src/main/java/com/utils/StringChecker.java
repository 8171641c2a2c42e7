/*
 * Scans a CharSequence for any non-whitespace character; isNotBlank is the negation of isBlank.
 */
package com.utils;

/* Class to check text for content */

public class StringChecker {

    /**
     * Blank means null, empty, or whitespace only. Editable and other CharSequences are accepted
     * as well as String.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Returns at the first non-whitespace character; for "  a" the scan stops at index 2.
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }
}
