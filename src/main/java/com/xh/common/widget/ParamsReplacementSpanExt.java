package com.xh.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Span that sets the parameter part of a sentence apart (e.g. the number in "本周已完成 3 篇"): the
 * spanned text is drawn bold, 1.2 times the line's size and in the highlight colour, on the same
 * baseline as the rest of the line.
 */
public class ParamsReplacementSpanExt extends ReplacementSpan {
    private static final float SCALE = 1.2f;
    private static final int HIGHLIGHT_COLOR = 0xFFFF8A00;

    private Paint styled(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(paint.getTextSize() * SCALE);
        p.setFakeBoldText(true);
        p.setColor(HIGHLIGHT_COLOR);
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Paint p = styled(paint);
        if (fm != null) {
            Paint.FontMetricsInt metrics = p.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
            fm.leading = metrics.leading;
        }
        return Math.round(p.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        canvas.drawText(text, start, end, x, y, styled(paint));
    }
}
