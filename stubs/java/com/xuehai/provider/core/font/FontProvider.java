package com.xuehai.provider.core.font;

import android.graphics.Typeface;

/**
 * Stand-in for the tablet platform's font provider (the platform SDK and its font files are not
 * available here): each font kind maps to the closest system typeface.
 */
public final class FontProvider {

    private FontProvider() {
    }

    public static Typeface getTypeface(FontType type) {
        if (type == null) {
            return Typeface.DEFAULT;
        }
        switch (type) {
            case SANS_MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case SANS_BOLD:
                return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            case DIN_BOLD:
                return Typeface.create("sans-serif-condensed", Typeface.BOLD);
            case SANS_REGULAR:
            default:
                return Typeface.SANS_SERIF;
        }
    }
}
