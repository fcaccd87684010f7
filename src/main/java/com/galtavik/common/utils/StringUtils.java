/*
 * Null-tolerant string checks for emptiness, all-digit text and text that Float.parseFloat
 * accepts.
 */
package com.galtavik.common.utils;

public final class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // An empty string skips the loop and returns true; Character.isDigit also accepts
        // non-ASCII digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDecimal(String str) {
        // Null makes parseFloat throw, which is caught, so it yields false; text such as "1e3" or
        // " 2 " counts as decimal.
        try {
            Float.parseFloat(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
