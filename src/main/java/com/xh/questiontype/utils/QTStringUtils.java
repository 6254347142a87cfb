package com.xh.questiontype.utils;

import android.text.TextUtils;

/**
 * String helpers of the question views.
 */
public final class QTStringUtils {

    private QTStringUtils() {
    }

    /**
     * Reads a css or attribute length such as "600", "600px" or " 37.5px " as whole pixels,
     * dropping any fraction. Null, empty or unreadable input gives 0.
     */
    public static int getPxDimens(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String str = value.trim().toLowerCase();
        if (str.endsWith("px")) {
            str = str.substring(0, str.length() - 2).trim();
        }
        try {
            return (int) Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Compares two plain answers ignoring surrounding blanks and case.
     */
    public static boolean isSameAnswer(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.trim().equalsIgnoreCase(b.trim());
    }
}
