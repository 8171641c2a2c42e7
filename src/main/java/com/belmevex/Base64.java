/*
 * Wraps the platform android.util.Base64 encoder behind encodeBytes for callers in this package.
 */
package com.belmevex;

/* Base64 encoding of image bytes for upload */

public class Base64 {

    /**
     * Standard Base64 on one line, without line breaks.
     */
    public static String encodeBytes(byte[] source) {
        // NO_WRAP drops only the line breaks and keeps the '=' padding. For example, 4 input bytes
        // give 8 characters.
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
