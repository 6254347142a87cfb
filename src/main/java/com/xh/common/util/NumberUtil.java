/*
 * Converts integers to Chinese numerals, dp to pixels and strings to ints. toCH splits a number
 * into four-digit sections starting from the lowest. It spells each section with sectionToCH,
 * appends the section unit, and inserts 零 wherever a gap of zeros lies between two sections.
 */
package com.xh.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Number conversions: Chinese numerals, dp to px, lenient string parsing.
 */
public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    private NumberUtil() {
    }

    /**
     * An integer in Chinese numerals: 1 "一", 10 "十", 12 "十二", 20 "二十", 105 "一百零五",
     * 10001 "一万零一"; a negative number gets "负".
     */
    public static String toCH(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            // Widening to long before negating keeps Integer.MIN_VALUE from overflowing back to
            // itself.
            return "负" + toCH(-(long) number);
        }
        return toCH((long) number);
    }

    private static String toCH(long number) {
        StringBuilder result = new StringBuilder();
        int section = 0;
        boolean needZero = false;
        while (number > 0) {
            int part = (int) (number % 10000);
            if (part != 0) {
                String partText = sectionToCH(part) + SECTIONS[section];
                if (needZero) {
                    result.insert(0, DIGITS[0]);
                }
                result.insert(0, partText);
                // A section under 1000 has leading zeros, so the next nonzero section above it
                // must be followed by 零. For 10001, the low section 1 sets this flag, and the
                // section 1 above it then yields 一万零一.
                needZero = part < 1000;
            } else if (result.length() > 0) {
                // An all-zero section between nonzero ones also calls for 零: 100000001 gives 一亿零一.
                // Zero sections below the lowest nonzero one add nothing, because result is still
                // empty.
                needZero = true;
            }
            number /= 10000;
            section++;
        }
        String text = result.toString();
        if (text.startsWith("零")) {
            text = text.substring(1);
        }
        // 10..19 read "十", "十一" ... rather than "一十"
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return text;
    }

    private static String sectionToCH(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            // Digits go from thousands down. A zero only marks a pending 零 once some digit has
            // been written, and a run of zeros gives one 零 before the next nonzero digit: 1005
            // gives 一千零五 and 1050 gives 一千零五十. Trailing zeros add nothing.
            int divisor = (int) Math.pow(10, i);
            int digit = part / divisor % 10;
            if (digit == 0) {
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding as MyDisplayUtil.dp2px, but reads the density from the given
        // context on each call.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The string as an int (surrounding blanks ignored); null, empty or not a number gives 0.
     */
    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // A value Integer.parseInt rejects, such as "3.7", is parsed as a double and
                // truncated toward zero, giving 3. Values beyond the int range clamp to its bounds
                // through the cast.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
