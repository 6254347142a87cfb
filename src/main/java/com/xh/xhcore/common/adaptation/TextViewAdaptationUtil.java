package com.xh.xhcore.common.adaptation;

import android.content.Context;
import android.graphics.Typeface;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Text adaptation to the device: the ratio by which the user's font scale enlarges text, and
 * the full (all glyph) typeface used where text must match the rich text rendering.
 */
public class TextViewAdaptationUtil {

    /** font file looked up in the assets; the system default is used when it is absent */
    private static final String FULL_FONT_ASSET = "fonts/full.ttf";

    private static Typeface fullTypeface;

    private TextViewAdaptationUtil() {
    }

    /**
     * The font scale of the current configuration (1 when unknown or not positive).
     */
    public static float getAdaptationRadio() {
        Context context = XhBaseApplication.mContext;
        if (context == null) {
            return 1f;
        }
        float scale = context.getResources().getConfiguration().fontScale;
        return scale > 0 ? scale : 1f;
    }

    public static synchronized Typeface getFullTypeface() {
        if (fullTypeface == null) {
            Typeface typeface = null;
            Context context = XhBaseApplication.mContext;
            if (context != null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), FULL_FONT_ASSET);
                } catch (RuntimeException e) {
                    typeface = null;
                }
            }
            fullTypeface = typeface != null ? typeface : Typeface.DEFAULT;
        }
        return fullTypeface;
    }
}
