package com.xuehai.provider.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Stand-in for the tablet platform's text avatar (the platform SDK is not available here): a
 * coloured circle with the last one or two characters of a person's name, the colour chosen by the
 * person's id so that one person always gets the same colour.
 */
public class TextAvatarDrawable extends Drawable {

    private static final int[] COLORS = {
            0xFF6CA1FF, 0xFFFF8A65, 0xFF4DB6AC, 0xFFBA68C8, 0xFFFFB74D, 0xFF64B5F6, 0xFFE57373, 0xFF81C784
    };

    private final String text;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextAvatarDrawable(String name, long id) {
        String trimmed = name == null ? "" : name.trim();
        text = trimmed.length() > 2 ? trimmed.substring(trimmed.length() - 2) : trimmed;
        circlePaint.setColor(COLORS[(int) (Math.abs(id) % COLORS.length)]);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The same for an int id (the competition's rank lists pass student ids as int). */
    public TextAvatarDrawable(String name, int id) {
        this(name, (long) id);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
        if (!TextUtils.isEmpty(text)) {
            textPaint.setTextSize(radius * (text.length() > 1 ? 0.8f : 1.0f));
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return 96;
    }

    @Override
    public int getIntrinsicHeight() {
        return 96;
    }
}
