package com.xh.common.util;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * A string resource of the application.
     */
    public static String loadStringRes(int resId) {
        return XhBaseApplication.mContext.getString(resId);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm"; 0 or less gives "".
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * null becomes "".
     */
    public static String covertNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Whether the char is a Chinese character (CJK ideographs and their extensions/compatibility
     * blocks).
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
