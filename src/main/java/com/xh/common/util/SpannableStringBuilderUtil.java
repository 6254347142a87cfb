package com.xh.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text: every occurrence of the given key strings in a text gets the spans.
 */
public class SpannableStringBuilderUtil {

    private SpannableStringBuilderUtil() {
    }

    private interface SpanFactory {
        Object make();
    }

    private static SpannableStringBuilder apply(String[] keys, String text, SpanFactory... factories) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (keys == null || text == null) {
            return builder;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int index = text.indexOf(key);
            while (index >= 0) {
                for (SpanFactory factory : factories) {
                    builder.setSpan(factory.make(), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = text.indexOf(key, index + key.length());
            }
        }
        return builder;
    }

    /**
     * The keys in the text get the given size in sp, e.g. the units in "1分5秒".
     */
    public static SpannableStringBuilder create(String[] keys, String text, final int textSizeSp) {
        return apply(keys, text, () -> new AbsoluteSizeSpan(textSizeSp, true));
    }

    /**
     * The keys in the text get the given size in sp and the colour.
     */
    public static SpannableStringBuilder create(String[] keys, String text, final int textSizeSp, final int color) {
        return apply(keys, text, () -> new AbsoluteSizeSpan(textSizeSp, true), () -> new ForegroundColorSpan(color));
    }

    /**
     * The key in the text gets the colour.
     */
    public static SpannableStringBuilder create(String key, String text, final int color) {
        return apply(new String[]{key}, text, () -> new ForegroundColorSpan(color));
    }

    /**
     * The key in the text gets the given span (the first occurrence shares the span object,
     * later ones get the same style as a copy when it is a character style).
     */
    public static SpannableStringBuilder create(String key, String text, final Object span) {
        final boolean[] used = {false};
        return apply(new String[]{key}, text, () -> {
            if (!used[0]) {
                used[0] = true;
                return span;
            }
            return span instanceof CharacterStyle ? CharacterStyle.wrap((CharacterStyle) span) : span;
        });
    }

    public static SpannableStringBuilder createUnderline(String key, String text) {
        return apply(new String[]{key}, text, UnderlineSpan::new);
    }

    public static SpannableStringBuilder createColorAndUnderline(String key, String text, final int color) {
        return apply(new String[]{key}, text, UnderlineSpan::new, () -> new ForegroundColorSpan(color));
    }
}
