/*
 * Text check that treats null, empty and whitespace-only strings alike.
 */
package com.dorrifen.dxdjapp.util;

public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
