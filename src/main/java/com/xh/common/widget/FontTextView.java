package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView in one of the app's fonts. {@code ftv_fontPath} names a font file in the assets (e.g.
 * "fonts/number.ttf"); when the file is missing the system font is kept. {@code ftv_bold} draws
 * the text bold. Loaded fonts are cached by path.
 */
public class FontTextView extends AppCompatTextView {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String path = a.getString(R.styleable.FontTextView_ftv_fontPath);
        boolean bold = a.getBoolean(R.styleable.FontTextView_ftv_bold, false);
        a.recycle();
        Typeface typeface = loadTypeface(context, path);
        if (typeface != null || bold) {
            setTypeface(typeface != null ? typeface : getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    static Typeface loadTypeface(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        synchronized (CACHE) {
            if (CACHE.containsKey(path)) {
                return CACHE.get(path);
            }
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                // no such font in the assets: keep the system font
            }
            CACHE.put(path, typeface);
            return typeface;
        }
    }
}
