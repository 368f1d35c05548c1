/*
 * Null-safe emptiness check. Whitespace-only text counts as non-empty.
 */
package com.jallalin.util;

public final class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
